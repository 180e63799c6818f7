/*
 * Builds the glucose module's settings page, which shows the current user's nickname and avatar
 * and offers entries for profile, settings and a home-screen shortcut. It works through
 * BaseFragment hooks: the constructor supplies the layout, findView binds views and registers
 * clicks, initData loads the device and user, and OnclickEvent routes clicked ids. The profile and
 * settings entries open OtherAcitvity for a result. When that activity returns code 3 or 5, the
 * user is reloaded from the database and the host is told to refresh.
 */
package zalvotia.net.module4GBloodGlucose.Fragment;

import zalvotia.net.modulebloodglucose.Fragment.BaseFragment;
import zalvotia.net.module4GBloodGlucose.Activity.BloodGlucoseMainActivity;
import zalvotia.net.modulebloodglucose.Activity.OtherAcitvity;
import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.modulebloodglucose.Utils.BaseConfig;
import zalvotia.net.module4GBloodGlucose.Utils.SPGlucose;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.DesktopShortcutDialogFragment;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.Map;

public class SettingFragment extends BaseFragment {
    /**
     * Set from outside through setmUser or resolved by refreshUser; null forces a database lookup.
     */
    private User mUser;
    /**
     * Loaded in initData and, if still null, looked up again when the shortcut dialog is
     * requested.
     */
    private Device mDevice;
    private RoundBgTextView roundBgTextView;
    private  LinearLayoutCompat me_setting_ll;
    private TextView me_hsh_tv;
    private TextView me_name_tv;

    public SettingFragment() {
        LayoutId = R.layout.blood_glucosr_4g_fragment_setting;
    }
    @Override
    protected void findView(View view) {
        roundBgTextView=view.findViewById(R.id.roundBgTextView);
        me_setting_ll=view.findViewById(R.id.me_setting_ll);
        me_hsh_tv=view.findViewById(R.id.me_hsh_tv);
        me_name_tv=view.findViewById(R.id.me_name_tv);
        // Each of the three clickable views uses this fragment as its listener; their ids are
        // matched in OnclickEvent.
        view.findViewById(R.id.me_info_tv).setOnClickListener(this);
        me_hsh_tv.setOnClickListener(this);
        me_setting_ll.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        mDevice = DBHelper.getInstance().findDevice(SPGlucose.getInstance().getDeviceeId());
        // The user is refreshed whether or not a device was found; only the custom layout setup
        // needs the device.
        refreshUser();
        if(mDevice !=null){
            CustomizeLayoutUtils customizeLayoutUtils=new CustomizeLayoutUtils();
            customizeLayoutUtils.init(view, null, SP.getInstance().getAppUserId(),
                    SP.getInstance().getToken(),mDevice.getType(),
                    mDevice.getVid(),mDevice.getPid());
        }

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void OnclickEvent(int id) {
        if (id == R.id.me_hsh_tv) {
            showShorCutDialog();

        } else if (id == R.id.me_info_tv) {
            // Type 3 and type 4 select which page OtherAcitvity shows; no extra values are passed.
            startActivity(3, null);

        } else if (id == R.id.me_setting_ll) {
            startActivity(4, null);
        }
    }

    /**
     * Request code SETTING_TO_OTHER is matched in onActivityResult. The type value tells
     * OtherAcitvity which page to open, and reqType entries are passed through as Integer extras.
     */
    private void startActivity(int type, Map<String, Integer> reqType) {
        Intent intent = new Intent(this.getContext(), OtherAcitvity.class);
        intent.putExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, type);
        if (reqType != null) {
            for (String key : reqType.keySet()) {
                Integer value = reqType.get(key);
                // Each map entry is copied into the intent as an Integer extra under its own key.
                intent.putExtra(key, reqType.get(key));
            }
        }
        this.startActivityForResult(intent, BaseConfig.SETTING_TO_OTHER);
    }
    public void setmUser(User mUser) {
        this.mUser = mUser;
        // The view check means a call made before findView has bound the views only stores the
        // user, and initData renders it later.
        if (roundBgTextView != null) {
            refreshUser();
        }
    }
    /**
     * 刷新头像显示
     */
    private void refreshUser() {
        if (mUser == null) {
            // When no user has been set, this falls back first to the stored sub-user id and then
            // to the main user.
            mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
        }
        if(mUser==null){
            mUser = DBHelper.getInstance().findUserMain();
        }
        me_name_tv.setText(mUser.getNickname());
        //设置头像
        try {
            // Drawing is wrapped so that an exception here, including one from the age calculation
            // on the birthday, is only printed and the nickname already set stays shown.
            AvatarUtils.showAvatarNoFlash(getContext(), roundBgTextView, 80, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //添加桌面快捷方式
    private void showShorCutDialog() {
        if (mDevice == null) {
            mDevice = DBHelper.getInstance().findDevice(SPGlucose.getInstance().getDeviceeId());
        }
        if (mDevice == null) {
            return;
        }
        // Without an icon URL the bundled drawable is used at once; otherwise the icon is
        // downloaded first and the shortcut is created in the callback.
        if (TextUtils.isEmpty(mDevice.getIconUrl())) {
            AppStart.createShortCut(getActivity(), BloodGlucoseMainActivity.class, mDevice.getDeviceId(), mDevice.getType(), R.drawable.bloodsugar_binding_ic, mDevice.getDeviceName());

        } else {
            //先执行一次网络下载icon，下载完成之后 再创建快捷方式
            GlideShowImgUtil.downloadImg(getContext(), mDevice.getIconUrl(), new GlideShowImgUtil.onDownImgCallback() {
                @Override
                public void success(Object bitmap) {
                    if (bitmap != null) {
                        AppStart.createShortCut(getActivity(), BloodGlucoseMainActivity.class, mDevice.getDeviceId(), mDevice.getType(), (Bitmap) bitmap, mDevice.getDeviceName());
                    } else {
                        // A null bitmap from the download falls back to a different bundled
                        // drawable from the one used when there is no URL.
                        AppStart.createShortCut(getActivity(), BloodGlucoseMainActivity.class, mDevice.getDeviceId(), mDevice.getType(), R.drawable.eight_electrode_measurement_bind_device, mDevice.getDeviceName());
                    }
                }
            });
        }
        // The dialog is shown right away, without waiting for the icon download to finish.
        DesktopShortcutDialogFragment.newInstance().show(getFragmentManager());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaseConfig.SETTING_TO_OTHER) {
            if (resultCode == 3 || resultCode == 5) {
                // Clearing mUser makes refreshUser read the user from the database again instead
                // of reusing the old object.
                mUser = null;
                refreshUser();

                // toRefreshActivity is inherited and may be unset, so the host is notified with
                // code 3 only when it is present.
                if (toRefreshActivity != null) {
                    toRefreshActivity.refreshfromFragment(3, null, null);
                }
            }
        }
    }

    @Override
    public void chageTheme(int themeColor) {

    }
}
