/*
 * Adapter that shows a list of ShouJiLianXiRenBean contacts, one row per bean. Each row carries
 * the bean's lianxirenxingming as the name and its shoujihaoma as the number. Rows come from the
 * dianhuaben_adapterview layout.
 */
package cn.com.briravel.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.briravel.activity.AllActivity_BriraVel;
import cn.com.briravel.activity.R;
import cn.com.briravel.activity.bean.ShouJiLianXiRenBean;

import java.util.ArrayList;

/**
 * 电话本联系人
 *
 */
public class DianHuaBenAdapter extends BaseAdapter {

	public DianHuaBenAdapter(ArrayList<ShouJiLianXiRenBean> bean,AllActivity_BriraVel context){
		this.bean = bean;
		this.context = context;
	}

	private ArrayList<ShouJiLianXiRenBean> bean = null;
	private AllActivity_BriraVel context = null;

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so the ListView draws nothing and never asks
		// getView for a row.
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
		View v = null;
		// A new row is inflated on every call and convertView is never reused, so each returned
		// view holds only this position's texts.
		v = LayoutInflater.from(context).inflate(R.layout.dianhuaben_adapterview, null);
		TextView tv_name = (TextView)v.findViewById(R.id.TextView_lianxirenxingming_dianhuaben_adapterview);//姓名
		TextView tv_num = (TextView)v.findViewById(R.id.TextView_lianxirendianhua_dianhuaben_adapterview);//电话
		ShouJiLianXiRenBean mbean = bean.get(position);
		tv_name.setText(mbean.lianxirenxingming);
		tv_num.setText(mbean.shoujihaoma);
		return v;
	}
}
