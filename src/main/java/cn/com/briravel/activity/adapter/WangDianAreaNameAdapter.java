/*
 * Shows city or area names from a String array, one per row. It reuses the phone-book row layout:
 * the name field shows the area name and the phone field is cleared.
 */
package cn.com.briravel.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.briravel.activity.AllActivity_BriraVel;
import cn.com.briravel.activity.R;

/**
 * 地市名称
 *
 */
public class WangDianAreaNameAdapter extends BaseAdapter {
	
	public WangDianAreaNameAdapter(String[] bean,AllActivity_BriraVel context){
		this.bean = bean;
		this.context = context;
	}
	
	/**
	 * These fields are declared below the constructor, but Java runs their initializers before the
	 * constructor body, so the constructor's values are not reset to null.
	 */
	private String[] bean = null;
	private AllActivity_BriraVel context = null;

	@Override
	public int getCount() {
		return(bean!=null&&bean.length>0)?bean.length:0;
	}

	@Override
	public Object getItem(int position) {
		return bean[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		v = LayoutInflater.from(context).inflate(R.layout.dianhuaben_adapterview, null);
		TextView tv_name = (TextView)v.findViewById(R.id.TextView_lianxirenxingming_dianhuaben_adapterview);//姓名
		TextView tv_num = (TextView)v.findViewById(R.id.TextView_lianxirendianhua_dianhuaben_adapterview);//电话
		tv_name.setText(bean[position]);
		// The row layout has a phone column that this list has no data for, so it is blanked.
		tv_num.setText("");//电话
		return v;
	}
}
