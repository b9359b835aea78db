/*
 * Shows the user's orders in one of two modes, picked by selector: -1 shows only a details button,
 * and any other value shows only a delete button. The caller switches mode by calling
 * notifyDataSetChanged(int), which redraws every row. Details packs the row's bean into a Bundle
 * and asks the host activity to open the order-details screen. Delete removes the order from the
 * local database by its order number, then removes it from the list the adapter shares with its
 * caller and redraws.
 */
package cn.com.briravel.activity.adapter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.briravel.activity.R;
import cn.com.briravel.activity.WoDeDingDanLieBiaoActivity;
import cn.com.briravel.activity.WoDeDingDanXiangQingActivity;
import cn.com.briravel.activity.bean.WoDeDingDanBean;
import cn.com.briravel.utils.constantutils.ConstantUtils;
import cn.com.briravel.utils.sqlite.DbAdapter;

import java.util.ArrayList;

/**
 * 我的订单列表
 *
 */
public class WoDeDingDanListAdapter extends BaseAdapter{
	/**
	 * Only -1 and "not -1" matter. For example, 0 and 5 both give delete mode, and the number
	 * itself is never used as a row index.
	 */
	private int selector = -1;
	private WoDeDingDanLieBiaoActivity context = null;
	private ArrayList<WoDeDingDanBean> bean = null;
	
	public WoDeDingDanListAdapter(WoDeDingDanLieBiaoActivity context,ArrayList<WoDeDingDanBean> bean){
		this.context = context;
		this.bean = bean;
	}

	/**
	 * The mode is stored before the redraw so the getView calls that follow already see it.
	 */
	public void notifyDataSetChanged(int selection){
		selector = selection;
		super.notifyDataSetChanged();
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
		View v = null;
		v = LayoutInflater.from(context).inflate(R.layout.wodedingdanlist_adapterview, null);
		
		TextView tv_dingdanhaoma = (TextView)v.findViewById(R.id.TextView_dingdanhaoma_wodedingdanlist_adapterview);//订单号码
		TextView tv_chongzhileixing = (TextView)v.findViewById(R.id.TextView_chongzhileixing_wodedingdanlist_adapterview);//充值类型
		TextView tv_chongzhizhanghao = (TextView)v.findViewById(R.id.TextView_chongzhizhanghao_wodedingdanlist_adapterview);//充值账号
		
		Button btn_chakanxiangqing = (Button)v.findViewById(R.id.Button_dingdanxiangqing_wodedingdanlist_adapterview);//查看详情
		Button btn_shanchudingdan = (Button)v.findViewById(R.id.Button_shanchudingdan_wodedingdanlist_adapterview);//删除订单
		
		ColorStateList btn_Color = context.getResources().getColorStateList(R.color.btn_bg);
		btn_chakanxiangqing.setTextColor(btn_Color);
		btn_shanchudingdan.setTextColor(btn_Color);
		
		if(selector==-1){
			btn_chakanxiangqing.setVisibility(Button.VISIBLE);
			btn_shanchudingdan.setVisibility(Button.GONE);
		}else{
			btn_chakanxiangqing.setVisibility(Button.GONE);
			btn_shanchudingdan.setVisibility(Button.VISIBLE);
		}
		
		// This is final so that both click listeners capture this row's bean and not a position
		// that may shift after a delete.
		final WoDeDingDanBean mbean = bean.get(position);
		String dingdanhaoma = mbean.dingdanhao;
		// Null, empty or the text "null" all give the bare label. For example, dingdanhao "null"
		// gives "订单号码:" and never "订单号码:null".
		if(dingdanhaoma!=null&&dingdanhaoma.length()>0&&!dingdanhaoma.equals("null")){
			tv_dingdanhaoma.setText("订单号码:"+dingdanhaoma);
		}else{
			tv_dingdanhaoma.setText("订单号码:");
		}
		String chongzhileixing = mbean.chongzhileixing;
		if(chongzhileixing!=null&&chongzhileixing.length()>0&&!chongzhileixing.equals("null")){
			tv_chongzhileixing.setText("充值类型:"+chongzhileixing);
		}else{
			tv_chongzhileixing.setText("充值类型:");
		}
		String chongzhizhanghao = mbean.chongzhizhanghao;
		if(chongzhizhanghao!=null&&chongzhizhanghao.length()>0&&!chongzhizhanghao.equals("null")){
			tv_chongzhizhanghao.setText("充值账号:"+chongzhizhanghao);
		}else{
			tv_chongzhizhanghao.setText("充值账号:");
		}
		
		btn_chakanxiangqing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// putSerializable takes a Serializable, so the whole order bean goes with the
				// request instead of just its number.
				bundle.putSerializable("wodedingdan_mbean", mbean);
				// Opening the screen goes through the host activity's ruzhan_SaveCurrentActivity
				// with the details tag, target class and bundle, not through startActivity here.
				context.ruzhan_SaveCurrentActivity(context, ConstantUtils.TAG_WoDeDingDanXiangQingActivity, WoDeDingDanXiangQingActivity.class, bundle);
			}
		});
		
		btn_shanchudingdan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each delete opens its own DbAdapter and closes it once the row is deleted.
				DbAdapter db = new DbAdapter(context);
				db.deleteWodeDingDanXinXi(mbean.dingdanhao);
				db.close();
				// The database row is deleted before the list entry. remove(Object) drops the
				// first element equal to mbean, so getCount shrinks by one before the redraw.
				bean.remove(mbean);
				// The no-argument notify leaves selector as it is, so the list stays in delete
				// mode after a delete.
				notifyDataSetChanged();
			}
		});
		
		return v;
	}
}
