/*
 * Hosts a tab-style shell in which five bottom buttons each swap a child activity into the
 * container view, and the selected button is drawn pressed. On creation it stores the screen size
 * in shared constants and shows the recharge child first. It also schedules a version check two
 * seconds later, makes sure the payment plugin is installed, and registers a pay-result receiver
 * once per process. The version check runs through the handler: message -1 builds the query and
 * asks the current child to send it, and the reply comes back as message -2012. Most actions call
 * getCurrentActivity(), so a child started by launchActivity must already exist and be an
 * AllActivity_BriraVel.
 */
package cn.com.briravel.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.briravel.activity.application.BriraVelApplication;
import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.utils.constantutils.ConstantUtils;

import com.unionpay.utils.UPPayUtils;

import java.io.File;

import uppay.test.PayResultReceiver;

public class MainLianTongShouJiYingYeTingActivityGroup extends ActivityGroup {
	/**
	 * Holds the decor view of whichever child launchActivity started last; launchActivity clears
	 * it before each swap.
	 */
	public LinearLayout container = null;
	private Button btn_huafeichongzhi, btn_wangshangyingyeting,
			btn_duanxinyingyeting, btn_dingdanzhongxin, btn_gengduo;
	/**
	 * These ids are only used as arguments to chooseBtn; they match its switch cases, and any
	 * other value leaves the buttons unchanged.
	 */
	private final int choose_huafeichongzhi = 1, choose_wangshangyingyeting = 2, choose_duanxinyingyeting = 3,
			choose_dingdanzhongxin = 4, choose_gengduo = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme and the no-title feature have to be applied before setContentView, or they no
		// longer affect the window.
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);// 不标题 ，全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制竖屏
		container = (LinearLayout) findViewById(R.id.container);
		btn_huafeichongzhi = (Button) findViewById(R.id.Button_shoujichongzhi_main);
		btn_wangshangyingyeting = (Button) findViewById(R.id.Button_yingyeting_main);
		btn_duanxinyingyeting = (Button) findViewById(R.id.Button_wodedingdan_main);
		btn_dingdanzhongxin = (Button) findViewById(R.id.Button_gengduoyingyong_main);
		btn_gengduo = (Button) findViewById(R.id.Button_yijianfankui_main);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The size goes into static fields of ConstantUtils so other screens can read it without
		// measuring the display themselves.
		ConstantUtils.screen_width = dm.widthPixels;
		ConstantUtils.screen_height = dm.heightPixels;

		// The first child must be launched before the delayed message and any button click,
		// because both call getCurrentActivity() and cast the result.
		launchActivity(ConstantUtils.TAG_ShouJiChongZhiActivity,
				ShouJiChongZhiActivity.class, null);// 直接跳到首页
		// Message -1 is handled in the handler below, and the 2000 ms delay lets the first child
		// finish starting before it is used to send the request.
		handler.sendEmptyMessageDelayed(-1, 2000);// 检查版本更新
		chooseBtn(choose_huafeichongzhi);
		listener();
		checkUPPay();// 检测银联插件安装情况
		// The flag is static, so only the first group instance in the process registers a
		// receiver; later instances leave the receiver field null.
		if (registerReceiver) {
			IntentFilter intentFilter = new IntentFilter(
			"com.unionpay.uppay.payResult");
			receiver = new PayResultReceiver();
			registerReceiver(receiver, intentFilter);
			registerReceiver = false;
		}
	}

	// 未安装银联支付控件时，从assets取出UPPayPlugin.apk并安装
	private boolean checkUPPay() {
		boolean result = true;
		// The result is ignored in onCreate; it stays true when the plugin is present or its
		// install has been started, and becomes false only when copying from assets fails.
		if (UPPayUtils.checkApkExist(this, "com.unionpay.uppay") == false) {// 银联支付控件没有安装
			boolean isok = UPPayUtils.retrieveApkFromAssets(this,
					"UPPayPlugin.apk",
					"UPPayPlugin.apk");
			if (isok) {// 找到插件文件，立刻安装！
				// The APK is copied into the app's files directory, so the install path is that
				// directory joined with the file name, e.g. "<filesDir>/UPPayPlugin.apk".
				String UPPayPluginPath = this.getFilesDir().getAbsolutePath();
				UPPayUtils.installApp(this, UPPayPluginPath + File.separator
						+ "UPPayPlugin.apk");
				result = true;
			} else {// 获取支付控件失败,让用户手动安装
				// The only button on this dialog also finishes the whole group, so the user cannot
				// carry on in the app without the plugin.
				AlertDialog dialog = new AlertDialog(this) {
				};
				dialog.setTitle("温馨提示");
				dialog.setMessage("获取支付控件失败，请先安装银联安全支付控件~");
				dialog.setButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MainLianTongShouJiYingYeTingActivityGroup.this.finish();
					}
				});
				dialog.show();
				dialog.setCancelable(false);
				result = false;
			}
		}
		return result;
	}

	/**
	 * Each click first marks its button, then asks the current child to switch screens through
	 * ruzhan_SaveCurrentActivity, passing the child itself along with the target tag and class.
	 */
	private void listener() {
		btn_huafeichongzhi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chooseBtn(choose_huafeichongzhi);
				((AllActivity_BriraVel) getCurrentActivity())
						.ruzhan_SaveCurrentActivity(
								(AllActivity_BriraVel) getCurrentActivity(),
								ConstantUtils.TAG_ShouJiChongZhiActivity,
								ShouJiChongZhiActivity.class, null);
			}
		});
		btn_wangshangyingyeting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chooseBtn(choose_wangshangyingyeting);
				((AllActivity_BriraVel) getCurrentActivity())
						.ruzhan_SaveCurrentActivity(
								(AllActivity_BriraVel) getCurrentActivity(),
								ConstantUtils.TAG_WangShangYingYeTing_BtnYeActivity,
								WangShangYingYeTing_BtnYeActivity.class, null);
			}
		});
		btn_duanxinyingyeting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chooseBtn(choose_duanxinyingyeting);
				((AllActivity_BriraVel) getCurrentActivity())
						.ruzhan_SaveCurrentActivity(
								(AllActivity_BriraVel) getCurrentActivity(),
								ConstantUtils.TAG_DuanXinYingYeTingActivity,
								DuanXinYingYeTingActivity.class, null);
			}
		});
		btn_dingdanzhongxin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chooseBtn(choose_dingdanzhongxin);
				((AllActivity_BriraVel) getCurrentActivity())
						.ruzhan_SaveCurrentActivity(
								(AllActivity_BriraVel) getCurrentActivity(),
								ConstantUtils.TAG_WoDeDingDanLieBiaoActivity,
								WoDeDingDanLieBiaoActivity.class, null);
			}
		});
		btn_gengduo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				chooseBtn(choose_gengduo);
				((AllActivity_BriraVel) getCurrentActivity())
						.ruzhan_SaveCurrentActivity(
								(AllActivity_BriraVel) getCurrentActivity(),
								ConstantUtils.TAG_GengDuoYeActivity,
								GengDuoYeActivity.class, null);
			}
		});
	}

	/**
	 * Exactly one button ends up with bottom_press and the other four with bottom_normal; for
	 * example, chooseBtn(3) presses only btn_duanxinyingyeting.
	 */
	private void chooseBtn(int btn_flag) {
		switch (btn_flag) {
		case choose_huafeichongzhi:
			btn_huafeichongzhi.setBackgroundResource(R.drawable.bottom_press);
			btn_wangshangyingyeting
					.setBackgroundResource(R.drawable.bottom_normal);
			btn_duanxinyingyeting
					.setBackgroundResource(R.drawable.bottom_normal);
			btn_dingdanzhongxin.setBackgroundResource(R.drawable.bottom_normal);
			btn_gengduo.setBackgroundResource(R.drawable.bottom_normal);
			break;
		case choose_wangshangyingyeting:
			btn_huafeichongzhi.setBackgroundResource(R.drawable.bottom_normal);
			btn_wangshangyingyeting
					.setBackgroundResource(R.drawable.bottom_press);
			btn_duanxinyingyeting
					.setBackgroundResource(R.drawable.bottom_normal);
			btn_dingdanzhongxin.setBackgroundResource(R.drawable.bottom_normal);
			btn_gengduo.setBackgroundResource(R.drawable.bottom_normal);
			break;
		case choose_duanxinyingyeting:
			btn_huafeichongzhi.setBackgroundResource(R.drawable.bottom_normal);
			btn_wangshangyingyeting
					.setBackgroundResource(R.drawable.bottom_normal);
			btn_duanxinyingyeting
					.setBackgroundResource(R.drawable.bottom_press);
			btn_dingdanzhongxin.setBackgroundResource(R.drawable.bottom_normal);
			btn_gengduo.setBackgroundResource(R.drawable.bottom_normal);
			break;
		case choose_dingdanzhongxin:
			btn_huafeichongzhi.setBackgroundResource(R.drawable.bottom_normal);
			btn_wangshangyingyeting
					.setBackgroundResource(R.drawable.bottom_normal);
			btn_duanxinyingyeting
					.setBackgroundResource(R.drawable.bottom_normal);
			btn_dingdanzhongxin.setBackgroundResource(R.drawable.bottom_press);
			btn_gengduo.setBackgroundResource(R.drawable.bottom_normal);
			break;
		case choose_gengduo:
			btn_huafeichongzhi.setBackgroundResource(R.drawable.bottom_normal);
			btn_wangshangyingyeting
					.setBackgroundResource(R.drawable.bottom_normal);
			btn_duanxinyingyeting
					.setBackgroundResource(R.drawable.bottom_normal);
			btn_dingdanzhongxin.setBackgroundResource(R.drawable.bottom_normal);
			btn_gengduo.setBackgroundResource(R.drawable.bottom_press);
			break;
		default:
			break;
		}
	}

	/**
	 * The handler is created during field initialisation on the UI thread, so its messages run
	 * there and may show dialogs directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			switch (what) {
			case -1:// 检查版本更新
				// The saved message code defaults to "0" when nothing has been stored yet, and it
				// is sent along with the app's version name and code.
				SharedPreferences sp = getSharedPreferences("banbenxinxi", MODE_PRIVATE);
				String messagecode = sp.getString("messagecode", "0");
				// The query is kept in a shared constant and handed to the child's GET request
				// with what = -2012 and this handler, so the reply comes back as case -2012, with
				// the data stored under Bundlekey_banbengengxin.
				ConstantUtils.http_url_banbengengxin = "http://update-server.example:600/xyk/update.php?"
						+ "versionname="
						+ BriraVelApplication.versionName
						+ "&versioncode="
						+ BriraVelApplication.versionCode
						+ "&messagecode=" + messagecode;
				((AllActivity_BriraVel) getCurrentActivity())
						.sendHttp_Get_Request(
								((AllActivity_BriraVel) getCurrentActivity()),
								ConstantUtils.http_url_banbengengxin, null,
								-2012,
								handler,
								ConstantUtils.Bundlekey_banbengengxin);
				((AllActivity_BriraVel) getCurrentActivity())
						.hideLoadingDialog();
				break;
			case -2012:// 版本更新请求返回
				((AllActivity_BriraVel) getCurrentActivity())
						.hideLoadingDialog();
				// The reply bean is read under the same key used in the request, and nothing
				// further happens unless its status is exactly "yes".
				if (bundle != null) {
					AllJsonBean allbean = (AllJsonBean) bundle
							.getSerializable(ConstantUtils.Bundlekey_banbengengxin);
					String status = allbean.banbengengxinbean.status;
					if ((status != null) && (status.equals("yes"))) {
						String res_message = allbean.banbengengxinbean.res_message;
						// The literal text "null" is treated as absent, just like null or an empty
						// string.
						if ((res_message != null)
								&& (res_message.length() > 0)
								&& (!res_message.equals("null"))) {
							fasongTiXingDaoRenWuLan(res_message);
						}
						// Saving the returned code means the next check sends it in place of the
						// default "0".
						String res_messagecode = allbean.banbengengxinbean.res_messagecode;
						if ((res_messagecode != null)
								&& (res_messagecode.length() > 0)
								&& (!res_messagecode.equals("null"))) {
							SharedPreferences sharedp = getSharedPreferences(
									"banbenxinxi", MODE_PRIVATE);
							SharedPreferences.Editor et = sharedp.edit();
							et.putString("messagecode", res_messagecode);
							et.commit();
						}
						String link = allbean.banbengengxinbean.res_link;
						String about = allbean.banbengengxinbean.res_about;
						// tanchugengxinkuang itself skips the dialog when the link is empty, so a
						// "yes" reply without a link can still post a notification but offers no
						// update.
						tanchugengxinkuang(link, about);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The about text is shown in a plain TextView, and "更新" hands the link to whatever app handles
	 * ACTION_VIEW for that URI.
	 */
	protected void tanchugengxinkuang(final String link, String about) {
		if ((link != null) && (link.length() > 0) && (!link.equals("null"))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MainLianTongShouJiYingYeTingActivityGroup.this);
			builder.setTitle("更新信息:");
			TextView tv = new TextView(MainLianTongShouJiYingYeTingActivityGroup.this);
			tv.setText(about);
			builder.setView(tv);
			builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Uri uri = Uri.parse(link);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}
							});
			builder.create().show();
		}
	}
	
	/**
	 * The notification is always posted with id 1, so a newer message replaces the one before it;
	 * tapping it opens ShouYeActivity, and FLAG_AUTO_CANCEL removes it on tap.
	 */
	protected void fasongTiXingDaoRenWuLan(String res_message) {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		int icon = R.drawable.icon;
		CharSequence tickerText = res_message;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);
		// 下面需要再通知的下方显示的通知消息，以及点击后打开的相关的内容。
		Context context = getApplicationContext(); // 上下文
		CharSequence contentTitle = "提示新消息:"; // 通知栏标题
		CharSequence contentText = res_message; // 通知栏内容
		Intent notificationIntent = new Intent(this, ShouYeActivity.class); // 点击该通知后要跳转的Activity
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		notification.flags=Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		// 把Notification传递给NotificationManager
		mNotificationManager.notify(1, notification);
	}

	/**
	 * The id names the child in the local activity manager, which getCurrentActivity() then
	 * reports; the container is cleared first so that only one child view is ever shown.
	 */
	public void launchActivity(String id, Class<?> clas, Bundle bundle) {
		container.removeAllViews();
		Intent intent = new Intent(this, clas);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		Window window = getLocalActivityManager().startActivity(id,intent);
		View view = window.getDecorView();
		container.addView(view);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, Menu.NONE, "退出");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Every menu item ends the process, and "退出" is the only item added; the return statement
	 * after System.exit is never reached.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		android.os.Process.killProcess(android.os.Process.myPid());// 结束进程
		System.exit(0);// 结束整个虚拟机
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the current child only, and returning true stops the group from handling it
		// and finishing itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键交给当前子Activity处理
			getLocalActivityManager().getCurrentActivity().onKeyDown(keyCode,
					event);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each time the group comes back to the foreground, the current child is asked to check the
	 * order status before the superclass resume runs.
	 */
	@Override
	protected void onResume() {
		((AllActivity_BriraVel) getCurrentActivity())
				.yanzhengDingDanZhuangTai();
		super.onResume();
	}

	private PayResultReceiver receiver;
	/**
	 * The flag is shared by all instances in the process and guards the registration in onCreate.
	 */
	private static boolean registerReceiver = true;
	@Override
	protected void onDestroy() {
		if (receiver != null) {// 只有注册了接收器的实例才注销
			unregisterReceiver(receiver);
			// Resetting the flag lets the next group instance created in the same process register
			// its own receiver again.
			registerReceiver = true;
		}
		super.onDestroy();
	}
}
