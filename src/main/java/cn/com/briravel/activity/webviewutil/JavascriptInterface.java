/*
 * Keeps the activity it was built with; WebViewActivity binds an instance to its page as "ltamtc".
 */
package cn.com.briravel.activity.webviewutil;

import android.app.Activity;

/**
 * 注册到WebView里的js接口("ltamtc")
 */
public class JavascriptInterface {

	private Activity activity;

	public JavascriptInterface(Activity activity) {
		this.activity = activity;
	}
}
