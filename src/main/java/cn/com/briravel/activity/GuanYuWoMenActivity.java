/*
 * Shows a static about page; the top-left back button and the hardware back key both leave through
 * chuzhan_GengXinMuBiaoActivity, passing null.
 */
package cn.com.briravel.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.com.briravel.utils.constantutils.ConstantUtils;

/**
 * 关于我们的页面
 */
public class GuanYuWoMenActivity extends AllActivity_BriraVel {
	public String TAG = null;// 输出日志的tag
	private Button btn_back;// 左上角的返回键

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the tag is already non-null while the superclass's onCreate
		// runs.
		TAG = ConstantUtils.TAG_GuanYuWoMenActivity;// 获取输出日志的tag标签
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanyuwomen);// 添加布局文件
		initentView();// 初始化控件
		listener();// 添加监听
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initentView() {
		// 获取文本字体颜色
		ColorStateList btnColor = getResources().getColorStateList(
				R.color.btn_bg);
		// The text color comes from a color state list, so it can change with the button's state,
		// for example when pressed.
		btn_back = (Button) findViewById(R.id.Button_left_back_title_guanyuwomen);
		btn_back.setTextColor(btnColor);// 设置文本字体颜色
	}

	/**
	 * 添加监听
	 * 
	 */
	private void listener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chuzhan_GengXinMuBiaoActivity(GuanYuWoMenActivity.this, null);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed by returning true after leaving the page; every other
		// key falls through to the default handling.
		boolean IsReturn_Default = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			chuzhan_GengXinMuBiaoActivity(GuanYuWoMenActivity.this, null);
			IsReturn_Default = true;
		} else {
			IsReturn_Default = super.onKeyDown(keyCode, event);
		}
		return IsReturn_Default;
	}
}
