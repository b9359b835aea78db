/*
 * Edits an SMS template for one of three items chosen by the "flag" extra, saves the edited texts
 * in the SharedPreferences file "duanxinyewu", and opens a messaging app. onCreate and onNewIntent
 * copy three extras into the edit fields and keep flag. The send button saves in stages. The name
 * is saved whenever present. The body is required, and once present it is saved before the
 * recipient is checked. The recipient is required for its own save and for the SMS intent. Flag
 * "1", "2" or "3" picks the key prefix for every save.
 */
package cn.com.briravel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.briravel.utils.constantutils.ConstantUtils;

public class YingYeDuanXinActivity extends AllActivity_BriraVel
{
  private Button btn_back;
  private EditText et_yewushuoming;
  private EditText et_duanxinneirong;
  private EditText et_fasongge;
  private Button btn_fasongbanli;
  
  public String TAG = null;
  /**
   * Holds "1", "2" or "3" to select the key prefix. Any other value, or null, makes each save
   * commit an editor with nothing put in it.
   */
  private String flag = null;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    TAG = ConstantUtils.TAG_YingYeDuanXinActivity;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.yingyeting_duanxin);
    initentView();
    Bundle bundle = this.getIntent().getExtras();
    // A missing key gives null, which the EditText shows as empty text.
    String yewuneirong = bundle.getString("yewuneirong");
    String duanxinneirong = bundle.getString("duanxinneirong");
    String fasonggei = bundle.getString("fasonggei");
    flag = bundle.getString("flag");//1 huafeiyue; 2 taocanliuliang; 3 jifenjidian
    et_yewushuoming.setText(yewuneirong);
    et_duanxinneirong.setText(duanxinneirong);
    et_fasongge.setText(fasonggei);
    listener();
  }
  
  private void listener()
  {
    btn_back.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        chuzhan_GengXinMuBiaoActivity(YingYeDuanXinActivity.this,null);
      }
    });
    btn_fasongbanli.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        SharedPreferences sp = null;
        SharedPreferences.Editor edt = null;
        
        // The name is saved on its own, before and independently of the body check below.
        String yewumingcheng = et_yewushuoming.getText().toString().trim();
        if((yewumingcheng != null) && (yewumingcheng.length() > 0)&& (!yewumingcheng.equals("null")))
        {
          sp = getSharedPreferences("duanxinyewu", Context.MODE_PRIVATE);
          edt = sp.edit();
          if((flag != null) && flag.equals("1"))
          {
            edt.putString("huafeiyue_name", yewumingcheng);
          }
          else if((flag != null) && flag.equals("2"))
          {
            edt.putString("taocanliuliang_name", yewumingcheng);
          }
          else if((flag != null) && flag.equals("3"))
          {
            edt.putString("jifenjidian_name", yewumingcheng);
          }
          // commit writes synchronously. With an unmatched flag it commits an empty edit.
          edt.commit();
        }
        String duanxinneirong = et_duanxinneirong.getText().toString().trim();
        // An empty body ends the click with a toast. Nothing after this is saved and no SMS screen
        // opens, though the name may already be stored.
        if((duanxinneirong != null) && (duanxinneirong.length() > 0))
        {
          sp = getSharedPreferences("duanxinyewu", Context.MODE_PRIVATE);
          edt = sp.edit();
          if((flag != null) && flag.equals("1"))
          {
            edt.putString("huafeiyue_value", duanxinneirong);
          }
          else if((flag != null) && flag.equals("2"))
          {
            edt.putString("taocanliuliang_value", duanxinneirong);
          }
          else if((flag != null) && flag.equals("3"))
          {
            edt.putString("jifenjidian_value", duanxinneirong);
          }
          // The body is committed before the recipient is checked, so a missing recipient still
          // keeps the new body.
          edt.commit();
          String fasonggei = et_fasongge.getText().toString().trim();
          if((fasonggei != null) && (fasonggei.length() > 0)&&(!fasonggei.equals("null")))
          {
            SharedPreferences sps = getSharedPreferences("duanxinyewu", Context.MODE_PRIVATE);
            SharedPreferences.Editor edts = sps.edit();
            if((flag != null) && flag.equals("1"))
            {
              edts.putString("huafeiyue_tel", fasonggei);
            }
            else if((flag != null) && flag.equals("2"))
            {
              edts.putString("taocanliuliang_tel", fasonggei);
            }
            else if((flag != null) && flag.equals("3"))
            {
              edts.putString("jifenjidian_tel", fasonggei);
            }
            edts.commit();
            // The URI and sms_body use the untrimmed field text, while the saved values are
            // trimmed. A field holding " 123 " is stored as "123" but sent as "smsto: 123 ".
            Uri uri = Uri.parse("smsto:" +et_fasongge.getText().toString());  
            // ACTION_SENDTO with an smsto URI opens a messaging app with the recipient and body
            // prefilled. The user still sends the message there.
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
            it.putExtra("sms_body", et_duanxinneirong.getText().toString());  
            startActivity(it);
          }
          else
          {
            // Reached with the name and body already saved; only the recipient and the SMS step
            // are skipped.
            Toast toast =Toast.makeText(YingYeDuanXinActivity.this,"请填写接收方电话号码", Toast.LENGTH_SHORT);
            toast.show();
          }
          
        }
        else
        {
          Toast.makeText(YingYeDuanXinActivity.this, "请编辑短信内容", Toast.LENGTH_LONG).show();
        }
      }
    });
  }
  
  private void initentView()
  {
    btn_back = (Button) findViewById(R.id.Button_back_yingyeting_duanxin);
    
    et_yewushuoming = (EditText) findViewById(R.id.EditText_yewuneirong_yingyeting_duanxin);
    et_duanxinneirong = (EditText) findViewById(R.id.EditText_duanxinneirong_yingyeting_duanxin);
    et_fasongge = (EditText) findViewById(R.id.EditText_fasonggeineirong_yingyeting_duanxin);
    btn_fasongbanli = (Button) findViewById(R.id.Button_faduanxinbanliyewu_yingyeting_duanxin);
  }
 
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handle = false;
    // Back is handled like the back button and consumed.
    if(keyCode == KeyEvent.KEYCODE_BACK)
    {
      handle = true;
      // Same call as the back button's listener.
      chuzhan_GengXinMuBiaoActivity(this,null);
    }
    else
    {
      handle = super.onKeyDown(keyCode, event);
    }
    return handle;
  }
  
  public void onNewIntent(Intent newIntent)
  {
    setIntent(newIntent);
    Bundle bundle = newIntent.getExtras();
    // Unlike onCreate, a missing bundle is checked here. In that case the fields and flag keep
    // their previous values.
    if(bundle != null)
    {
      String yewuneirong = bundle.getString("yewuneirong");
      String duanxinneirong = bundle.getString("duanxinneirong");
      String fasonggei = bundle.getString("fasonggei");
      // Replacing flag means the next send writes under the new item's keys.
      flag = bundle.getString("flag");
      et_yewushuoming.setText(yewuneirong);
      et_duanxinneirong.setText(duanxinneirong);
      et_fasongge.setText(fasonggei);
    }
    super.onNewIntent(newIntent);
  }
}
