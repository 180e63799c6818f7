/*
 * Settings screen that shows the user's avatar and nickname in a header and lists theme and device
 * rows. Tapping the header opens the user info screen with request code 7, and the two rows open
 * the theme and about-device screens. initData applies the remembered theme, falls back to the
 * user and device ids saved in SPHBFS when none were set, and then starts the customizable layout
 * with the app user's id, token and the device's type, vid and pid. Every activity result is
 * passed on to toRefreshActivity.
 */
package com.solretro.moduleweightheightscale.Fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.solretro.moduleweightheightscale.Activity.AboutDeviceActivity;
import com.solretro.moduleweightheightscale.Activity.ThemeActivity;
import com.solretro.moduleweightheightscale.Activity.UserInfoActivity;
import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

public class SettingFragment extends BaseFragment {
    private TextView tv_about_device;
    private TextView tv_themes;
    private TextView tv_name;
    private RoundBgTextView test_user_iv;
    private ConstraintLayout cl_top;
    /**
     * Theme colour remembered so initData can apply a theme that arrived before the views were
     * found.
     */
    private int color;

    public SettingFragment() {
        LayoutId = R.layout.hbfs_fragment_setting;
    }

    @Override
    protected void findView(View view) {
        tv_about_device = view.findViewById(R.id.tv_about_device);
        tv_themes = view.findViewById(R.id.tv_themes);
        tv_name = view.findViewById(R.id.tv_name);
        test_user_iv = view.findViewById(R.id.test_user_iv);
        cl_top = view.findViewById(R.id.cl_top);
        tv_themes.setOnClickListener(this);
        cl_top.setOnClickListener(this);
        tv_about_device.setOnClickListener(this);

    }

    public void setmUser(User user) {
        mUser = user;
        // The views are only filled in once findView has run; before that the user is only stored.
        if(test_user_iv!=null){
            try {
                AvatarUtils.showAvatar(getContext(), test_user_iv, 50,
                        user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
            // Inside the try, so if showing the avatar throws, the nickname is not updated either;
            // a null nickname shows as empty.
            tv_name.setText(user.getNickname() != null ? user.getNickname() : "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setmDevice(Device mDevice) {
        this.mDevice = mDevice;
    }

    private Device mDevice;
    private User mUser;

    @Override
    protected void initData() {
        chageTheme(color);
        // An explicitly set user or device wins over the ids saved in SPHBFS.
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserId(SPHBFS.getInstance().getUserId());
        }
        // Without a user or a device the screen keeps only the theme, and the customizable layout
        // is not started.
        if (mUser == null) {
            return;
        }
        setmUser(mUser);
        if (mDevice == null) {
            mDevice = DBHelper.getInstance().findDevice(SPHBFS.getInstance().getDeviceId());
        }
        if (mDevice == null) {
            return;
        }
        new CustomizeLayoutUtils().init(view, null, SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mDevice.getType(), mDevice.getVid(), mDevice.getPid());
    }


    @Override
    protected void OnclickEvent(int i) {
        if (R.id.cl_top == i) {
            startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 7);
        } else if (R.id.tv_themes == i) {
            startActivity(new Intent(getContext(), ThemeActivity.class));
        } else if (R.id.tv_about_device == i) {
            startActivity(new Intent(getContext(), AboutDeviceActivity.class));
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void chageTheme(int theme) {
        color = theme;
        // Icons are retinted only once the views exist; the colour stored above is applied later
        // by initData.
        if (cl_top != null) {
            cl_top.setBackgroundColor(theme);
            tv_about_device.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(getContext(), R.mipmap.height_body_fat_scale_setting_device, theme), null, getContext().getResources().getDrawable(R.mipmap.arrow_next), null);
            tv_themes.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(getContext(), R.mipmap.height_body_fat_scale_themes, theme), null, getContext().getResources().getDrawable(R.mipmap.arrow_next), null);
        }
    }

    @Override
    public void refreshRecordUi() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every request code and result code, including cancelled results; data is always
        // passed as null.
        if (toRefreshActivity != null) {
            toRefreshActivity.onEvent(requestCode, null);
        }
    }
}
