package com.android.dazhihui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;

import com.android.dazhihui.net.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads images by URL into a cache directory, one file per URL (named by its MD5), keeping the
 * recent ones in memory.
 */
public final class ImageLoader {

    /** Loads run one at a time, so a second request for a URL finds the first one's result. */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(40);

    /**
     * The bitmap at once when it is in memory; otherwise null, and the callback gets it (or null)
     * once it has been read from cacheDir or downloaded into it.
     */
    public Bitmap load(String url, String cacheDir, BitmapCallback callback) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap == null) {
            new LoadTask(this, url, cacheDir, callback).executeOnExecutor(EXECUTOR);
        }
        return bitmap;
    }

    /** Runs on the loading thread; only bytes that decode are written to the cache file. */
    private Bitmap loadInBackground(String url, String cacheDir) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        File file = new File(cacheDir, Md5Util.md5(url));
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        } else {
            byte[] data = StreamUtils.readUrl(url);
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            if (bitmap != null) {
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap != null) {
            memoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    private static final class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        private final ImageLoader loader;
        private final String url;
        private final String cacheDir;
        private final BitmapCallback callback;

        LoadTask(ImageLoader loader, String url, String cacheDir, BitmapCallback callback) {
            this.loader = loader;
            this.url = url;
            this.cacheDir = cacheDir;
            this.callback = callback;
        }

        @Override
        protected final Bitmap doInBackground(Void... params) {
            return loader.loadInBackground(url, cacheDir);
        }

        @Override
        protected final void onPostExecute(Bitmap bitmap) {
            callback.onImageLoaded(bitmap, url);
        }
    }
}
