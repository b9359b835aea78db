/*
 * Shows a list of recommended apps fetched from the network and opens the link of the app the user
 * taps. intentView installs an adapter with no data and builds the request URL in the shared
 * static ConstantUtils field. It then sends a GET request tagged with what=14 and the key
 * "14_gengduoyingyong", and onNewIntent repeats that request. The handler catches message 14,
 * reads the bean stored under that key and either swaps in an adapter over the returned list or
 * shows the empty-state text.
 */
package cn.com.briravel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.briravel.activity.adapter.GengDuoYingYongAdapter;
import cn.com.briravel.activity.application.BriraVelApplication;
import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.activity.bean.YingYongXinXiBean;
import cn.com.briravel.utils.constantutils.ConstantUtils;

import java.util.ArrayList;

/**
 * 更多应用页面
 */
public class GengDuoYingYongActivity extends AllActivity_BriraVel {
	public String TAG = null;// 输出日志的标签
	private TextView tv_null;// 显示没有找到应用的文本框
	private ListView listView;// 显示可应用的列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the tag is already non-null while the superclass's
		// onCreate runs.
		TAG = ConstantUtils.TAG_GengDuoYingYongActivity;// 获取输出日志的标签名称
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gengduoyingyong);// 为内容部分添加布局文件
		intentView();// 初始化控件
		listener();// 获取监听事件
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void intentView() {
		tv_null = (TextView) findViewById(R.id.TextView_null_gengduoyingyong);
		listView = (ListView) findViewById(R.id.ListView_yingyonglist_gengduoyingyong);
		// 创建适配器对象
		GengDuoYingYongAdapter adapter = new GengDuoYingYongAdapter(this, null);
		listView.setAdapter(adapter);// 为listview设置适配器对象
		// The first adapter has a null list, so this sets the empty-state text before any data
		// exists; the handler sets it again when the reply arrives.
		if (adapter != null && adapter.getCount() > 0) {
			tv_null.setVisibility(View.GONE);
		} else {
			tv_null.setVisibility(View.VISIBLE);
		}
		// 拼接更多应用的访问网络的url参数
		ConstantUtils.Http_url_gengduoyingyong = "http://apps.example:600/xyk/tuijian.php?action=";
		ConstantUtils.Http_url_gengduoyingyong = ConstantUtils.Http_url_gengduoyingyong
				+ BriraVelApplication.versionName;
		// 发送获取应用网络数据的请求
		this.sendHttp_Get_Request(this,
				ConstantUtils.Http_url_gengduoyingyong, null,
				14, handler,
				"14_gengduoyingyong");
	}

	/**
	 * 添加监听
	 * 
	 */
	private void listener() {
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				YingYongXinXiBean mbean = (YingYongXinXiBean) parent
						.getItemAtPosition(position);
				String applink = mbean.applink;
				// A null link, an empty link or the literal text "null" counts as no link and
				// shows a toast instead of starting a view intent.
				if (applink != null && applink.length() > 0 && !applink.equals("null")) {
					Uri uri = Uri.parse(applink);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				} else {
					Toast.makeText(GengDuoYingYongActivity.this, "当前应用暂无下载",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 重新打开页面时再次请求更多应用的数据
	 */
	@Override
	public void onNewIntent(Intent newIntent) {
		// setIntent makes later getIntent calls return this newer intent, and the repeated request
		// refreshes the list each time the page is reopened.
		this.setIntent(newIntent);
		// 拼接更多应用的访问网络的url参数
		ConstantUtils.Http_url_gengduoyingyong = "http://apps.example:600/xyk/tuijian.php?action=";
		ConstantUtils.Http_url_gengduoyingyong = ConstantUtils.Http_url_gengduoyingyong
				+ BriraVelApplication.versionName;
		// 发送获取应用网络数据的请求
		this.sendHttp_Get_Request(this,
				ConstantUtils.Http_url_gengduoyingyong, null,
				14, handler,
				"14_gengduoyingyong");
		super.onNewIntent(newIntent);
	}

	/**
	 * 处理网络请求返回的结果
	 * 
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			switch (what) {
			case 14:
				hideLoadingDialog();
				if (bundle != null) {
					// This key must equal the last argument passed to sendHttp_Get_Request, or no
					// bean is found under it.
					AllJsonBean allbean = (AllJsonBean) bundle
							.getSerializable("14_gengduoyingyong");
					String status = allbean.gengduoyingyongbean.status;
					// Only status "yes" with a non-empty result replaces the adapter; any other
					// outcome shows the empty-state text and leaves the current adapter in place.
					if (status != null && status.equals("yes")) {
						ArrayList<YingYongXinXiBean> result = allbean.gengduoyingyongbean.result;
						if (result != null && result.size() > 0) {
							tv_null.setVisibility(View.GONE);
							GengDuoYingYongAdapter adapter = new GengDuoYingYongAdapter(
									GengDuoYingYongActivity.this, result);
							listView.setAdapter(adapter);
						} else {
							tv_null.setVisibility(View.VISIBLE);
						}
					} else {
						tv_null.setVisibility(View.VISIBLE);
					}
				} else {
					tv_null.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	};
}
