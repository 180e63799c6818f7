package cn.net.zalvotia.wifibodyfatscale.Activity;

import cn.net.zalvotia.modulebodyfatscale.Activity.BaseActivity;
import cn.net.zalvotia.wifibodyfatscale.Fragment.UserInfoFragment;
import cn.net.zalvotia.wifibodyfatscale.R;
import cn.net.zalvotia.wifibodyfatscale.Util.WifiSPbodyfat;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import java.util.List;

/**
 * Main screen of the cloud Wi-Fi body-fat scale (cid 25), opened with "device_id"/"device_name":
 * the scale weighs over Wi-Fi to the server, so the app keeps the device and shows the profile of
 * the family member being weighed (UserInfoFragment), the one the module has.
 */
public class WifiBodyFatMainActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_wifi_bodyfat_main;
    }

    @Override
    protected void initView() {
        setThemetopbar(false, Theme_color, getIntent().getStringExtra("device_name"), getResources().getColor(R.color.white), 0);
    }

    @Override
    protected void initData() {
        WifiSPbodyfat.getInstance().setDeviceeId(getIntent().getLongExtra("device_id", 0));
        User user = DBHelper.getInstance().findUserId(WifiSPbodyfat.getInstance().getDataSubUserId());
        if (user == null) {
            List<User> users = DBHelper.getInstance().findUser();
            if (users == null || users.isEmpty()) {
                return;
            }
            user = users.get(0);
            WifiSPbodyfat.getInstance().setDataSubUserId(user.getSubUserId());
        }
        getSupportFragmentManager().beginTransaction().add(R.id.wifi_main_fl, new UserInfoFragment(user, false, true)).commit();
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        }
    }
}
