/*
 * Shows the home data screen: a two-column grid of measurement cards, one per data type, for the
 * family member currently selected. onCreateView picks the theme, which decides the adapter class,
 * and registers a local broadcast receiver. onResume, pull-to-refresh, a user switch in the host
 * activity and a REFRESH_NOW broadcast each resolve the user and call refreshListData. That method
 * reads the latest record of each type, builds cards with type codes 1 to 11, and reorders them by
 * the saved order string. mList is shared with the adapter, so it is refilled in place rather than
 * replaced, and a top-right icon mirrors the watch state.
 */
package com.normevik.elink.activity.main;

import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solretro.keepalivelib.activity.KeepAliveTipsActivity;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.moduledatacentersecondary.bloodglucose.BloodGlucoseSecondaryActivity;
import com.solretro.moduleleapwatch.ble.ZalvoTiaWatchData;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.UserDataConfig;
import com.normevik.elink.activity.data.NewEditCardActivity;
import com.normevik.elink.activity.data.NewUserDataBloodPressureActivity;
import com.normevik.elink.activity.data.NewUserDataStepActivity;
import com.normevik.elink.activity.data.UserBodyfatDataActivity;
import com.normevik.elink.activity.data.UserDataBloodOxygenDataActivity;
import com.normevik.elink.activity.data.UserHeartRateDataActivity;
import com.normevik.elink.activity.data.UserHeightDataActivity;
import com.normevik.elink.activity.data.UserSleepDataActivity;
import com.normevik.elink.activity.data.UserSportDataActivity;
import com.normevik.elink.activity.data.UserWeightDataActivity;
import com.normevik.elink.activity.device.NewAddDeviceActivity;
import com.normevik.elink.activity.main.bean.DataTypeBean;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.adapter.Theme1UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme2UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme3UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme4UserDataAdapter;
import com.normevik.elink.activity.theme.adapter.Theme5UserDataAdapter;
import com.normevik.elink.activity.theme.bean.ThemeBean;
import com.normevik.elink.activity.user.UserDataActivity;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.ScreenUtil;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.elink.views.NewUserDataItemDecoration;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.config.BroadcastConfig.WatchBroadcastStatusCode;
import com.normevik.modulebase.config.DeviceConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;
import com.normevik.moduleheightmeter.util.HeightMeterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click handler for the edit, watch, family and keep-alive views, and as
 * MainActivity's user-refresh listener, so a user picked in the menu reaches onRefresh directly.
 */
public class NewDataFragment extends Fragment implements View.OnClickListener, MainActivity.OnRefreshUserListener {
    private SwipeRefreshLayout swipe_refresh;
    private View view_home_top_title_bg;
    private ConstraintLayout cons_content;
    private NestedScrollView scroll_view;
    private ImageView img_home_watch_status;
    private ImageView iv_bg;
    private LinearLayoutCompat layout_family;
    private RoundBgTextView img_home_top_ic;
    private TextView tv_home_top_name;
    private RecyclerView rv_data;
    private TextView tv_edit;
    /**
     * Card list handed by reference to the adapter constructor in refreshTheme; refreshListData
     * and refreshListDataStep change it in place, and the adapter sees the changes after
     * notifyDataSetChanged.
     */
    private List<UserMeasuringDataBean> mList;
    /**
     * User whose cards are shown, set by refreshUser or onRefresh; selectData and the avatar click
     * read it to fill their intents.
     */
    private User mUser;
    private Context mContext;
    private View view_theme4_top;
    /**
     * Chosen in refreshTheme from the current theme; refreshListData leaves mList untouched while
     * this is still null.
     */
    private ThemeBaseAdapter mAdapter;
    /**
     * Time in milliseconds of the last accepted pull-to-refresh, used to keep accepted pulls more
     * than 5 seconds apart.
     */
    private long mRefreshWatchDataTime;
    /**
     * The keep-alive tip views are looked up only when the stored status key is 0 or above, so
     * these four fields may stay null.
     */
    private CardView cv_home_keep_alive;
    private TextView tv_layout_keep_alive_tips_title;
    private TextView tv_layout_keep_alive_tips_close;
    private TextView tv_layout_keep_alive_tips_set;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        View inflate = inflater.inflate(R.layout.fragment_data_new, container, false);
        initView(inflate);
        initListener();
        // mList must exist before refreshTheme runs, because the adapter is constructed around
        // this same list object.
        mList = new ArrayList<>();
        // Has to run before refreshTheme, which colours the tip card only when it was found here.
        initKeepAliveView(inflate);
        // Resolves the theme once per process. A negative stored id falls back to THEME_DEFAULT,
        // and the first theme in the list with a matching id becomes the shared current theme. If
        // no theme matches, it stays null and refreshTheme returns without creating an adapter.
        if (ThemeConfig.sCurrentThemeBean == null) {
            int theme = SP.getInstance().getTheme();
            if (theme < 0) {
                theme = ThemeConfig.THEME_DEFAULT;
            }
            List<ThemeBean> themeList = ThemeConfig.getThemeList(mContext);
            for (ThemeBean themeBean : themeList) {
                if (themeBean.getThemeId() == theme) {
                    ThemeConfig.sCurrentThemeBean = themeBean;
                    break;
                }
            }
        }
        refreshTheme(ThemeConfig.sCurrentThemeBean);
        // One receiver listens for both the data-saved action and the watch-status action; it is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(BroadcastConfig.REFRESH_DEVICE_DATA);
        filter.addAction(BroadcastConfig.REFRESH_WATCH_STATUS);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
        return inflate;
    }

    /**
     * 数据保存后的刷新广播: 马上刷新的 (如主界面下载的服务器数据) 立即刷新卡片, 其它的在 onResume 时刷新;
     * 手表连接状态的广播 (手表服务发出) 刷新右上角的手表按钮
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A watch-status intent carries its boolean under the action string itself as the key;
            // a missing extra counts as not connected.
            if (BroadcastConfig.REFRESH_WATCH_STATUS.equals(intent.getAction())) {
                refreshWatchStatus(intent.getBooleanExtra(BroadcastConfig.REFRESH_WATCH_STATUS, false) ? WatchBroadcastStatusCode.WATCH_CONNECT : WatchBroadcastStatusCode.WATCH_NO_CONNECT);
            } else if (intent.getIntExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH) == BroadcastConfig.REFRESH_NOW) {
                refreshListData(mUser);
            }
        }
    };

    private void initListener() {
        tv_edit.setOnClickListener(this);
        img_home_watch_status.setOnClickListener(this);
        layout_family.setOnClickListener(this);
        ScreenUtil.setViewTopMargin(layout_family);

        // Registering here lets the host push a newly chosen user straight into onRefresh; the
        // cast expects the host to be MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setOnRefreshUserListener(this);
        }

        swipe_refresh.setOnRefreshListener(() -> {
            // Throttle: a pull within 5000 ms of the last accepted one only logs. Example: if the
            // last pull was accepted at t=10 000 ms, a pull at t=14 000 gives 4000, which is not
            // above 5000, so nothing reloads. A pull at t=15 001 gives 5001 and reloads.
            if (System.currentTimeMillis() - mRefreshWatchDataTime > 5 * 1000) {
                mRefreshWatchDataTime = System.currentTimeMillis();
                // The user is re-resolved first, because refreshAvatarName and refreshListData
                // both read mUser.
                refreshUser();
                refreshAvatarName(mUser);
                refreshListData(mUser);
                mRefreshWatchDataTime = System.currentTimeMillis();
                // Also asks the watch side, by local broadcast, to re-read its data, so its next
                // status and step values can reach the cards.
                Intent intent = new Intent(BroadcastConfig.REFRESH_WATCH_DATE);
                intent.putExtra(BroadcastConfig.REFRESH_WATCH_DATE, WatchBroadcastStatusCode.REFRESH_WATCH_DATA);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);


            } else {
                L.i("刷新间隔过短,最短间隔5秒");
            }
            // The spinner is stopped one second later whether or not the pull was accepted. The
            // guard skips the view call once the fragment has no activity, is being removed or is
            // detached.
            swipe_refresh.postDelayed(() -> {
                if (getActivity() == null || isRemoving() || isDetached()) {
                    return;
                }
                swipe_refresh.setRefreshing(false);
            }, 1000);
        });

        // View.setOnScrollChangeListener needs API 23, so on older devices the title bar keeps the
        // alpha set in refreshTheme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fades the title bar in over the first 100 px of scroll. For example, scrollY
                    // 50 gives alpha 0.5, and any value from 100 up stays at 1.
                    view_home_top_title_bg.setAlpha(Math.min(scrollY / 100f, 1f));
                }
            });
        }
        // Setting even a null listener marks the bar clickable, so taps on it are consumed instead
        // of reaching the content scrolled beneath.
        view_home_top_title_bg.setOnClickListener(null);
        // Opens the profile of the shown user with its sub-user id and user flag, so mUser and its
        // flag must already be set when the avatar is tapped.
        img_home_top_ic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserDataActivity.class);
                intent.putExtra("subUserId", mUser.getSubUserId());
                intent.putExtra("userFlag", mUser.getUserFlag().intValue());
                startActivity(intent);
            }
        });

    }

    /**
     * Looks up the views used by every theme; it must run before initListener, which attaches
     * handlers to these fields.
     */
    private void initView(View view) {
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        view_home_top_title_bg = view.findViewById(R.id.view_home_top_title_bg);

        cons_content = view.findViewById(R.id.cons_content);
        scroll_view = view.findViewById(R.id.scroll_view);
        img_home_watch_status = view.findViewById(R.id.img_home_watch_status);
        iv_bg = view.findViewById(R.id.iv_bg);
        layout_family = view.findViewById(R.id.layout_family);
        img_home_top_ic = view.findViewById(R.id.img_home_top_ic);
        tv_home_top_name = view.findViewById(R.id.tv_home_top_name);
        rv_data = view.findViewById(R.id.rv_data);
        tv_edit = view.findViewById(R.id.tv_edit);
        view_theme4_top = view.findViewById(R.id.view_theme4_top);
    }


    /**
     * The stored keep-alive key is negative once the tip has been closed, so the tip views are
     * bound and clickable only while it is 0 or above.
     */
    private void initKeepAliveView(View view) {
        int keepAliveStatusKey = SPKeepAlive.getInstance().getKeepAliveStatusKey();
        if (keepAliveStatusKey >= 0) {
            cv_home_keep_alive = view.findViewById(R.id.cv_home_keep_alive);
            tv_layout_keep_alive_tips_title = view.findViewById(R.id.tv_layout_keep_alive_tips_title);
            tv_layout_keep_alive_tips_close = view.findViewById(R.id.tv_layout_keep_alive_tips_close);
            tv_layout_keep_alive_tips_close.setOnClickListener(this);
            tv_layout_keep_alive_tips_set = view.findViewById(R.id.tv_layout_keep_alive_tips_set);
            tv_layout_keep_alive_tips_set.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, which is how data broadcasts flagged for lazy
        // loading finally reach the cards.
        super.onResume();
        // The selection is re-read from preferences each time, so a user changed elsewhere is
        // picked up before the avatar and the cards are drawn.
        refreshUser();
        refreshAvatarName(mUser);
        refreshListData(mUser);
        // No watch in the family: the add-device button; else the watch's link as its service holds it
        refreshWatchStatus(DBHelper.getInstance().findDevice(DeviceConfig.WATCH_BLE_BT).isEmpty() ? WatchBroadcastStatusCode.WATCH_UNBIND : ZalvoTiaWatchData.getInstance() != null ? WatchBroadcastStatusCode.WATCH_CONNECT : WatchBroadcastStatusCode.WATCH_NO_CONNECT);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The family button toggles the host's member menu; a pick there comes back through
        // onRefresh.
        if (id == R.id.layout_family) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).changeMenuStatus();
            }
        } else if (id == R.id.tv_edit) {
            Intent intent = new Intent(mContext, NewEditCardActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_layout_keep_alive_tips_set) {
            startActivity(new Intent(mContext, KeepAliveTipsActivity.class));
            if (cv_home_keep_alive != null) {
                cv_home_keep_alive.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_layout_keep_alive_tips_close) {
            // Closing writes -1, which initKeepAliveView reads as an instruction not to bind the
            // tip again.
            if (cv_home_keep_alive != null) {
                cv_home_keep_alive.setVisibility(View.GONE);
                SPKeepAlive.getInstance().setKeepAliveStatusKey(-1);
            }
        } else if (id == R.id.img_home_watch_status) {
            // The tag is set by refreshWatchStatus. A tap before any status was stored does
            // nothing, and of the three states only the unbound one opens a screen, the add-device
            // screen.
            if (img_home_watch_status.getTag() != null) {
                int status = (int) img_home_watch_status.getTag();
                if (status == WatchBroadcastStatusCode.WATCH_UNBIND) {
                    startActivity(new Intent(mContext, NewAddDeviceActivity.class));
                }
            }
        }
    }


    @Override
    public void onRefresh(User user) {
        // Takes the user as given by the host rather than reading the stored selection, then
        // redraws the avatar and the cards.
        mUser = user;
        refreshAvatarName(mUser);
        refreshListData(mUser);
    }


    /**
     * The selected sub-user id is -1 for the main user. If the stored id no longer matches a user,
     * this falls back to the main user and stores that user's sub-user id as the selection.
     */
    private void refreshUser() {
        long dataSubUserId = SP.getInstance().getDataSubUserId();
        if (dataSubUserId == -1) {
            mUser = DBHelper.getInstance().findUserMain();
        } else {
            mUser = DBHelper.getInstance().findUserId(dataSubUserId);
            if (mUser == null) {
                mUser = DBHelper.getInstance().findUserMain();
                // When there is no main user either, mUser stays null and refreshListData returns
                // early.
                if (mUser != null) {
                    SP.getInstance().setDataSubUserId(mUser.getSubUserId());
                }
            }
        }
    }

    /**
     * 更新用户头像和名字
     *
     * @param user
     */
    private void refreshAvatarName(User user) {
        // Each part is skipped when the user or its view is missing. The avatar call gets a fixed
        // 40, the photo, the sex and the age derived from the birthday; any exception from it is
        // printed and swallowed.
        if (user != null && img_home_top_ic != null) {
            try {
                AvatarUtils.showAvatar(mContext, img_home_top_ic, 40, user.getPhoto(), user.getSex(),
                        TimeUtils.getAge(user.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (user != null && tv_home_top_name != null) {
            // A null nickname shows as empty text rather than the string "null".
            tv_home_top_name.setText(user.getNickname() != null ? user.getNickname() : "");
        }
    }


    /**
     * Public so that the receiver and onResume can both call it.
     */
    public void refreshWatchStatus(int stutx) {
        if (img_home_watch_status != null) {
            // The code is stored as the icon's tag for onClick. Codes other than the three known
            // ones keep that tag but leave the image unchanged.
            img_home_watch_status.setTag(stutx);
            switch (stutx) {
                case WatchBroadcastStatusCode.WATCH_CONNECT:
                    img_home_watch_status.setImageResource(R.drawable.zalvotia_home_watch_on);
                    break;
                case WatchBroadcastStatusCode.WATCH_NO_CONNECT:
                    img_home_watch_status.setImageResource(R.drawable.zalvotia_home_watch_off);
                    break;
                case WatchBroadcastStatusCode.WATCH_UNBIND:
                    img_home_watch_status.setImageResource(R.drawable.elinkhealth_add_device_bt);
                    break;
            }
        }

    }

    /**
     * Rebuilds only the steps card (type 8) in place from the watch totals and today's stored
     * record, without querying the other types, then redraws.
     */
    public void refreshListDataStep() {
        // Defaults to index 0. refreshListOrder always puts the steps card first, and
        // refreshListData always builds one, so after a full refresh index 0 is the steps card
        // anyway.
        int type = 0;
        if (mUser == null) {
            L.e("mUser==null");
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getType() == 8) {
                type = i;
                break;
            }
        }
        List<WatchRecord> stepList = new ArrayList<>();
        WatchRecord recordToday = null;
        // Today's totals from the watch preferences, in the order steps, calories, distance; they
        // stay at zeros when the preferences instance is absent.
        long[] todayAllData = new long[3];
        if (SPWatch.getInstance() != null) {
            todayAllData = SPWatch.getInstance().getTodayAllData();
        }
        int steps = (int) todayAllData[0];
        long calorie = todayAllData[1];
        long distance = todayAllData[2];

        UserMeasuringDataBean bean = null;
        String timeDayAll = TimeUtils.getTimeDayAll(System.currentTimeMillis());
        WatchRecord watchRecordByDayAll = UserDataHelper.getInstance().getWatchRecordByDayAll(mUser.getAppUserId(), mUser.getSubUserId(), timeDayAll);
        // Chooses between the live watch total and today's stored record. With no stored record, a
        // card is built only for a positive step count. With one, the live total wins when it is
        // at least the stored count. Example: stored 4000 and live 4500 give a fresh record of
        // 4500; stored 4000 and live 3000 keep the stored record.
        if (watchRecordByDayAll == null) {
            if (steps > 0) {
                recordToday = UserDataSportUtil.getWatchRecordDay(steps, calorie, distance, System.currentTimeMillis());
            }
        } else {
            //手环计步大于今天的数据库的值的话
            if (watchRecordByDayAll.getStepNumber() <= steps) {
                recordToday = UserDataSportUtil.getWatchRecordDay(steps, calorie, distance, System.currentTimeMillis());
            } else {
                recordToday = watchRecordByDayAll;
            }
        }
        if (recordToday != null) {
            stepList.add(recordToday);
            String date = TimeUtil.getDataDate(recordToday.getCreateTime());
            // A null step count shows as "0"; otherwise the count keeps the trailing space that
            // the other value texts use.
            bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title), "", date,
                    (recordToday.getStepNumber() == null ? "0" : recordToday.getStepNumber() + " "), R.drawable.data_sport_ic_on, 0, 8, stepList);
        } else {
            bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_sport_ic_off, R.drawable.date_step_icon, 8);
        }
        // Only replaces an existing slot. While mList is still empty, before any full refresh,
        // nothing is added.
        if (mList.size() > type) {
            mList.set(type, bean);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新主页几项数据
     *
     * @param user
     */
    public void refreshListData(User user) {
        // Without a user nothing is queried and the current cards stay on screen.
        if (user == null) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.setUser(user);
        }
        // For each type below, a card is built from the first record returned, or a no-data
        // placeholder with the off icon is used when there is none. The last argument of each card
        // is its type code, which later drives ordering and navigation.
        List<UserMeasuringDataBean> list = new ArrayList<>();
        //体重
        List<UserDataWeight> weightList = UserDataHelper.getInstance().getUserWeightdata(user.getAppUserId(), user.getSubUserId(), 7);
        // Weight asks for up to 7 records and attaches the whole list to the card, but its value,
        // unit and date come from the first entry only.
        if (weightList != null && weightList.size() > 0) {
            list.add(new UserMeasuringDataBean(mContext.getString(R.string.user_data_weight_manage),
                    BabyUnitUtils.getWeightUnitStr(weightList.get(0).getWeightUnit()), TimeUtil.getDataDate(weightList.get(0).getUploadTime()),
                    weightList.get(0).getWeight() + " ", R.drawable.data_weight_ic_on,
                    R.drawable.elinkhealth_home_weight_ic, 7, weightList));
        } else {
            list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.user_data_weight_manage),
                    "", mContext.getResources().getString(R.string.no_data), "", R.drawable.data_weight_ic_off,
                    R.drawable.elinkhealth_home_weight_ic, 7));
        }
        //bmi体脂
        List<UserDataBodyindex> userDataBodyindices = UserDataHelper.getInstance().getUserUserDataBodyindex(user.getAppUserId(), user.getSubUserId(), 1);
        if (userDataBodyindices != null && userDataBodyindices.size() > 0) {
            // The BMI card attaches only its first body-index record, and its value is the BMI
            // followed by a space.
            list.add(new UserMeasuringDataBean(getContext().getResources().getString(R.string.user_data_bodyfat_item_title),
                    "", TimeUtil.getDataDate(userDataBodyindices.get(0).getUploadTime()), userDataBodyindices.get(0).getBmi() + " ", R.drawable.data_body_index_ic_on,
                    0, 9, userDataBodyindices.get(0)));
        } else {
            list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.user_data_bodyfat_item_title), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_body_index_ic_off,
                    R.drawable.date_index_icon, 9));
        }

        //心率
        List<UserDataHeartRate> userDataHeartRate = UserDataHelper.getInstance().getUserHearRate(user.getAppUserId(), user.getSubUserId(), 1);
        if (userDataHeartRate != null && userDataHeartRate.size() > 0) {
            // The heart-rate card attaches no record; its value is the bare number with no
            // trailing space, and the unit is the bpm string.
            list.add(new UserMeasuringDataBean(mContext.getString(R.string.heart_rate_result), mContext.getString(R.string.bpm),
                    TimeUtil.getDataDate(userDataHeartRate.get(0).getUploadTime()), userDataHeartRate.get(0).getHrValue() + "", R.drawable.data_hr_ic_on,
                    0, 2));

        } else {
            list.add(new UserMeasuringDataBean(mContext.getString(R.string.heart_rate_result), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_hr_ic_off,
                    R.drawable.ealinkhealth_home_hr_ic, 2));
        }
        //血压
        List<UserDataBPM> userDataBPMs = UserDataHelper.getInstance().getUserBPM(user.getAppUserId(), user.getSubUserId(), 1);
        if (userDataBPMs != null && userDataBPMs.size() > 0) {
            UserDataBPM recordBp = userDataBPMs.get(0);
            String date = TimeUtil.getDataDate(recordBp.getUploadTime());
            // Blood pressure shows as systolic/diastolic, so 120 and 80 give "120/80 ". A null
            // unit is passed as 0 when looking up the unit label.
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getString(R.string.data_blood_pressure_title),
                    SphyUnitUtil.getBloodPressureUnitStr(recordBp.getBpUnit() == null ? 0 : recordBp.getBpUnit()), date,
                    recordBp.getSbp() + "/" + recordBp.getDbp() + " ", R.drawable.data_blood_pressure_ic_on,
                    R.drawable.elinkhealth_home_sp_ic, 1);
            list.add(bean);
        } else {
            list.add(new UserMeasuringDataBean(mContext.getString(R.string.data_blood_pressure_title), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_blood_pressure_ic_off,
                    R.drawable.elinkhealth_home_sp_ic, 1));
        }

        //身高
        List<UserDataHeight> heightList = UserDataHelper.getInstance().getUserHeight(user.getAppUserId(), user.getSubUserId(), 1);
        if (heightList != null && heightList.size() > 0) {
            UserDataHeight heightRecord = heightList.get(0);
            String date = TimeUtil.getDataDate(heightRecord.getUploadTime());
            // The unit label comes from the record's own stored unit, so cards for records saved
            // in different units show different labels.
            String unitStr = HeightMeterUtil.getInstance().getHeightUnitStr(heightRecord.getHeightUnit());
            list.add(new UserMeasuringDataBean(mContext.getString(R.string.height), unitStr, date,
                    heightRecord.getHeight() + " ", R.drawable.data_height_ic_on,
                    R.drawable.elinkhealth_home_height_ic, 6));
        } else {
            list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_height_title),
                    "", mContext.getResources().getString(R.string.no_data), "", R.drawable.data_height_ic_off,
                    R.drawable.elinkhealth_home_height_ic, 6));
        }

        //体温
        List<UserDataTemp> userTempList = UserDataHelper.getInstance().getUserTemp(user.getAppUserId(), user.getSubUserId(), 1);
        if (userTempList != null && userTempList.size() > 0) {
            //赋值
            String date = TimeUtil.getDataDate(userTempList.get(0).getUploadTime());
            // The temperature unit text is also taken per record from its stored unit code.
            String unit = TempGunUtil.getUnitString(userTempList.get(0).getTemperatureUnit());
            list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_body_temperature_title),
                    unit, date, userTempList.get(0).getTemperatureValue() + " ", R.drawable.data_temperature_ic_on,
                    R.drawable.elinkhealth_home_tem_ic, 3));
        } else {
            list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_body_temperature_title),
                    "", mContext.getResources().getString(R.string.no_data), "", R.drawable.data_temperature_ic_off,
                    R.drawable.elinkhealth_home_tem_ic, 3));
        }

        //运动
        List<WatchRecord> userSport = UserDataHelper.getInstance().getUserSport(user.getAppUserId(), user.getSubUserId(), 1);
        // Sport fills its card only when exactly one record comes back. The card's value is a
        // single space, with the record attached; any exception while building it is printed, and
        // then the list has no sport card.
        if (userSport != null && userSport.size() == 1) {
            String date = TimeUtil.getDataDate(userSport.get(0).getUploadTime());
            try {
                list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_sport_record), "", date,
                        " ", R.drawable.data_list_motion_ic_on, R.drawable.elinkhealth_home_activity_ic, 10, userSport.get(0)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_sport_record), "",
                    getString(R.string.no_data), "", R.drawable.data_list_motion_ic, R.drawable.elinkhealth_home_activity_ic, 10));
        }

        //计步(优先使用本地数据)
        List<WatchRecord> stepList = new ArrayList<>();
        WatchRecord recordToday = null;
        long[] todayAllData = new long[3];
        // Same choice between live and stored values as in refreshListDataStep, but for the user
        // passed in rather than mUser.
        if (SPWatch.getInstance() != null) {
            todayAllData = SPWatch.getInstance().getTodayAllData();
        }
        int steps = (int) todayAllData[0];
        long calorie = todayAllData[1];
        long distance = todayAllData[2];

        UserMeasuringDataBean bean = null;
        String timeDayAll = TimeUtils.getTimeDayAll(System.currentTimeMillis());
        WatchRecord watchRecordByDayAll = UserDataHelper.getInstance().getWatchRecordByDayAll(user.getAppUserId(), user.getSubUserId(), timeDayAll);
        if (watchRecordByDayAll == null) {
            if (steps > 0) {
                recordToday = UserDataSportUtil.getWatchRecordDay(steps, calorie, distance, System.currentTimeMillis());
            }
        } else {
            //手环计步大于今天的数据库的值的话
            if (watchRecordByDayAll.getStepNumber() <= steps) {
                recordToday = UserDataSportUtil.getWatchRecordDay(steps, calorie, distance, System.currentTimeMillis());
            } else {
                recordToday = watchRecordByDayAll;
            }
        }
        if (recordToday != null) {
            stepList.add(recordToday);
            String date = TimeUtil.getDataDate(recordToday.getCreateTime());
            bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title), "", date,
                    (recordToday.getStepNumber() == null ? "0" : recordToday.getStepNumber() + " "), R.drawable.data_sport_ic_on, 0, 8, stepList);
            list.add(bean);
        } else {
            list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title), "",
                    mContext.getResources().getString(R.string.no_data), "", R.drawable.data_sport_ic_off, R.drawable.date_step_icon, 8));
        }

        //睡眠
        SleepRecord sleepRecord = DBHelper.getInstance().getSleep().getSleepRecord(user.getAppUserId(), user.getSubUserId());
        if (sleepRecord != null) {
            String dataDate = TimeUtil.getDataDate(sleepRecord.getUploadTime());
            // Total sleep is the sum of the three stored sleep durations, with each null counted
            // as 0.
            long totalSleepTime = (sleepRecord.getSleepLight() == null ? 0 : sleepRecord.getSleepLight())
                    + (sleepRecord.getSleepHeavy() == null ? 0 : sleepRecord.getSleepHeavy())
                    + (sleepRecord.getSleepUp() == null ? 0 : sleepRecord.getSleepUp());
            // Expects the text from TimeUtil.getSportTime to split on ':' into at least hours and
            // minutes, and turns them into decimal hours. Example: "7:30" gives 7 + 30/60 = 7.5.
            String[] sportTime = TimeUtil.getSportTime(totalSleepTime).split(":");
            float sleepTimeHour = Integer.parseInt(sportTime[0]) + (Integer.parseInt(sportTime[1])) / 60f;

            // A US locale keeps a dot as the decimal mark, so 7.5 is written as "7.5" whatever the
            // device language.
            String sleepText = String.format(Locale.US, "%.1f", sleepTimeHour);
            // The sleep card uses a shorter constructor that attaches the whole sleep record, with
            // a single space as its value.
            UserMeasuringDataBean userDataSleep = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_sleep_title),
                    dataDate, " ", R.drawable.elinkhealth_home_sleep_ic, sleepRecord, 5);
            list.add(userDataSleep);
        } else {
            list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_sleep_title), getString(R.string.no_data),
                    null, R.drawable.elinkhealth_home_sleep_ic, null, 5));
        }

        //血氧
        List<UserDataBloodOxygen> userDataBloodOxygenList = UserDataHelper.getInstance()
                .getUserDataBloodOxygenList(user.getAppUserId(), user.getSubUserId(), 1);
        // The unit label is the fixed text SpO2(%). If the first returned record is null, no
        // blood-oxygen card is added at all.
        if (userDataBloodOxygenList.size() > 0) {
            UserDataBloodOxygen record = userDataBloodOxygenList.get(0);
            if (record != null) {
                //赋值
                String date = TimeUtil.getDataDate(record.getStamp());
                list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_center_oximeter_title),
                        "SpO2(%)", date,
                        record.getSpo2() + " ", R.drawable.oximeter_spo2_icon2, R.drawable.date_oximeter_icon, 11));
            }

        } else {
            list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_center_oximeter_title),
                    "", getString(R.string.no_data), "", R.drawable.oximeter_spo2_icon2,
                    R.drawable.date_oximeter_icon, 11));
        }

        //血糖
        List<UserDataGlu> userDataGlu = UserDataHelper.getInstance().getUserGlu(user.getAppUserId(), user.getSubUserId(), 1);
        if (userDataGlu != null && userDataGlu.size() > 0) {
            //赋值
            String date = TimeUtil.getDataDate(userDataGlu.get(0).getUploadTime());
            // The glucose unit label is looked up from the record's stored unit code.
            String unitStr = BloodUnit.unitToString(userDataGlu.get(0).getBsUnit());
            list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_blood_sugar_title),
                    unitStr, date, userDataGlu.get(0).getBsValue() + " ", R.drawable.data_blood_sugar_ic_on,
                    R.drawable.elinkhealth_home_blood_sugar_ic, 4));
        } else {
            list.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_blood_sugar_title),
                    "", mContext.getResources().getString(R.string.no_data), "", R.drawable.data_blood_sugar_ic_off,
                    R.drawable.elinkhealth_home_blood_sugar_ic, 4));
        }

        // The order is applied before the shared list is touched, and the swap happens only once
        // an adapter exists.
        List<UserMeasuringDataBean> listNew = refreshListOrder(list);

        if (mAdapter != null) {
            // Cleared and refilled rather than reassigned, because the adapter holds this same
            // list object.
            mList.clear();
            mList.addAll(listNew);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the cards in the saved order, with the steps card always first. The order is stored
     * as a comma-separated list of type codes, for example "7,1,4".
     */
    private List<UserMeasuringDataBean> refreshListOrder(List<UserMeasuringDataBean> list) {
        List<UserMeasuringDataBean> newList = new ArrayList<>();
        String dataOrder = SP.getInstance().getDataOrder();
        // A null order means none was ever saved, so the app default is stored. An empty order,
        // including an empty default, is rebuilt from UserDataConfig's type list and stored as
        // well.
        if (dataOrder ==null){
            dataOrder = AppConfig.INSTANCE.getUserDataShowCardDefault();
            SP.getInstance().setDataOrder(dataOrder);
        }
        if (TextUtils.isEmpty(dataOrder)){
            List<DataTypeBean> dataTypeOrder = UserDataConfig.getDataTypeOrder(mContext);
            StringBuilder sb = new StringBuilder();
            for (DataTypeBean dataTypeBean : dataTypeOrder) {
                sb.append(dataTypeBean.getType()).append(",");
            }
            // Drops the trailing comma: types 7 and 1 build "7,1," and then "7,1".
            if (sb.length()>1){
                sb.deleteCharAt(sb.length()-1);
            }
            dataOrder = sb.toString();
            SP.getInstance().setDataOrder(dataOrder);
        }
        String[] split = dataOrder.split(",");
        // Moves the steps card out of the input list and puts it first. The loop ends with break
        // right after the removal, so it never steps on through the changed list.
        for (UserMeasuringDataBean userMeasuringDataBean : list) {
            if (userMeasuringDataBean.getType()==8){
                newList.add(userMeasuringDataBean);
                list.remove(userMeasuringDataBean);
                break;
            }
        }
        // An empty split, as from an order made only of commas, keeps the remaining cards in the
        // order they were built.
        if (split.length == 0) {
            newList.addAll(list);
        } else {
            // Each non-empty code is parsed as an integer and picks the first remaining card of
            // that type. Codes with no matching card add nothing, cards whose type is not listed
            // are dropped, and a repeated code adds the same card twice. The code 8 finds nothing
            // because that card has already been moved.
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    for (UserMeasuringDataBean userMeasuringDataBean : list) {
                        if (userMeasuringDataBean.getType() == Integer.parseInt(s)) {
                            newList.add(userMeasuringDataBean);
                            break;
                        }
                    }
                }

            }
        }
        return newList;
    }

    /**
     * Opens the detail screen for the card at the position the adapter reports, indexing into the
     * shared mList.
     */
    private void selectData(int position) {
        Intent intent = null;
        UserMeasuringDataBean userMeasuringData = mList.get(position);
        // A card whose data text is empty does nothing, except the steps card (type 8), which
        // opens even when it has no data.
        if (TextUtils.isEmpty(userMeasuringData.getData()) && userMeasuringData.getType() != 8) {
            return;
        }
        switch (userMeasuringData.getType()) {
            case 1:
                intent = new Intent(mContext, NewUserDataBloodPressureActivity.class);
                break;
            case 2:
                intent = new Intent(mContext, UserHeartRateDataActivity.class);
                break;
            // Type 3, the body-temperature card built in refreshListData, has no screen here, so
            // tapping it opens nothing.
            case 3:
                break;
            case 4:
                intent = new Intent(mContext, BloodGlucoseSecondaryActivity.class);
                break;
            case 5:
                intent = new Intent(mContext, UserSleepDataActivity.class);
                break;
            case 6:
                intent = new Intent(mContext, UserHeightDataActivity.class);
                break;
            case 7:
                intent = new Intent(mContext, UserWeightDataActivity.class);
                break;
            case 8:
                intent = new Intent(mContext, NewUserDataStepActivity.class);
                break;
            case 9:
                intent = new Intent(mContext, UserBodyfatDataActivity.class);
                break;
            case 10:
                intent = new Intent(mContext, UserSportDataActivity.class);
                break;
            case 11:
                intent = new Intent(mContext, UserDataBloodOxygenDataActivity.class);
                break;
        }
        if (intent != null) {
            // The account id comes from preferences, while the sub-user's id, nickname and
            // birthday come from mUser.
            intent.putExtra("appUserId", SP.getInstance().getAppUserId());
            intent.putExtra("subUserId", mUser.getSubUserId());
            intent.putExtra("subUserName", mUser.getNickname());
            intent.putExtra("subUserBirthday", mUser.getBirthday());
            startActivity(intent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so broadcasts stop reaching this fragment
        // once it is destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    /**
     * 设置主题颜色
     *
     * @param menuColor
     * @param textColor
     */
    private void setThemeColor(int menuColor, int textColor) {
        // The menu colour is sent, and the name colour changed, only when the host is a
        // MainActivity.
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setThemeColor(menuColor);
                tv_home_top_name.setTextColor(textColor);
            }
        }
    }

    /**
     * 刷新主题颜色
     *
     * @param themeColor
     */
    private void refreshTheme(ThemeBean themeColor) {
        // Without a theme no adapter is created, and the grid stays empty.
        if (themeColor == null) {
            return;
        }
        int themeId = themeColor.getThemeId();
        int sportGola = SP.getInstance().getSportsGoal();
        // The tip card exists only when initKeepAliveView found it, and its title is coloured at
        // the same time.
        if (cv_home_keep_alive != null) {
            cv_home_keep_alive.setCardBackgroundColor(themeColor.getThemeBgColor());
            tv_layout_keep_alive_tips_title.setTextColor(themeColor.getThemeTextColor());
        }
        iv_bg.setImageDrawable(themeColor.getThemeBgImage());
        cons_content.setBackgroundColor(themeColor.getThemeBgColor());

        // Custom themes get their adapter from ThemeConfig, and built-in ones map the theme id to
        // an adapter class. THEME_4 shows its extra top view in either case.
        if (themeColor.getThemeCustom()) {
            if (themeId == ThemeConfig.THEME_4) {
                view_theme4_top.setVisibility(View.VISIBLE);
            }
            mAdapter = ThemeConfig.getThemeAdapter(mContext, mList, sportGola);
        } else {
            switch (themeId) {
                case ThemeConfig.THEME_1:
                    mAdapter = new Theme1UserDataAdapter(mContext, mList, sportGola);
                    break;
                case ThemeConfig.THEME_2:
                    mAdapter = new Theme2UserDataAdapter(mContext, mList, sportGola);
                    break;
                case ThemeConfig.THEME_3:
                    mAdapter = new Theme3UserDataAdapter(mContext, mList, sportGola);
                    break;
                case ThemeConfig.THEME_4:
                    mAdapter = new Theme4UserDataAdapter(mContext, mList, sportGola);
                    view_theme4_top.setVisibility(View.VISIBLE);
                    break;
                case ThemeConfig.THEME_5:
                    mAdapter = new Theme5UserDataAdapter(mContext, mList, sportGola);
                    break;
                default:
                    mAdapter = null;
                    break;
            }
        }
        // Card taps come back through selectData with the tapped position.
        mAdapter.setOnSelectListener(this::selectData);
        rv_data.setAdapter(mAdapter);
        view_home_top_title_bg.setBackgroundColor(themeColor.getThemeBgColor());
        // The title bar starts fully transparent, and the scroll listener fades it in.
        view_home_top_title_bg.setAlpha(0f);
        setThemeColor(themeColor.getThemeMenuColor(), themeColor.getThemeTextColor());
        //设置布局管理器
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Cards flow in two vertical staggered columns, laid out with the spacing from
        // NewUserDataItemDecoration.
        rv_data.addItemDecoration(new NewUserDataItemDecoration());
        rv_data.setLayoutManager(staggeredGridLayoutManager);
    }
}
