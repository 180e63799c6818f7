/*
 * Lets the user pick weight and height units for the baby scale given by the device_id extra, or
 * goes straight to BabyScaleHomeActivity when the stored device already has both units and a known
 * sub-user. initData loads the Device, derives the supported unit lists and runs selectActivity,
 * then builds the flat row list that initUnit fills and BabyUnitAdapter shows. Row taps go to
 * onItemClick, which changes one selection and rebuilds the rows. The confirm button writes the
 * units and the main user's sub-user id to the device record and opens the home screen, and a new
 * intent reruns the whole setup.
 */
package com.normevik.modulebabyscale.activity.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.normevik.bluetoothlib.utils.BleUnitUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebabyscale.BabyAppBaseActivity;
import com.normevik.modulebabyscale.R;
import com.normevik.modulebabyscale.activity.BabyActivityManageUtil;
import com.normevik.modulebabyscale.activity.home.BabyScaleHomeActivity;
import com.normevik.modulebabyscale.activity.user.adapter.BabyUnitAdapter;
import com.normevik.modulebabyscale.activity.user.adapter.BabyUnitBean;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebabyscale.utils.SPBaby;
import com.normevik.modulebase.utils.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BabyUnitSetActivity extends BabyAppBaseActivity implements View.OnClickListener, BabyUnitAdapter.OnItemClickListener {
    private TextView mTv_baby_unit_ok;//确定
    private RecyclerView rv_baby_unit;

    //要显示的类型
    private int mWeightUnit = 0;
    /**
     * Height unit code currently selected. As with mWeightUnit, -1 after initData means the device
     * had no stored value.
     */
    private int mHeightUnit = 0;
    /**
     * Unit codes the device supports, as given by BleUnitUtils. initUnit swaps a null or empty
     * list for defaults, and onItemClick uses this list's size to find where the height section
     * starts.
     */
    private List<Integer> mListWeight = null;
    private List<Integer> mListHeight = null;
    private long mDeviceId = -1;//设备唯一id
    private long subUserId = -1;
    private BabyUnitAdapter mAdapter;
    /**
     * Flat rows for the adapter: a weight header, the weight options, a height header, then the
     * height options.
     */
    private List<BabyUnitBean> mList;
    private Device mDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unit_setting;
    }

    @Override
    protected void initListener() {
        mTv_baby_unit_ok.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Gives -1 when the extra is missing. A null mDevice then skips the block below, so the
        // unit fields are not read from the database.
        mDeviceId = getIntent().getLongExtra("device_id", -1);
        mList = new ArrayList<>();
        L.i(TAG, "mDeviceId:" + mDeviceId);
        SPBaby.getInstance().setDeviceId(mDeviceId);
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        if (mTv_baby_unit_ok != null) mTv_baby_unit_ok.setText(R.string.baby_scale_ok_bt);
        if (mTvTopTitle != null) mTvTopTitle.setText(R.string.baby_scale_unit_setting);
        L.i(TAG, "mDevice:" + mDevice);
        if (mDevice != null) {
            // A null column maps to -1 so selectActivity can tell a device that never saved units
            // from one saved with code 0.
            mWeightUnit = mDevice.getUnit1() == null ? -1 : mDevice.getUnit1();
            mHeightUnit = mDevice.getUnit2() == null ? -1 : mDevice.getUnit2();
            subUserId = mDevice.getSubUserId() == null ? -1 : mDevice.getSubUserId();
            String supportUnit = mDevice.getSupportUnit();
            L.e(new Gson().toJson(mDevice));
            mListWeight = BleUnitUtils.getUnits("1", supportUnit);
            mListHeight = BleUnitUtils.getUnits("2", supportUnit);
            L.e(new Gson().toJson(mListHeight));
        }
        L.i(TAG, "mWeightUnit:" + mWeightUnit + "||mHeightUnit:" + mHeightUnit + "||subUserId:" + subUserId);
        // Runs before the rows are built. It either starts the home screen or resets both units to
        // 0, and the rest of initData still runs after a redirect.
        selectActivity();
        initUnit();
        // The adapter is built with mList itself, which initUnit later clears and refills in place
        // before notifyDataSetChanged.
        mAdapter = new BabyUnitAdapter(mContext, mList, this);
        rv_baby_unit.setAdapter(mAdapter);
    }

    /*
     * describe: 显示单位
     * */
    private void initUnit() {
        // Clearing rather than allocating keeps the same list instance the adapter was given.
        mList.clear();
        mList.add(new BabyUnitBean(mContext.getString(R.string.baby_scale_weight_unit), 1, 0, false));
        if (mListWeight == null) {
            mListWeight = new ArrayList<>();
        }
        // A device that reports no weight units still gets two options, codes 0 and 6.
        if (mListWeight.size() <= 0) {
            mListWeight.add(0);
            mListWeight.add(6);
        }
        for (Integer unitType : mListWeight) {
            String unit = BabyUnitUtils.getWeightUnitStr(unitType);
            // A row is marked when its code equals the current choice. With the list {0, 6} and
            // mWeightUnit 6, only the second weight row is marked.
            BabyUnitBean babyUnitBean = new BabyUnitBean(unit, 0, unitType, (unitType == mWeightUnit));
            mList.add(babyUnitBean);
        }
        mList.add(new BabyUnitBean(mContext.getString(R.string.baby_scale_height_unit), 1, 0, false));
        if (mListHeight == null) {
            mListHeight = new ArrayList<>();
        }
        L.e(new Gson().toJson(mListHeight));
        L.e(mListHeight.size() + "");
        // Fallback height options are codes 0, 1 and 2.
        if (mListHeight.size() <= 0) {
            mListHeight.add(0);
            mListHeight.add(1);
            mListHeight.add(2);
        }
        for (Integer unitType : mListHeight) {
            String unit = BabyUnitUtils.getHeightUnitStr(unitType);
            BabyUnitBean babyUnitBean = new BabyUnitBean(unit, 0, unitType, (unitType == mHeightUnit));
            mList.add(babyUnitBean);
        }
    }

    @Override
    public void onItemClick(int pos) {
        BabyUnitBean bean = mList.get(pos);
        // Row 0 is the weight header and the weight options follow, so every position up to
        // mListWeight.size() is in the weight section. With two weight units, positions 0–2 set
        // the weight and positions from 3 on set the height.
        if (pos < (mListWeight.size()+1)) {
            mWeightUnit = bean.getUnitType();
        } else {
            mHeightUnit = bean.getUnitType();
        }
        // Rebuilding recomputes each row's selected flag, so only the newly chosen unit in that
        // section is marked.
        initUnit();
        mAdapter.notifyDataSetChanged();
    }

    private void selectActivity() {
        L.i(TAG, "selectActivity->mWeightUnit:" + mWeightUnit + "||mHeightUnit:" + mHeightUnit + "||subUserId:" + subUserId);
        // A missing unit, a missing sub-user, or a sub-user no longer in the database keeps the
        // user here with both units reset to 0. Otherwise the saved setup is reused and the home
        // screen opens directly.
        if (mWeightUnit == -1 || mHeightUnit == -1 || subUserId == -1 || DBHelper.getInstance().findUserId(subUserId) == null) {
            mWeightUnit = 0;
            mHeightUnit = 0;
            return;
        }
        Intent intent = new Intent(mContext, BabyScaleHomeActivity.class);
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("subUserId", subUserId);
        startActivity(intent);
        BabyActivityManageUtil.getInstance().exitActivity();
    }

    @Override
    protected void initView() {
        // The weak reference means the manager does not keep this activity from being garbage
        // collected.
        BabyActivityManageUtil.getInstance().addActivity(new WeakReference<>(this));
        ARouter.getInstance().inject(this);
        // initListener and initData use these views, so they depend on this method having run
        // first.
        rv_baby_unit = findViewById(R.id.rv_baby_unit);
        //创建默认的线性LayoutManager
        rv_baby_unit.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mTv_baby_unit_ok = findViewById(R.id.tv_baby_unit_ok);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_baby_unit_ok) {
            //保存选择单位
            if (mDevice == null) {
                return;
            }
            // -1 never reaches the database and is stored as 0.
            mDevice.setUnit1(mWeightUnit == -1 ? 0 : mWeightUnit);
            mDevice.setUnit2(mHeightUnit == -1 ? 0 : mHeightUnit);
            DBHelper.getInstance().updateDevice(mDevice);
            //保存当前用户
            subUserId = DBHelper.getInstance().findUserMain().getSubUserId();
            mDevice.setSubUserId(subUserId);
            // A second update saves the sub-user id after the first one wrote the units.
            DBHelper.getInstance().updateDevice(mDevice);
            Intent intent = new Intent(mContext, BabyScaleHomeActivity.class);
            intent.putExtra("device_id", mDeviceId);
            intent.putExtra("subUserId", subUserId);
            startActivity(intent);
            BabyActivityManageUtil.getInstance().exitActivity();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes initData read the new device_id instead of the one
        // from the first launch.
        setIntent(intent);
        initData();
    }
}
