/*
 * Feedback category picker. Five text entries each send a fixed problemType code, and a
 * three-column grid lists the user's devices for device-specific feedback. Every choice fills the
 * single Intent built in initData, starts ProblemAndSuggestEditActivity and finishes this screen,
 * so the intent must exist before any tap is handled. The codes are: app 1, UI 2, connection 3,
 * device 4, other 5, suggestion 6.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.user.adapter.ProblemsDeviceAdapter;
import com.normevik.elink.utils.DeviceSelectUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

public class ProblemAndSuggestActivity extends AppBaseActivity implements View.OnClickListener {


    private TextView tv_problem_app,tv_problem_ui,tv_problem_other,tv_problem_connect,tv_problem_suggest;
    private ProblemsDeviceAdapter problemsDeviceAdapter;
    private RecyclerView rv_device;
    /**
     * One Intent is shared by every click handler. Each handler puts its extras into it and then
     * launches it.
     */
    private Intent intent;

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_problem_suggest;
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.frame_feedback_title);

        }
        intent = new Intent(this, ProblemAndSuggestEditActivity.class);
        //所有已添加设备
        List<Device> deviceByUserId = DBHelper.getInstance().findUserDeviceListSQL(SP.getInstance().getAppUserId());
        // The user's stored devices are copied into a new ArrayList and passed as the second
        // argument to getSupportDeviceList.
        ArrayList<Device> devices = new ArrayList<>(deviceByUserId);
        //获取所有展示的设备
        List<Device> deviceList = DeviceSelectUtils.getSupportDeviceList(DeviceGroupUtils.getInstance().getDeviceList(), devices);
        // A device tap uses problemType 4 and adds the device's type, vid and pid. The edit screen
        // reads them as deviceCid, deviceVid and devicePid, falling back to -1 when they are
        // absent.
        problemsDeviceAdapter = new ProblemsDeviceAdapter(this, deviceList, device -> {
            intent.putExtra("problemType",4);
            intent.putExtra("deviceCid", device.getType());
            intent.putExtra("deviceVid", device.getVid());
            intent.putExtra("devicePid", device.getPid());
            startActivity(intent);
            // Finishing here means Back from the editor skips this picker.
            finish();
        });
        rv_device.setAdapter(problemsDeviceAdapter);
    }

    @Override
    protected void initView() {
        tv_problem_app = findViewById(R.id.tv_problem_app);
        tv_problem_app.setOnClickListener(this);
        tv_problem_ui = findViewById(R.id.tv_problem_ui);
        tv_problem_ui.setOnClickListener(this);
        tv_problem_other = findViewById(R.id.tv_problem_other);
        tv_problem_other.setOnClickListener(this);
        tv_problem_connect = findViewById(R.id.tv_problem_connect);
        tv_problem_connect.setOnClickListener(this);
        tv_problem_suggest = findViewById(R.id.tv_problem_suggest);
        tv_problem_suggest.setOnClickListener(this);
        rv_device = findViewById(R.id.rv_device);
        rv_device.setLayoutManager(new GridLayoutManager(this, 3));

    }

    @Override
    public void onClick(View v) {
        // The branches map views to codes: app 1, UI 2, other 5, connection 3, suggestion 6.
        // Device feedback uses 4 from the grid.
        if (R.id.tv_problem_app == v.getId()) {
            intent.putExtra("problemType",1);
            startActivity(intent);
            finish();
        } else if (R.id.tv_problem_ui == v.getId()) {
            intent.putExtra("problemType",2);
            startActivity(intent);
            finish();
        } else if (R.id.tv_problem_other == v.getId()) {
            intent.putExtra("problemType",5);
            startActivity(intent);
            finish();
        } else if (R.id.tv_problem_connect == v.getId()) {
            intent.putExtra("problemType",3);
            startActivity(intent);
            finish();
        } else if (R.id.tv_problem_suggest == v.getId()) {
            intent.putExtra("problemType",6);
            startActivity(intent);
            finish();
        }
    }
}
