/*
 * Builds the user's "me" page for the body fat scale. It shows the current user's avatar, nickname
 * and weight goal, tints the menu icons with the saved theme colour, sends menu taps to
 * OtherActivity with a numeric type, and offers a home-screen shortcut for the bound device.
 * findView binds the views and listeners and applies the theme. initData then loads the device,
 * fills in the user and starts CustomizeLayoutUtils. The user and mDevice fields are loaded from
 * DBHelper only when still null, and one Intent is reused for every tap. Results that come back
 * under request code 66 are passed to the host through toRefreshActivity.
 */
package zalvotia.net.eightscale.Fragment;

import zalvotia.net.eightscale.Activity.EightBodyFatScaleMainActivity;
import zalvotia.net.eightscale.Activity.OtherActivity;
import zalvotia.net.eightscale.BaseConfig;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.UnitUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.DesktopShortcutDialogFragment;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

public class EightSettingFragment extends BaseFragment {


    /**
     * 昵称
     */
    private TextView me_name_tv;
    /**
     * 目标
     */
    private TextView me_goal_tv;
    /**
     * 个人信息
     */
    private TextView me_info_view;
    private RoundBgTextView roundBgTextView;
    /**
     * 主题
     */
    private LinearLayoutCompat me_themes_ll;
    /**
     * 设置
     */
    private LinearLayoutCompat me_setting_ll;
    /*
       提醒
     */
    private LinearLayoutCompat me_mr_ll;
    /**
     * 主题iv
     */
    private ImageView me_themes_iv;
    /*
       设置iv
     */
    private ImageView me_setting_iv;
    /*
       提醒iv
     */
    private ImageView me_mr_iv;

    /*
       wifi iv
     */
    private ImageView me_wifi_iv;

    /**
     * Theme colour picked in findView by using the saved theme index as a position in the
     * theme_color array.
     */
    private int color;

    /*
       添加主界面快捷方式
     */
    private TextView me_hsh_tv;
    private Device mDevice;
    private User user;
    /**
     * Created on the first tap and reused by every later tap, so an extra put on it stays set for
     * the screens opened afterwards.
     */
    private Intent intent ;

    @Override
    protected void findView(View view) {
        // The saved theme index must be a valid position in R.array.theme_color, or this lookup
        // fails before any view is bound.
        color = getResources().getIntArray(R.array.theme_color)[SPEightbodyfat.getInstance().getThemeColor()];
        me_info_view = view.findViewById(R.id.me_info_tv);
        roundBgTextView = view.findViewById(R.id.roundBgTextView);
        me_name_tv = view.findViewById(R.id.me_name_tv);
        me_goal_tv = view.findViewById(R.id.me_goal_tv);
        me_themes_ll = view.findViewById(R.id.me_themes_ll);
        me_setting_ll = view.findViewById(R.id.me_setting_ll);
        me_mr_ll = view.findViewById(R.id.me_mr_ll);

        me_setting_iv = view.findViewById(R.id.me_setting_iv);
        me_hsh_tv = view.findViewById(R.id.me_hsh_tv);

        me_setting_iv = view.findViewById(R.id.me_setting_iv);
        me_themes_iv = view.findViewById(R.id.me_themes_iv);
        me_mr_iv = view.findViewById(R.id.me_mr_iv);
        me_wifi_iv = view.findViewById(R.id.me_wifi_iv);

        me_themes_ll.setOnClickListener(this);
        me_mr_ll.setOnClickListener(this);
        me_setting_ll.setOnClickListener(this);
        me_info_view.setOnClickListener(this);
        me_hsh_tv.setOnClickListener(this);
        // Runs after all image views are bound, because chageTheme writes to the icon views
        // without checking them for null.
        chageTheme(color);
    }



    public EightSettingFragment() {
        this.LayoutId = R.layout.fragment_eight_setting;
    }

    /**
     * Fills the header from the user field. If the field is null, the user is first loaded by the
     * current sub-user id. The method returns early when there is no user or the views are not
     * bound yet, so setUser can be called before the view exists and the stored user is shown
     * later by initData.
     */
    public void refreUserInfo(){
        if(user==null){
            user = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
        }
        if(user==null||me_name_tv==null){
            return;
        }
        // A failure while drawing the avatar is only printed, so the nickname and goal below are
        // still filled in.
        try {
            AvatarUtils.showAvatar(getContext(),roundBgTextView,30,user.getPhoto(),user.getSex(),
                    TimeUtils.getAge(user.getBirthday()));
        }catch (Exception e){
            e.printStackTrace();
        }
        me_name_tv.setText(user.getNickname());
        // The goal text is shown only when both the goal and its unit are non-empty. For example,
        // a goal of "60" with unit "" shows the set-goal prompt instead.
        if(user.getWieghtGoal()==null||user.getWeightGoalUnit()==null||user.getWieghtGoal().isEmpty()||user.getWeightGoalUnit().isEmpty()){
            me_goal_tv.setText(getResources().getString(R.string.eight_body_fat_scale_set_goal));
        }else {
            // A unit string that contains a double quote is reset to "0" before it is parsed. The
            // unit must parse as an integer, and with goal "60" and unit "0" the text reads "60 "
            // followed by UnitUtil.weightUnitToString(0).
            if(user.getWeightGoalUnit()==null||user.getWeightGoalUnit().contains("\"")){
                user.setWeightGoalUnit("0");
            }
            me_goal_tv.setText(user.getWieghtGoal()+" "+ UnitUtil.weightUnitToString(Integer.parseInt(user.getWeightGoalUnit())));
        }


    }

    /**
     * Replaces the cached user and redraws the header straight away, provided the views are
     * already bound.
     */
    public void setUser(User user){
        this.user = user;
        refreUserInfo();
    }



    /**
     * 数据初始化
     */
    @Override
    protected void initData() {
        // Looks up the device again on every call, using the saved device id; the customised
        // layout below is only set up when that device exists.
        mDevice = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
        refreUserInfo();
        if (mDevice != null) {
            new CustomizeLayoutUtils()
                    .init(view
                            ,null
                            , SP.getInstance().getAppUserId()
                            , SP.getInstance().getToken()
                            , mDevice.getType()
                            , mDevice.getVid()
                            , mDevice.getPid());

        }
    }

    /**
     * 点击事件
     *
     * @param id
     */
    @Override
    protected void OnclickEvent(int id) {
        if(intent==null){
            intent = new Intent();
        }
        if (R.id.me_info_tv == id) {
            // Only this branch sets SETTING_TO_OTHER_PARAMETER_1. Because the Intent is shared,
            // the flag stays on it for any menu opened later.
            intent.putExtra(BaseConfig.SETTING_TO_OTHER_PARAMETER_1,false);
            OpenActivity(4, intent);

        } else if (R.id.me_setting_ll == id) {
            OpenActivity(2, intent);
        } else if (R.id.me_themes_ll == id) {
            OpenActivity(3, intent);
        } else if (R.id.me_mr_ll == id) {
            OpenActivity(5, intent);

        } else if (R.id.me_hsh_tv == id) {
            showShorCutDialog();
        }
    }

    /**
     * Every menu target opens OtherActivity, and the type extra chooses the screen. Request code
     * 66 is the value that onActivityResult checks.
     */
    private void OpenActivity(int type, Intent intent) {
        intent.setClass(getContext(), OtherActivity.class);
        intent.putExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, type);
        startActivityForResult(intent, 66);
    }


    /*
      显示快捷方式对话框
     */
    public void showShorCutDialog() {
        // Uses the cached device, or loads it by the saved device id. With no device, neither the
        // shortcut nor the dialog is shown.
        if(mDevice==null){
            mDevice = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
        }
        if(mDevice==null){
            return;
        }
        // Without an icon URL the shortcut gets the bundled drawable. Otherwise the icon is
        // downloaded first and the shortcut is created in the callback.
        if (TextUtils.isEmpty(mDevice.getIconUrl())) {
            AppStart.createShortCut(getActivity(), EightBodyFatScaleMainActivity.class, mDevice.getDeviceId(), mDevice.getType(), R.drawable.eight_electrode_measurement_bind_device, mDevice.getDeviceName());
        } else {
            GlideShowImgUtil.downloadImg(getContext(),
                    mDevice.getIconUrl(), new GlideShowImgUtil.onDownImgCallback() {

                        @Override
                        public void success(Object object) {
                            // A null download result falls back to the bundled drawable, so a
                            // shortcut is still created.
                            if (object != null) {
                                AppStart.createShortCut(getActivity(), EightBodyFatScaleMainActivity.class, mDevice.getDeviceId(), mDevice.getType(), (Bitmap) object, mDevice.getDeviceName());
                            } else {
                                AppStart.createShortCut(getActivity(), EightBodyFatScaleMainActivity.class, mDevice.getDeviceId(), mDevice.getType(), R.drawable.eight_electrode_measurement_bind_device, mDevice.getDeviceName());
                            }
                        }
                    });
        }
        // Shown as soon as the shortcut request is made, without waiting for an icon download to
        // finish.
        DesktopShortcutDialogFragment.newInstance().show(getFragmentManager());
    }


    /**
     * 改变主题颜色
     *
     * @param color
     */
    @Override
    public void chageTheme(int color) {
        // Returns if called before findView has bound the views; the colour is then applied by the
        // call at the end of findView.
        if(me_info_view==null){
            return;
        }
        me_info_view.setBackgroundColor(color);
        me_setting_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_setting_device, color));
        me_themes_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_themes, color));
        me_mr_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_reminder, color));
    }

    @Override
    protected void uiHandlerMessage(Message message) {

    }


    /*
      点击其他界面返回的刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 66 are handled. Result 4 asks the host to refresh with
        // code 1 and result 2 with code 2, and other result codes are ignored.
        if (requestCode == 66) {
            switch (resultCode) {
                case 4:
                    if (toRefreshActivity != null)
                        toRefreshActivity.refreshfromFragment(1, this, null);
                    break;
                case 2:
                    if (toRefreshActivity != null)
                        toRefreshActivity.refreshfromFragment(2, this, null);
                    break;
                default:
                    break;
            }

        }
    }


}
