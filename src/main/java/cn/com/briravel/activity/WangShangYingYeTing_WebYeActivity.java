/*
 * Shows one web page in a WebView with JavaScript enabled, a cache-first cache mode and a
 * JavaScript bridge registered under "ltamtc". The address comes from the "result_url" extra. When
 * that extra is missing or unusable, the page falls back to "webview_url" in the
 * "wangshangyingyeting_url" preferences file, and if neither is usable nothing loads. onNewIntent
 * repeats the same choice for a reused instance. The on-screen back button and the hardware back
 * key both step back through the page history first, and leave the screen only when there is no
 * history left.
 */
package cn.com.briravel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.com.briravel.activity.webviewutil.JavascriptInterface;
import cn.com.briravel.activity.webviewutil.MyWebViewClient;
import cn.com.briravel.utils.constantutils.ConstantUtils;

/**
 * 网上营业厅跳转页面
 */
public class WangShangYingYeTing_WebYeActivity extends AllActivity_BriraVel {

	public String TAG = null;
	// 按钮
	private Button btn_back;

	// 浏览器
	private WebView webview;
	/**
	 * Created once in initentView and reused by every load. It is attached only when some address
	 * is actually loaded.
	 */
	MyWebViewClient webclient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG = ConstantUtils.TAG_WangShangYingYeTing_WebYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangshangyingyeting_webviewye);

		// 初始化
		initentView();
		// 事件拦截处理
		mylistener();
	}

	// 事件拦截处理
	private void mylistener() {
		// 返回
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going back stays inside the WebView while it has history. On the first page, the
				// screen is left through chuzhan_GengXinMuBiaoActivity.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					chuzhan_GengXinMuBiaoActivity(WangShangYingYeTing_WebYeActivity.this, null);
				}

			}
		});
	}

	// 初始化
	private void initentView() {
		btn_back = (Button) findViewById(R.id.Button_back_wangshangyingyetingye);
		webview = (WebView) findViewById(R.id.WebView_wangshangyingyetingye);
		// 开启JavaScript支持
		webview.getSettings().setJavaScriptEnabled(true);
		// 设置可以获取焦点
		webview.requestFocus();
		// 优先使用缓存
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 注册一个JS接口，供JS调用Android
		webview.addJavascriptInterface(new JavascriptInterface(this), "ltamtc");
		// The client is built here, but setWebViewClient is called only on the branches below that
		// load an address.
		webclient = new MyWebViewClient(WangShangYingYeTing_WebYeActivity.this, webview);

		// 接收赋值
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String resurl = bundle.getString("result_url");
				// An address counts as usable only if it is non-null, non-empty and not the
				// literal text "null". A value of "null", for example, sends control to the stored
				// fallback.
				if (resurl != null && resurl.length() > 0 && !resurl.equals("null")) {
					// 解析连接
					webview.loadUrl(resurl);
					webview.setWebViewClient(webclient);
				} else {
					// This fallback reads a different preferences file from the one
					// WangShangYingYeTing_BtnYeActivity writes. If "webview_url" was never stored,
					// getString returns null and no page loads.
					SharedPreferences sp = this.getSharedPreferences("wangshangyingyeting_url", MODE_PRIVATE);
					String url = sp.getString("webview_url", null);
					if (url != null && url.length() > 0 && !url.equals("null")) {
						// 解析连接
						webview.loadUrl(url);
						webview.setWebViewClient(webclient);
					}
				}
			} else {
				SharedPreferences sp = this.getSharedPreferences("wangshangyingyeting_url", MODE_PRIVATE);
				String url = sp.getString("webview_url", null);
				if (url != null && url.length() > 0 && !url.equals("null")) {
					// 解析连接
					webview.loadUrl(url);
					webview.setWebViewClient(webclient);
				}
			}
		} else {
			SharedPreferences sp = this.getSharedPreferences("wangshangyingyeting_url", MODE_PRIVATE);
			String url = sp.getString("webview_url", null);
			if (url != null && url.length() > 0 && !url.equals("null")) {
				// 解析连接
				webview.loadUrl(url);
				webview.setWebViewClient(webclient);
			}
		}

	}

	// 拦截返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed in both cases, returning true, so the default back handling
		// never runs for it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			chuzhan_GengXinMuBiaoActivity(WangShangYingYeTing_WebYeActivity.this, null);
			return true;
		}

		// All other keys keep the default handling.
		return super.onKeyDown(keyCode, event);
	}

	// 重新加载页面
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent keeps getIntent consistent with the new intent. The page is then chosen again
		// with the same rules as initentView, reusing the existing WebView and client.
		setIntent(intent);
		// 接收赋值
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String resurl = bundle.getString("result_url");
				if (resurl != null && resurl.length() > 0 && !resurl.equals("null")) {
					// 解析连接
					webview.loadUrl(resurl);
					webview.setWebViewClient(webclient);
				} else {
					SharedPreferences sp = this.getSharedPreferences("wangshangyingyeting_url", MODE_PRIVATE);
					String url = sp.getString("webview_url", null);
					if (url != null && url.length() > 0 && !url.equals("null")) {
						// 解析连接
						webview.loadUrl(url);
						webview.setWebViewClient(webclient);
					}
				}
			} else {
				SharedPreferences sp = this.getSharedPreferences("wangshangyingyeting_url", MODE_PRIVATE);
				String url = sp.getString("webview_url", null);
				if (url != null && url.length() > 0 && !url.equals("null")) {
					// 解析连接
					webview.loadUrl(url);
					webview.setWebViewClient(webclient);
				}
			}
		} else {
			SharedPreferences sp = this.getSharedPreferences("wangshangyingyeting_url", MODE_PRIVATE);
			String url = sp.getString("webview_url", null);
			if (url != null && url.length() > 0 && !url.equals("null")) {
				// 解析连接
				webview.loadUrl(url);
				webview.setWebViewClient(webclient);
			}
		}
		super.onNewIntent(intent);
	}
}
