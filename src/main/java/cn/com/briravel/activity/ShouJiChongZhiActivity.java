/*
 * Runs a phone top-up screen: the user enters a mobile number twice, taps an amount, and then pays
 * by one of two routes. Tapping an amount sends a number check with a request code built from that
 * amount. The shared handler maps the code back to the amount, stores it in choose and highlights
 * the matching tile. Any edit of the first number field, or a new intent, resets choose to 0. The
 * two pay buttons need a nonzero choose and submit an order; the handler then saves the returned
 * order number and either starts an external payment activity or opens a web page.
 * yanzhengDingDanZhuangTai later looks up that saved order number and reports its status in a
 * toast.
 */
package cn.com.briravel.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.briravel.activity.adapter.DianHuaBenAdapter;
import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.activity.bean.ShouJiLianXiRenBean;
import cn.com.briravel.activity.bean.WoDeDingDanBean;
import cn.com.briravel.internetrequest.utils.RequestParameter;
import cn.com.briravel.utils.constantutils.ConstantUtils;
import cn.com.briravel.utils.sqlite.DbAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机充值
 */
public class ShouJiChongZhiActivity extends AllActivity_BriraVel {
	// 银联支付插件的参数键
	public static final String PAY_DATA = "PayData";
	/**
	 * Extra keys for the payment intent built in the handler's case 9. Within this class, no other
	 * code reads them.
	 */
	public static final String SECURITY_CHIP_TYPE = "SecurityChipType";
	public static final String SP_ID = "SpId";
	public static final String SYS_PROVIDE = "SysProvide";
	public static final String USE_TEST_MODE = "UseTestMode";

	/**
	 * Holds the screen tag taken from ConstantUtils. It stays null until onCreate assigns it.
	 */
	public String TAG = null;

	private Button btn_wangdian;// 营业厅网点
	private Button btn_fankui;// 意见反馈
	private Button btn_jiahao;// 手机号码选择按钮

	private Button btn_dianhuaben;// 电话本导入

	// 选择金额相关
	private int choose = 0;// 0为没有任何选择，1代表1元。。。。。

	/**
	 * Before any amount check is sent, the trimmed text here must match the second field. Only
	 * edits to this first field reset the chosen amount.
	 */
	private EditText et_shoujihaoma;// 手机号码
	/**
	 * The contact dialog and onNewIntent fill this field together with the first one.
	 */
	private EditText et_zaicishuruhaoma;// 再次输入手机号码

	/**
	 * The six amount tiles act as buttons. Each click starts a number check, and
	 * changebg_jinexuanze marks at most one tile as selected.
	 */
	private TextView tv_30yuan_zi;
	private TextView tv_50yuan_zi;
	private TextView tv_100yuan_zi;
	private TextView tv_1yuan_zi;
	private TextView tv_2yuan_zi;
	private TextView tv_5yuan_zi;

	/**
	 * Shows the result text of the last successful number check, and is cleared when a check
	 * fails.
	 */
	private TextView tv_shoujixinxi_zi;// 手机信息

	/**
	 * Submits the order with action 2 and request code 9. Its reply starts the external payment
	 * activity.
	 */
	private Button btn_shoujixinyongkazhifu;// 信用卡直接支付
	/**
	 * Submits the order with action 4 and request code 91. Its reply opens WebViewActivity.
	 */
	private Button btn_zhifubaozhifu;// 支付宝支付

	// 手机充值订单号
	private String shoujichongzhidingdanhao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the tag is already in place while the base class's
		// onCreate runs.
		this.TAG = ConstantUtils.TAG_ShouJiChongZhiActivity;
		super.onCreate(savedInstanceState);
		// setContentView must come before initView, because every findViewById there searches this
		// layout.
		setContentView(R.layout.shoujichongzhi);

		// initView must run before listener, because listener attaches handlers to the views that
		// initView looks up. In the reverse order, the first setOnClickListener would be called on
		// a null field.
		initView();
		listener();
	}

	/**
	 * Looks up every widget and gives both pay buttons the btn_bg colour state list for their
	 * text. It then empties the info line and starts with no amount selected, so all six tiles
	 * show the plain background.
	 */
	private void initView() {
		ColorStateList btnColor = ShouJiChongZhiActivity.this.getResources().getColorStateList(R.color.btn_bg);

		btn_wangdian = (Button) this.findViewById(R.id.Button_wangdian_shoujichongzhi);
		btn_fankui = (Button) this.findViewById(R.id.Button_yijianfankui_shouhichongzhi);
		btn_dianhuaben = (Button) this.findViewById(R.id.Button_dianhuaben_shoujichongzhi);
		btn_jiahao = (Button) this.findViewById(R.id.Button_xialakuang_jiahao_shoujichongzhi);

		et_shoujihaoma = (EditText) this.findViewById(R.id.EditText_shoujihaoma_shoujichongzhi);
		et_zaicishuruhaoma = (EditText) this.findViewById(R.id.EditText_zaicishuruhaoma_shoujichongzhi);

		tv_30yuan_zi = (TextView) this.findViewById(R.id.TextView_30yuan_shoujichongzhi);
		tv_50yuan_zi = (TextView) this.findViewById(R.id.TextView_50yuan_shoujichongzhi);
		tv_100yuan_zi = (TextView) this.findViewById(R.id.TextView_100yuan_shoujichongzhi);

		tv_1yuan_zi = (TextView) this.findViewById(R.id.TextView_1yuan_shoujichongzhi);
		tv_2yuan_zi = (TextView) this.findViewById(R.id.TextView_2yuan_shoujichongzhi);
		tv_5yuan_zi = (TextView) this.findViewById(R.id.TextView_5yuan_shoujichongzhi);

		tv_shoujixinxi_zi = (TextView) this.findViewById(R.id.TextView_shoujixinxi_shoujichongzhi);
		// Starts empty. Only a yes reply to a number check fills it.
		tv_shoujixinxi_zi.setText("");

		btn_shoujixinyongkazhifu = (Button) this.findViewById(R.id.Button_xinyongkashoujizhifu_shoujichongzhi);
		btn_shoujixinyongkazhifu.setTextColor(btnColor);

		btn_zhifubaozhifu = (Button) this.findViewById(R.id.Button_zhifubaozhifu_shoujichongzhi);
		btn_zhifubaozhifu.setTextColor(btnColor);

		choose = 0;
		changebg_jinexuanze(choose);
	}

	/**
	 * Wires every click and text listener. Amount tiles only request a check; the handler records
	 * the amount later, so choose stays unchanged until a reply arrives.
	 */
	private void listener() {
		// 营业网点
		btn_wangdian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The three navigation buttons only call ruzhan_SaveCurrentActivity with a tag, a
				// target class and no extras.
				ruzhan_SaveCurrentActivity(ShouJiChongZhiActivity.this, ConstantUtils.TAG_WangDianChaZhaoDiZhiYeActivity, WangDianChaZhaoDiZhiYeActivity.class, null);
			}
		});

		// 意见反馈
		btn_fankui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(ShouJiChongZhiActivity.this, ConstantUtils.TAG_FanKuiYiJianActivity, FanKuiYiJianActivity.class, null);

			}
		});

		// 手机号码选择
		btn_jiahao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ruzhan_SaveCurrentActivity(ShouJiChongZhiActivity.this, ConstantUtils.TAG_ShouJiHaoActivity, ShouJiHaoActivity.class, null);
			}
		});

		// 电话本导入
		btn_dianhuaben.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 将手机电话本里面的联系人全部导出来
				final ArrayList<ShouJiLianXiRenBean> shoujilianxirenbean = getShoujilianxirenlist();
				// The list is never null here, because getShoujilianxirenlist always returns a
				// list. An empty address book, or one where no row has a number, leads to the
				// toast instead of an empty dialog.
				if (shoujilianxirenbean != null && shoujilianxirenbean.size() > 0) {
					// The adapter holds the contact list, and the item listener below reads the
					// picked row back from it by position.
					final DianHuaBenAdapter adapter = new DianHuaBenAdapter(shoujilianxirenbean, ShouJiChongZhiActivity.this);
					AlertDialog.Builder builder = new AlertDialog.Builder(ShouJiChongZhiActivity.this);

					// Picking a row copies its number into both fields. That changes the first
					// field, so the text watcher resets the amount to 0 and the user must tap a
					// tile again.
					builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is the position of the tapped row, so getItem returns the same
							// entry the dialog displayed.
							ShouJiLianXiRenBean mbean = (ShouJiLianXiRenBean) adapter.getItem(which);
							ShouJiChongZhiActivity.this.et_shoujihaoma.setText(mbean.shoujihaoma);
							ShouJiChongZhiActivity.this.et_zaicishuruhaoma.setText(mbean.shoujihaoma);
							dialog.dismiss();
						}
					});
					// The only button is a cancel button placed in the positive slot, and it just
					// closes the dialog.
					builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					// The dialog is rebuilt from a fresh address book query on every tap of this
					// button.
					builder.create().show();
				} else {
					Toast.makeText(ShouJiChongZhiActivity.this, "暂无联系人,请手动输入", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 改了手机号码，之前验证的金额作废，须重新选择金额
		et_shoujihaoma.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires on every change, including setText from the contact dialog and from
				// onNewIntent. A change here therefore discards the amount confirmed for the
				// earlier number and unmarks all tiles.
				choose = 0;
				changebg_jinexuanze(choose);
			}
		});

		// 30元
		tv_30yuan_zi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads both fields trimmed. The first must have at least 11 characters and the
				// second must equal it exactly. For example, 12345678901 in both fields passes; a
				// 10-character entry gets the wrong-number toast, and differing entries get the
				// mismatch toast.
				String phonenumber = ShouJiChongZhiActivity.this.et_shoujihaoma.getText().toString().trim();
				String phonenumber_agin = ShouJiChongZhiActivity.this.et_zaicishuruhaoma.getText().toString().trim();
				if (phonenumber != null && phonenumber.length() >= 11) {
					if (phonenumber_agin != null && phonenumber_agin.equals(phonenumber)) {
						// 发送网络请求，验证输入的手机号是否有误
						List<RequestParameter> parameter = new ArrayList<RequestParameter>();
						parameter.add(new RequestParameter("mobilenum", phonenumber));
						parameter.add(new RequestParameter("amount", "30"));
						// Request code 630 is 6 followed by the amount, and the handler's case 630
						// turns a yes reply into choose 30. The previous selection stays
						// highlighted until that reply arrives. All six tiles read their reply
						// under the bundle key 6_haomachaxun.
						sendHttp_Get_Request(ShouJiChongZhiActivity.this, ConstantUtils.Http_url_haomayanzheng, parameter, 630, handler, "6_haomachaxun");

					} else {
						// Neither failure path touches choose, so an amount confirmed earlier
						// stays selected.
						Toast.makeText(ShouJiChongZhiActivity.this, "两次填写号码不一致", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ShouJiChongZhiActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 50元
		tv_50yuan_zi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String phonenumber = ShouJiChongZhiActivity.this.et_shoujihaoma.getText().toString().trim();
				String phonenumber_agin = ShouJiChongZhiActivity.this.et_zaicishuruhaoma.getText().toString().trim();
				if (phonenumber != null && phonenumber.length() >= 11) {
					if (phonenumber_agin != null && phonenumber_agin.equals(phonenumber)) {
						// 发送网络请求，验证输入的手机号是否有误
						List<RequestParameter> parameter = new ArrayList<RequestParameter>();
						parameter.add(new RequestParameter("mobilenum", phonenumber));
						parameter.add(new RequestParameter("amount", "50"));
						// Same pattern with code 650, which case 650 turns into choose 50.
						sendHttp_Get_Request(ShouJiChongZhiActivity.this, ConstantUtils.Http_url_haomayanzheng, parameter, 650, handler, "6_haomachaxun");

					} else {
						Toast.makeText(ShouJiChongZhiActivity.this, "两次填写号码不一致", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ShouJiChongZhiActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 100元
		tv_100yuan_zi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String phonenumber = ShouJiChongZhiActivity.this.et_shoujihaoma.getText().toString().trim();
				String phonenumber_agin = ShouJiChongZhiActivity.this.et_zaicishuruhaoma.getText().toString().trim();
				if (phonenumber != null && phonenumber.length() >= 11) {
					if (phonenumber_agin != null && phonenumber_agin.equals(phonenumber)) {
						// 发送网络请求，验证输入的手机号是否有误
						List<RequestParameter> parameter = new ArrayList<RequestParameter>();
						parameter.add(new RequestParameter("mobilenum", phonenumber));
						parameter.add(new RequestParameter("amount", "100"));
						// Code 6100 pairs with case 6100, and a yes reply sets choose to 100.
						sendHttp_Get_Request(ShouJiChongZhiActivity.this, ConstantUtils.Http_url_haomayanzheng, parameter, 6100, handler, "6_haomachaxun");

					} else {
						Toast.makeText(ShouJiChongZhiActivity.this, "两次填写号码不一致", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ShouJiChongZhiActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 1元
		tv_1yuan_zi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String phonenumber = ShouJiChongZhiActivity.this.et_shoujihaoma.getText().toString().trim();
				String phonenumber_agin = ShouJiChongZhiActivity.this.et_zaicishuruhaoma.getText().toString().trim();
				if (phonenumber != null && phonenumber.length() >= 11) {
					if (phonenumber_agin != null && phonenumber_agin.equals(phonenumber)) {
						// 发送网络请求，验证输入的手机号是否有误
						List<RequestParameter> parameter = new ArrayList<RequestParameter>();
						parameter.add(new RequestParameter("mobilenum", phonenumber));
						parameter.add(new RequestParameter("amount", "1"));
						// Code 61 pairs with case 61: the amount sent is 1, and a yes reply sets
						// choose to 1.
						sendHttp_Get_Request(ShouJiChongZhiActivity.this, ConstantUtils.Http_url_haomayanzheng, parameter, 61, handler, "6_haomachaxun");

					} else {
						Toast.makeText(ShouJiChongZhiActivity.this, "两次填写号码不一致", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ShouJiChongZhiActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 2元
		tv_2yuan_zi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String phonenumber = ShouJiChongZhiActivity.this.et_shoujihaoma.getText().toString().trim();
				String phonenumber_agin = ShouJiChongZhiActivity.this.et_zaicishuruhaoma.getText().toString().trim();
				if (phonenumber != null && phonenumber.length() >= 11) {
					if (phonenumber_agin != null && phonenumber_agin.equals(phonenumber)) {
						// 发送网络请求，验证输入的手机号是否有误
						List<RequestParameter> parameter = new ArrayList<RequestParameter>();
						parameter.add(new RequestParameter("mobilenum", phonenumber));
						parameter.add(new RequestParameter("amount", "2"));
						// Code 62 pairs with case 62, and a yes reply sets choose to 2.
						sendHttp_Get_Request(ShouJiChongZhiActivity.this, ConstantUtils.Http_url_haomayanzheng, parameter, 62, handler, "6_haomachaxun");

					} else {
						Toast.makeText(ShouJiChongZhiActivity.this, "两次填写号码不一致", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ShouJiChongZhiActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 5元
		tv_5yuan_zi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String phonenumber = ShouJiChongZhiActivity.this.et_shoujihaoma.getText().toString().trim();
				String phonenumber_agin = ShouJiChongZhiActivity.this.et_zaicishuruhaoma.getText().toString().trim();
				if (phonenumber != null && phonenumber.length() >= 11) {
					if (phonenumber_agin != null && phonenumber_agin.equals(phonenumber)) {

						// 发送网络请求，验证输入的手机号是否有误
						List<RequestParameter> parameter = new ArrayList<RequestParameter>();
						parameter.add(new RequestParameter("mobilenum", phonenumber));
						parameter.add(new RequestParameter("amount", "5"));
						// Code 65 pairs with case 65, and a yes reply sets choose to 5.
						sendHttp_Get_Request(ShouJiChongZhiActivity.this, ConstantUtils.Http_url_haomayanzheng, parameter, 65, handler, "6_haomachaxun");

					} else {
						Toast.makeText(ShouJiChongZhiActivity.this, "两次填写号码不一致", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ShouJiChongZhiActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 支付宝支付
		btn_zhifubaozhifu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rejects only an empty value or the literal text null. The 11-character and match
				// rules are checked only when an amount tile is tapped.
				String tel = ShouJiChongZhiActivity.this.et_shoujihaoma.getText().toString().trim();
				if (tel != null && tel.length() > 0 && !tel.equals("null")) {
					// 将此充值手机号保存到数据库
					DbAdapter db = new DbAdapter(ShouJiChongZhiActivity.this);
					db.addChongZhiTelNumber(tel);
					db.close();

					// choose is nonzero only after a number check returned yes, and editing the number
					// clears it again. It equals the yuan amount. For example, 30 sends amount "30"
					// and productname "30元直充".
					if (choose != 0) {

						List<RequestParameter> parameter = new ArrayList<RequestParameter>();
						parameter.add(new RequestParameter("chargeNo", tel));
						parameter.add(new RequestParameter("amount", choose + ""));
						parameter.add(new RequestParameter("productname", choose + "元直充"));
						parameter.add(new RequestParameter("action", "4"));// 支付宝支付
						// Request code 91 sends the reply to the handler case that opens
						// WebViewActivity. The credit card button uses 9 with the same bundle key.
						sendHttp_Get_Request(ShouJiChongZhiActivity.this, ConstantUtils.Http_url_shoujichongzhitijiaodingdan, parameter, 91, handler, "9_shoujichongzhitijiaodingdan");
					} else {
						// With choose at 0, nothing is submitted; only the number saved above
						// persists.
						Toast.makeText(ShouJiChongZhiActivity.this, "请选择充值金额", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ShouJiChongZhiActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// 信用卡直接支付
		btn_shoujixinyongkazhifu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String tel = ShouJiChongZhiActivity.this.et_shoujihaoma.getText().toString().trim();
				// Same validation and save as the other pay button. Only the action value 2 and
				// request code 9 differ.
				if (tel != null && tel.length() > 0 && !tel.equals("null")) {
					// 将此充值手机号保存到数据库
					DbAdapter db = new DbAdapter(ShouJiChongZhiActivity.this);
					db.addChongZhiTelNumber(tel);
					db.close();

					if (choose != 0) {

						List<RequestParameter> parameter = new ArrayList<RequestParameter>();
						parameter.add(new RequestParameter("chargeNo", tel));
						parameter.add(new RequestParameter("amount", choose + ""));
						parameter.add(new RequestParameter("productname", choose + "元直充"));
						parameter.add(new RequestParameter("action", "2"));// 信用卡支付
						// Code 9 sends the reply to the handler case that starts the external
						// payment activity with the returned pay data.
						sendHttp_Get_Request(ShouJiChongZhiActivity.this, ConstantUtils.Http_url_shoujichongzhitijiaodingdan, parameter, 9, handler, "9_shoujichongzhitijiaodingdan");
					} else {
						Toast.makeText(ShouJiChongZhiActivity.this, "请选择充值金额", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(ShouJiChongZhiActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	// 获取到手机通讯录中的所有联系信息
	private ArrayList<ShouJiLianXiRenBean> getShoujilianxirenlist() {
		// Builds one entry per phone row in the address book, not per contact, so a person with
		// two numbers appears twice. It always returns a list, which is empty when the query gives
		// no cursor or no row carries a number.
		ArrayList<ShouJiLianXiRenBean> bean = new ArrayList<ShouJiLianXiRenBean>();
		// 得到ContentResolver对象
		ContentResolver resolver = this.getContentResolver();
		// 取得电话本中开始一项的光标
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, null, null, null, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				// 得到联系人
				ShouJiLianXiRenBean mbean = new ShouJiLianXiRenBean();
				String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
				if (phoneNumber != null && phoneNumber.length() > 0 && !phoneNumber.equals("null")) {
					// Only hyphens are removed, so 123-456-7890 becomes 1234567890, while spaces,
					// brackets or a plus sign stay in the number.
					phoneNumber = phoneNumber.replace("-", "");
				}

				// Rows whose number is null or empty are skipped.
				if (!TextUtils.isEmpty(phoneNumber)) {
					// The name comes from the display name column of the same phone row, so no
					// second query per contact is needed.
					String contactName = phoneCursor.getString(phoneCursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
					mbean.lianxirenxingming = contactName;
					mbean.shoujihaoma = phoneNumber;
					bean.add(mbean);
				}

			}
			// The cursor is closed once every row has been read. Both returns give back the same
			// list object.
			phoneCursor.close();
			return bean;
		}

		return bean;
	}

	/**
	 * Walks the contacts table instead of the phone table. For each contact that reports a phone
	 * number, it runs a second query for that contact's phone rows and adds one entry per number
	 * with the contact's name. Contacts without a number add nothing. Numbers keep their original
	 * formatting, unlike in getShoujilianxirenlist.
	 */
	public ArrayList<ShouJiLianXiRenBean> getUserInfo() {

		ArrayList<ShouJiLianXiRenBean> lianxirenlist = new ArrayList<ShouJiLianXiRenBean>();
		// 得到ContentResolver对象
		Cursor cursor = this.getContentResolver().query(Contacts.CONTENT_URI, null, null, null, null);

		while (cursor.moveToNext()) {
			ShouJiLianXiRenBean mbean = new ShouJiLianXiRenBean();
			// The id is kept as text because it is only placed into the phone query's selection.
			String id = cursor.getString(cursor.getColumnIndex(Contacts._ID));
			String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
			mbean.lianxirenxingming = name;
			// 是否有电话
			int isHas = Integer.parseInt(cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER)));
			if (isHas > 0) {
				// Selects the phone rows whose CONTACT_ID equals this contact's _ID.
				Cursor c = this.getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + id, null, null);
				while (c.moveToNext()) {
					// 每个号码一条记录
					mbean = new ShouJiLianXiRenBean();
					mbean.lianxirenxingming = name;
					String number = c.getString(c.getColumnIndex(Phone.NUMBER));
					mbean.shoujihaoma = number;
					lianxirenlist.add(mbean);
				}
				// Each inner cursor is closed before the loop moves to the next contact.
				c.close();
			}
		}
		cursor.close();
		return lianxirenlist;
	}

	/**
	 * 修改金额选择后的背景
	 */
	private void changebg_jinexuanze(int choose) {
		// Each case sets all six tiles: only the tile matching choose gets the selected
		// background, and 0 leaves all six plain. A value with no case changes nothing, so the
		// backgrounds stay as they were. The parameter shadows the field, so callers pass the
		// value explicitly.
		switch (choose) {
		case 0:
			tv_30yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_50yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_100yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);

			tv_1yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_2yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_5yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			break;
		case 30:
			tv_30yuan_zi.setBackgroundResource(R.drawable.huafeilanseduigou);
			tv_50yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_100yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);

			tv_1yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_2yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_5yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			break;
		case 50:
			tv_30yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_50yuan_zi.setBackgroundResource(R.drawable.huafeilanseduigou);
			tv_100yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);

			tv_1yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_2yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_5yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			break;
		case 100:
			tv_30yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_50yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_100yuan_zi.setBackgroundResource(R.drawable.huafeilanseduigou);

			tv_1yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_2yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_5yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			break;
		case 1:
			tv_30yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_50yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_100yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);

			tv_1yuan_zi.setBackgroundResource(R.drawable.huafeilanseduigou);
			tv_2yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_5yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			break;
		case 2:
			tv_30yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_50yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_100yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);

			tv_1yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_2yuan_zi.setBackgroundResource(R.drawable.huafeilanseduigou);
			tv_5yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			break;
		case 5:
			tv_30yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_50yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_100yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);

			tv_1yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_2yuan_zi.setBackgroundResource(R.drawable.huafeibaisebg);
			tv_5yuan_zi.setBackgroundResource(R.drawable.huafeilanseduigou);
			break;

		}
	}

	// 查看手机充值订单状态
	@Override
	public void yanzhengDingDanZhuangTai() {
		// Queries only when a previous submission stored an order number. Otherwise nothing is
		// sent and only the base class version runs. The reply comes back under request code 13.
		if (shoujichongzhidingdanhao != null && shoujichongzhidingdanhao.length() > 0 && !shoujichongzhidingdanhao.equals("null")) {
			List<RequestParameter> parameter = new ArrayList<RequestParameter>();
			parameter.add(new RequestParameter("orderid", shoujichongzhidingdanhao));
			sendHttp_Get_Request(ShouJiChongZhiActivity.this, ConstantUtils.Http_url_chakandingdanzhuangtai, parameter, 13, handler, "13_chakandingdanzhuangtai");
		}

		// The base implementation is called in both cases, after any request has been sent.
		super.yanzhengDingDanZhuangTai();
	}

	/**
	 * One handler serves every request this screen sends, told apart by msg.what: 9 and 91 are
	 * order submissions; 61, 62, 65, 630, 650 and 6100 are number checks for 1, 2, 5, 30, 50 and
	 * 100 yuan; and 13 is the order status query. Each case first hides the loading dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			switch (what) {
			case 9:
				hideLoadingDialog();
				if (bundle != null) {
					AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("9_shoujichongzhitijiaodingdan");
					// Both submission cases read the reply from the key
					// 9_shoujichongzhitijiaodingdan; only the follow-up differs.
					String status = allbean.shouji_tijiaodingdanbean.status;
					if (status != null && status.equals("yes")) {
						// message is the order number only when status is yes.
						// yanzhengDingDanZhuangTai later queries with the number stored here.
						shoujichongzhidingdanhao = allbean.shouji_tijiaodingdanbean.message;
						// 提交订单成功,保存订单到我的订单列表
						WoDeDingDanBean mbean = new WoDeDingDanBean();
						// The stored amount is whatever choose holds when the reply arrives, and
						// the account is read from the first field at that same moment.
						mbean.chongzhijine = choose + "";
						mbean.chongzhileixing = "手机充值";
						mbean.chongzhizhanghao = ShouJiChongZhiActivity.this.et_shoujihaoma.getText().toString().trim();
						mbean.dingdanhao = shoujichongzhidingdanhao;
						DbAdapter db = new DbAdapter(ShouJiChongZhiActivity.this);
						db.addWoDeDingDanXinXi(mbean);
						db.close();

						// 提交账单成功,将支付数据发送到银联那边支付
						String result = allbean.shouji_tijiaodingdanbean.result;
						Bundle bundle_zhifu = new Bundle();
						bundle_zhifu.putBoolean(USE_TEST_MODE, false);
						bundle_zhifu.putString(SP_ID, "0095");
						bundle_zhifu.putString(SECURITY_CHIP_TYPE, null);
						bundle_zhifu.putString(SYS_PROVIDE, "10323000");
						bundle_zhifu.putString(PAY_DATA, result);
						Intent startIntent = new Intent();
						startIntent.putExtras(bundle_zhifu);
						startIntent.setClassName("com.unionpay.uppay", "com.unionpay.uppay.PayActivity");
						// If that package is not installed, startActivity throws
						// ActivityNotFoundException and the user is asked to install it.
						try {
							startActivity(startIntent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(ShouJiChongZhiActivity.this, "请先安装银联安全支付控件", Toast.LENGTH_SHORT).show();
						}
					} else if (status != null && status.equals("no")) {
						// A no reply shows the server message if it is non-empty and not the text
						// null; otherwise nothing is shown. Any other status is ignored, and no
						// order number is stored.
						String message = allbean.shouji_tijiaodingdanbean.message;
						if (message != null && message.length() > 0 && !message.equals("null")) {
							Toast.makeText(ShouJiChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case 91:
				hideLoadingDialog();
				if (bundle != null) {
					AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("9_shoujichongzhitijiaodingdan");
					String status = allbean.shouji_tijiaodingdanbean.status;
					if (status != null && status.equals("yes")) {
						// As in the UnionPay branch, message is the order number only when
						// status is yes.
						shoujichongzhidingdanhao = allbean.shouji_tijiaodingdanbean.message;
						// 提交订单成功,保存订单到我的订单列表
						WoDeDingDanBean mbean = new WoDeDingDanBean();
						mbean.chongzhijine = choose + "";
						mbean.chongzhileixing = "手机充值";
						mbean.chongzhizhanghao = ShouJiChongZhiActivity.this.et_shoujihaoma.getText().toString().trim();
						mbean.dingdanhao = shoujichongzhidingdanhao;
						DbAdapter db = new DbAdapter(ShouJiChongZhiActivity.this);
						db.addWoDeDingDanXinXi(mbean);
						db.close();

						// 提交账单成功,将支付的网址发送给用户进行支付
						String result = allbean.shouji_tijiaodingdanbean.result;
						Bundle bundle_zhifu = new Bundle();
						bundle_zhifu.putString("result_url", result);
						Intent startIntent = new Intent(ShouJiChongZhiActivity.this,WebViewActivity.class);
						startIntent.putExtras(bundle_zhifu);
						startActivity(startIntent);
					} else if (status != null && status.equals("no")) {
						String message = allbean.shouji_tijiaodingdanbean.message;
						if (message != null && message.length() > 0 && !message.equals("null")) {
							Toast.makeText(ShouJiChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case 61:
				hideLoadingDialog();
				if (bundle != null) {
					// A yes reply sets choose to the amount this code stands for, highlights that
					// tile and shows result in the info line. A no reply, or any other status,
					// resets choose to 0, clears the info line and shows a toast. The five cases
					// below follow the same steps with their own amount. A null bean changes
					// nothing.
					AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("6_haomachaxun");
					if (allbean != null) {
						String status = allbean.haomachaxunbean.status;
						if (status != null && status.equals("yes")) {
							choose = 1;
							changebg_jinexuanze(choose);
							// For example, in this case a yes reply makes choose 1, so a later pay
							// tap sends amount 1 and productname 1元直充.
							tv_shoujixinxi_zi.setText(allbean.haomachaxunbean.result);
						} else if (status != null && status.equals("no")) {
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							// The server message is preferred. An empty message or the text null
							// falls back to the generic wrong-number toast.
							String message = allbean.haomachaxunbean.message;
							if (message != null && message.length() > 0 && !message.equals("null")) {
								Toast.makeText(ShouJiChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Any status other than yes or no, including null, is treated as a
							// failed check.
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case 62:
				hideLoadingDialog();
				if (bundle != null) {
					AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("6_haomachaxun");
					if (allbean != null) {
						String status = allbean.haomachaxunbean.status;
						// Same steps as case 61, with amount 2.
						if (status != null && status.equals("yes")) {
							choose = 2;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText(allbean.haomachaxunbean.result);
						} else if (status != null && status.equals("no")) {
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							String message = allbean.haomachaxunbean.message;
							if (message != null && message.length() > 0 && !message.equals("null")) {
								Toast.makeText(ShouJiChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
							}
						} else {
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			case 65:
				hideLoadingDialog();
				if (bundle != null) {
					AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("6_haomachaxun");
					if (allbean != null) {
						String status = allbean.haomachaxunbean.status;
						// Same steps as case 61, with amount 5.
						if (status != null && status.equals("yes")) {
							choose = 5;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText(allbean.haomachaxunbean.result);
						} else if (status != null && status.equals("no")) {
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							String message = allbean.haomachaxunbean.message;
							if (message != null && message.length() > 0 && !message.equals("null")) {
								Toast.makeText(ShouJiChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
							}
						} else {
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
						}
					}

				}
				break;
			case 630:
				hideLoadingDialog();
				if (bundle != null) {
					AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("6_haomachaxun");
					if (allbean != null) {
						String status = allbean.haomachaxunbean.status;
						// Same steps as case 61, with amount 30.
						if (status != null && status.equals("yes")) {
							choose = 30;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText(allbean.haomachaxunbean.result);
						} else if (status != null && status.equals("no")) {
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							String message = allbean.haomachaxunbean.message;
							if (message != null && message.length() > 0 && !message.equals("null")) {
								Toast.makeText(ShouJiChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
							}
						} else {
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
						}
					}

				}
				break;
			case 650:
				hideLoadingDialog();
				if (bundle != null) {
					AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("6_haomachaxun");
					if (allbean != null) {
						String status = allbean.haomachaxunbean.status;
						// Same steps as case 61, with amount 50.
						if (status != null && status.equals("yes")) {
							choose = 50;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText(allbean.haomachaxunbean.result);
						} else if (status != null && status.equals("no")) {
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							String message = allbean.haomachaxunbean.message;
							if (message != null && message.length() > 0 && !message.equals("null")) {
								Toast.makeText(ShouJiChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
							}
						} else {
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
						}
					}

				}
				break;
			case 6100:
				hideLoadingDialog();
				if (bundle != null) {
					AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("6_haomachaxun");
					if (allbean != null) {
						String status = allbean.haomachaxunbean.status;
						// Same steps as case 61, with amount 100.
						if (status != null && status.equals("yes")) {
							choose = 100;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText(allbean.haomachaxunbean.result);
						} else if (status != null && status.equals("no")) {
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							String message = allbean.haomachaxunbean.message;
							if (message != null && message.length() > 0 && !message.equals("null")) {
								Toast.makeText(ShouJiChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
							}
						} else {
							choose = 0;
							changebg_jinexuanze(choose);
							tv_shoujixinxi_zi.setText("");
							Toast.makeText(ShouJiChongZhiActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
						}
					}

				}
				break;
			case 13:
				hideLoadingDialog();
				if (bundle != null) {
					// The outer status says whether the query succeeded, and the order's own state
					// is the nested result.status string. Values 0 to 4 each map to one toast; any
					// other value, or an outer status other than yes, shows nothing.
					AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("13_chakandingdanzhuangtai");
					String status = allbean.dingdanbean.status;
					if (status != null && status.equals("yes")) {
						String zhuangtai = allbean.dingdanbean.result.status;
						if (zhuangtai != null && zhuangtai.equals("0")) {
							Toast.makeText(ShouJiChongZhiActivity.this, "充值状态:未支付", Toast.LENGTH_SHORT).show();
						} else if (zhuangtai != null && zhuangtai.equals("1")) {
							Toast.makeText(ShouJiChongZhiActivity.this, "充值状态:支付成功", Toast.LENGTH_SHORT).show();
						} else if (zhuangtai != null && zhuangtai.equals("2")) {
							Toast.makeText(ShouJiChongZhiActivity.this, "充值状态:已支付已交易", Toast.LENGTH_SHORT).show();
						} else if (zhuangtai != null && zhuangtai.equals("3")) {
							Toast.makeText(ShouJiChongZhiActivity.this, "充值状态:交易失败正在退款", Toast.LENGTH_SHORT).show();
						} else if (zhuangtai != null && zhuangtai.equals("4")) {
							Toast.makeText(ShouJiChongZhiActivity.this, "充值状态:交易失败退款成功", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;

			}

		}
	};

	// 当启动某个activity时，如果该activity设置的是singleTask或者singleInstance模式的时候，
	// 那么不会创建新的实例，会直接调用onNewIntent（）方法
	@Override
	public void onNewIntent(Intent intent) {
		// setIntent replaces the stored intent, so later getIntent calls return this one rather
		// than the launching intent.
		setIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Copies tel_number into both fields only when it is non-empty and not the text null.
			// Setting the first field also fires the text watcher.
			String tel = bundle.getString("tel_number");
			if (tel != null && tel.length() > 0 && !tel.equals("null")) {
				et_shoujihaoma.setText(tel);
				et_zaicishuruhaoma.setText(tel);
			}
		}
		// The amount is reset even when no number arrived, so each new intent leaves no tile
		// selected.
		choose = 0;
		changebg_jinexuanze(0);
		// The base class's onNewIntent runs last, after the fields and the selection have been
		// updated.
		super.onNewIntent(intent);
	}

}
