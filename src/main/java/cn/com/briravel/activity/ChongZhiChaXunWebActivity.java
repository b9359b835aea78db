/*
 * Web screen built on the shared base activity. It fills a WebView, enables JavaScript, prefers
 * cached pages over the network, and exposes a JavascriptInterface to page scripts as "ltamtc"
 * before loading a fixed start page.
 */
package cn.com.briravel.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.briravel.activity.webviewutil.JavascriptInterface;
import cn.com.briravel.activity.webviewutil.MyWebViewClient;

public class ChongZhiChaXunWebActivity extends AllActivity_BriraVel {
	
	private WebView webview;
	   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewye);
		webview = (WebView) findViewById(R.id.webView_ye);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //webview如果有缓存的界面，网页如果能加载缓存的界面，就加载缓存界面
		webview.addJavascriptInterface(new JavascriptInterface(this), "ltamtc");
		MyWebViewClient webclient = new MyWebViewClient(this, webview);
		webview.loadUrl("https://www.baidu.com/");
		// The client is attached after loadUrl, and page callbacks go through MyWebViewClient.
		webview.setWebViewClient(webclient);
	}


}
