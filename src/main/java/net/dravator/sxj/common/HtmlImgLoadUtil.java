/*
 * Loads an article's network images into a WebView after the page is shown. parseHtml must run
 * first: it rewrites the HTML through HtmlParse and keeps that parser, and loadImage then walks
 * the parser's list of uncached image URLs on a background thread. Each finished download is
 * wrapped together with its cache file path and posted to a main-looper Handler, which calls
 * NewsTemplateManager to swap the image into the page. loadImage does nothing if parseHtml has not
 * been called.
 */
package net.dravator.sxj.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ImageView;

import com.imageload.core.ImageLoader;

import java.util.ArrayList;

import net.dravator.sxj.help.ImageLoaderUtil;

public class HtmlImgLoadUtil {
	private HtmlParse htmlParse;
	private ArrayList<String> alImages;
	private Context context;
	private WebView webView;
	/**
	 * Bound to the main looper so the WebView call runs on the UI thread, even though downloads
	 * finish on other threads.
	 */
	Handler LoadHandler = new Handler(Looper.getMainLooper()) {
		
	    public void handleMessage(Message msg) {  
	    	ImageCache imageCache = (ImageCache) msg.obj;
			NewsTemplateManager.getInstance(context).loadLocalImage(imageCache.getImagePath(),imageCache.getCachePath(), webView);
	    }  
	};
	
	public class ImageCache{
		private String imagePath;
		private String cachePath;
		public String getImagePath() {
			return imagePath;
		}
		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}
		public String getCachePath() {
			return cachePath;
		}
		public void setCachePath(String cachePath) {
			this.cachePath = cachePath;
		}
		
	}
	public  HtmlImgLoadUtil(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}
	
	public String parseHtml(String html) {
		htmlParse = new HtmlParse();
		return htmlParse.getImageUrl(html);
	}
	
	public void loadImage(){
		if (htmlParse != null) {
			new Thread() {
				public void run() {					
					alImages =  htmlParse.getImgPaths();
					int size = alImages.size();
					for(int i=0;i<size;i++){
						// A new ImageView is the display target for each URL; the page itself is
						// updated through the callback.
						ImageView imageView = new ImageView(context);
						ImageLoaderUtil.display(imageView, alImages.get(i),new ImageLoader.ImageLoadCallback() {
							
							@Override
							public void imageLoadFinish(ImageView v, Bitmap bitmap, String url) {
								String imgCachePath = ImageLoaderUtil.getFileCachePath(url);
								ImageCache imageCache = new ImageCache();
								imageCache.setCachePath(imgCachePath);
								imageCache.setImagePath(url);
								Message msg = LoadHandler.obtainMessage();
								msg.obj = imageCache;
								LoadHandler.sendMessage(msg);
							}
						});
					}
				}
			}.start();
		}
	}
}
