/*
 * Shows a dashboard of the latest health readings for one family member as a RecyclerView of
 * cards, one card per measurement type, and opens a detail screen when a card that has data is
 * tapped. When the view is created it binds views, registers a local broadcast receiver, merges
 * the saved card order with the default one and picks the member to show. It then queries each
 * reading type through UserDataHelper or DBHelper, builds a filled or placeholder bean for each,
 * and reorders the beans before handing them to the adapter. The list mList is shared with the
 * adapter, so reloads clear and refill it in place. The mRefresh flag, set by the style dialog or
 * by a deferred broadcast, is consumed in onHiddenChanged, which onResume also calls, so pending
 * reloads run when the fragment comes back.
 */
package com.normevik.elink.activity.main;

import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.UserDataConfig;
import com.normevik.elink.activity.data.DataTypeActivity;
import com.normevik.elink.activity.data.Dialog.StyleDialog;
import com.normevik.elink.activity.data.UserBodyfatDataActivity;
import com.normevik.elink.activity.data.UserDataBloodOxygenDataActivity;
import com.normevik.elink.activity.data.UserGluDataActivity;
import com.normevik.elink.activity.data.UserHeartRateDataActivity;
import com.normevik.elink.activity.data.UserHeightDataActivity;
import com.normevik.elink.activity.data.UserSleepDataActivity;
import com.normevik.elink.activity.data.UserSphyDataActivity;
import com.normevik.elink.activity.data.UserSportDataActivity;
import com.normevik.elink.activity.data.UserStepCountDataActivity;
import com.normevik.elink.activity.data.UserWeightDataActivity;
import com.normevik.elink.activity.main.adapter.UserDataAdapter;
import com.normevik.elink.activity.main.bean.DataTypeBean;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.ScreenUtil;
import com.normevik.elink.utils.TimeUtil;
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
import com.normevik.modulebase.config.UserConfig;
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
 * Serves three callbacks: view clicks for the header and style icon, MainActivity's member switch,
 * and the adapter's card taps. It must be hosted by MainActivity, because several paths cast
 * getActivity() to that class.
 */
public class DataFragment extends Fragment implements View.OnClickListener, MainActivity.OnRefreshUserListener, UserDataAdapter.OnItemClickListener {

    /**
     * Log tag passed to L in the lifecycle and broadcast logging below.
     */
    private String TAG = DataFragment.class.getName();

    private Context mContext;
    private RoundBgTextView mImgMenuIc;
    private TextView mTvMenuName;
    private LinearLayoutCompat layout_family;

    private RecyclerView recyclerView;
    private GridLayoutManager mLayoutManager;
    private UserDataAdapter mAdapter;
    private DataReceiver mReceiver;
    /**
     * Backing list passed by reference to every UserDataAdapter created here; initListData clears
     * and refills it, so an adapter shows new items after notifyDataSetChanged without being
     * recreated.
     */
    private List<UserMeasuringDataBean> mList;

    private ImageView iv_drawer;
    private LinearLayout ll;

    /**
     * The member whose data is shown; it is null until getUser or onRefresh sets it, and both
     * loaders return early while it is null.
     */
    private User mUser = null;
    /**
     * Deferred reload flag: set when the data type screen is opened or when a broadcast does not
     * ask for an immediate refresh, and cleared by onHiddenChanged after reloading.
     */
    private boolean mRefresh = false;
    private StyleDialog styleDialog;
    /**
     * Layout style given to UserDataAdapter. initView resets it to 0 (grid) before initData first
     * reads it, so the starting value 2 never reaches an adapter.
     */
    private int currentStyle = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_data, container, false);
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        // mContext must be set before init, because initView builds the GridLayoutManager with it
        // and initData uses it for the adapter, the preferences order and resource strings.
        mContext = view.getContext();
        // init has to run first because it assigns ll, which the status bar top margin adjustment
        // below reads; called earlier, it would receive null.
        init(view);

        //适配沉浸式状态栏
        ScreenUtil.setViewTopMargin(ll);
    }

    /**
     * Order matters: views are looked up first, initData then attaches the adapter to recyclerView
     * and fills it, and the listeners are set last on views that now exist.
     */
    private void init(View view) {
        initView(view);
        initData();
        initListener();
    }


    private void initListener() {
        layout_family.setOnClickListener(this);
        iv_drawer.setOnClickListener(this);
    }

    /**
     * Called through the listener that initData registers with MainActivity when another member is
     * picked; it updates the header and rebuilds the cards for that member.
     */
    @Override
    public void onRefresh(User user) {
        this.mUser = user;
        refreshAvatarName(user);
        initListData(user);
    }

    /**
     * 初始化列表排序
     */
    private void setListOrder(List<DataTypeBean> list) {
        // Merges the saved comma-separated order with the default type list: saved ids come first
        // in saved order, then every default type the saved string lacks. Example: saved "8,1" and
        // default types [1,2,8] give [8,1,2], which is saved back as "8,1,2". Saved ids missing
        // from the default list are dropped. The list argument is changed, since matched entries
        // are removed from it.
        List<DataTypeBean> newlist = new ArrayList<>();
        String uid = SP.getInstance().getDataOrder();
        // A missing preference is treated as an empty order.
        if (uid == null) {
            uid = "";
        }
        // An empty string splits into one empty element, which the loop skips, so the else branch
        // still appends the whole default list. Each non-empty entry must parse as an int, or
        // parseInt throws.
        String[] strs = uid.split(",");//["1","2","3"]

        if (strs.length == 0) {
            newlist.addAll(list);
        } else {
            for (String id : strs) {
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                for (DataTypeBean net : list) {
                    // The match is removed and the loop breaks at once, so the for-each iterator
                    // is never advanced after the change, and a saved id listed twice adds its
                    // type only once.
                    if (net.getType() == Integer.parseInt(id)) {
                        newlist.add(net);
                        list.remove(net);
                        break;
                    }
                }
            }
            // Types absent from the saved order keep their default relative order and follow the
            // saved ones.
            newlist.addAll(list);
        }
        StringBuilder stringBuilder = new StringBuilder();

        for (DataTypeBean net : newlist) {
            stringBuilder.append(net.getType()).append(",");
        }
        // Only a non-empty result is written back, after the trailing comma is dropped; an empty
        // default list leaves the saved order as it was.
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            SP.getInstance().setDataOrder(stringBuilder.toString());
        }
    }

    /**
     * 列表子项点击
     */
    @Override
    public void onItemClick(int pos) {
        // -1 is passed when no real card position applies.
        if (pos == -1) {
            //无功能
            return;
        }
        UserMeasuringDataBean item = mList.get(pos);
        // Cards with an empty data string are ignored, so nothing opens for them.
        if (TextUtils.isEmpty(item.getData())) {
            return;
        }
        Intent intent = null;
        // Type 3 (temperature) has no detail screen, so intent stays null and nothing starts; any
        // type outside the cases behaves the same way.
        switch (item.getType()) {
            case 7:
                //体重
                intent = new Intent(mContext, UserWeightDataActivity.class);
                break;
            case 2:
                //心率
                intent = new Intent(mContext, UserHeartRateDataActivity.class);
                break;
            case 1:
                //血压
                intent = new Intent(mContext, UserSphyDataActivity.class);
                break;
            case 3:
                //体温
                break;
            case 8:
                //步数
                intent = new Intent(mContext, UserStepCountDataActivity.class);
                break;
            case 9:
                //脂肪
                intent = new Intent(mContext, UserBodyfatDataActivity.class);
                break;
            case 4:
                //血糖
                intent = new Intent(mContext, UserGluDataActivity.class);
                break;
            case 5:
                //睡眠
                intent = new Intent(mContext, UserSleepDataActivity.class);
                break;
            case 6:
                //身高
                intent = new Intent(mContext, UserHeightDataActivity.class);
                break;
            case 10:
                //运动
                intent = new Intent(mContext, UserSportDataActivity.class);
                break;
            case 11:
                //血氧
                intent = new Intent(mContext, UserDataBloodOxygenDataActivity.class);
                break;
        }
        // The detail screen receives the account id from SP plus the shown member's sub-user id,
        // nickname and birthday, so mUser must be set by now.
        if (intent != null) {
            //跳转到下一页面的数据处理
            intent.putExtra("appUserId", SP.getInstance().getAppUserId());
            intent.putExtra("subUserId", mUser.getSubUserId());
            intent.putExtra("subUserName", mUser.getNickname());
            intent.putExtra("subUserBirthday", mUser.getBirthday());
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        // The header opens MainActivity's member menu; the null check skips the call if the
        // fragment is detached.
        if (v.getId() == R.id.layout_family) {
            //家庭成员管理
            if (getActivity() != null) {
                ((MainActivity) getActivity()).changeMenuStatus();
            }
        } else if (v.getId() == R.id.iv_drawer) {
            //切换模式
            if (styleDialog == null) {
                // The dialog is built once and reused; its callback reads the fields when an item
                // is tapped, so it uses the current list and style.
                styleDialog = new StyleDialog(new StyleDialog.OnItemClick() {
                    @Override
                    public void onItem(int position) {
                        styleDialog.dismiss();
                        // Item 3 opens the data type screen and sets mRefresh, so the cards are
                        // rebuilt with the stored order when this fragment resumes.
                        if (position == 3) {
                            Intent intent = new Intent(mContext, DataTypeActivity.class);//跳转活动的意图
                            startActivity(intent);
                            mRefresh = true;
                        } else {
                            // Any other item switches to grid style 0 only if a different style is
                            // active, rebuilding the adapter and a two-column layout manager. This
                            // new manager has no span lookup, so the first card then takes one
                            // column instead of two.
                            if (currentStyle != 0) {
                                SP.getInstance().put(UserConfig.DATA_MODE, UserConfig.DATA_MODE_GRID);
                                currentStyle = 0;
                                mAdapter = new UserDataAdapter(mContext, mList, currentStyle, DataFragment.this);
                                mLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setAdapter(mAdapter);
                            }
                        }
                    }
                });
            }
            // The dialog is placed from the icon's y position in the window plus a fixed offset of
            // 30.
            int[] location = new int[2];
            iv_drawer.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            styleDialog.show(getFragmentManager(), location[1] + 30);
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        //初始化广播接收器
        initDataReceiver();

        //监听Fragment的数据切换
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setOnRefreshUserListener(this);
        }
        //设置列表类型排列
        setListOrder(UserDataConfig.getDataTypeOrder(mContext));
        // setListOrder has already run just above, so the saved order that refreshListOrder reads
        // holds every default type. The adapter is attached to an empty list here and filled later
        // by initListData through notifyDataSetChanged.
        mList = new ArrayList<>();
        mAdapter = new UserDataAdapter(mContext, mList,currentStyle, this);
        recyclerView.setAdapter(mAdapter);

        // getUser must run before the adapter and header receive mUser. If the database has no
        // main user, mUser stays null and both loaders return early.
        getUser();
        mAdapter.setUser(mUser);
        initListData(mUser);
        refreshAvatarName(mUser);
    }

    /**
     * 获取用户数据，如果存在本地缓存数据，就取出来看有没有对用的用户，有则显示，没有则取主用户。
     */
    private void getUser() {
        //获取显示数据的用户id
        long dataSubUserId = SP.getInstance().getDataSubUserId();
        // -1 means no member has been chosen for the data page, so the main user is shown.
        if (dataSubUserId == -1) {
            mUser = DBHelper.getInstance().findUserMain(); //获取数据库里的用户（一般为主用户）
        } else {
            mUser = DBHelper.getInstance().findUserId(dataSubUserId);
            // If the stored id no longer matches a user, the main user is shown instead, and that
            // user's app user id is saved for the next lookup.
            if (mUser == null) {
                mUser = DBHelper.getInstance().findUserMain();
                if (mUser != null) {
                    SP.getInstance().setDataSubUserId(mUser.getAppUserId());
                }
            }
        }
    }

    /**
     * 设置用户数据
     */
    private void initListData(User user) {
        // Without a user the current list is left unchanged.
        if (user == null) {
            return;
        }
        // Each section below queries one measurement type and adds a bean for it. Filled beans
        // carry title, unit, month-day date, value, an "on" icon, a side icon and the type,
        // sometimes with records attached. Placeholders put a hint string in the date slot, leave
        // unit and value empty and use the "off" icons.
        List<UserMeasuringDataBean> list = new ArrayList<>();

        //体重:用户ID ，子用户ID   返回 List<UserDataWeight>,查询条件，”查询数据的数量“
        List<UserDataWeight> userWeightdata = UserDataHelper.getInstance().getUserWeightdata(user.getAppUserId(), user.getSubUserId(), 7);
        // The weight query asks for up to 7 records and the whole list is attached to the bean,
        // while the card shows only element 0; its uploadTime goes through Long.valueOf before
        // date formatting.
        if (userWeightdata != null && userWeightdata.size() > 0) {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getString(R.string.data_weight_title),
                    //BabyUnitUtils.getWeightUnitStr得到后面的kg
                    BabyUnitUtils.getWeightUnitStr(userWeightdata.get(0).getWeightUnit()),
                    //返回月日，例如07-25
                    TimeUtil.getDateDefaultMD(Long.valueOf(userWeightdata.get(0).getUploadTime())),
                    userWeightdata.get(0).getWeight() + "", //返回体重的值
                    R.drawable.data_weight_ic_on, //开始的图标
                    R.drawable.elinkhealth_home_weight_ic, //右边的图标
                    7, //对应为weight
                    userWeightdata);
            list.add(bean);
        } else {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_weight_title),
                    "",
                    mContext.getResources().getString(R.string.data_weight_txt),
                    "",
                    R.drawable.data_weight_ic_off,
                    R.drawable.date_weight_icon2,
                    7);
            list.add(bean);
        }

        //体重指数：取第一个数值
        List<UserDataBodyindex> userUserDataBodyindex = UserDataHelper.getInstance().getUserUserDataBodyindex(user.getAppUserId(), user.getSubUserId(), 1);
        // The body index card shows the BMI of the first record, passes 0 for its side icon and
        // attaches that record. It uses type 9, which onItemClick maps to the body fat screen.
        if (userUserDataBodyindex != null && userUserDataBodyindex.size() > 0) {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(getContext().getResources().getString(R.string.user_data_bodyfat_item_title),
                    "",
                    TimeUtil.getDateDefaultMD(Long.valueOf(userUserDataBodyindex.get(0).getUploadTime())),
                    userUserDataBodyindex.get(0).getBmi() + "",
                    R.drawable.data_body_index_ic_on,
                    0,
                    9,
                    userUserDataBodyindex.get(0));
            list.add(bean);
        } else {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.user_data_bodyfat_item_title),
                    "",
                    mContext.getResources().getString(R.string.user_data_bodyfat_item_tips),
                    "",
                    R.drawable.data_body_index_ic_off,
                    R.drawable.date_index_icon,
                    9);
            list.add(bean);
        }

        //心率
        List<UserDataHeartRate> userHearRate = UserDataHelper.getInstance().getUserHearRate(user.getAppUserId(), user.getSubUserId(), 1);
        // Heart rate takes its unit from the bpm string resource rather than from the record.
        if (userHearRate != null && userHearRate.size() > 0) {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getString(R.string.heart_rate_result),
                    mContext.getString(R.string.bpm),
                    TimeUtil.getDateDefaultMD(Long.valueOf(userHearRate.get(0).getUploadTime())),
                    userHearRate.get(0).getHrValue() + "",
                    R.drawable.data_hr_ic_on,
                    R.drawable.date_heartrate_icon,
                    2);
            list.add(bean);
        } else {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getString(R.string.heart_rate_result),
                    "",
                    mContext.getResources().getString(R.string.user_data_hearth_item_tip),
                    "",
                    R.drawable.data_hr_ic_off,
                    R.drawable.date_heartrate_icon2,
                    2);
            list.add(bean);
        }

        //血压
        List<UserDataBPM> userBPM = UserDataHelper.getInstance().getUserBPM(user.getAppUserId(), user.getSubUserId(), 1);
        if (userBPM != null && userBPM.size() > 0) {
            // A null blood pressure unit is passed as 0 to the unit lookup, and the value is
            // written systolic/diastolic, for example 120/80.
            UserDataBPM bpm = userBPM.get(0);
            String dateDefaultMD = TimeUtil.getDateDefaultMD(bpm.getUploadTime());
            UserMeasuringDataBean bean;
            bean = new UserMeasuringDataBean(mContext.getString(R.string.data_blood_pressure_title),
                    SphyUnitUtil.getBloodPressureUnitStr(bpm.getBpUnit() == null ? 0 : bpm.getBpUnit()),
                    dateDefaultMD,
                    bpm.getSbp() + "/" + bpm.getDbp(),
                    R.drawable.data_blood_pressure_ic_on,
                    R.drawable.date_bloodpressure_icon,
                    1);
            list.add(bean);
        } else {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getString(R.string.data_blood_pressure_title),
                    "",
                    mContext.getResources().getString(R.string.data_blood_pressure_txt),
                    "",
                    R.drawable.data_blood_pressure_ic_off,
                    R.drawable.date_bloodpressure_icon2,
                    1);
            list.add(bean);
        }

        //身材管理：身高
        List<UserDataHeight> userHeight = UserDataHelper.getInstance().getUserHeight(user.getAppUserId(), user.getSubUserId(), 1);
        // The height unit comes from the record through HeightMeterUtil. The filled card's title
        // uses R.string.height, while the placeholder uses data_height_title.
        if (userHeight != null && userHeight.size() > 0) {
            UserDataHeight userDataHeight = userHeight.get(0);
            String dateDefaultMD = TimeUtil.getDateDefaultMD(userDataHeight.getUploadTime());
            String unit = HeightMeterUtil.getInstance().getHeightUnitStr(userDataHeight.getHeightUnit());
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getString(R.string.height),
                    unit,
                    dateDefaultMD,
                    userDataHeight.getHeight() + "",
                    R.drawable.data_height_ic_on,
                    R.drawable.date_height_icon, 6);
            list.add(bean);

        } else {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_height_title),
                    "",
                    mContext.getResources().getString(R.string.data_center_record_height_data),
                    "",
                    R.drawable.data_height_ic_off,
                    R.drawable.date_height_icon2,
                    6);
            list.add(bean);
        }

        //体温：额温枪
        List<UserDataTemp> userTemp = UserDataHelper.getInstance().getUserTemp(user.getAppUserId(), user.getSubUserId(), 1);
        // Temperature value and unit both come from the first record, the unit converted by
        // TempGunUtil.
        if (userTemp != null && userTemp.size() > 0) {
            String dateDefaultMD = TimeUtil.getDateDefaultMD(userTemp.get(0).getUploadTime());
            String unit = TempGunUtil.getUnitString(userTemp.get(0).getTemperatureUnit());
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_body_temperature_title),
                    unit,
                    dateDefaultMD,
                    userTemp.get(0).getTemperatureValue() + "",
                    R.drawable.data_temperature_ic_on,
                    R.drawable.date_bodytemperature_icon,
                    3);
            list.add(bean);

        } else {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_body_temperature_title),
                    "",
                    mContext.getResources().getString(R.string.data_body_temperature_txt),
                    "",
                    R.drawable.data_temperature_ic_off,
                    R.drawable.date_bodytemperature_icon2,

                    3);
            list.add(bean);
        }

        //运动轨迹
        List<WatchRecord> userSport = UserDataHelper.getInstance().getUserSport(user.getAppUserId(), user.getSubUserId(), 1);
        // The sport card needs exactly one record, which matches the query limit of 1; it shows a
        // value of two spaces and attaches the record. An exception while building it is printed,
        // and no sport card is added.
        if (userSport != null && userSport.size() == 1) {
            String time = TimeUtil.getDate(userSport.get(0).getUploadTime(), "MM-dd");
            try {
                UserMeasuringDataBean step = new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_sport_record),
                        "",
                        time,
                        "  ",
                        R.drawable.data_list_motion_ic_on,
                        R.drawable.elinkhealth_home_activity_ic,
                        10,
                        userSport.get(0));
                list.add(step);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_sport_record),
                    "",
                    mContext.getResources().getString(R.string.frame_data_sport_record),
                    "",
                    R.drawable.data_list_motion_ic,
                    R.drawable.date_motion_walking2,
                    10);
            list.add(bean);
        }

        //计步：计步查询不包含数值为0的情况
        List<WatchRecord> userStepNoZero = UserDataHelper.getInstance().getUserStepNoZero(user.getAppUserId(), user.getSubUserId(), 7);
        // Up to 7 step records come from a query that excludes zero counts; a null step number on
        // the first record is shown as "0", and the whole list is attached to the bean.
        if (userStepNoZero != null && userStepNoZero.size() > 0) {
            String time = TimeUtil.getDate(userStepNoZero.get(0).getUploadTime(), "MM-dd");
            UserMeasuringDataBean step;
            step = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title),
                    "",
                    time,
                    userStepNoZero.get(0).getStepNumber() == null ? 0 + "" : userStepNoZero.get(0).getStepNumber() + "",
                    R.drawable.data_sport_ic_on,
                    0,
                    8,
                    userStepNoZero);
            list.add(step);

        } else {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title),
                    "",
                    mContext.getResources().getString(R.string.frame_data_sport_directions),
                    "",
                    R.drawable.data_sport_ic_off,
                    R.drawable.date_step_icon,
                    8);
            list.add(bean);
        }

        //睡眠 返回一条睡眠记录
        SleepRecord sleepRecord = DBHelper.getInstance().getSleep().getSleepRecord(user.getAppUserId(), user.getSubUserId());
        // Light, heavy and wake durations are summed, with nulls counted as 0, and formatted by
        // getSportTime. The code expects hours and minutes separated by a colon: for example
        // "7:30" becomes 7 + 30/60 = 7.5 and is shown as "7.5".
        if (sleepRecord != null) {
            String time = TimeUtil.getDate(sleepRecord.getUploadTime(), "MM-dd");

            String sleepText = TimeUtil.getSportTime((sleepRecord.getSleepLight() == null ? 0L : sleepRecord.getSleepLight())
                    + (sleepRecord.getSleepHeavy() == null ? 0L : sleepRecord.getSleepHeavy())
                    + (sleepRecord.getSleepUp() == null ? 0L : sleepRecord.getSleepUp()));
            String[] sleep = sleepText.split(":");
            float hour = Integer.parseInt(sleep[0]);
            float mis = Integer.parseInt(sleep[1]) / 60.0F; //分钟转成小时
            float sleepTime = hour + mis;
            // Locale.US keeps a dot as the decimal separator whatever the device language is.
            String timeText = String.format(Locale.US, "%.1f", sleepTime); //格式化只保留1个小数
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_sleep_title),
                    getResources().getString(R.string.user_data_sleep_hour),
                    time,
                    timeText,
                    R.drawable.data_sleep_ic_on,
                    R.drawable.date_sleep_icon,
                    5);
            list.add(bean);

        } else {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_sleep_title),
                    "",
                    mContext.getResources().getString(R.string.frame_data_sleep_time_directions),
                    "",
                    R.drawable.data_sleep_ic_off,
                    R.drawable.date_sleep_icon2,
                    5);
            list.add(bean);
        }

        //血氧
        List<UserDataBloodOxygen> userDataBloodOxygenList = UserDataHelper.getInstance().getUserDataBloodOxygenList(user.getAppUserId(), user.getSubUserId(), 1);
        // The blood oxygen date uses a month/day slash pattern, unlike the dash used by the other
        // cards. If the first record is null, no card is added, and refreshListOrder then has no
        // type 11 bean to place.
        if (userDataBloodOxygenList.size() > 0) {
            UserDataBloodOxygen bloodOxygen = userDataBloodOxygenList.get(0);//只取第一个数据
            if (bloodOxygen != null) {
                String time = TimeUtil.getDate(bloodOxygen.getStamp(), "MM/dd");
                UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_center_oximeter_title),
                        "SpO2(%)",
                        time,
                        bloodOxygen.getSpo2() + "",
                        R.drawable.oximeter_spo2_icon2,
                        R.drawable.date_oximeter_icon,
                        11);
                list.add(bean);
            }
        } else {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_center_oximeter_title),
                    "SpO2(%)",
                    getString(R.string.frame_data_center_oximeter_tips),
                    "",
                    R.drawable.oximeter_spo2_icon2,
                    R.drawable.date_oximeter_icon,
                    11);
            list.add(bean);
        }

        //血糖
        List<UserDataGlu> userGlu = UserDataHelper.getInstance().getUserGlu(user.getAppUserId(), user.getSubUserId(), 1);
        // The glucose unit text comes from BloodUnit for the first record's unit code.
        if (userGlu != null && userGlu.size() > 0) {
            String dateDefaultMD = TimeUtil.getDateDefaultMD(userGlu.get(0).getUploadTime());
            String unit = BloodUnit.unitToString(userGlu.get(0).getBsUnit());
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_blood_sugar_title),
                    unit,
                    dateDefaultMD,
                    userGlu.get(0).getBsValue() + "",
                    R.drawable.data_blood_sugar_ic_on,
                    R.drawable.date_bloodsugar_icon,
                    4);
            list.add(bean);
        } else {
            UserMeasuringDataBean bean = new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_blood_sugar_title),
                    "",
                    mContext.getResources().getString(R.string.frame_data_blood_sugar_directions),
                    "",
                    R.drawable.data_blood_sugar_ic_off,
                    R.drawable.date_bloodsugar_icon2,
                    4);
            list.add(bean);
        }

        //排序
        List<UserMeasuringDataBean> sortList = refreshListOrder(list);

        // The shared list is refilled in place rather than replaced, because the adapter holds
        // this same list object.
        mList.clear();
        mList.addAll(sortList);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 刷新列表滚动到首页
     */
    private void updataAdapter() {
        // Scrolls to the top only after an adapter exists, meaning initData has already run.
        if (mAdapter != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 刷新列表顺序，计步项固定在最前
     */
    private List<UserMeasuringDataBean> refreshListOrder(List<UserMeasuringDataBean> list) {
        // Puts the step card (type 8) first, then the remaining cards in the saved order from SP.
        // Example: saved "1,8,2" and beans of types [2,8,1] give [8,1,2]; the saved 8 matches
        // nothing here because that bean was already removed. A bean whose type is not in the
        // saved order is not returned, so each card depends on setListOrder having written its
        // type.
        List<UserMeasuringDataBean> newlist = new ArrayList<>();
        String uid = SP.getInstance().getDataOrder();
        if (uid == null) {
            uid = "";
        }
        String[] strs = uid.split(",");//["1","2","3"]
        for (UserMeasuringDataBean bean: list){
            // The break comes right after removal, so the for-each iterator is never advanced
            // after the list changes.
            if (bean.getType()==8){
                newlist.add(bean);
                list.remove(bean);
                break;
            }
        }

        // strs is empty only for a string made of commas alone; an empty saved string instead
        // yields one empty entry, which is skipped below.
        if (strs.length == 0) {
            newlist.addAll(list);
        } else {
            for (String id : strs) {
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                // Matches are not removed in this loop, and the inner loop breaks after the first
                // bean of each id.
                for (UserMeasuringDataBean net : list) {
                    if (net.getType() == Integer.parseInt(id)) {
                        newlist.add(net);
                        break;
                    }
                }
            }
        }
        return newlist;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.i(TAG, "onHiddenChanged:" + hidden);
        // Reloads only when a refresh is pending, re-reading the chosen member from SP first. The
        // hidden value is only logged, so when onResume calls this, a pending reload runs whether
        // or not the fragment is hidden.
        if (mRefresh) {
            getUser();
            refreshAvatarName(mUser);
            initListData(mUser);
            mRefresh = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reuses the hidden-change path, so a reload deferred while another screen was on top runs
        // on return.
        onHiddenChanged(isHidden());
    }

    /**
     * 刷新标题名字和头像
     */
    public void refreshAvatarName(User user) {
        // A null user is logged and leaves the header unchanged.
        if (user == null) {
            L.e(TAG, "refreshAvatarName:user=null");
            return;
        }

        // The views may still be null if this runs before initView. Any exception from the avatar
        // call or the age calculation is printed, and the name is still set afterwards.
        if (mImgMenuIc != null) {
            try {
                AvatarUtils.showAvatar(mContext, mImgMenuIc, 30, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mTvMenuName != null) {
            // A null nickname shows an empty title rather than the text "null".
            mTvMenuName.setText(user.getNickname() != null ? user.getNickname() : "");
        }
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        layout_family = (LinearLayoutCompat) view.findViewById(R.id.layout_family);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mImgMenuIc = view.findViewById(R.id.img_home_top_ic);
        mTvMenuName = view.findViewById(R.id.tv_home_top_name);
        iv_drawer = view.findViewById(R.id.iv_drawer);
        // Style 0 is the grid style, matching the two-column manager built next.
        currentStyle = 0;
        // Two columns in which position 0 spans both, so the first card, the step card that
        // refreshListOrder always puts first, fills a full row.
        mLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
        //样式一模式
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {//每个position代表列表项的位置
                if (position == 0) {//第一个列表项
                    return 2;//跨2列
                }
                return 1;//其余项跨1列
            }
        });

        recyclerView.setLayoutManager(mLayoutManager);

        ll = view.findViewById(R.id.ll);

    }


    /**
     * 初始化广播接收器
     */
    private void initDataReceiver() {
        // Registered with the local broadcast manager on mContext and unregistered in onDestroy;
        // only the REFRESH_DEVICE_DATA action is delivered.
        mReceiver = new DataReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BroadcastConfig.REFRESH_DEVICE_DATA);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, mFilter);
    }


    /**
     * 广播接收器
     */
    public class DataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            L.i(TAG, "intentAction =" + intentAction);
            if (TextUtils.equals(intentAction, BroadcastConfig.REFRESH_DEVICE_DATA)) {
                L.i(TAG, "刷新列表的广播");
                // A missing extra defaults to lazy loading, so only an explicit REFRESH_NOW
                // reloads at once; any other value just sets mRefresh for the next
                // onHiddenChanged.
                int type = intent.getIntExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
                if (type == BroadcastConfig.REFRESH_NOW) {
                    //立即刷新
                    initListData(mUser);
                } else {
                    //延时刷新，只保存刷新标志
                    mRefresh = true;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only once the view has been set up, hence the null check before
        // unregistering.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
    }
}
