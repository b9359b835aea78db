/*
 * Shows the orders stored in the local database as a list and lets one button switch the list
 * adapter in and out of an edit mode. onCreate and onNewIntent run the same load. Each queries
 * DbAdapter, closes it, sets ishavelist and whether the empty-list text shows, then installs a new
 * adapter. The click listener reads ishavelist and flips status_bianji between 0 and 1, but only
 * when the last load found rows.
 */
package cn.com.briravel.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.briravel.activity.adapter.WoDeDingDanListAdapter;
import cn.com.briravel.activity.bean.WoDeDingDanBean;
import cn.com.briravel.utils.constantutils.ConstantUtils;
import cn.com.briravel.utils.sqlite.DbAdapter;

import java.util.ArrayList;

public class WoDeDingDanLieBiaoActivity extends AllActivity_BriraVel 
{
  public String TAG = null;
  
  /**
   * Set by each load from the query result. It gates the edit button, so a click on an empty list
   * changes nothing.
   */
  private boolean ishavelist = false;
  /**
   * Holds 0 in normal mode and 1 in edit mode. Only the button's click listener changes it.
   */
  private int status_bianji = 0;
  
  private Button btn_bianji;
  private TextView tv_null;
  private ListView listView;
  
  private WoDeDingDanListAdapter wode_adapter = null;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // Assigned before super.onCreate, so TAG already holds its value while the base class's
    // onCreate runs.
    TAG = ConstantUtils.TAG_WoDeDingDanLieBiaoActivity;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wodedingdanlist);
    initentView();
    
    DbAdapter db = new DbAdapter(this);
    ArrayList<WoDeDingDanBean> bean = db.selectWoDeDingDanList();
    // Closed straight after the query. From here on the rows live only in the returned list.
    db.close();
    // Null and an empty list are treated alike: the empty text shows and no edits are allowed.
    if((bean != null) && (bean.size() > 0))
    {
      ishavelist = true;
      tv_null.setVisibility(View.GONE);
    }
    else
    {
      ishavelist = false;
      tv_null.setVisibility(View.VISIBLE);
    }
    // The adapter is built even when bean is null or empty, so the ListView always gets an
    // adapter.
    wode_adapter = new WoDeDingDanListAdapter(this,bean);
    listView.setAdapter(wode_adapter);
    
    listener();
  }
  
  private void listener()
  {
    btn_bianji.setOnClickListener(new View.OnClickListener(){
      public void onClick(View v)
      {
        if(ishavelist)
        {
          if(status_bianji == 0)
          {
            status_bianji = 1;
            btn_bianji.setText("完成");
            // The adapter's int overload gets 0 when entering edit mode and -1 when leaving it.
            wode_adapter.notifyDataSetChanged(0);
          }
          else
          {
            status_bianji = 0;
            btn_bianji.setText("编辑");
            wode_adapter.notifyDataSetChanged(-1);
          }
        }
      }
    });
  }
  
  private void initentView()
  {
    ColorStateList btn_Color = getResources().getColorStateList(
        R.color.btn_bg);
    btn_bianji = (Button) findViewById(R.id.Button_bianji_wodedingdanlist);
    btn_bianji.setTextColor(btn_Color);
   
    
    tv_null = (TextView) findViewById(R.id.Textview_null_wodedingdanlist);
    // Hidden at first. The load in onCreate decides its final visibility.
    tv_null.setVisibility(View.GONE);
    listView  = (ListView) findViewById(R.id.Listview_dingdanlist_wodedingdanlist);
  }
  
  public void onNewIntent(Intent newIntent)
  {
    setIntent(newIntent);
    
    // Reloads the same way as onCreate. status_bianji and the button label are not reset here, so
    // after a reload in edit mode the next click passes -1 to the new adapter.
    DbAdapter db = new DbAdapter(this);
    ArrayList<WoDeDingDanBean> bean = db.selectWoDeDingDanList();
    db.close();
    if((bean != null) && (bean.size() > 0))
    {
      ishavelist = true;
      tv_null.setVisibility(View.GONE);
    }
    else
    {
      ishavelist = false;
      tv_null.setVisibility(View.VISIBLE);
    }
    wode_adapter = new WoDeDingDanListAdapter(this,bean);
    listView.setAdapter(wode_adapter);
    super.onNewIntent(newIntent);
  }
}
