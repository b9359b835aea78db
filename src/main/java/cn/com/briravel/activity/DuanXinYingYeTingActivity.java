/*
 * A menu screen of seven buttons that reads and shows entries from the "duanxinyewu" preferences.
 * Three buttons label themselves from those preferences. On click, each of the three forwards its
 * stored label, message body and destination number, plus a flag of "1", "2" or "3", to
 * YingYeDuanXinActivity. Two buttons open other screens, and two ask for confirmation and then
 * place a call with ACTION_CALL. onCreate must run initentView before mylistener, because the
 * listeners attach to the buttons that initentView looks up. onNewIntent re-reads the preferences
 * so the three labels follow values stored while this instance stayed alive.
 */
package cn.com.briravel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.briravel.utils.constantutils.ConstantUtils;

public class DuanXinYingYeTingActivity extends AllActivity_BriraVel {
	public String TAG = null;

	private Button btn_wangdian = null;
	private Button btn_yijianfankui = null;
	private Button btn_huafeiyue = null;
	private Button btn_taocanyuliang = null;
	private Button btn_jifenjidian = null;
	private Button btn_yikatongchongzhi = null;
	private Button btn_kefurexian = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the field already holds the tag while the base class's
		// onCreate runs.
		TAG = ConstantUtils.TAG_DuanXinYingYeTingActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duanxinyingyetingye);

		// Must come before mylistener; otherwise every button field is still null when listeners
		// are attached.
		initentView();

		mylistener();
	}

	private void initentView() {
		// The first two buttons get the btn_normal_baise_bg colours and the other five get
		// btn_normal_heise_bg.
		ColorStateList btnColor_normal_baise = getResources().getColorStateList(R.color.btn_normal_baise_bg);
		ColorStateList btnColor_normal_heise = getResources().getColorStateList(R.color.btn_normal_heise_bg);

		btn_wangdian = (Button) findViewById(R.id.Button_wangdian_duanxinyingyetingye);
		btn_yijianfankui = (Button) findViewById(R.id.Button_yijianfankui_duanxinyingyetingye);
		btn_huafeiyue = (Button) findViewById(R.id.Button_huafeiyue_duanxinyingyetingye);
		btn_taocanyuliang = (Button) findViewById(R.id.Button_taocanyuliang_duanxinyingyetingye);
		btn_jifenjidian = (Button) findViewById(R.id.Button_jifenjidian_duanxinyingyetingye);
		btn_yikatongchongzhi = (Button) findViewById(R.id.Button_yikatongchongzhi_duanxinyingyetingye);
		btn_kefurexian = (Button) findViewById(R.id.Button_kefurexian_duanxinyingyetingye);

		btn_wangdian.setTextColor(btnColor_normal_baise);
		btn_yijianfankui.setTextColor(btnColor_normal_baise);

		btn_huafeiyue.setTextColor(btnColor_normal_heise);
		btn_taocanyuliang.setTextColor(btnColor_normal_heise);
		btn_jifenjidian.setTextColor(btnColor_normal_heise);
		btn_yikatongchongzhi.setTextColor(btnColor_normal_heise);
		btn_kefurexian.setTextColor(btnColor_normal_heise);

		// The same file and keys are read again in the click handlers and in onNewIntent; when a
		// key is absent the hard-coded default is shown, so with nothing stored the first button
		// reads "话费余额:查询当前话费余额度".
		SharedPreferences sp = getSharedPreferences("duanxinyewu", MODE_PRIVATE);
		String huafeiyue_name = sp.getString("huafeiyue_name", "查询当前话费余额度");
		btn_huafeiyue.setText("话费余额:" + huafeiyue_name);

		String taocanliuliang_name = sp.getString("taocanliuliang_name", "通话/短信等套餐余量");
		btn_taocanyuliang.setText("套餐余量:" + taocanliuliang_name);

		String jifenjidian_name = sp.getString("jifenjidian_name", "积分积点查询");
		btn_jifenjidian.setText("积分积点:" + jifenjidian_name);
	}

	/**
	 * Wires every button; all must already be found by initentView.
	 */
	private void mylistener() {
		// 网点查找地址
		btn_wangdian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(DuanXinYingYeTingActivity.this, ConstantUtils.TAG_WangDianChaZhaoDiZhiYeActivity, WangDianChaZhaoDiZhiYeActivity.class, null);
			}
		});
		// 意见反馈
		btn_yijianfankui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(DuanXinYingYeTingActivity.this, ConstantUtils.TAG_FanKuiYiJianActivity, FanKuiYiJianActivity.class, null);
			}
		});
		// 话费余额
		btn_huafeiyue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Preferences are re-read on every click rather than cached in fields, so the
				// latest stored name, value and number are sent; with nothing stored this sends
				// name "查询当前话费余额度", body "102" and number "10010".
				SharedPreferences sp = getSharedPreferences("duanxinyewu", MODE_PRIVATE);
				String huafeiyue_name = sp.getString("huafeiyue_name", "查询当前话费余额度");
				String huafeiyue_value = sp.getString("huafeiyue_value", "102");
				String huafeiyue_tel = sp.getString("huafeiyue_tel", "10010");

				// The receiving screen gets the label under "yewuneirong", the message body under
				// "duanxinneirong", the number under "fasonggei", and "flag" telling which of the
				// three entries was chosen.
				Bundle bundle = new Bundle();
				bundle.putString("yewuneirong", huafeiyue_name);
				bundle.putString("duanxinneirong", huafeiyue_value);
				bundle.putString("fasonggei", huafeiyue_tel);
				bundle.putString("flag", "1");
				ruzhan_SaveCurrentActivity(DuanXinYingYeTingActivity.this, ConstantUtils.TAG_YingYeDuanXinActivity, YingYeDuanXinActivity.class, bundle);
			}
		});
		// 套餐余量
		btn_taocanyuliang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences("duanxinyewu", MODE_PRIVATE);
				String taocanliuliang_name = sp.getString("taocanliuliang_name", "通话/短信等套餐余量");
				// Same pattern as the first entry, with defaults "CXLL" and "10010" and flag "2".
				String taocanliuliang_value = sp.getString("taocanliuliang_value", "CXLL");
				String taocanliuliang_tel = sp.getString("taocanliuliang_tel", "10010");

				Bundle bundle = new Bundle();
				bundle.putString("yewuneirong", taocanliuliang_name);
				bundle.putString("duanxinneirong", taocanliuliang_value);
				bundle.putString("fasonggei", taocanliuliang_tel);
				bundle.putString("flag", "2");
				ruzhan_SaveCurrentActivity(DuanXinYingYeTingActivity.this, ConstantUtils.TAG_YingYeDuanXinActivity, YingYeDuanXinActivity.class, bundle);
			}
		});
		// 积分积点查询
		btn_jifenjidian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences("duanxinyewu", MODE_PRIVATE);
				String jifenjidian_name = sp.getString("jifenjidian_name", "积分积点查询");
				// Same pattern again, with defaults "105" and "10010" and flag "3".
				String jifenjidian_value = sp.getString("jifenjidian_value", "105");
				String jifenjidian_tel = sp.getString("jifenjidian_tel", "10010");

				Bundle bundle = new Bundle();
				bundle.putString("yewuneirong", jifenjidian_name);
				bundle.putString("duanxinneirong", jifenjidian_value);
				bundle.putString("fasonggei", jifenjidian_tel);
				bundle.putString("flag", "3");
				ruzhan_SaveCurrentActivity(DuanXinYingYeTingActivity.this, ConstantUtils.TAG_YingYeDuanXinActivity, YingYeDuanXinActivity.class, bundle);
			}
		});
		// 一卡通充值
		btn_yikatongchongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A confirmation dialog; only the positive button places the call, and the
				// negative button just closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(DuanXinYingYeTingActivity.this);
				builder.setTitle("是否立即拨号?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// ACTION_CALL dials at once without showing the dialer and requires the
						// CALL_PHONE permission; without it startActivity throws a
						// SecurityException.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:10011"));
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		// 客服热线
		btn_kefurexian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same confirmation flow as the button above, but it calls tel:10010.
				AlertDialog.Builder builder = new AlertDialog.Builder(DuanXinYingYeTingActivity.this);
				builder.setTitle("是否立即拨号?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:10010"));
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls return this newer intent instead of the one that
		// first created the activity.
		setIntent(intent);

		// Only the three preference-driven labels are refreshed; the other four buttons keep their
		// text.
		SharedPreferences sp = getSharedPreferences("duanxinyewu", MODE_PRIVATE);
		String huafeiyue_name = sp.getString("huafeiyue_name", "查询当前话费余额度");
		btn_huafeiyue.setText("话费余额:" + huafeiyue_name);

		String taocanliuliang_name = sp.getString("taocanliuliang_name", "通话/短信等套餐余量");
		btn_taocanyuliang.setText("套餐余量:" + taocanliuliang_name);

		String jifenjidian_name = sp.getString("jifenjidian_name", "积分积点查询");
		btn_jifenjidian.setText("积分积点:" + jifenjidian_name);
		super.onNewIntent(intent);
	}
}
