/*
 * Hosts one page chosen by the TO_OTHER_ACTIVITY_TYPE extra, default 3. Types 3 and 5 add a
 * UserFragment for the current member (type 5 in create mode), and type 4 adds
 * SettingDeviceFragment. The result code is set to the type on entry, so the caller learns which
 * page closed even after a plain back. A fragment report of code 7 (member deleted) changes the
 * result to 5 and finishes. The right menu item becomes a delete button shown only when canDelete
 * holds.
 */
package zalvotia.net.modulebloodglucose.Activity;

import android.os.Message;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import zalvotia.net.module4GBloodGlucose.Fragment.SettingDeviceFragment;
import zalvotia.net.modulebloodglucose.Fragment.UserFragment;
import zalvotia.net.modulebloodglucose.Interface.ToRefreshActivity;
import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.BaseConfig;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;

/**
 * 功能：设置页打开的二级页面，按 TO_OTHER_ACTIVITY_TYPE 放入页面：3 当前成员资料（主用户以外可删），5 新建成员（UserFragment），
 * 4 设备管理（BaseConfig.DEVICES：当前设备的名称、地址、版本，改名与删除，用 4G 血糖仪设置页的设备页 SettingDeviceFragment）。
 * 返回码即类型，主页与设置页据此重新读取当前成员。
 */
public class OtherAcitvity extends BaseActivity implements ToRefreshActivity {
    private UserFragment userFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.blood_glucosr_activity_other;
    }

    @Override
    protected void initView() {
        setBackIcon(R.drawable.back_white);
    }

    @Override
    protected void initData() {
        int type = getIntent().getIntExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, 3);
        // Set before any page is added, so every exit path returns the type.
        setResult(type);
        if (type == 3 || type == 5) {
            setTitle(getString(type == 5 ? R.string.bloodsugar_add_member : R.string.bloodsugar_personal_info),
                    getResources().getColor(R.color.public_white), getResources().getColor(R.color.bloodglucos_them), false);
            userFragment = new UserFragment();
            // The second argument is true only for type 5.
            userFragment.setCreate(DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId()), type == 5);
            userFragment.setToRefreshActivity(this);
            // Only types 3 and 5 create userFragment; any other type leaves it null.
            getSupportFragmentManager().beginTransaction().add(R.id.other_fl, userFragment).commitAllowingStateLoss();
        } else if (type == 4) {
            setTitle(getString(R.string.bloodsugar_4g_setting_device), getResources().getColor(R.color.public_white), getResources().getColor(R.color.bloodglucos_them), false);
            getSupportFragmentManager().beginTransaction().add(R.id.other_fl, new SettingDeviceFragment()).commitAllowingStateLoss();
        }
    }

    /** 设备页的地址一行在 4G 血糖仪上是 IMEI，蓝牙血糖仪的是 MAC（页面的视图在 onStart 里建好） */
    @Override
    protected void onStart() {
        super.onStart();
        // The view may be absent, as on the member pages, hence the null check.
        TextView addressTitle = findViewById(R.id.tv_iem_title);
        if (addressTitle != null) {
            addressTitle.setText("MAC");
        }
    }

    @Override
    public void refreshfromFragment(int code, Fragment fragment, Object data) {
        // 7：删除了成员，当前成员已换回主用户
        if (code == 7) {
            setResult(5);
            finish();
        }
    }

    /** 资料页（类型 3）里主用户以外的成员可删 */
    private boolean canDelete() {
        User user = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
        // Requires type 3 and an existing user, and excludes users whose userFlag is 1.
        return getIntent().getIntExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, 3) == 3 && user != null && user.getUserFlag() != 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // item was set by super; the second right item is never shown on this screen.
        menu.findItem(R.id.img_public_right1).setVisible(false);
        item.setIcon(R.mipmap.bloodsugar_date_delete_ic);
        item.setVisible(canDelete());
        return true;
    }

    @Override
    protected void onClickRight() {
        // canDelete implies type 3, so userFragment exists here.
        if (canDelete()) {
            userFragment.DelUser();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
