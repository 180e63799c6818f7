/*
 * Lets the user pick a weight unit from four views, stored as codes 0, 1, 6 and 4, then saves it
 * to the current user and sends it to the scale. The selected code lives in SPbodyfat between
 * taps: initData resets it to 0, each unit tap overwrites it and the OK button reads it back. When
 * the current device has a stored supported-unit list, that list decides which unit views are
 * shown.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDataUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyfatbleUtils;

import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;

import java.util.List;

public class SetUnitActivity extends BaseActivity {
    private TextView kg, lb, st, jing;
    private Button ok;
    private User user;
    /**
     * Read from the "DevicesType" extra, 14 when absent, and passed with the unit to
     * BodyFatDataUtil when the choice is sent.
     */
    int devicetype = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_bodyfat_setunit;
    }

    @Override
    protected void initView() {
        kg = findViewById(R.id.unit_kg);
        jing = findViewById(R.id.unit_jing);
        lb = findViewById(R.id.unit_lb);
        st = findViewById(R.id.unit_st);
        ok = findViewById(R.id.unit_ok);
        kg.setOnClickListener(this);
        lb.setOnClickListener(this);
        st.setOnClickListener(this);
        jing.setOnClickListener(this);
        ok.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        setThemetopbar(false, getResources().getColor(R.color.white), getString(R.string.body_fat_scale_unit_habit), getResources().getColor(R.color.white), 0);
        // Hides the top bar's back arrow, leaving OK as the only on-screen button here that closes
        // the screen.
        title_back.setVisibility(View.GONE);
        devicetype = getIntent().getIntExtra("DevicesType", 14);
        user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        Device device = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        // The device's supportUnit field holds JSON for a list of SupportUnitBean. Only the first
        // entry's codes are read; each known code makes its view visible with that unit's text,
        // and unknown codes are skipped.
        if (device != null && device.getSupportUnit() != null && !device.getSupportUnit().isEmpty()) {
            List<SupportUnitBean> units = JsonHelper.jsonToArrayList(device.getSupportUnit(), SupportUnitBean.class);
            if (units != null && units.size() > 0)
                for (Integer i : units.get(0).getSupportUnit()) {
                    if (i == 0) {
                        kg.setText(UnitUtil.weightUnitToString(0));
                        kg.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        jing.setText(UnitUtil.weightUnitToString(1));
                        jing.setVisibility(View.VISIBLE);
                    } else if (i == 6) {
                        lb.setText(UnitUtil.weightUnitToString(6));
                        lb.setVisibility(View.VISIBLE);
                    } else if (i == 4) {
                        st.setText(UnitUtil.weightUnitToString(4));
                        st.setVisibility(View.VISIBLE);
                    }
                }

        } else {
            // With no device, or no stored unit list, all four views are shown with their layout
            // text.
            kg.setVisibility(View.VISIBLE);
            jing.setVisibility(View.VISIBLE);
            lb.setVisibility(View.VISIBLE);
            st.setVisibility(View.VISIBLE);
        }

        // Starts the choice at 0, the kg code, so pressing OK without tapping a unit saves 0.
        SPbodyfat.getInstance().setWeightUnit(0);
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.unit_ok) {
            // The unit is stored on the user as a string; for example, after tapping lb the code 6
            // becomes "6".
            user.setWeightUnit("" + SPbodyfat.getInstance().getWeightUnit());
            // Sending is skipped when no BLE helper instance exists, but the database is still
            // updated.
            if (BodyfatbleUtils.getInstance() != null)
                BodyfatbleUtils.getInstance().sendData(BodyFatDataUtil.getInstance().setWeightUnit(SPbodyfat.getInstance().getWeightUnit(), devicetype));
            DBHelper.getInstance().updateUser(user);
            finish();
            // Returning here keeps the checkmarks from being cleared by the code below.
            return;
        }
        // Clears every checkmark first, so only the tapped unit shows one.
        noselect();
        if (id == R.id.unit_kg) {
            kg.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_done_black_24dp), null);
            SPbodyfat.getInstance().setWeightUnit(0);
        } else if (id == R.id.unit_lb) {
            lb.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_done_black_24dp), null);
            SPbodyfat.getInstance().setWeightUnit(6);
        } else if (id == R.id.unit_st) {
            st.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_done_black_24dp), null);
            SPbodyfat.getInstance().setWeightUnit(4);
        } else if (id == R.id.unit_jing) {
            jing.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_done_black_24dp), null);
            SPbodyfat.getInstance().setWeightUnit(1);
        }
    }

    /**
     * Removes all compound drawables from the four unit views, which drops any checkmark.
     */
    private void noselect() {
        kg.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        lb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        st.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        jing.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }


}
