/*
 * Shows a WebView whose address comes from a server request (code 17) when the device is
 * connected. The handler stores that address under "webview_url" in the "liantonggengduo_url"
 * preferences and loads it. When offline, the last stored address is loaded instead, so the screen
 * needs one successful online visit before it can show anything offline. Both the on-screen back
 * button and the hardware back key step back through web history before leaving. JavaScript is
 * enabled, and a JavascriptInterface bound to this activity is exposed to pages as "ltamtc".
 */
package cn.com.briravel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.activity.webviewutil.JavascriptInterface;
import cn.com.briravel.activity.webviewutil.MyWebViewClient;
import cn.com.briravel.internetrequest.utils.NetWorkState;
import cn.com.briravel.utils.constantutils.ConstantUtils;

public class GengDuoYeActivity extends AllActivity_BriraVel {
	public String TAG = null;

	private Button btn_back = null;
	private WebView webview = null;
	private TextView tv_biaotizi = null;

	/**
	 * Created once in initentView and installed only at the point a URL is actually loaded.
	 */
	MyWebViewClient webclient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG = ConstantUtils.TAG_GengDuoYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangshangyingyeting_webviewye);

		initentView();

		mylistener();
	}

	private void mylistener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back through page history first; doExit runs only once there is no earlier
				// page.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					doExit();
				}
			}
		});
	}

	private void initentView() {
		tv_biaotizi = (TextView) findViewById(R.id.TextView_biaotizi_wangshangyingyetingye);
		tv_biaotizi.setText("更多");

		btn_back = (Button) findViewById(R.id.Button_back_wangshangyingyetingye);

		webview = (WebView) findViewById(R.id.WebView_wangshangyingyetingye);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.requestFocus();
		// LOAD_CACHE_ELSE_NETWORK serves cached resources even when expired and goes to the
		// network only for resources not in the cache.
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webview.addJavascriptInterface(new JavascriptInterface(this), "ltamtc");

		webclient = new MyWebViewClient(this, webview);
		// 地址
		boolean booln = NetWorkState.isNetWorkConnect(GengDuoYeActivity.this);
		if (booln) {
			sendHttp_Get_Request(this, ConstantUtils.Http_url_linkliantonggengduo, null, 17, handler, "17_link_liantonggengduo");
		} else {
			// 直接取本地
			SharedPreferences sp = getSharedPreferences("liantonggengduo_url", MODE_PRIVATE);
			String url = sp.getString("webview_url", null);
			if (url != null && url.length() > 0 && !(url.equals("null"))) {
				webview.loadUrl(url);
				webview.setWebViewClient(webclient);
			}
		}
	}

	/*
	 * 按下返回键时,重写WebView的goBack方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key with history available is consumed here; every other key, including
		// back on the first page, falls through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		// Repeats the online-or-stored choice from initentView so a reused instance fetches the
		// address again.
		boolean booln = NetWorkState.isNetWorkConnect(GengDuoYeActivity.this);
		if (booln) {
			sendHttp_Get_Request(this, ConstantUtils.Http_url_linkliantonggengduo, null, 17, handler, "17_link_liantonggengduo");
		} else {
			// 直接取本地
			SharedPreferences sp = getSharedPreferences("liantonggengduo_url", MODE_PRIVATE);
			String url = sp.getString("webview_url", null);
			if (url != null && url.length() > 0 && !(url.equals("null"))) {
				webview.loadUrl(url);
				webview.setWebViewClient(webclient);
			}
		}
		super.onNewIntent(intent);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			switch (what) {
			// 联通更多
			case 17:
				hideLoadingDialog();// 隐藏进度条
				if (bundle != null) {
					AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("17_link_liantonggengduo");
					// A null, empty or literal "null" address leaves both the current page and the
					// stored address unchanged.
					String url = allbean.link_url;
					if (url != null && url.length() > 0 && !(url.equals("null"))) {
						SharedPreferences sp = getSharedPreferences("liantonggengduo_url", MODE_PRIVATE);
						SharedPreferences.Editor edt = sp.edit();
						edt.putString("webview_url", url);
						// commit writes synchronously, so the address is saved before the page
						// load begins and is available to later offline visits.
						edt.commit();
						webview.loadUrl(url);
						webview.setWebViewClient(webclient);
					}
				}
				break;

			default:
				break;
			}
		}
	};
}
