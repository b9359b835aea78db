/*
 * Builds the rows of a list of apps, each showing an icon, a name and a short description taken
 * from one YingYongXinXiBean. The icon file name from the bean is joined to a fixed server base
 * URL and handed to the shared SyncImageLoader; when there is no icon name, the row shows the
 * placeholder bitmap. The loader and placeholder are static fields that BriraVelApplication fills
 * in its onCreate, which must run before any row is built.
 */
package cn.com.briravel.activity.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.briravel.activity.AllActivity_BriraVel;
import cn.com.briravel.activity.R;
import cn.com.briravel.activity.application.BriraVelApplication;
import cn.com.briravel.activity.bean.YingYongXinXiBean;
import cn.com.briravel.utils.imageloadutils.SyncImageLoader;

import java.util.ArrayList;

/**
 * 更多应用Adapter
 *
 */
public class GengDuoYingYongAdapter extends BaseAdapter {

	/**
	 * The adapter holds the caller's list itself, so it shows whatever that list holds when the
	 * view next asks.
	 */
	private ArrayList<YingYongXinXiBean> bean = null;
	private AllActivity_BriraVel context = null;
	
	public GengDuoYingYongAdapter(AllActivity_BriraVel context,ArrayList<YingYongXinXiBean>bean){
		this.context = context;
		this.bean = bean;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the list view never calls getItem or getView
		// against it.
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
		v = LayoutInflater.from(context).inflate(R.layout.gengduoyingyong_adapterview, null);
		
		ImageView iv_apppic = (ImageView)v.findViewById(R.id.ImageView_yingyongtupian_gengduoyingyong_adapterview);
		TextView tv_appname = (TextView)v.findViewById(R.id.TextView_yingyongmingcheng_gengduoyingyong_adapterview);
		TextView tv_appjianjie = (TextView)v.findViewById(R.id.TextView_yingyongjianjie_gengduoyingyong_adapterview);
		
		YingYongXinXiBean mbean = bean.get(position);
		
		String pic = mbean.appicon;
		// The literal text "null" counts as no icon, like null or empty, so a field sent as "null"
		// shows the placeholder instead of requesting the base URL plus "null".
		if(pic!=null&&pic.length()>0&&!pic.equals("null")){
			String url = "http://appserver.example:600/xyk/"+pic;
			// The row shows iv_null until the loader's thread has the bitmap, so getView never
			// waits for the network.
			iv_apppic.setImageBitmap(BriraVelApplication.iv_null);
			// The position comes back as t and false comes back as iscircle in the callbacks. The
			// listener uses neither and draws into the ImageView it is given.
			BriraVelApplication.lazyImageLoader.loadImage(position, url, iv_apppic, false, new SyncImageLoader.OnImageLoadListener() {
				@Override
				public void onImageLoad(Integer t, ImageView imageView, boolean iscircle, Bitmap bitmap) {
					// A null bitmap and an error both leave iv_null, which is set in the
					// Application's onCreate.
					if(bitmap!=null){
						imageView.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onError(Integer t, ImageView imageView) {
				}
			});
		}else{
			iv_apppic.setImageBitmap(BriraVelApplication.iv_null);
		}
		
		// Name and description are set as they are, with no "null" check, unlike the icon.
		tv_appname.setText(mbean.appname);//应用名称
		tv_appjianjie.setText(mbean.appabout);//应用简介
		
		return v;
	}
}
