/*
 * Shows a two-tab menu of account-query buttons and opens each query in
 * WangShangYingYeTing_WebYeActivity, passing the target address as the "result_url" extra. When
 * the screen is created, and again on each onNewIntent, it requests a link list through
 * sendHttp_Get_Request with request code 16 and result key "16_link_wangshangyingyeting". The
 * handler receives the parsed AllJsonBean and stores each usable link in the "wangshangyingyeting"
 * SharedPreferences file. The click listeners read that same file and fall back to a built-in
 * address per key when nothing is stored, so the buttons still open a page before the reply
 * arrives or if it never does. setCurrentChoose decides which of the two button groups is shown.
 */
package cn.com.briravel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.utils.constantutils.ConstantUtils;

/**
 * 网上营业厅主页面
 */
public class WangShangYingYeTing_BtnYeActivity extends AllActivity_BriraVel {

	/**
	 * Holds this screen's tag constant. It stays null until onCreate assigns it, which happens
	 * before super.onCreate is called.
	 */
	public String TAG = null;

	// 按钮
	private Button btn_wangdian, btn_yijianfankui, btn_huafeichaxun, btn_xiangdanchaxun, btn_dangyuehuafei, btn_keyongyue,
			btn_lishizhangdan, btn_jiaofeijilu, btn_spdaishoufei, btn_tonghuaxiangdan, btn_duanxinhecaixinxiangdan,
			btn_zengzhiyewuxiangdan, btn_shoujishangwangliuliangxiangdan;

	// 视图
	private LinearLayout layout_huafei, layout_xiangdan;

	// 判断标志码
	private final int choose_huafeichaxun = 1, choose_xiangdanchaxun = 2;

	// 接收信息
	Handler handler = new Handler() {

		// The handler is created together with the activity, so its messages are handled on that
		// thread's looper. Codes other than 16 are ignored.
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			switch (what) {

				// Code 16 is the request code passed to sendHttp_Get_Request. The loading dialog
				// is hidden before any checks, so it also goes away when the bundle or bean is
				// null.
				case 16 :
					hideLoadingDialog();
					// 接收
					if (bundle != null) {
						// This key must match the last argument of both sendHttp_Get_Request
						// calls, or the bean comes back null and nothing is saved.
						AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("16_link_wangshangyingyeting");
						if (allbean != null) {
							// 保存
							SharedPreferences sp = getSharedPreferences("wangshangyingyeting", MODE_PRIVATE);
							// All link values are staged on one editor and written together by the
							// single commit below.
							SharedPreferences.Editor edt = sp.edit();
							String dangyuehuafei_url = allbean.wangting_linkurlbean.dangyuehuafei_url;
							// A link is stored only if it is non-null, non-empty and not the
							// literal text "null". Otherwise the key keeps its earlier value, or
							// the click handler's default when none was ever saved. For example, a
							// reply whose field reads "null" leaves the last good link in place.
							// The same rule repeats for each of the nine links.
							if (dangyuehuafei_url != null && dangyuehuafei_url.length() > 0
									&& !dangyuehuafei_url.equals("null")) {
								edt.putString("dangyuehuafei_url", dangyuehuafei_url);
							}
							String keyongyue_url = allbean.wangting_linkurlbean.keyongyue_url;
							if (keyongyue_url != null && keyongyue_url.length() > 0
									&& !keyongyue_url.equals("null")) {
								edt.putString("keyongyue_url", keyongyue_url);
							}
							String lishizhangdan_url = allbean.wangting_linkurlbean.lishizhangdan_url;
							if (lishizhangdan_url != null && lishizhangdan_url.length() > 0
									&& !lishizhangdan_url.equals("null")) {
								edt.putString("lishizhangdan_url", lishizhangdan_url);
							}
							String jiaofeijilu_url = allbean.wangting_linkurlbean.jiaofeijilu_url;
							if (jiaofeijilu_url != null && jiaofeijilu_url.length() > 0
									&& !jiaofeijilu_url.equals("null")) {
								edt.putString("jiaofeijilu_url", jiaofeijilu_url);
							}
							String spdaishoufei_url = allbean.wangting_linkurlbean.spdaishoufei_url;
							if (spdaishoufei_url != null && spdaishoufei_url.length() > 0
									&& !spdaishoufei_url.equals("null")) {
								edt.putString("spdaishoufei_url", spdaishoufei_url);
							}
							String tonghuaxiangdan_url = allbean.wangting_linkurlbean.tonghuaxiangdan_url;
							if (tonghuaxiangdan_url != null && tonghuaxiangdan_url.length() > 0
									&& !tonghuaxiangdan_url.equals("null")) {
								edt.putString("tonghuaxiangdan_url", tonghuaxiangdan_url);
							}
							String duanxinhecaixinxiangdan_url = allbean.wangting_linkurlbean.duanxinhecaixinxiangdan_url;
							if (duanxinhecaixinxiangdan_url != null && duanxinhecaixinxiangdan_url.length() > 0
									&& !duanxinhecaixinxiangdan_url.equals("null")) {
								edt.putString("duanxinhecaixinxiangdan_url", duanxinhecaixinxiangdan_url);
							}
							String zengzhiyewuxiangdan_url = allbean.wangting_linkurlbean.zengzhiyewuxiangdan_url;
							if (zengzhiyewuxiangdan_url != null && zengzhiyewuxiangdan_url.length() > 0
									&& !zengzhiyewuxiangdan_url.equals("null")) {
								edt.putString("zengzhiyewuxiangdan_url", zengzhiyewuxiangdan_url);
							}
							String shoujishangwangliuliangxiangdan_url = allbean.wangting_linkurlbean.shoujishangwangliuliangxiangdan_url;
							if (shoujishangwangliuliangxiangdan_url != null
									&& shoujishangwangliuliangxiangdan_url.length() > 0
									&& !shoujishangwangliuliangxiangdan_url.equals("null")) {
								edt.putString("shoujishangwangliuliangxiangdan_url",
										shoujishangwangliuliangxiangdan_url);
							}

							// commit writes synchronously. If no link passed its check, the file
							// is left unchanged.
							edt.commit();

						}
					}

					break;

				default :
					break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// TAG is assigned before super.onCreate so the field is already set while the base class's
		// onCreate runs.
		TAG = ConstantUtils.TAG_WangShangYingYeTing_BtnYeActivity;
		super.onCreate(savedInstanceState);
		// The layout must be set before initentView, whose findViewById calls need it. initentView
		// must also run before mylistener, which attaches listeners to the fields that initentView
		// fills.
		setContentView(R.layout.wangshangyingyeting_btnye);

		// 初始化
		initentView();
		// 事件拦截处理
		mylistener();
	}

	// 初始化
	private void initentView() {

		// These four controls are looked up in the whole window. The two tab buttons control which
		// group below is visible.
		btn_wangdian = (Button) findViewById(R.id.Button_wangdian_wangshangyingyeting_btnye);
		btn_yijianfankui = (Button) findViewById(R.id.Button_yijianfankui_wangshangyingyeting_btnye);
		btn_huafeichaxun = (Button) findViewById(R.id.Button_huafeichaxun_wangshangyingyeting_btnye);
		btn_xiangdanchaxun = (Button) findViewById(R.id.Button_dingdanchaxun_wangshangyingyeting_btnye);

		layout_huafei = (LinearLayout) findViewById(R.id.LinearLayout_huafeichaxunlayout_wangshangyingyeting_btnye);
		layout_xiangdan = (LinearLayout) findViewById(R.id.LinearLayout_dingdanchaxunlayout_wangshangyingyeting_btnye);

		// The sub-buttons are looked up inside their own group layout, so each one must sit within
		// layout_huafei or layout_xiangdan respectively.
		btn_dangyuehuafei = (Button) layout_huafei
				.findViewById(R.id.Button_dangyuehuafei_wangshangyingyeting_btnye);
		btn_keyongyue = (Button) layout_huafei.findViewById(R.id.Button_keyongyue_wangshangyingyeting_btnye);
		btn_lishizhangdan = (Button) layout_huafei
				.findViewById(R.id.Button_lishizhangdan_wangshangyingyeting_btnye);
		btn_jiaofeijilu = (Button) layout_huafei.findViewById(R.id.Button_jiaofeijilu_wangshangyingyeting_btnye);
		btn_spdaishoufei = (Button) layout_huafei
				.findViewById(R.id.Button_spdaishoufei_wangshangyingyeting_btnye);

		btn_tonghuaxiangdan = (Button) layout_xiangdan
				.findViewById(R.id.Button_tonghuaxiangdan_wangshangyingyeting_btnye);
		btn_duanxinhecaixinxiangdan = (Button) layout_xiangdan
				.findViewById(R.id.Button_duanxinhecaixinxiangdan_wangshangyingyeting_btnye);
		btn_zengzhiyewuxiangdan = (Button) layout_xiangdan
				.findViewById(R.id.Button_zengzhiyewuxiangdan_wangshangyingyeting_btnye);
		btn_shoujishangwangliuliangxiangdan = (Button) layout_xiangdan
				.findViewById(R.id.Button_shoujishangwangliuliangxiangdan_wangshangyingyeting_btnye);

		// The screen always opens on the fee-query tab. After that, the link request is sent, and
		// its reply comes back to handler as code 16.
		setCurrentChoose(choose_huafeichaxun);

		// 解析连接
		sendHttp_Get_Request(this, ConstantUtils.Http_url_linkwangshangyingyeting, null, 16,
				handler,
				"16_link_wangshangyingyeting");

	}

	// 设置标题栏
	private void setCurrentChoose(int choose) {
		// Each tab marks its own button with the selected background and the other with the normal
		// one. The hidden group uses GONE, so it takes no space in the layout.
		switch (choose) {
			case choose_huafeichaxun :
				btn_huafeichaxun.setBackgroundResource(R.drawable.common_row_new_layout_selected);
				layout_huafei.setVisibility(View.VISIBLE);
				btn_xiangdanchaxun.setBackgroundResource(R.drawable.common_row_new_layout_normal);
				layout_xiangdan.setVisibility(View.GONE);
				break;
			case choose_xiangdanchaxun :
				btn_huafeichaxun.setBackgroundResource(R.drawable.common_row_new_layout_normal);
				layout_huafei.setVisibility(View.GONE);
				btn_xiangdanchaxun.setBackgroundResource(R.drawable.common_row_new_layout_selected);
				layout_xiangdan.setVisibility(View.VISIBLE);
				break;
			default :
				break;
		}
	}

	// 事件拦截处理
	private void mylistener() {
		// These two buttons open other screens through ruzhan_SaveCurrentActivity with no extras.
		btn_wangdian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(WangShangYingYeTing_BtnYeActivity.this,
						ConstantUtils.TAG_WangDianChaZhaoDiZhiYeActivity,
						WangDianChaZhaoDiZhiYeActivity.class, null);

			}
		});
		btn_yijianfankui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(WangShangYingYeTing_BtnYeActivity.this,
						ConstantUtils.TAG_FanKuiYiJianActivity,
						FanKuiYiJianActivity.class, null);

			}
		});
		// The tab buttons only switch the visible group. They send no request.
		btn_huafeichaxun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurrentChoose(choose_huafeichaxun);

			}
		});
		btn_xiangdanchaxun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurrentChoose(choose_xiangdanchaxun);

			}
		});

		// 当月话费
		btn_dangyuehuafei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取
				SharedPreferences sp = getSharedPreferences("wangshangyingyeting", MODE_PRIVATE);
				// The stored link is read at click time, so a link saved after the screen opened
				// is used. getString returns the built-in address when the key was never stored.
				String result_url = sp.getString("dangyuehuafei_url",
						"https://mob.10010.com/mini/query/queryRealFee.do");

				// 跳转
				Bundle bundle = new Bundle();
				// "result_url" is the extra that WangShangYingYeTing_WebYeActivity reads to choose
				// the page it loads.
				bundle.putString("result_url", result_url);
				ruzhan_SaveCurrentActivity(WangShangYingYeTing_BtnYeActivity.this,
						ConstantUtils.TAG_WangShangYingYeTing_WebYeActivity,
						WangShangYingYeTing_WebYeActivity.class, bundle);

			}
		});

		// 可用余额
		btn_keyongyue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取
				SharedPreferences sp = getSharedPreferences("wangshangyingyeting", MODE_PRIVATE);
				// Same pattern as the current-month button, but with the key "keyongyue_url".
				String result_url = sp.getString("keyongyue_url",
						"https://mob.10010.com/mini/query/queryAcctFee.do");

				// 跳转
				Bundle bundle = new Bundle();
				bundle.putString("result_url", result_url);
				ruzhan_SaveCurrentActivity(WangShangYingYeTing_BtnYeActivity.this,
						ConstantUtils.TAG_WangShangYingYeTing_WebYeActivity,
						WangShangYingYeTing_WebYeActivity.class, bundle);
			}
		});

		// 历史账单
		btn_lishizhangdan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取
				SharedPreferences sp = getSharedPreferences("wangshangyingyeting", MODE_PRIVATE);
				// Same pattern as above, with the key "lishizhangdan_url".
				String result_url = sp.getString("lishizhangdan_url",
						"https://mob.10010.com/mini/query/lszd.jsp");

				// 跳转
				Bundle bundle = new Bundle();
				bundle.putString("result_url", result_url);
				ruzhan_SaveCurrentActivity(WangShangYingYeTing_BtnYeActivity.this,
						ConstantUtils.TAG_WangShangYingYeTing_WebYeActivity,
						WangShangYingYeTing_WebYeActivity.class, bundle);
			}
		});

		// 缴费记录
		btn_jiaofeijilu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取
				SharedPreferences sp = getSharedPreferences("wangshangyingyeting", MODE_PRIVATE);
				// Same pattern as above, with the key "jiaofeijilu_url".
				String result_url = sp.getString("jiaofeijilu_url",
						"https://mob.10010.com/mini/query/beforeFeeHistory.do");

				// 跳转
				Bundle bundle = new Bundle();
				bundle.putString("result_url", result_url);
				ruzhan_SaveCurrentActivity(WangShangYingYeTing_BtnYeActivity.this,
						ConstantUtils.TAG_WangShangYingYeTing_WebYeActivity,
						WangShangYingYeTing_WebYeActivity.class, bundle);
			}
		});

		// sp代收费
		btn_spdaishoufei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取
				SharedPreferences sp = getSharedPreferences("wangshangyingyeting", MODE_PRIVATE);
				// Same pattern as above, with the key "spdaishoufei_url".
				String result_url = sp.getString("spdaishoufei_url",
						"https://mob.10010.com/mini/query/spfee.jsp");

				// 跳转
				Bundle bundle = new Bundle();
				bundle.putString("result_url", result_url);
				ruzhan_SaveCurrentActivity(WangShangYingYeTing_BtnYeActivity.this,
						ConstantUtils.TAG_WangShangYingYeTing_WebYeActivity,
						WangShangYingYeTing_WebYeActivity.class, bundle);
			}
		});

		// 通话详单
		btn_tonghuaxiangdan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取
				SharedPreferences sp = getSharedPreferences("wangshangyingyeting", MODE_PRIVATE);
				// This is the first button of the second group. It uses the same lookup with the
				// key "tonghuaxiangdan_url".
				String result_url = sp.getString("tonghuaxiangdan_url",
						"https://mob.10010.com/mini/query/xdcx/thxd_mini.jsp");

				// 跳转
				Bundle bundle = new Bundle();
				bundle.putString("result_url", result_url);
				ruzhan_SaveCurrentActivity(WangShangYingYeTing_BtnYeActivity.this,
						ConstantUtils.TAG_WangShangYingYeTing_WebYeActivity,
						WangShangYingYeTing_WebYeActivity.class, bundle);
			}
		});

		// 短信和彩信详单
		btn_duanxinhecaixinxiangdan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取
				SharedPreferences sp = getSharedPreferences("wangshangyingyeting", MODE_PRIVATE);
				// Same pattern as above, with the key "duanxinhecaixinxiangdan_url".
				String result_url = sp.getString("duanxinhecaixinxiangdan_url",
						"https://mob.10010.com/mini/query/xdcx/increase_xd.jsp");

				// 跳转
				Bundle bundle = new Bundle();
				bundle.putString("result_url", result_url);
				ruzhan_SaveCurrentActivity(WangShangYingYeTing_BtnYeActivity.this,
						ConstantUtils.TAG_WangShangYingYeTing_WebYeActivity,
						WangShangYingYeTing_WebYeActivity.class, bundle);
			}
		});

		// 增值业务详单
		btn_zengzhiyewuxiangdan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取
				SharedPreferences sp = getSharedPreferences("wangshangyingyeting", MODE_PRIVATE);
				// Same pattern as above, with the key "zengzhiyewuxiangdan_url".
				String result_url = sp.getString("zengzhiyewuxiangdan_url",
						"https://mob.10010.com/mini/query/xdcx/increase_xd.jsp");

				// 跳转
				Bundle bundle = new Bundle();
				bundle.putString("result_url", result_url);
				ruzhan_SaveCurrentActivity(WangShangYingYeTing_BtnYeActivity.this,
						ConstantUtils.TAG_WangShangYingYeTing_WebYeActivity,
						WangShangYingYeTing_WebYeActivity.class, bundle);
			}
		});

		// 手机上网流量详单
		btn_shoujishangwangliuliangxiangdan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取
				SharedPreferences sp = getSharedPreferences("wangshangyingyeting", MODE_PRIVATE);
				// Same pattern as above, with the key "shoujishangwangliuliangxiangdan_url".
				String result_url = sp.getString("shoujishangwangliuliangxiangdan_url",
						"https://mob.10010.com/mini/query/xdcx/net_thxd_date.jsp");

				// 跳转
				Bundle bundle = new Bundle();
				bundle.putString("result_url", result_url);
				ruzhan_SaveCurrentActivity(WangShangYingYeTing_BtnYeActivity.this,
						ConstantUtils.TAG_WangShangYingYeTing_WebYeActivity,
						WangShangYingYeTing_WebYeActivity.class, bundle);
			}
		});

	}

	// 重新获取连接
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls return this intent. The link request is then sent
		// again, so a reused instance refreshes its stored links the same way onCreate does.
		setIntent(intent);
		// 解析连接
		sendHttp_Get_Request(this, ConstantUtils.Http_url_linkwangshangyingyeting, null, 16,
				handler,
				"16_link_wangshangyingyeting");
		super.onNewIntent(intent);
	}
}
