package com.android.dazhihui.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.melnero.ydzq.R;

/**
 * Base loader that shows cached bitmaps at once and otherwise decodes through processBitmap on a
 * background task, binding each ImageView to its latest task.
 */
public abstract class  ImageLoader{
    
    private ImageConfig config;	
    private Bitmap mLoadingBitmap;
    protected Resources resources;
    ImageCache cache;
    boolean fadeIn = true;
    boolean pauseWork = false;
    protected boolean exitTasksEarly = false;
    final Object lock = new Object();
    
    protected ImageLoader(Context context){  
    	this.resources=context.getResources();
    }
    
    /**
     * 设置加载完成的图片，来源类型为0且开启淡入时以渐变方式显示
     */
    static void setImageBitmap(ImageLoader loader, ImageView imageView, BitmapResult result) {
    	// Only results of type 0 fade in, from transparent over 200 ms; other results and fadeIn
    	// false replace the image without animation.
    	if (loader.fadeIn && result.getType() == 0) {
    		final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
    				new ColorDrawable(android.R.color.transparent),
    				new BitmapDrawable(loader.resources, result.getBitmap()) });
    		imageView.setImageDrawable(td);
    		td.startTransition(200);
    	} else {
    		imageView.setImageBitmap(result.getBitmap());
    	}
    }
    
    /**
     * 本地Bitmap缓存刷新
     */
    protected  void flushCache(){
    	if (cache != null) {
    		cache.flush();
    	}
    }
  
    /**
     * Initialize the {@link ImageCache} and trigger the {@link AsyncTask}
     * @param config {@link ImageConfig}
     */
    public final void addImageCache(FragmentManager fm, ImageConfig config) {
    	this.config=config;
    	// The cache must be set before images load; until then loadImage skips the memory lookup.
    	this.cache = ImageCache.getInstance(fm, this.config);
        new LoadTask(this).execute(1);
    }
   
	/**
     * Load an image specified by the data parameter into an ImageView (override
     * {@link ImageLoader}.processBitmap to define the processing logic). A memory and
     * disk cache will be used if an {@link ImageCache} has been initialized
     * (via {@link ImageLoader}.addImageCache()). 
     *
     * @param data The URL of the image to download.
     * @param imageView 
     */
    public final void loadImage(Object data, ImageView imageView) {
    	// A null key is ignored and leaves the view's current image in place.
    	if (data == null) return;
        Bitmap bitmap =null;
        if (cache != null)
        {
        	// The cache key is String.valueOf(data), so equal keys must print the same string.
        	bitmap = cache.get(String.valueOf(data));
        }
        if(bitmap!=null){
        	// Cache hits are set directly and never fade in.
        	imageView.setImageBitmap(bitmap);
        }else{
            boolean cancel = true;
            BitmapWorkerTask bitmapWorkerTask =getBitmapWorkerTask(imageView);
            if (bitmapWorkerTask != null) {
                final Object bitmapData = bitmapWorkerTask.data;
                // A task already loading the same data is kept, so repeated binds in a recycled
                // list do not restart it.
                if (bitmapData == null || !bitmapData.equals(data)) {
                	bitmapWorkerTask.cancel();    //取消当前任务
                } else {
                    cancel = false;
                }
            }
            if (cancel) {
            	bitmapWorkerTask = new BitmapWorkerTask(this, imageView);
            	// The placeholder holds only a weak link to the task; mLoadingBitmap stays null
            	// until loadPlaceholder has run.
            	imageView.setImageDrawable(new AsyncDrawable(resources, mLoadingBitmap, bitmapWorkerTask));
            	bitmapWorkerTask.executeOnExecutor(ImageAsyncTask.EXECUTOR, data);
        	}
        }
    }
    
    /**
     * @param imageView
     * @return Get the current BitmapWorkerTask associated with this
     *         ImageView. 
     */
    static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
       // Returns null for a null view, a drawable that is not an AsyncDrawable, or a task already
       // collected.
       if (imageView != null) {
           Drawable drawable = imageView.getDrawable();     
           if (drawable instanceof AsyncDrawable) {
               final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
               return asyncDrawable.getBitmapWorkerTask();
           }
       }
       return null;
    }
   
    /**
     * Subclasses should override this to define any processing work that must happen to produce
     * the final bitmap. This will be executed in a background thread. For example, you could
     * resize a large bitmap here, or pull down an image from the network.
     * 
     *
     * @param data The data to identify which image to process, as provided by loadImage()
     * @return The processed bitmap
     */
    protected abstract Bitmap processBitmap(Object data);

    /**
     * 本地Bitmap清除
     */
    protected void clearCache() {
       if (cache != null) {
    	   cache.clear();
       }
    }
   
    /**
     * 本地Bitmap关闭
     */
    protected void closeCache() {
       if (cache != null) {
    	   cache.close();
       }
    }
   
    /**
     * 本地Bitmap销毁
     */
    protected void destroy() {
    	if (cache != null) {
    		cache.destroy();
    		// After this, loadImage skips the cache, and flush, clear and close do nothing.
    		cache = null;
    	}
    }
   
    /**
     * 从资源中解码加载过程中显示的占位图片
     */
    public final void loadPlaceholder() {
       mLoadingBitmap =BitmapFactory.decodeResource(resources, R.drawable.pic_bg);
       
    }

}
