/*
 * Opens the address passed in the starting intent's "result_url" extra in a full-screen WebView.
 * JavaScript is on, and a JavascriptInterface for this activity is bound under the name "ltamtc".
 * A MyWebViewClient keeps followed links inside the same view. The back button finishes the
 * activity.
 */
package cn.com.briravel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.com.briravel.activity.webviewutil.JavascriptInterface;
import cn.com.briravel.activity.webviewutil.MyWebViewClient;

/**
 * 打开支付页面(result_url)
 */
public class WebViewActivity extends Activity {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webviewye);
		webview = (WebView) findViewById(R.id.webView_ye);
		webview.getSettings().setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
		// network only when nothing is cached.
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webview.addJavascriptInterface(new JavascriptInterface(this), "ltamtc");
		MyWebViewClient webclient = new MyWebViewClient(this, webview);
		webview.loadUrl(getIntent().getStringExtra("result_url"));
		webview.setWebViewClient(webclient);

		Button btn_back = (Button) findViewById(R.id.Button_back_webviewye);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
