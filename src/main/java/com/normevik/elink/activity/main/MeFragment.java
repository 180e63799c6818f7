/*
 * Builds the "Me" screen: a profile header showing avatar, nickname and device count, a message
 * icon with a red dot, and a list of menu rows that each open another activity. onViewCreated
 * binds the views and click listeners once, then onStart runs initData on every start, so the
 * header shows current database values after the user returns from another screen. initData also
 * registers the fragment with the hosting MainActivity. MainActivity then pushes device counts
 * through onNumber and the feedback flag through onShowFeedBackStatus. The flag is kept in
 * isShowRed so it applies even if it arrives before the views exist. Three rows are shown or
 * hidden by AppConfig flags.
 */
package com.normevik.elink.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solretro.keepalivelib.activity.AppPermissionSetActivity;
import com.normevik.elink.AboutActivity;
import com.normevik.elink.AppConfig;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.family.MeFamilyManagementActivity;
import com.normevik.elink.activity.theme.ThemeSetActivity;
import com.normevik.elink.activity.user.MeDataActivity;
import com.normevik.elink.activity.user.MeHelpActivity;
import com.normevik.elink.activity.user.MeSettingActivity;
import com.normevik.elink.activity.user.MyFamilyPeopleActivity;
import com.normevik.elink.activity.user.ProblemAndSuggestActivity;
import com.normevik.elink.activity.user.SetLanguageActivity;
import com.normevik.elink.activity.user.UserMessageActivity;
import com.normevik.elink.utils.ScreenUtil;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

/**
 * Implements OnDeviceNumber so MainActivity can update the device count and the red dot while this
 * screen is alive.
 */
public class MeFragment extends Fragment implements View.OnClickListener, MainActivity.OnDeviceNumber {
    private Context mContext;
    /**
     * Last value received through onShowFeedBackStatus; initData reapplies it so the dot matches
     * even when the flag arrived while the view was not bound.
     */
    private boolean isShowRed;

    /**
     * Only inflates the layout; views are bound in onViewCreated, after the view exists.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // mContext is needed by init, and later by initData and the click handler, so it is set
        // first.
        mContext = view.getContext();
        init(view);
        // Called after init so ll_me_data is already bound.
        ScreenUtil.setViewTopMargin(ll_me_data);
    }

    private void init(View view) {
        initView(view);
        initListener();
    }

    /**
     * Fills the header and row visibility from the database and AppConfig; it runs from onStart,
     * after onViewCreated has bound every field it uses.
     */
    private void initData() {
        // The cast requires the host to be MainActivity; it registers this fragment for
        // device-count and feedback callbacks.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setOnDeviceNumber(this);
        }
        // Defaults used when there is no main user: an empty avatar and name and a device count of
        // 0.
        String avatar = "";
        String nikeName = "";
        long deviceCount = 0;
        User user = DBHelper.getInstance().findUserMain();
        if (user != null) {
            // A null photo becomes "" so the avatar helper always receives a string.
            avatar = user.getPhoto() == null ? "" : user.getPhoto();
            nikeName = user.getNickname();
            // The count comes from the database for the devices listed by DeviceGroupUtils.
            deviceCount = DBHelper.getInstance().findDeviceCount(DeviceGroupUtils.getInstance().getDeviceList());
        }
        mTvMeName.setText(nikeName);
        // The count is turned into a string argument for the format resource, e.g. 3 becomes "3".
        mTvMeDevice.setText(mContext.getString(R.string.device_quantity_txt, deviceCount + ""));
        // Any exception thrown while showing the avatar is printed, and the visibility settings
        // below still run.
        try {
            AvatarUtils.showAvatar(mContext, img_me_avatar, 60, avatar,
                    user.getSex().intValue(), TimeUtils.getAge(user.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AppConfig.INSTANCE.getSHOW_FAMILY()) {
            mLayoutFamilyManagement.setVisibility(View.VISIBLE);
        } else {
            mLayoutFamilyManagement.setVisibility(View.GONE);
        }
        // Applies the stored feedback flag, since onShowFeedBackStatus may have fired before the
        // view was bound.
        if (isShowRed) {
            img_me_user_red.setVisibility(View.VISIBLE);
        } else {
            img_me_user_red.setVisibility(View.GONE);
        }

        if (AppConfig.INSTANCE.getSHOW_ME_PERMISSION_SETTING_ITEM()) {
            ll_me_setting_phone_permission.setVisibility(View.VISIBLE);
        } else {
            ll_me_setting_phone_permission.setVisibility(View.GONE);
        }
        if (AppConfig.INSTANCE.getSHOW_ME_LANGUAGE_ITEM()) {
            ll_me_setting_language.setVisibility(View.VISIBLE);
        } else {
            ll_me_setting_language.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNumber(int number) {
        // Called by MainActivity with a new count; it formats the count the same way initData
        // does.
        mTvMeDevice.setText(mContext.getString(R.string.device_quantity_txt, number + ""));
    }

    @Override
    public void onShowFeedBackStatus(boolean show) {
        // The flag is stored first, so a later initData can apply it if the view cannot be updated
        // now.
        isShowRed = show;
        // The view is touched only when it is bound and the fragment is attached to a context.
        if (img_me_user_red != null && getContext() != null) {
            if (isShowRed) {
                img_me_user_red.setVisibility(View.VISIBLE);
            } else {
                img_me_user_red.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so edits made in activities opened from this
        // screen appear when the user returns.
        initData();
    }

    private void initListener() {
        // Every row and the message icon share this fragment as their click listener; onClick
        // tells them apart by view id.
        ll_me_data.setOnClickListener(this);
        mLayoutFamilyPeople.setOnClickListener(this);
        mLayoutFamilyManagement.setOnClickListener(this);
        mLayoutSettingHelp.setOnClickListener(this);
        mLayoutSettingSuggest.setOnClickListener(this);
        mLayoutSettingDevice.setOnClickListener(this);
        mLayoutSettingSet.setOnClickListener(this);
        mLayoutSettingAbout.setOnClickListener(this);
        img_me_user_messae.setOnClickListener(this);
        ll_me_setting_language.setOnClickListener(this);
        ll_me_setting_theme.setOnClickListener(this);
        ll_me_setting_phone_permission.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case matches an id bound in initView. The permission row is stored in
        // ll_me_setting_phone_permission but found by R.id.ll_me_setting_app_permission, so that
        // id is the one matched here.
        switch (view.getId()) {
            case R.id.ll_me_data:
                startActivity(new Intent(mContext, MeDataActivity.class));
                break;
            case R.id.ll_me_family_people:
                startActivity(new Intent(mContext, MyFamilyPeopleActivity.class));
                break;
            case R.id.ll_me_family_management:
                startActivity(new Intent(mContext, MeFamilyManagementActivity.class));
                break;
            case R.id.ll_me_setting_help:
                startActivity(new Intent(mContext, MeHelpActivity.class));
                break;
            case R.id.ll_me_setting_suggest:
                startActivity(new Intent(mContext, ProblemAndSuggestActivity.class));
                break;
            case R.id.ll_me_setting_device:
                break;
            case R.id.ll_me_setting_set:
                startActivity(new Intent(mContext, MeSettingActivity.class));
                break;
            case R.id.ll_me_setting_about:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.img_me_user_messae:
                onClickRight();
                break;
            case R.id.ll_me_setting_language:
                startActivity(new Intent(mContext, SetLanguageActivity.class));
                break;
            case R.id.ll_me_setting_theme:
                startActivity(new Intent(mContext, ThemeSetActivity.class));
                break;
            case R.id.ll_me_setting_app_permission:
                startActivity(new Intent(mContext, AppPermissionSetActivity.class));
                break;
            default:
                // Any id with no case is logged and otherwise ignored.
                L.i("\u672a\u8bc6\u522b\u7684\u6307\u4ee4:" + view.getId());
                //ignore
                break;
        }
    }

    private ConstraintLayout ll_me_data;
    private RoundBgTextView img_me_avatar;
    private TextView mTvMeName;
    private TextView mTvMeDevice;
    private LinearLayoutCompat mLayoutFamilyPeople;
    private ImageView img_me_user_red;
    private LinearLayoutCompat mLayoutFamilyManagement;
    private LinearLayoutCompat mLayoutSettingHelp;
    private LinearLayoutCompat mLayoutSettingSuggest;
    private LinearLayoutCompat mLayoutSettingDevice;
    private LinearLayoutCompat mLayoutSettingSet;
    private LinearLayoutCompat mLayoutSettingAbout;
    private LinearLayoutCompat ll_me_setting_phone_permission;
    private LinearLayoutCompat ll_me_setting_theme;
    private LinearLayoutCompat ll_me_setting_language;

    private ImageView img_me_user_messae;

    private void initView(View view) {
        // The toolbar is optional in the layout. When present it becomes the host's action bar
        // with no up arrow, which requires the host to be an AppCompatActivity.
        Toolbar toolbar = view.findViewById(R.id.tb_public_title);
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            setHasOptionsMenu(true);
        }
        TextView tv_public_title = view.findViewById(R.id.tv_public_title);
        if (tv_public_title != null) {
            tv_public_title.setText(R.string.me);
        }

        ll_me_data = (ConstraintLayout) view.findViewById(R.id.ll_me_data);
        img_me_avatar = (RoundBgTextView) view.findViewById(R.id.img_me_avatar);
        mTvMeName = (TextView) view.findViewById(R.id.tv_me_name);
        mTvMeDevice = (TextView) view.findViewById(R.id.tv_me_device);
        img_me_user_messae = (ImageView) view.findViewById(R.id.img_me_user_messae);
        img_me_user_red = (ImageView) view.findViewById(R.id.img_me_user_red);

        // Tints the message icon with blackTextColor before showing it.
        img_me_user_messae.setImageDrawable(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.me_manssage, getResources().getColor(R.color.blackTextColor)));


        mLayoutFamilyPeople = (LinearLayoutCompat) view.findViewById(R.id.ll_me_family_people);
        // Each row is a shared item layout; initItems fills its title and icon.
        initItems(mLayoutFamilyPeople, R.string.my_family_txt, R.drawable.me_my_family_ic);
        mLayoutFamilyManagement = (LinearLayoutCompat) view.findViewById(R.id.ll_me_family_management);
        initItems(mLayoutFamilyManagement, R.string.home_managemnet_txt, R.drawable.me_home_mange_ic);
        mLayoutSettingHelp = (LinearLayoutCompat) view.findViewById(R.id.ll_me_setting_help);
        initItems(mLayoutSettingHelp, R.string.help_txt, R.drawable.me_help_ic);
        mLayoutSettingSuggest = (LinearLayoutCompat) view.findViewById(R.id.ll_me_setting_suggest);
        initItems(mLayoutSettingSuggest, R.string.frame_feedback_title, R.drawable.me_question_suggest_ic);
        mLayoutSettingDevice = (LinearLayoutCompat) view.findViewById(R.id.ll_me_setting_device);
        initItems(mLayoutSettingDevice, R.string.device_share_txt, R.drawable.me_share_device_ic);
        mLayoutSettingSet = (LinearLayoutCompat) view.findViewById(R.id.ll_me_setting_set);
        initItems(mLayoutSettingSet, R.string.setting_txt, R.drawable.me_setting_ic);
        mLayoutSettingAbout = (LinearLayoutCompat) view.findViewById(R.id.ll_me_setting_about);
        initItems(mLayoutSettingAbout, R.string.about_us_txt, R.drawable.me_about_us_ic);

        // The stored language id indexes language_array. For example, id 2 with five entries gives
        // languages[2]; an id at or past the array length leaves languageName null, which shows as
        // blank text.
        int mLanguageId = SP.getInstance().getLanguageId();
        String[] languages = mContext.getResources().getStringArray(R.array.language_array);
        String languageName = null;
        if (languages.length > mLanguageId) {
            languageName = languages[mLanguageId];
        }

        ll_me_setting_language = view.findViewById(R.id.ll_me_setting_language);
        initItems(ll_me_setting_language, R.string.language_txt, R.drawable.me_language_ic, languageName);

        ll_me_setting_theme = view.findViewById(R.id.ll_me_setting_theme);
        initItems(ll_me_setting_theme, R.string.theme_set, R.drawable.me_theme_ic);

        // The field name differs from the layout id; onClick matches on the id
        // R.id.ll_me_setting_app_permission.
        ll_me_setting_phone_permission = view.findViewById(R.id.ll_me_setting_app_permission);
        initItems(ll_me_setting_phone_permission, R.string.keep_alive_app_permission_set, R.drawable.zalvotia_me_phone_permission_setting_ic);

    }

    /**
     * Requires the row to contain tv_item_me_title and img_item_me_logo; it sets only the title
     * and the icon.
     */
    private void initItems(View view, int strRid, int iconRid) {
        TextView mTvTitle = view.findViewById(R.id.tv_item_me_title);
        mTvTitle.setText(strRid);
        ImageView mIvLogo = view.findViewById(R.id.img_item_me_logo);
        mIvLogo.setImageResource(iconRid);
    }

    /**
     * Same as the three-argument form, and also fills tv_item_me_text on the right of the row; a
     * null text becomes an empty string.
     */
    private void initItems(View view, int strRid, int iconRid, String text) {
        TextView mTvTitle = view.findViewById(R.id.tv_item_me_title);
        mTvTitle.setText(strRid);
        ImageView mIvLogo = view.findViewById(R.id.img_item_me_logo);
        mIvLogo.setImageResource(iconRid);
        TextView tv_item_me_text = view.findViewById(R.id.tv_item_me_text);
        if (text != null) {
            tv_item_me_text.setText(text);
        } else {
            tv_item_me_text.setText("");
        }
    }

    /**
     * The message icon in the header opens the user message list.
     */
    private void onClickRight() {
        startActivity(new Intent(mContext, UserMessageActivity.class));
    }

}
