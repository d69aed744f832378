/*
 * Offers two separate file stores. The static methods read and write raw streams under external
 * storage, turning a URL into a path and refusing any path whose canonical form leaves the allowed
 * folder. The instance methods serialize one object per class, named by the class's simple name,
 * so they need the Context constructor. All failures are printed and turned into a null or false
 * result rather than thrown.
 */
package com.android.dazhihui.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.dazhihui.util.TextUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public final class ObjectCache {
    private static int maxEntries = 1000;
    private Context context;

    public ObjectCache() {
    }

    public ObjectCache(Context context) {
        this.context = context;
    }

    public static FileInputStream openExternalFile(String uri) {
        String path = uri.contains("http://") ? uri.substring(6) : uri;
        if (path.contains(":")) {
            path = path.replaceAll(":", "");
        }
        if (path.contains("?")) {
            path = path.replaceAll("\\?", "/");
        }
        String fullPath = Environment.getExternalStorageDirectory() + "/.DzhVedio" + path;
        File file = new File(fullPath);
        if (file.exists()) {
            try {
                // Canonical paths resolve ".." and links, so a URL that would climb out of the
                // video folder gets null instead of a stream.
                if (!isInside(new File(Environment.getExternalStorageDirectory(), ".DzhVedio"), file)) {
                    return null;
                }
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling such as "/base2" from passing as inside "/base".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * The uri is a path under the storage root and should start with "/", because the file path is
     * joined by plain string concatenation. A uri with no "/" makes substring throw, which the
     * general catch turns into false.
     */
    public static boolean saveStreamToExternal(InputStream inputStream, String uri) {
        boolean z = false;
        if (uri.contains(":")) {
            uri = uri.replaceAll(":", "");
        }
        if (uri.contains("?")) {
            uri = uri.replaceAll("\\?", "/");
        }
        byte[] buffer = new byte[4096];
        FileOutputStream fileOutputStream = null;
        try {
            File root = Environment.getExternalStorageDirectory();
            File f = new File(root, uri.substring(0, uri.lastIndexOf("/")));
            File cacheFile = new File(String.valueOf(root) + uri);
            if (!isInside(root, cacheFile)) {
                return false;
            }
            // A new parent folder also gets an empty ".noFile" marker file.
            if (!f.exists()) {
                f.mkdirs();
                new File(f, ".noFile").createNewFile();
            }
            fileOutputStream = new FileOutputStream(cacheFile);
            // The input stream is read to its end in 4 KB chunks but is left open for the caller
            // to close.
            while (true) {
                int read = inputStream.read(buffer, 0, buffer.length);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            // True is set only after every byte is written and flushed; a later failure to close
            // is only logged.
            z = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e("IOUtilities", "Could not close stream", e);
                }
            }
        }
        return z;
    }

    /**
     * Returns null when no file named after the class exists in the cache folder or when reading
     * or deserializing fails. Otherwise it returns the object read from the file of that name
     * opened through openFileInput.
     */
    public final Object loadObject(Class<?> clsObject) {
        Object objReturn = null;
        String fileName = clsObject.getSimpleName();
        ObjectInputStream objectIs = null;
        FileInputStream fis = null;
        if (!new File(this.context.getCacheDir() + "/" + fileName).exists()) {
            TextUtils2.closeQuietly((Closeable) null);
            TextUtils2.closeQuietly((Closeable) null);
            return objReturn;
        }
        try {
            fis = this.context.openFileInput(fileName);
            BufferedInputStream bis = new BufferedInputStream(fis);
            objectIs = new ObjectInputStream(bis);
            objReturn = objectIs.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            TextUtils2.closeQuietly(objectIs);
            TextUtils2.closeQuietly(fis);
        }
        return objReturn;
    }

    /**
     * A null object is ignored. Mode 0 opens the file privately and overwrites it, so each save
     * replaces the last one for that class name, and classes with the same simple name share one
     * file.
     */
    public final void saveObject(Object obj) {
        FileOutputStream fos = null;
        if (obj != null) {
            String fileName = obj.getClass().getSimpleName();
            ObjectOutputStream objectOs = null;
            try {
                File cacheFile = new File(this.context.getCacheDir() + "/" + fileName);
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }
                fos = this.context.openFileOutput(fileName, 0);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                objectOs = new ObjectOutputStream(bos);
                objectOs.writeObject(obj);
                objectOs.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                TextUtils2.closeQuietly(objectOs);
                TextUtils2.closeQuietly(fos);
            }
        }
    }
}
