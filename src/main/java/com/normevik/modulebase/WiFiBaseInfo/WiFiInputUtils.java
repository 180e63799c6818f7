/*
 * Runs a password entry screen for the network chosen on the list screen: it reads WIFI_NAME,
 * WIFI_MAC and WIFI_TYPE from the activity's launching intent, shows the name, and on confirm
 * sends name, MAC and password on in the configure intent. The host inflates getViewId() and calls
 * initView(), which finds the views, fills the data and wires both buttons. The switch button
 * starts the other intent instead, and both paths finish the activity.
 */
package com.normevik.modulebase.WiFiBaseInfo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.normevik.modulebase.R;
import com.normevik.modulebase.dialog.MyToast;

import java.lang.ref.WeakReference;

public class WiFiInputUtils {
    /**
     * Public fields set by initView, initData and the confirm click; the password is read only
     * when confirm is pressed.
     */
    public EditText ed_password;
    public TextView tv_wifi_name,tv_switch,tv_ok;
    public Toolbar tb_public_title;//标题布局
    public TextView tv_public_title;//标题
    public String wifi_name;
    public String wifi_mac;
    /**
     * 0, which is also the default when the extra is absent, skips the password length check.
     */
    public int wifi_type;
    public String passWord;
    private AppCompatActivity appCompatActivity;

    private Intent configureIntent;//配置
    private Intent switchIntent;//切换

    public WiFiInputUtils(AppCompatActivity appCompatActivity, Intent configureIntent, Intent switchIntent) {
        this.configureIntent = configureIntent;
        this.switchIntent = switchIntent;
        this.appCompatActivity =new WeakReference<>(appCompatActivity).get();
    }

    public int getViewId() {
        return R.layout.activity_base_wifi_input_password;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        tv_switch = appCompatActivity.findViewById(R.id.tv_switch);
        ed_password = appCompatActivity.findViewById(R.id.ed_password);
        tv_wifi_name = appCompatActivity.findViewById(R.id.tv_wifi_name);

        tb_public_title = appCompatActivity.findViewById(R.id.tb_public_title);
        tv_public_title = appCompatActivity.findViewById(R.id.tv_public_title);
        tv_ok = appCompatActivity.findViewById(R.id.tv_ok);

        if(tv_public_title!=null){
            tv_public_title.setText(appCompatActivity.getString(R.string.device_wifi_setup_title_msg));
            tb_public_title.setTitle("");
            appCompatActivity.setSupportActionBar(tb_public_title);
            tb_public_title.setBackgroundColor(appCompatActivity.getResources().getColor(R.color.public_white));
        }
        //数据
        initData();

        //设置
        tv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换Wifi
                appCompatActivity.startActivity(switchIntent);
                // Finishing here takes this screen off the back stack when the other network
                // picker opens.
                appCompatActivity.finish();
            }
        });


        //点击事件
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so spaces at the ends do not count: "  abc1234  " becomes 7
                // characters and is rejected for a non-zero type.
                passWord = ed_password.getText().toString().trim();
                if (wifi_type == 0) {
                    //开放WiFi
                    goConfigWifi();
                } else {

                    // Any non-zero type needs at least 8 characters; shorter input shows a toast
                    // and stays on the screen.
                    if (passWord.length() >= 8) {
                        //非开放WiFi
                        goConfigWifi();
                    } else {
                        MyToast.makeText(appCompatActivity, R.string.input_eight_paw, Toast.LENGTH_SHORT);

                    }
                }


            }
        });


    }

    private void goConfigWifi(){
        // WIFI_TYPE is not sent on, and the password may be empty when the type is 0.
        configureIntent.putExtra("WIFI_NAME",wifi_name);
        configureIntent.putExtra("WIFI_MAC",wifi_mac);
        configureIntent.putExtra("WIFI_PASSWORD",passWord);
        appCompatActivity.startActivity(configureIntent);
        appCompatActivity.finish();

    }
    private void initData() {
        // Runs inside initView after the views are found, so tv_wifi_name is ready for the name.
        wifi_name = appCompatActivity.getIntent().getStringExtra("WIFI_NAME");
        wifi_mac = appCompatActivity.getIntent().getStringExtra("WIFI_MAC");
        wifi_type = appCompatActivity.getIntent().getIntExtra("WIFI_TYPE",0);



        tv_wifi_name.setText(wifi_name);

    }
}
