/*
 * Holds process-wide state. onCreate publishes the instance through the static application field,
 * reads the network status and type once, builds the image loader and JSON cache manager over
 * their cache directories, and installs the crash handler. Other code reaches this state through
 * getInstance and the getters and setters, which store and return values without checks. A
 * string-keyed map holds arbitrary shared values. onTerminate resets the opened-app flag and
 * clears the push cache.
 */
package net.dravator.sxj.application;

import android.app.Application;

import com.dralafen.file.core.CacheManager;
import com.imageload.core.ImageLoader;

import java.util.HashMap;

import net.dravator.sxj.bean.UserModel;
import net.dravator.sxj.help.FilePathUtil;
import net.dravator.sxj.help.MapManagerInit;
import net.dravator.sxj.network.NetWork;
import net.dravator.sxj.push.PushCache;

public class UIApplication extends Application{

	/**
	 * Set in onCreate, so getInstance returns null before the Application has been created.
	 */
	public static UIApplication application;
	private CacheManager cacheManager;
	private ImageLoader imageLoader;
	/**
	 * Read from NetWork.isWifiOr2GNetWork once at start; after that it changes only through
	 * setNetWorkType.
	 */
	private int netWorkType = 0;
	private boolean hasNetWork;
	/**
	 * Values of any type stored by setParam. getParam returns null for an absent key, and callers
	 * must cast the result.
	 */
	private HashMap<String, Object> hashMap = new HashMap<String, Object>();
	private UserModel userModel;
	private MapManagerInit mapManagerInit = null;

	private boolean hasOpenApp = false;
	
	private PushCache pushCache = new PushCache();
	
	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		hasNetWork = NetWork.getNetworkStatus();
		netWorkType = NetWork.isWifiOr2GNetWork();
		imageLoader = new ImageLoader(this, FilePathUtil.CACHE_IMG_DIR);
		cacheManager = new CacheManager(this, FilePathUtil.CACHE_JSON_DIR);

		CrashHandler crashHandler = CrashHandler.getInstance(); 
        crashHandler.init(getApplicationContext()); 
	}
	
	public void setHasNetWork(boolean hasNetWork) {
		this.hasNetWork = hasNetWork;
	}
	public boolean isHasNetWork() {
		return hasNetWork;
	}
	public MapManagerInit getMapManagerInit() {
		return mapManagerInit;
	}
	public void setMapManagerInit(MapManagerInit mapManagerInit) {
		this.mapManagerInit = mapManagerInit;
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	@Override
	public void onTerminate() {
		super.onTerminate();
		hasOpenApp = false;
		pushCache.clear();
	}
	public static UIApplication getInstance(){
		return application;
	}
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	
	public Object getParam(String key){
		return hashMap.get(key);
	}
	public void setParam(String key, Object object){
		hashMap.put(key, object);
	}
	public void removeParam(String key){
		hashMap.remove(key);
	}

	public int getNetWorkType() {
		return netWorkType;
	}
	public void setNetWorkType(int netWorkType) {
		this.netWorkType = netWorkType;
	}

	public UserModel getUserModel() {
		return userModel;
	}
	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
	}
	public boolean isHasOpenApp() {
		return hasOpenApp;
	}
	public void setHasOpenApp(boolean hasOpenApp) {
		this.hasOpenApp = hasOpenApp;
	}
	public PushCache getPushCache() {
		return pushCache;
	}
	
	/**
	 * 获取缓存管理类
	 */
	public CacheManager getCacheManager() {
		return cacheManager;
	}
	
}
