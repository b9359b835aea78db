/*
 * Shows search results for a chosen area and site name in a WebView. Extras from the intent that
 * starts or reuses the activity are URL-encoded into a form body and posted to url, with webclient
 * attached as the page client. A message with what 15 on handler instead loads HTML carried in an
 * AllJsonBean. The back key steps back through web history before leaving the screen.
 */
package cn.com.briravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.activity.webviewutil.JavascriptInterface;
import cn.com.briravel.activity.webviewutil.MyWebViewClient;
import cn.com.briravel.internetrequest.utils.Utils;
import cn.com.briravel.utils.constantutils.ConstantUtils;

import org.apache.http.util.EncodingUtils;

public class WangDianYeActivity
	 extends AllActivity_BriraVel{
	
	protected void onCreate(android.os.Bundle savedInstanceState) {	
		
		TAG = ConstantUtils.TAG_WangDianYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangdianye);
		initentView();
		mylistener();
		
	};

	
	private Button btn_back;		// 返回
	private WebView webview;		// 显示页面
	public String TAG = null;
	
	/**
	 * 初始化参数
	 */
	private void initentView(){
		btn_back = (Button)findViewById(R.id.Button_back_wangdianye);
		webview = (WebView)findViewById(R.id.WebView_wangdianye);
		
		
        // 设置web支持javascript
        WebSettings webSettings = webview.getSettings();
        // Page scripts need this, and so does the object exposed below under the name "ltamtc".
        webSettings.setJavaScriptEnabled(true);
        webview.requestFocus();
        
        // 优先使用缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        
        // 替换js
        webview.addJavascriptInterface(new JavascriptInterface(this), "ltamtc");
        webclient = new MyWebViewClient(this, webview);

        Intent intent = getIntent();
		if(intent != null)
		{
			Bundle bundle = intent.getExtras();
			if(bundle != null)
			{
			    String area_id = bundle.getString("area_id");
			    String epName = bundle.getString("epName");
			    
			    // Both values go through Utils.encode so that an "&" or "=" inside a name cannot
			    // split the form fields. The body is then sent as UTF-8 bytes.
			    String postdata = "area_id="+Utils.encode(area_id)+"&epName="+Utils.encode(epName);
			    webview.postUrl(url, EncodingUtils.getBytes(postdata, "UTF-8"));  
				webview.setWebViewClient(webclient);
			}
		}
	}
	private void mylistener() {
		// 返回
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ConfirmExit();
			}
		});
	}

	/**
	 * 点击返回按钮，返回上一个界面
	 */
	private void ConfirmExit()
	{
		chuzhan_GengXinMuBiaoActivity(WangDianYeActivity.this, null);
	}
	/**
	 * 按返回键：页面可后退则后退，否则返回上一个界面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isok = true;
		// Back first walks the WebView history and leaves through ConfirmExit only when no earlier
		// page is left. Either way true is returned, so the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack())
		{
			webview.goBack();
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			ConfirmExit();
		}
		else
		{
			isok = super.onKeyDown(keyCode, event);
		}
		return isok;
	}
	
	
	/**
	 * Created once in initentView and reattached on every load, so all pages share the same
	 * client.
	 */
	MyWebViewClient webclient = null;
	// 要请求的地址
	String url = "https://mob.example/mini/customerService/hall/active/pluginPortalEhallMapAction.do";
	
	/**
	 * Repeats the post from initentView with the new extras, so a reused instance shows the latest
	 * search. Without extras the current page stays.
	 */
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		if(intent != null)
		{
			Bundle bundle = intent.getExtras();
			if(bundle != null)
			{
			    String area_id = bundle.getString("area_id");
			    String epName = bundle.getString("epName");
			    String content = "area_id="+Utils.encode(area_id)+"&epName="+Utils.encode(epName);
			    
		        webview.postUrl(url, EncodingUtils.getBytes(content, "UTF-8"));//提交post表单
		        webview.setWebViewClient(webclient);
			}
		}
		super.onNewIntent(intent);
	};
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			int which = msg.what;
			Bundle bundle = msg.getData();
			// Only what 15 is handled; any other message is ignored.
			switch (which) {
			case 15:
				hideLoadingDialog();
				if(bundle != null)
				{
					// Stored under the key "15_link_wangdian". Its link_url field holds page HTML,
					// not an address.
					AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("15_link_wangdian");
					
					String html = allbean.link_url;
					// Missing, empty or "null" content leaves the current page as it is. Escaping
					// "%" first matters because "#" becomes "%23", and escaping "%" afterwards
					// would turn that into "%2523".
					if(html!=null && html.length()>0 && !html.equals("null")){
						System.out.println("返回的页面:"+html);
				        // 先转义%，避免重复转义其他字符的编码
				        webview.loadData(html.replaceAll("%","%25").replaceAll("#","%23").replaceAll("'","%27"),"text/html", "GBK");
				        webview.setWebViewClient(webclient);
					}
				}
				break;
			}
		};
	};
}
