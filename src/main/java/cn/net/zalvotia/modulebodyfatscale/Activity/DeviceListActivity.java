/*
 * Shows the other accounts bound to the current scale device and lets the user unbind one of them.
 * initData reads the device id from SPbodyfat and attaches an adapter over an empty list. It then
 * requests the bound accounts through HttpUtil; the success callback hands the result to the
 * adapter and refreshes the list and the count label on the UI thread. Tapping a row stores it in
 * mDeviceList and opens a confirmation dialog. Confirming sends an unbind request, and on success
 * that row is removed from the same list object the adapter was given.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.DeviceListAdapter;
import cn.net.zalvotia.modulebodyfatscale.Bean.DeviceListBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.normevik.modulebase.dialog.HintDataDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private DeviceListAdapter deviceListAdapter;
    /**
     * Given to the adapter at construction and replaced by the server list through setLists.
     * delUser removes rows from this list and then calls notifyDataSetChanged.
     */
    private List<DeviceListBean.DeviceList> deviceListList;
    private TextView tv_device_num;
    /**
     * Device id read once from SPbodyfat in initData and sent with both the list request and the
     * unbind request.
     */
    private long myDeviceId;
    /**
     * Row from the last tap. delUser reads its app user id and removes this exact object from
     * deviceListList, so it must be set before showTip opens the dialog.
     */
    private DeviceListBean.DeviceList mDeviceList;

    @Override
    protected int setLayout() {
        return R.layout.activity_bodyfat_devicelist;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.rv);
        tv_device_num = findViewById(R.id.tv_device_num);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initData() {
        // The list starts empty so the adapter has something to bind before the network reply
        // arrives.
        deviceListList = new ArrayList<>();
        myDeviceId = SPbodyfat.getInstance().getDeviceId();
        setThemetopbar(false, getResources().getColor(R.color.white), "账户列表",
                getResources().getColor(R.color.font_2), 0);
        deviceListAdapter = new DeviceListAdapter(this, deviceListList, new DeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceListBean.DeviceList list) {
                mDeviceList = list;
                showTip();
            }
        });
        recyclerView.setAdapter(deviceListAdapter);
        HttpUtil.getHttpUtil().getDeviceList(myDeviceId, new HttpUtil.ResultCallback() {

            @Override
            public void onSuccess(Object obj) {
                DeviceListBean deviceListBean = (DeviceListBean) obj;
                deviceListList = deviceListBean.getData();
                // A reply with no data leaves the list empty and the count label unset; onFailed
                // does nothing either.
                if (deviceListList != null) {
                    deviceListAdapter.setLists(deviceListList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deviceListAdapter.notifyDataSetChanged();
                            tv_device_num.setText("其他绑定账号：" + deviceListList.size());
                        }
                    });
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            // Result code 0 is set before finishing so the calling screen receives it.
            setResult(0);
            finish();
        }
    }


    /**
     * The setOk button carries the cancel text and the setCancel button carries the confirm text.
     * As a result the removal runs from onCancelListener, and onSucceedListener simply closes the
     * dialog.
     */
    private void showTip() {
        HintDataDialogFragment.newInstance().setTitle(" ")
                .setContent("确定移除设备?移除该账号解绑设备，无法接收到离线数据", true, 0)
                .setOk(getResources().getString(R.string.cancel_bt),
                        getResources().getColor(R.color.public_white),
                        getResources().getDrawable(R.drawable.bg_btn_green))
                .setCancel(getResources().getString(R.string.body_fat_scale_ok_bt),
                        getResources().getColor(R.color.publicWarningRed))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View v) {
                        // The loading indicator shown here is hidden in both branches of delUser's
                        // callback.
                        showloading();
                        delUser();
                    }

                    @Override
                    public void onSucceedListener(View v) {
                    }
                })
                .show(getSupportFragmentManager());
    }

    private void delUser() {
        // Sends the device id and the tapped row's app user id. On success the row is dropped
        // locally rather than the list being reloaded, so the label counts what is left, e.g. 3
        // bound accounts become 2.
        HttpUtil.getHttpUtil().delDeviceList(myDeviceId, mDeviceList.getAppUserId(), new HttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                deviceListList.remove(mDeviceList);
                tv_device_num.setText("其他绑定账号：" + deviceListList.size());
                deviceListAdapter.notifyDataSetChanged();
                hiedloading();
            }

            @Override
            public void onFailed() {
                hiedloading();
            }
        });
    }

}
