/*
 * Collects an email address and feedback text and submits them through sendHttp_Get_Request with
 * request code 12; the handler's case 12 then reads the result. The submitted content is built
 * from BriraVelApplication.versionName, a colon, an optional order number in angle brackets and
 * the typed text. The order number comes from the "current_dingdanhaoma" extra, read in onCreate
 * and again in onNewIntent. A "yes" status shows thanks and leaves the screen, while any other
 * reply keeps the screen so the user can retry.
 */
package cn.com.briravel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.briravel.activity.application.BriraVelApplication;
import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.internetrequest.utils.RequestParameter;
import cn.com.briravel.utils.constantutils.CheckEmail;
import cn.com.briravel.utils.constantutils.ConstantUtils;

import java.util.ArrayList;
import java.util.List;

public class FanKuiYiJianActivity extends AllActivity_BriraVel {
	public String TAG = null;

	private Button btn_back = null;
	private Button btn_tijiao = null;
	private EditText et_email = null;
	private EditText et_neirong = null;
	private TextView tv_dingdanhao = null;

	/**
	 * Holds the order number from the launching intent, or null when it carried no extras; it is
	 * attached to the submitted content only when non-empty and not the literal "null".
	 */
	private String current_dingdanhao = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TAG = ConstantUtils.TAG_FanKuiYiJianActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fankuiyijian);

		// Must run before listener and before the intent handling below, which writes to
		// tv_dingdanhao.
		initentView();

		listener();

		// 当前是通过哪种方式进入此activity
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// If extras exist but lack this key, getString returns null and the label shows
				// "订单号:null"; submission still skips it through the literal-"null" and null
				// checks.
				current_dingdanhao = bundle.getString("current_dingdanhaoma");
				tv_dingdanhao.setText("订单号:" + current_dingdanhao);
			} else {
				current_dingdanhao = null;
				tv_dingdanhao.setText("");
			}
		} else {
			current_dingdanhao = null;
			tv_dingdanhao.setText("");
		}
	}

	public void initentView() {
		ColorStateList btn_Color = getResources().getColorStateList(R.color.btn_bg);

		btn_tijiao = (Button) findViewById(R.id.Button_right_tijiao_title_fankuiyijian);
		btn_tijiao.setTextColor(btn_Color);

		btn_back = (Button) findViewById(R.id.Button_back_fankuiyijian);
		btn_back.setTextColor(btn_Color);

		et_email = (EditText) findViewById(R.id.EditText_email_fankuiyijian);

		et_neirong = (EditText) findViewById(R.id.Edittext_fankuineirong_fankuiyijian);

		tv_dingdanhao = (TextView) findViewById(R.id.TextView_dingdanhao_fankuiyijian);
	}

	public void listener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chuzhan_GengXinMuBiaoActivity(FanKuiYiJianActivity.this, null);
			}
		});
		btn_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: an empty email shows "请将反馈信息填写完整", an email rejected by
				// CheckEmail shows the invalid-email toast, and empty content shows the first
				// message again.
				String email = et_email.getText().toString().trim();
				String neirong = et_neirong.getText().toString().trim();

				if (email != null && email.length() > 0) {
					boolean isemail = CheckEmail.checkEmail(email);
					if (isemail) {
						if (email != null && email.length() > 0 && neirong != null && neirong.length() > 0) {
							// getCurrentFocus() can return null when no view has focus; the try
							// keeps that failure from aborting the submission.
							try {
								InputMethodManager imm = (InputMethodManager) FanKuiYiJianActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							} catch (Exception e) {
								e.printStackTrace();
							}
							List<RequestParameter> parameter = new ArrayList<RequestParameter>();

							// With versionName "1.0", order "A1" and text "hi", the content
							// becomes "1.0:<A1>hi"; without an order number it becomes "1.0:hi".
							StringBuffer sb = new StringBuffer();
							// 添加版本号信息
							sb.append(BriraVelApplication.versionName);
							sb.append(":");
							if (current_dingdanhao != null && current_dingdanhao.length() > 0 && !(current_dingdanhao.equals("null"))) {
								sb.append("<");
								sb.append(current_dingdanhao);
								sb.append(">");
							}
							sb.append(neirong);
							parameter.add(new RequestParameter("content", sb.toString()));
							parameter.add(new RequestParameter("email", email));

							// The code 12 and the key "12_fankuiyijiantijiao" must match the
							// handler's case label and its getSerializable key, or the reply is
							// ignored or read as null.
							sendHttp_Get_Request(FanKuiYiJianActivity.this, ConstantUtils.Http_url_fankuiyijiantijiao, parameter, 12, handler, "12_fankuiyijiantijiao");
						} else {
							Toast.makeText(FanKuiYiJianActivity.this.getApplicationContext(), "请将反馈信息填写完整", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(FanKuiYiJianActivity.this.getApplicationContext(), "您填写的邮箱不合法,请重新填写", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(FanKuiYiJianActivity.this.getApplicationContext(), "请将反馈信息填写完整", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Repeats the onCreate extras logic so a reused instance shows the order number of the
		// newest intent.
		setIntent(intent);

		// 当前是通过哪种方式进入此activity
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				current_dingdanhao = bundle.getString("current_dingdanhaoma");
				tv_dingdanhao.setText("订单号:" + current_dingdanhao);
			} else {
				current_dingdanhao = null;
				tv_dingdanhao.setText("");
			}
		} else {
			current_dingdanhao = null;
			tv_dingdanhao.setText("");
		}
		super.onNewIntent(intent);
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and may touch views and show toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			switch (what) {
			// 意见反馈提交
			case 12:
				hideLoadingDialog();// 隐藏进度条
				if (bundle != null) {
					AllJsonBean allbean = (AllJsonBean) bundle
							.getSerializable("12_fankuiyijiantijiao");
					// Assumes the reply bean and its fankuiyijianbean are present whenever the
					// bundle is non-null.
					String status = allbean.fankuiyijianbean.status;
					if (status != null && status.equals("yes")) {
						Toast.makeText(FanKuiYiJianActivity.this.getApplicationContext(), "谢谢您的反馈", Toast.LENGTH_SHORT)
								.show();
						// Leaves only on success; on failure the typed text stays in place for
						// another attempt.
						chuzhan_GengXinMuBiaoActivity(FanKuiYiJianActivity.this, null);
					} else {
						Toast.makeText(FanKuiYiJianActivity.this.getApplicationContext(), "反馈信息发送失败",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(FanKuiYiJianActivity.this.getApplicationContext(), "反馈信息发送失败", Toast.LENGTH_SHORT)
							.show();
				}

				break;

			default:
				break;
			}
		}
	};
}
