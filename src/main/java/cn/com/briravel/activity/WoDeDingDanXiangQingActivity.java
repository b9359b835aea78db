/*
 * Shows one order's details from a serialized bean in the intent extras, then asks the server for
 * the order's current state and overwrites amount, account and status from the reply. onCreate and
 * onNewIntent fill the views the same way and send the same request. The request is tagged 13, and
 * the handler's case 13 reads the reply bean from the message bundle under the key passed with it.
 * current_dingdanhaoma is shared state: it is taken from the bean, sent as orderid, and handed to
 * FanKuiYiJianActivity by the second button. The back button and the Back key both call
 * chuzhan_GengXinMuBiaoActivity with null.
 */
package cn.com.briravel.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.activity.bean.WoDeDingDanBean;
import cn.com.briravel.internetrequest.utils.RequestParameter;
import cn.com.briravel.utils.constantutils.ConstantUtils;

import java.util.ArrayList;
import java.util.List;

public class WoDeDingDanXiangQingActivity extends AllActivity_BriraVel
{
  public String TAG = null;
  private Button btn_shensuyijian;
  private Button btn_back;
  private TextView tv_dingdanhaoma;
  private TextView tv_chongzhijine;
  private TextView tv_chongzhileixing;
  private TextView tv_chongzhizhanghao;
  private TextView tv_chongzhizhuangtai;
  
  /**
   * Order number from the most recent bean. It stays null until a bean arrives, and the feedback
   * button checks it before use.
   */
  private String current_dingdanhaoma = null;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    TAG = ConstantUtils.TAG_WoDeDingDanXiangQingActivity;
    
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wodedingdanxiangqing);
    initentView();
    // Listeners are attached before the extras are read, so the buttons respond even when no bean
    // came. With no order number, the feedback button only shows a toast.
    listener();
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    // With no extras or no bean under "wodedingdan_mbean", the views keep their layout text and no
    // request is sent.
    if(bundle != null)
    {
      WoDeDingDanBean mbean = (WoDeDingDanBean)bundle.getSerializable("wodedingdan_mbean");
      if(mbean != null)
      {
        String chongzhijine = mbean.chongzhijine;
        // A value is appended after its label only when it is non-null, non-empty and not the
        // literal text "null". For example "50" gives the label followed by 50, while "null" or ""
        // gives the bare label.
        if((chongzhijine != null) && (chongzhijine.length() > 0) &&(!chongzhijine.equals("null")))
        {
          tv_chongzhijine.setText("充值金额:" + chongzhijine);
        }
        else
        {
          tv_chongzhijine.setText("充值金额:");
        }
        // Stored in the field even when it fails the check below, so the feedback button has to
        // check it again.
        current_dingdanhaoma = mbean.dingdanhao;
        if((current_dingdanhaoma != null) && (current_dingdanhaoma.length() > 0) &&(!current_dingdanhaoma.equals("null")))
        {
          tv_dingdanhaoma.setText("订单号码:" + current_dingdanhaoma);
        }
        else
        {
          tv_dingdanhaoma.setText("订单号码:");
        }
        String chongzhileixing = mbean.chongzhileixing;
        if((chongzhileixing != null) && (chongzhileixing.length() > 0)&&(!chongzhileixing.equals("null")))
        {
          tv_chongzhileixing.setText("充值类型:" + chongzhileixing);
        }
        else
        {
          tv_chongzhileixing.setText("充值类型:");
        }
        String chongzhizhanghao = mbean.chongzhizhanghao;
        if((chongzhizhanghao != null) && (chongzhizhanghao.length() > 0)&&(!chongzhizhanghao.equals("null")))
        {
          tv_chongzhizhanghao.setText("充值账号:" + chongzhizhanghao);
        }
        else
        {
          tv_chongzhizhanghao.setText("充值账号:");
        }
        // Status starts as the bare label. Only a server reply fills it in.
        tv_chongzhizhuangtai.setText("充值状态:");
        List<RequestParameter> parameter = new ArrayList<RequestParameter>();
        parameter.add(new RequestParameter("orderid",current_dingdanhaoma));
        // Code 13 and the key "13_chakandingdanzhuangtai" must match the handler's case 13 and the
        // key it reads. Changing one side means changing the other.
        sendHttp_Get_Request(WoDeDingDanXiangQingActivity.this,ConstantUtils.Http_url_chakandingdanzhuangtai,parameter,13,handler,"13_chakandingdanzhuangtai");
      }
    }
  }
  
  /**
   * Built with the no-argument constructor, so it is bound to the looper of the thread that
   * creates the activity. handleMessage runs there and can update views.
   */
  Handler handler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      int what = msg.what;
      Bundle bundle = msg.getData();
      switch (what)
      {
      case 13:
        // Runs for every code-13 message before the bundle is checked, so the loading dialog
        // closes even when no data came back.
        hideLoadingDialog();
        if(bundle != null)
        {
          AllJsonBean allbean = (AllJsonBean) bundle.getSerializable("13_chakandingdanzhuangtai");
          String status = allbean.dingdanbean.status;
          // Only a status of "yes" updates the views. Any other reply leaves the values shown from
          // the intent bean.
          if((status != null) && (status.equals("yes")))
          {
            // Only amount, account and status are replaced from the reply. Order number and type
            // stay as the bean gave them.
            String chongzhijine = allbean.dingdanbean.result.amount;
            if((chongzhijine != null) && (chongzhijine.length() > 0) &&(!chongzhijine.equals("null")))
            {
              tv_chongzhijine.setText("充值金额:" + chongzhijine);
            }
            else
            {
              tv_chongzhijine.setText("充值金额:");
            }
            
            String chongzhizhanghao = allbean.dingdanbean.result.zhanghao;
            if((chongzhizhanghao != null) && (chongzhizhanghao.length() > 0) &&(!chongzhizhanghao.equals("null")))
            {
              tv_chongzhizhanghao.setText("充值账号:" + chongzhizhanghao);
            }
            else
            {
              tv_chongzhizhanghao.setText("充值账号:");
            }
            String zhuangtai = allbean.dingdanbean.result.status;
            // Codes "0" through "4" each map to a fixed status label. For example "2" sets the
            // third label. Any other value, or null, leaves just the bare label.
            if((zhuangtai != null) && (zhuangtai.equals("0")))
            {
              tv_chongzhizhuangtai.setText("充值状态:未支付");
            }
            else if((zhuangtai != null) && (zhuangtai.equals("1")))
            {
              tv_chongzhizhuangtai.setText("充值状态:已支付未交易");
            }
            else if((zhuangtai != null) && (zhuangtai.equals("2")))
            {
              tv_chongzhizhuangtai.setText("充值状态:已支付已交易");
            }
            else if((zhuangtai != null) && (zhuangtai.equals("3")))
            {
              tv_chongzhizhuangtai.setText("充值状态:交易失败正在退款");
            }
            else if((zhuangtai != null) && (zhuangtai.equals("4")))
            {
              tv_chongzhizhuangtai.setText("充值状态:交易失败退款成功");
            }
            else
            {
              tv_chongzhizhuangtai.setText("充值状态:");
            }
          }
        }
        break;
      default:
        break;
      }
    }
  };
  
  private void listener()
  {
    
    btn_back.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        chuzhan_GengXinMuBiaoActivity(WoDeDingDanXiangQingActivity.this,null);
      }
    });
    btn_shensuyijian.setOnClickListener(new View.OnClickListener(){
      public void onClick(View v)
      {
        // The same three-part check used for display: non-null, non-empty and not "null".
        if((current_dingdanhaoma != null) && (current_dingdanhaoma.length() > 0)&&(!current_dingdanhaoma.equals("null")))
        {
          Bundle bundle = new Bundle();
          // Passed on under the key "current_dingdanhaoma" in the bundle for FanKuiYiJianActivity.
          bundle.putString("current_dingdanhaoma",current_dingdanhaoma);
          ruzhan_SaveCurrentActivity(WoDeDingDanXiangQingActivity.this,ConstantUtils.TAG_FanKuiYiJianActivity, FanKuiYiJianActivity.class,bundle);
        }
        else
        {
          Toast.makeText(WoDeDingDanXiangQingActivity.this, "找不到订单号", Toast.LENGTH_LONG).show();
        }
      }
    });
  }
  
  private void initentView()
  {
  
    ColorStateList btn_Color = getResources().getColorStateList(R.color.btn_bg);
    btn_back = (Button) findViewById(R.id.Button_left_back_title_wodedingdanxiangqing);
    btn_back.setTextColor(btn_Color);
    
    tv_dingdanhaoma = (TextView) findViewById(R.id.TextView_dingdanhaoma_wodedingdanxiangqing);
    
    tv_chongzhijine = (TextView) findViewById(R.id.TextView_chongzhijine_wodedingdanxiangqing);
    
    tv_chongzhileixing = (TextView) findViewById(R.id.TextView_chongzhileixing_wodedingdanxiangqing);
    
    tv_chongzhizhanghao = (TextView) findViewById(R.id.TextView_chongzhizhanghao_wodedingdanxiangqing);
    
    tv_chongzhizhuangtai = (TextView) findViewById(R.id.TextView_chongzhizhuangtai_wodedingdanxiangqing);
    
    btn_shensuyijian = (Button) findViewById(R.id.Button_shensuyijian_wodedingdanxiangqing);
  }
  
  public void onNewIntent(Intent newIntent)
  {
    // Replaces the stored intent so that later getIntent calls return this one.
    setIntent(newIntent);
    // Repeats the onCreate fill and request on views that already exist. Without a bean, the old
    // values and order number stay.
    Bundle bundle = newIntent.getExtras();
    if(bundle != null)
    {
      WoDeDingDanBean mbean = (WoDeDingDanBean)bundle.getSerializable("wodedingdan_mbean");
      if(mbean != null)
      {
        String chongzhijine = mbean.chongzhijine;
        if((chongzhijine != null) && (chongzhijine.length() > 0)&&(!chongzhijine.equals("null")))
        {
          tv_chongzhijine.setText("充值金额:" + chongzhijine);
        }
        else
        {
          tv_chongzhijine.setText("充值金额:");
        }
        current_dingdanhaoma = mbean.dingdanhao;
        if((current_dingdanhaoma != null) && (current_dingdanhaoma.length() > 0)&&(!current_dingdanhaoma.equals("null")))
        {
          tv_dingdanhaoma.setText("订单号码:" + current_dingdanhaoma);
        }
        else
        {
          tv_dingdanhaoma.setText("订单号码:");
        }
        String chongzhileixing = mbean.chongzhileixing;
        if((chongzhileixing != null) && (chongzhileixing.length() > 0)&&(!chongzhileixing.equals("null")))
        {
          tv_chongzhileixing.setText("充值类型:" + chongzhileixing);
        }
        else
        {
          tv_chongzhileixing.setText("充值类型:");
        }
        String chongzhizhanghao = mbean.chongzhizhanghao;
        if((chongzhizhanghao != null) && (chongzhizhanghao.length() > 0)&&(!chongzhizhanghao.equals("null")))
        {
          tv_chongzhizhanghao.setText("充值账号:" + chongzhizhanghao);
        }
        else
        {
          tv_chongzhizhanghao.setText("充值账号:");
        }
        tv_chongzhizhuangtai.setText("充值状态:");
        
        List<RequestParameter> parameter = new ArrayList<RequestParameter>();
        parameter.add(new RequestParameter("orderid",current_dingdanhaoma));
        sendHttp_Get_Request(WoDeDingDanXiangQingActivity.this,ConstantUtils.Http_url_chakandingdanzhuangtai,parameter,13,handler,"13_chakandingdanzhuangtai");
      }
    }
    super.onNewIntent(newIntent);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handle = false;
    // Back takes the same path as the back button and is always consumed.
    if(keyCode == KeyEvent.KEYCODE_BACK)
    {
      handle = true;
      chuzhan_GengXinMuBiaoActivity(this,null);
    }
    else
    {
      // Keys other than Back keep their default handling.
      handle = super.onKeyDown(keyCode, event);
    }
    return handle;
  }
}
