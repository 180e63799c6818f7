/*
 * Feeds a BabyRecordAdultView chart with one series for one sub-user on one device. newInstance
 * stores the device id, the sub-user id and the record type in arguments, and initData reads them
 * back, loads the user and runs refreshData. The hosting activity can also call refreshData.
 * Records with a computed age below 5 are dropped, each remaining record becomes a view bean
 * holding either weight in kg (type 1) or BMI (type 4), and the chart is updated through a posted
 * runnable that scrolls it to the last point.
 */
package com.normevik.modulebabyscale.activity.record.adult;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebabyscale.BabyAppBaseFragment;
import com.normevik.modulebabyscale.R;
import com.normevik.modulebabyscale.config.BabyConfig;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BabyRecordAdultLineFragment extends BabyAppBaseFragment {
    private BabyRecordAdultView baby_record_adult_view;
    private long mDeviceId, mSubUserId;
    private int mRecordType;
    private User mUser;
    /**
     * Null until initData runs, which makes refreshData return early. The same instance is handed
     * to the chart on every refresh.
     */
    private List<BabyRecordAdultViewBean> mList;


    public static BabyRecordAdultLineFragment newInstance(long deviceId, long mubUserId, int recordType) {
        Bundle args = new Bundle();
        // These keys must match those read back in initData.
        args.putLong("device_id", deviceId);
        args.putLong("subUserId", mubUserId);
        args.putInt(BabyConfig.RECORD_TYPE, recordType);
        BabyRecordAdultLineFragment fragment = new BabyRecordAdultLineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adult_record_line;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mDeviceId = getArguments().getLong("device_id", -1);
            mSubUserId = getArguments().getLong("subUserId", -1);
            // A type other than 1 or 4, including the -1 default, matches no switch case and
            // yields an empty series.
            mRecordType = getArguments().getInt(BabyConfig.RECORD_TYPE, -1);
            // If no user is found, the birthday call throws inside the try below, ageDay stays 1,
            // and every record is skipped.
            mUser = DBHelper.getInstance().findUserId(mSubUserId);
            mList = new ArrayList<>();
            refreshData();
        }
    }

    @Override
    protected void initView(View view) {
        baby_record_adult_view = view.findViewById(R.id.baby_record_adult_view);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        if (mList == null) {
            return;
        }
        List<BabyRecord> olderList = new ArrayList<>();
        List<BabyRecord> list = DBHelper.getInstance().getBaby().getAdultDataAsc(mDeviceId, mSubUserId);
        for (BabyRecord record : list) {
            // Mirrors the activity's check with the same default: records whose age is unknown or
            // below 5 are kept out of the charts.
            int ageDay = 1;
            try {
                ageDay = TimeUtils.getRecordAge(mUser.getBirthday(), record.getCreateTime());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            if (ageDay < 5) {
                continue;
            }
            olderList.add(record);
        }
        List<BabyRecord> listClone = new ArrayList<>(olderList);
        List<BabyRecordAdultViewBean> newList = new ArrayList<>();
        // Locale.US keeps the digits ASCII on any device locale. The double space between date and
        // time is part of the text passed to the view.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.US);
        for (BabyRecord babyRecord : listClone) {
            switch (mRecordType) {
                case 1: {
                    // The value plotted is converted to kg, while the label keeps the record's own
                    // weight text and unit.
                    float weight = BabyUnitUtils.getWeightToKg(babyRecord.getWeightUnit(),
                            babyRecord.getWeight(), babyRecord.getWeightPoint());
                    String unitStr = BabyUnitUtils.getWeightUnitStr(babyRecord.getWeightUnit());
                    String time = sdf.format(babyRecord.getCreateTime());
                    BabyRecordAdultViewBean adultViewBean = new BabyRecordAdultViewBean(weight, babyRecord.getWeight(), unitStr, time);
                    newList.add(adultViewBean);
                }
                break;
                case 4: {
                    float bmi = BabyUnitUtils.getBMI(BabyUnitUtils.getWeightToKg(babyRecord.getWeightUnit(),
                                    babyRecord.getWeight(), babyRecord.getWeightPoint()),
                            BabyUnitUtils.babyHeightToCm(babyRecord.getHeightUnit(),
                                    babyRecord.getHeight(), babyRecord.getHeightPoint()));
                    // A negative BMI leaves the record out. This break exits only the switch, so
                    // the loop continues with the next record.
                    if (bmi < 0) {
                        break;
                    }
                    String time = sdf.format(babyRecord.getCreateTime());
                    // BMI has no unit label, so null is passed for the unit.
                    BabyRecordAdultViewBean adultViewBean = new BabyRecordAdultViewBean(bmi, String.valueOf(bmi), null, time);
                    newList.add(adultViewBean);
                }
                break;
            }
        }
        // The list is refilled in place, so the reference already held by the chart stays valid.
        mList.clear();
        mList.addAll(newList);
        // Posting queues the chart update on the view's UI thread instead of applying it within
        // refreshData.
        baby_record_adult_view.post(() -> {
            baby_record_adult_view.setList(mList);
            baby_record_adult_view.moveToEnd();
            baby_record_adult_view.invalidate();
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }
}
