/*
 * Sets up static state that activities and adapters read: the application context, one shared
 * image loader, a placeholder bitmap, cache folder paths and the version. onCreate registers the
 * crash handler and creates the folders on external storage only when it is mounted. onLowMemory
 * and onTerminate both shut down DefaultThreadPool.
 */
package cn.com.briravel.activity.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.com.briravel.activity.R;
import cn.com.briravel.internetrequest.utils.DefaultThreadPool;
import cn.com.briravel.utils.constantutils.ConstantUtils;
import cn.com.briravel.utils.imageloadutils.SyncImageLoader;

import java.io.File;
import java.util.Timer;

/**
 * 上下文
 * 
 */
public class BriraVelApplication extends Application {

	/**
	 * These statics stay null until onCreate runs.
	 */
	public static BriraVelApplication mapApplication = null;
	public static Context context = null;
	public static SyncImageLoader lazyImageLoader = null;
	/**
	 * img_path and txt_path stay null if no external storage is mounted when the app starts.
	 */
	public static String img_path = null;
	public static String txt_path = null;
	public static Timer timer = new Timer();
	public static Bitmap iv_null = null;
	
	public static String versionName = null;
	/**
	 * This stays 1 if the package lookup below fails.
	 */
	public static int versionCode = 1;
	
	@Override
	public void onCreate() {
		mapApplication = this;
		super.onCreate();
		context = this.getApplicationContext();
		lazyImageLoader = new SyncImageLoader();
		
		CrashHandler crashHandler = CrashHandler.getInstance();  
		// 注册crashHandler  
		crashHandler.init(this.getApplicationContext());  
		
		iv_null = BitmapFactory.decodeResource(this.getResources(), R.drawable.iv_null);
		
		// The folder paths are set only inside this branch, after both folders have been checked
		// and created.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			//有存储的SDCard 
			String dir_path = Environment.getExternalStorageDirectory()
					+ ConstantUtils.picture_FileName;
			File filedir = new File(dir_path);
			if (!filedir.exists()) {
				filedir.mkdirs();
			}
			// The text cache is a txtcache folder nested in the image folder. txt_path is built
			// with the same concatenation.
			File filedir_txt = new File(dir_path+"txtcache/");
			if (!filedir_txt.exists()) {
				filedir_txt.mkdirs();
			}
			img_path = dir_path;
			txt_path = dir_path+"txtcache/";
		}
		
		// The lookup uses a fixed package name, so it must match this app's package for
		// versionCode to be read.
		String pName = "cn.com.briravel.activity";
	    try {
	      PackageInfo pinfo = getPackageManager().getPackageInfo(pName,
	          PackageManager.GET_CONFIGURATIONS);
	      
	      // versionName is a fixed string and not pinfo.versionName. It is set only when the
	      // lookup succeeds.
	      versionName = "android_liantongshoujiyingyeting";
	      
	      versionCode = pinfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	      // On this failure versionName stays null and versionCode keeps its default of 1.
	      e.printStackTrace();
	    }
	}

	@Override
	public void onLowMemory() {
		DefaultThreadPool.shutdown();
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		DefaultThreadPool.shutdown();
		super.onTerminate();
	}
}
