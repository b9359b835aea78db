/*
 * Shows a portrait, full-screen splash screen, waits about three seconds on a background thread,
 * then lets the main-thread handler open MainLianTongShouJiYingYeTingActivityGroup. Before that,
 * the handler copies any stored coordinates into ConstantUtils. A missing "GUID" entry in the
 * "data" preferences routes through goFirst, which writes that entry so later launches take the
 * plain route.
 */
package cn.com.briravel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.com.briravel.utils.constantutils.ConstantUtils;

public class ShouYeActivity extends Activity {
	
	
	/**
	 * Read once in onCreate, before the timer starts; null means the "GUID" entry has never been
	 * written.
	 */
	private String guid;
	
	public static final String DATA = "data";
	private static final String FIRST = "frist";
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏无标题栏主题
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// 窗口特征：取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shouye);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		
		SharedPreferences sp = getSharedPreferences(DATA, Activity.MODE_PRIVATE);
		guid = sp.getString("GUID", null);
		
		new Thread(){
			public void run(){
				try {
					// The finally block posts message 0 even if the sleep is interrupted, so the
					// screen always moves on.
					sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}finally{
					handler.sendEmptyMessage(0);
				}
			};
		}.start();
	}
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may start
	 * activities and touch views.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			SharedPreferences sp = getSharedPreferences("jingweidu", Activity.MODE_PRIVATE);
			String jingdu = sp.getString("jingdu", null);
			String weidu = sp.getString("weidu", null);
			// A missing or empty value, or the literal text "null", leaves the current
			// ConstantUtils value unchanged.
			if(jingdu!=null && jingdu.length()>0 && !jingdu.equals("null")){
				ConstantUtils.jingdu = jingdu;
			}
			if(weidu!=null && weidu.length()>0 && !weidu.equals("null")){
				ConstantUtils.weidu = weidu;
			}
			if(guid!=null){
				// 进入主界面
				Intent intent = new Intent(ShouYeActivity.this, MainLianTongShouJiYingYeTingActivityGroup.class);
				ShouYeActivity.this.startActivity(intent);
				ShouYeActivity.this.finish();
				
				// The exit animation is started on this window's decor view after finish() has
				// been requested.
				View act_view = ShouYeActivity.this.getWindow().getDecorView(); 
				Animation hyperspaceJump_act_view = AnimationUtils.loadAnimation(ShouYeActivity.this,R.anim.anim_exit);
				act_view.startAnimation(hyperspaceJump_act_view);
				
			}else{
				// 首次启动
				goFirst();
			}
		};
	};
	
 	/**
 	 * 首次启动进入主界面，记录GUID
 	 */
 	private void goFirst() {
 		// 进入软件的主界面
 		Intent intent = new Intent();
 		intent.setClass(ShouYeActivity.this, MainLianTongShouJiYingYeTingActivityGroup.class);
 		SharedPreferences settings = getSharedPreferences(DATA,
 				Context.MODE_PRIVATE);
 		// commit writes synchronously, so the entry is stored before the next screen opens.
 		Editor editor = settings.edit();
 		// 存入数据
 		editor.putString("GUID", FIRST);
 		// 提交修改
 		editor.commit();
 		ShouYeActivity.this.startActivity(intent);
 		ShouYeActivity.this.finish();
 	}


}
