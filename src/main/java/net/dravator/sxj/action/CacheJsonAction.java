/*
 * Stores and reads JSON strings keyed by a URL through the application's shared cache manager,
 * which is fetched once when the object is built.
 */
package net.dravator.sxj.action;

import com.dralafen.file.core.CacheManager;

import net.dravator.sxj.application.UIApplication;

public class CacheJsonAction {
	
	private CacheManager cacheManager;

	public CacheJsonAction() {
		this.cacheManager = UIApplication.application.getCacheManager();
	}

	/**
	 * 缓存
	 * 
	 * @param newsUrl
	 * @param jsonStr
	 */
	public void cacheJson(String newsUrl, String jsonStr) {
		cacheManager.putStrCache(newsUrl, jsonStr);
	}

	/**
	 * 获取缓存
	 * 
	 * @param newsUrl
	 */
	public String getCacheJson(String newsUrl) {
		return cacheManager.getChache(newsUrl);
	}

}
