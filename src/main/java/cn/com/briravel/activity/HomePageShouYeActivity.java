/*
 * Home page with nine image buttons in three groups (yidong, liantong, dianxin), each group
 * offering balance, plan remainder and points queries. Every button builds a fresh Bundle with the
 * same three keys: yewuneirong holds the Chinese query name, duanxinneirong a short text and
 * fasonggei a number. It then opens YingYeDuanXinActivity through ruzhan_SaveCurrentActivity,
 * tagged with ConstantUtils.TAG_YingYeDuanXinActivity. Only the three string values differ from
 * button to button.
 */
package cn.com.briravel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.briravel.utils.constantutils.ConstantUtils;

/**
 * 三网的首页页面
 */
public class HomePageShouYeActivity extends AllActivity_BriraVel {
	public String TAG = null;
	/**
	 * Each group declares the same three fields in the same order, and its prefix matches the view
	 * ids it reads, e.g. the yidong fields use ids containing "yidongzhangting".
	 */
	private ImageView iv_yidong_huafeiyue;//话费余额
	private ImageView iv_yidong_taocanyuliang;//套餐余量
	private ImageView iv_yidong_jifenjidian;//积分积点
	private ImageView iv_liantong_huafeiyue;//话费余额
	private ImageView iv_liantong_taocanyuliang;//套餐余量
	private ImageView iv_liantong_jifenjidian;//积分积点
	private ImageView iv_dianxin_huafeiyue;//话费余额
	private ImageView iv_dianxin_taocanyuliang;//套餐余量
	private ImageView iv_dianxin_jifenjidian;//积分积点

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the tag is already non-null while the superclass's onCreate
		// runs.
		TAG = ConstantUtils.TAG_HomePageShouYeActivity;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_shouye);// 加载布局文件
		initView();// 初始化控件
		listener();// 添加监听

	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initView() {
		// Each lookup is cast to ImageView, so the layout must define these ids as ImageView views
		// or the cast throws at startup.
		iv_yidong_huafeiyue = (ImageView) findViewById(R.id.ImageView_huafeiyue_yidongzhangting_homepage_shouye);
		iv_yidong_taocanyuliang = (ImageView) findViewById(R.id.ImageView_taocanyuliang_yidongzhangting_homegpage_shouye);
		iv_yidong_jifenjidian = (ImageView) findViewById(R.id.ImageView_jifenjidian_yidongzhangting_homepage_shouye);
		
		iv_liantong_huafeiyue = (ImageView) findViewById(R.id.ImageView_huafeiyue_liantongzhangting_homepage_shouye);
		iv_liantong_taocanyuliang = (ImageView) findViewById(R.id.ImageView_taocanyuliang_liantongzhangting_homegpage_shouye);
		iv_liantong_jifenjidian = (ImageView) findViewById(R.id.ImageView_jifenjidian_liantongzhangting_homepage_shouye);
		
		iv_dianxin_huafeiyue = (ImageView) findViewById(R.id.ImageView_huafeiyue_dianxinzhangting_homepage_shouye);
		iv_dianxin_taocanyuliang = (ImageView) findViewById(R.id.ImageView_taocanyuliang_dianxinzhangting_homegpage_shouye);
		iv_dianxin_jifenjidian = (ImageView) findViewById(R.id.ImageView_jifenjidian_dianxinzhangtong_homepage_shouye);
		
	}

	/**
	 * 添加监听事件
	 * 
	 */
	private void listener() {
		// Every query in the first group goes to "10086", with the texts "YE", "CXYL" and "JF" for
		// balance, plan remainder and points.
		iv_yidong_huafeiyue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new Bundle is made on each click, so values from one press never carry over
				// into the next.
				Bundle bundle=new Bundle();
				bundle.putString("yewuneirong", "话费余额");
				bundle.putString("duanxinneirong", "YE");
				bundle.putString("fasonggei", "10086");
				ruzhan_SaveCurrentActivity(HomePageShouYeActivity.this,
						ConstantUtils.TAG_YingYeDuanXinActivity,
						YingYeDuanXinActivity.class, bundle);
			}
		});
		iv_yidong_taocanyuliang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("yewuneirong", "套餐余量");
				bundle.putString("duanxinneirong", "CXYL");
				bundle.putString("fasonggei", "10086");
				ruzhan_SaveCurrentActivity(HomePageShouYeActivity.this,
						ConstantUtils.TAG_YingYeDuanXinActivity,
						YingYeDuanXinActivity.class, bundle);
			}
		});
		iv_yidong_jifenjidian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("yewuneirong", "积分积点");
				bundle.putString("duanxinneirong", "JF");
				bundle.putString("fasonggei", "10086");
				ruzhan_SaveCurrentActivity(HomePageShouYeActivity.this,
						ConstantUtils.TAG_YingYeDuanXinActivity,
						YingYeDuanXinActivity.class, bundle);
			}
		});
		
		// The second group sends to "10010"; its balance and points texts, "102" and "105", match
		// the third group's, so only the destination number tells those buttons apart.
		iv_liantong_huafeiyue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("yewuneirong", "话费余额");
				bundle.putString("duanxinneirong", "102");
				bundle.putString("fasonggei", "10010");
				ruzhan_SaveCurrentActivity(HomePageShouYeActivity.this,
						ConstantUtils.TAG_YingYeDuanXinActivity,
						YingYeDuanXinActivity.class, bundle);
			}
		});
		
		// For plan remainder the second and third groups also differ in text: "CXLL" here against
		// "108" in the third group.
		iv_liantong_taocanyuliang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("yewuneirong", "套餐余量");
				bundle.putString("duanxinneirong", "CXLL");
				bundle.putString("fasonggei", "10010");
				ruzhan_SaveCurrentActivity(HomePageShouYeActivity.this,
						ConstantUtils.TAG_YingYeDuanXinActivity,
						YingYeDuanXinActivity.class, bundle);
			}
		});
		
		iv_liantong_jifenjidian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("yewuneirong", "积分积点");
				bundle.putString("duanxinneirong", "105");
				bundle.putString("fasonggei", "10010");
				ruzhan_SaveCurrentActivity(HomePageShouYeActivity.this,
						ConstantUtils.TAG_YingYeDuanXinActivity,
						YingYeDuanXinActivity.class, bundle);
			}
		});
		
		// The third group sends to "10001" and reuses the second group's texts except for plan
		// remainder.
		iv_dianxin_huafeiyue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("yewuneirong", "话费余额");
				bundle.putString("duanxinneirong", "102");
				bundle.putString("fasonggei", "10001");
				ruzhan_SaveCurrentActivity(HomePageShouYeActivity.this,
						ConstantUtils.TAG_YingYeDuanXinActivity,
						YingYeDuanXinActivity.class, bundle);
			}
		});
		
		iv_dianxin_taocanyuliang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("yewuneirong", "套餐余量");
				bundle.putString("duanxinneirong", "108");
				bundle.putString("fasonggei", "10001");
				ruzhan_SaveCurrentActivity(HomePageShouYeActivity.this,
						ConstantUtils.TAG_YingYeDuanXinActivity,
						YingYeDuanXinActivity.class, bundle);
			}
		});
		
		// As in the other groups, the points query carries the same query name "积分积点"; only the
		// text and the number show which group it came from.
		iv_dianxin_jifenjidian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("yewuneirong", "积分积点");
				bundle.putString("duanxinneirong", "105");
				bundle.putString("fasonggei", "10001");
				ruzhan_SaveCurrentActivity(HomePageShouYeActivity.this,
						ConstantUtils.TAG_YingYeDuanXinActivity,
						YingYeDuanXinActivity.class, bundle);
			}
		});
		
	}
}
