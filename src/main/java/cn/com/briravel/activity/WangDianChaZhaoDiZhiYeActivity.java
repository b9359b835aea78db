/*
 * Collects an area and a site name and passes them on to WangDianYeActivity. Tapping the address
 * label clears the selection and opens a dialog that lists ConstantUtils.area_name, and the chosen
 * index picks the matching entry of ConstantUtils.area_id. The search button checks both inputs,
 * then hands them over in a Bundle through ruzhan_SaveCurrentActivity. The back button and the
 * back key both call chuzhan_GengXinMuBiaoActivity.
 */
package cn.com.briravel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.briravel.activity.adapter.WangDianAreaNameAdapter;
import cn.com.briravel.utils.constantutils.ConstantUtils;

public class WangDianChaZhaoDiZhiYeActivity 
	extends AllActivity_BriraVel
	{
	
	protected void onCreate(android.os.Bundle savedInstanceState) {	
		
		// Set before super.onCreate, so it already holds this screen's tag while the base class's
		// onCreate runs.
		TAG = ConstantUtils.TAG_WangDianChaZhaoDiZhiYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangdianxuanzeye);
		initentView();
		mylistener();
		
	};
	private Button btn_back;		// 返回
	private TextView tv_dizhixuanze;		// 地址选择
	private EditText et_epName;	// 网点名称
	private Button btn_kaishichaxun;    // 开始检索
	public String TAG = null;

	/**
	 * Null until an area is picked. It is set only by the dialog and cleared on init, on each
	 * label tap and in onNewIntent, so an earlier choice is not carried over.
	 */
	private String area_id = null;		// 发送到web服务器的id，即选择的地址
	
	
	private void initentView(){
		btn_back = (Button)findViewById(R.id.Button_back_wangdianxuanzeye);
		tv_dizhixuanze = (TextView)findViewById(R.id.TextView_suoxuandizhi_wangdianxuanzeye);
		et_epName = (EditText)findViewById(R.id.EditText_epName_wangdianxuanzeye);
		btn_kaishichaxun =(Button)findViewById(R.id.Button_tijiao_wangdianxuanzeye);
		
		tv_dizhixuanze.setText("");
		area_id = null;
	}
	private void mylistener() {
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chuzhan_GengXinMuBiaoActivity(WangDianChaZhaoDiZhiYeActivity.this, null);
			}
		});
		
		tv_dizhixuanze.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing before the dialog opens means that cancelling it leaves no area
				// selected.
				tv_dizhixuanze.setText("");
				area_id =  null;
				WangDianAreaNameAdapter myadapter = new WangDianAreaNameAdapter(ConstantUtils.area_name, WangDianChaZhaoDiZhiYeActivity.this);
				AlertDialog.Builder builder = new AlertDialog.Builder(WangDianChaZhaoDiZhiYeActivity.this);
				builder.setAdapter(myadapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both arrays are read at the same index, so they must list areas in the
						// same order; picking the third row shows area_name[2] and sends
						// area_id[2].
						String area_name = ConstantUtils.area_name[which];
						tv_dizhixuanze.setText(area_name);
						area_id = ConstantUtils.area_id[which];
						dialog.dismiss();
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
		
		btn_kaishichaxun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 检查
				if(area_id==null || area_id.length()<=0){
					Toast.makeText(WangDianChaZhaoDiZhiYeActivity.this, "请选择查询地区名称", Toast.LENGTH_SHORT).show();
				}else{
					String epName = et_epName.getText().toString().trim();
					// The text is trimmed, so input of only spaces counts as empty; the literal
					// text "null" is refused as well.
					if(epName==null || epName.length()<=0 || epName.equals("null")){
						Toast.makeText(WangDianChaZhaoDiZhiYeActivity.this, "请填写查询地址名称", Toast.LENGTH_SHORT).show();
					}else{
						// 检查完毕 进入
						Bundle bundle = new Bundle();
						// These keys must match the ones WangDianYeActivity reads from its extras.
						bundle.putString("area_id", area_id);
						bundle.putString("epName", epName);
						
						// 入栈
						ruzhan_SaveCurrentActivity(WangDianChaZhaoDiZhiYeActivity.this, ConstantUtils.TAG_WangDianYeActivity, WangDianYeActivity.class, bundle);
					}
				}
			}
		});
	}
	/**
	 * 按返回键返回上一个界面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isok = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Returning true marks the back key as handled, so the default back behaviour does not
			// also run.
			chuzhan_GengXinMuBiaoActivity(this,null);
		}
		else
		{
			isok = super.onKeyDown(keyCode, event);
		}
		return isok;
	}
	
	protected void onNewIntent(Intent intent)
	{
		setIntent(intent);
		// A reused instance starts again with no area selected, while the typed name is kept.
		tv_dizhixuanze.setText("");
		area_id = null;
		super.onNewIntent(intent);
	};
}
