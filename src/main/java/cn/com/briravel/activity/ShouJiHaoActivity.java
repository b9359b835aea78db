/*
 * Lists the recharge phone numbers saved in the local database and shows a placeholder message
 * when there are none. onCreate sets TAG, builds the views, wires the back button, then reads the
 * numbers and binds them to the list. Both the on-screen back button and the hardware back key
 * leave through chuzhan_GengXinMuBiaoActivity with a null second argument.
 */
package cn.com.briravel.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.briravel.activity.adapter.ShouJiChongZhiZhangHaoAdapter;
import cn.com.briravel.utils.constantutils.ConstantUtils;
import cn.com.briravel.utils.sqlite.DbAdapter;

import java.util.ArrayList;

public class ShouJiHaoActivity extends AllActivity_BriraVel {
    private Button btn_back;
    private ListView listView;
    public String TAG = null;
    private TextView tv_null;
    private TextView tv_title_zi;
    private TextView tv_xiaobiaoti_zi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TAG is assigned before super.onCreate, so it is already set while the superclass's
        // onCreate runs.
        this.TAG = ConstantUtils.TAG_ShouJiHaoActivity;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youxichongzhi_kuozhan);
        // initView must run before listener, because listener uses btn_back, which is only
        // assigned in initView.
        initView();
        listener();
        DbAdapter dbAdapter = new DbAdapter(this);
        ArrayList<String> zhanghaolist = dbAdapter.selectChongZhiTelNumbers();
        // The database is closed once the numbers are read, because the adapter is built from the
        // list that was already fetched.
        dbAdapter.close();
        ShouJiChongZhiZhangHaoAdapter shouJiChongZhiZhangHaoAdapter = new ShouJiChongZhiZhangHaoAdapter(this, zhanghaolist);
        this.listView.setAdapter(shouJiChongZhiZhangHaoAdapter);
        // The placeholder appears for a null or empty list and otherwise stays hidden from
        // initView.
        if (zhanghaolist == null || (zhanghaolist != null && zhanghaolist.size() == 0)) {
            this.tv_null.setVisibility(View.VISIBLE);
        }
    }

    private void listener() {
        this.btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShouJiHaoActivity.this.chuzhan_GengXinMuBiaoActivity(ShouJiHaoActivity.this, null);
            }
        });
    }

    private void initView() {
        ColorStateList colorStateListQianLan = getResources().getColorStateList(R.color.btn_bg);
        this.btn_back = (Button) findViewById(R.id.Button_back_youxichongzhi_kuozhan);
        this.btn_back.setTextColor(colorStateListQianLan);
        this.tv_title_zi = (TextView) findViewById(R.id.TextView_title_youxichongzhi_kuozhan);
        this.tv_xiaobiaoti_zi = (TextView) findViewById(R.id.TextView_xiaobiaoti_youxichongzhi_kuozhan);
        this.tv_title_zi.setText("充值账号");
        this.tv_xiaobiaoti_zi.setText("请选择充值账号:");
        this.tv_null = (TextView) findViewById(R.id.TextView_null_youxichongzhi_kuozhan);
        this.tv_null.setText("暂无账号,请返回并且手动添加");
        // Hidden by default; onCreate shows it only when no numbers were found.
        this.tv_null.setVisibility(View.GONE);
        this.listView = (ListView) findViewById(R.id.ListView_list_youxichongzhi_kuozhan);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            chuzhan_GengXinMuBiaoActivity(this, null);
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
