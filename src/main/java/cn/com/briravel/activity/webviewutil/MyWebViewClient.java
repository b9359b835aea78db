/*
 * WebViewClient that reloads every link the page follows in the WebView it was given.
 */
package cn.com.briravel.activity.webviewutil;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面里的链接仍在本WebView里打开
 */
public class MyWebViewClient extends WebViewClient {

	private Activity activity;
	private WebView webView;

	public MyWebViewClient(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView the load is handled here, so the link is not handed to
		// another app.
		webView.loadUrl(url);
		return true;
	}
}
