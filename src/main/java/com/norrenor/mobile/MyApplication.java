/*
 * Runs process-wide setup when the app starts. onCreate stores the instance and context in
 * statics, creates the location helper and configures the global image loader. It then initializes
 * the chat SDK helper only when the current process name resolves to an installed package. The
 * static hxSDKHelper is shared by all callers, and the user name, password and logout methods
 * delegate to it. Display option builders are static so screens can reuse the default placeholders
 * and swap only the displayer.
 */
package com.norrenor.mobile;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.easemob.EMCallBack;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.location.MyLocation;
import com.norrenor.mobile.network.apn.ApnUtil;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.welnemex.android.img.CircleBitmapDisplayer;

import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application {


    /**
     * Static, so any screen can read or set it without a reference to the application; it starts
     * empty.
     */
    public static String currentUserNick = "";
    public static Context applicationContext;
	private static MyApplication instance;
	/**
	 * Created when the class loads, before onCreate, but initialized through onInit only in a
	 * process that passes the check below.
	 */
	public static MyHXSDKHelper hxSDKHelper = new MyHXSDKHelper();
    public static MyLocation mMyLocation;

	public final String PREF_USERNAME = "username";

	@Override
    public void onCreate() {
		super.onCreate();
		// The statics are assigned first so the location helper and image loader, created next,
		// can already reach the context.
		applicationContext = this;
        ApnUtil.context = this;
		instance = this;

        startLocation();
        initImageLoaderConfiguration();

        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name就不初始化SDK

        if (processAppName != null && !processAppName.equals("")) {
            applicationContext = this;
            instance = this;
            // sdk初始化
            hxSDKHelper.onInit(applicationContext);
        }

	}

    private void startLocation(){
        mMyLocation = new MyLocation(this);
    }

	public static MyApplication getInstance() {
		return instance;
	}

    /**
     * Finds the running process with a matching pid and returns its name only if the package
     * manager knows an application by that name. A name such as pkg:remote makes
     * getApplicationInfo throw, the exception is caught, and the method returns null, as it also
     * does when no pid matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    // 只有能查到应用信息的进程名才算APP自身的进程
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    // Reached only when the lookup above did not throw, so the label result itself
                    // is never used.
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                // 查不到应用信息，继续查找
            }
        }
        return processName;
    }

	/**
	 * 获取当前登陆用户名
	 * 
	 * @return
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 * 
	 * @return
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 * 
	 * @param username
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 * 
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}


    /**
     * Must run before any ImageLoader display call, because init on the singleton applies this
     * configuration to the whole process.
     */
    private void initImageLoaderConfiguration(){
        DisplayImageOptions options = getDefaultDisplayImageOptionsBuilder().build();
        // LIFO loads the most recently queued image first, and the LRU memory cache holds
        // 1024*1024*2 = 2,097,152 bytes of decoded bitmaps.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .memoryCacheExtraOptions(200, 200)
                // 多线程
                .threadPoolSize(5)
                .threadPriority(5)
                .tasksProcessingOrder(QueueProcessingType.LIFO)

                        // 缓存机制
                .denyCacheImageMultipleSizesInMemory()

                        // 缓存类型
                .memoryCache(new LruMemoryCache(1024*1024*2))
                .memoryCacheSize(1024*1024*20)
                .memoryCacheSizePercentage(13)

                        // 下载
                .imageDownloader(new BaseImageDownloader(this))

                        // 解码
                .imageDecoder(new BaseImageDecoder(false))

                        // 默认options？
                .defaultDisplayImageOptions(
                        DisplayImageOptions.createSimple()).defaultDisplayImageOptions(options)

                .build();

        ImageLoader.getInstance().init(config);

    }

    /**
     * Returns the builder unbuilt so callers can change settings before build, as
     * getCircleDisplayImageOptions does with the displayer.
     */
    public static DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder() {
        DisplayImageOptions.Builder displayImageOptionsBuilder = new DisplayImageOptions.Builder();
        // The same drawable is shown while loading, for an empty URI and after a failure.
        displayImageOptionsBuilder.showStubImage(R.drawable.image_pinterest);
        displayImageOptionsBuilder.showImageForEmptyUri(R.drawable.image_pinterest);
        displayImageOptionsBuilder.showImageOnFail(R.drawable.image_pinterest);
        // Decoding downsamples by powers of two (1, 2, 4, ...), and ARGB_8888 keeps four bytes per
        // pixel.
        displayImageOptionsBuilder
                .resetViewBeforeLoading()
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer());
        return displayImageOptionsBuilder;
    }

    public static DisplayImageOptions getCircleDisplayImageOptions(){
        DisplayImageOptions.Builder defaultDisplayImageOptionsBuilder = getDefaultDisplayImageOptionsBuilder();
        defaultDisplayImageOptionsBuilder.displayer(new CircleBitmapDisplayer());
        return defaultDisplayImageOptionsBuilder.build();
    }


    /**
     * 退出
     */
    public void logout(boolean isGCM,EMCallBack emCallBack) {
        hxSDKHelper.logout(isGCM, emCallBack);
    }
}
