/*
 * Reports whether the device has an active network that is connected. A missing
 * ConnectivityManager or no active network both count as not connected.
 */
package cn.com.briravel.internetrequest.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkState {

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetWorkConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Same answer as isNetWorkConnect.
	 */
	public static boolean note_Intent(Context context) {
		return isNetWorkConnect(context);
	}
}
