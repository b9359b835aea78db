/*
 * Lists saved phone numbers as rows of text with a delete button. Tapping a number puts it in a
 * Bundle under "tel_number" and hands the Bundle to
 * ShouJiHaoActivity.chuzhan_GengXinMuBiaoActivity. Deleting removes the number through DbAdapter
 * and then from the in-memory list this adapter draws.
 */
package cn.com.briravel.activity.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.briravel.activity.R;
import cn.com.briravel.activity.ShouJiHaoActivity;
import cn.com.briravel.utils.sqlite.DbAdapter;

import java.util.ArrayList;

/**
 * 充值过的手机号码
 *
 */
public class ShouJiChongZhiZhangHaoAdapter extends BaseAdapter {

	private ShouJiHaoActivity context = null;
	private ArrayList<String> bean = null;

	public ShouJiChongZhiZhangHaoAdapter(ShouJiHaoActivity context,ArrayList<String> bean){
		this.context = context;
		this.bean = bean;
	}

	@Override
	public int getCount() {
		return(bean!=null&&bean.size()>0)?bean.size():0;
	}

	@Override
	public Object getItem(int position) {
		return bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.youxichongzhi_kuozhan_chongzhizhanghao_adapterview, null);
		TextView tv_zhanghao = (TextView)v.findViewById(R.id.TextView_zhanghao_youxichongzhi_kuozhan_chongzhizhanghao_adapterview);
		Button btn_shanchu = (Button)v.findViewById(R.id.Button_shanchuzhanghao_youxichongzhi_kuozhan_chongzhizhanghao_adapterview);
		// Final so both click listeners capture this row's number.
		final String tel = bean.get(position);
		tv_zhanghao.setText(tel);

		// 选中号码，返回充值界面
		tv_zhanghao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("tel_number", tel);
				context.chuzhan_GengXinMuBiaoActivity(context, bundle);
			}
		});

		// 删除号码
		btn_shanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored row is removed before the list entry, and the DbAdapter is closed
				// right after that single delete.
				DbAdapter db = new DbAdapter(context);
				db.deleteChongZhiTelNumber(tel);
				db.close();
				// ArrayList.remove(Object) drops only the first equal string, so a number listed
				// twice loses one row per click.
				bean.remove(tel);
				// Redraws the list from the shortened ArrayList, which is what makes the deleted
				// row disappear.
				notifyDataSetChanged();
			}
		});
		return v;
	}
}
