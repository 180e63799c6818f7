/*
 * Shows the device image with a binding, success or failure state, and leaves the retry and cancel
 * buttons to the host activity. The host calls setInit to reset to binding, then bindSuccess or
 * bindFail when the attempt ends. Each call stores the status, and refresh redraws it. refresh
 * does nothing until the views exist, so a status set earlier is kept and applied in
 * onViewCreated.
 */
package com.normevik.elink.activity.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normevik.elink.R;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

/**
 * 绑定设备的状态: 设备图, 绑定中 / 绑定成功 / 绑定失败; 失败时的重试、取消按钮交给所在的界面处理
 */
public class BindDeviceStatusFragment extends Fragment {
    /**
     * Status values; refresh shows the binding text for any value other than success or fail.
     */
    private static final int STATUS_BINDING = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAIL = 2;
    /** BindDeviceResultActivity.BIND_SUCCESS */
    private static final int BIND_SUCCESS = 200;

    private int mDeviceType;
    private String mBindIconUrl;
    /**
     * Starts as binding, and every setInit resets it to binding.
     */
    private int mStatus = STATUS_BINDING;

    private ImageView mIvDevice;
    private ProgressBar mPbBinding;
    private TextView mTvStatus;
    private View mLayoutFail;

    /**
     * 绑定中
     */
    public void setInit(int deviceType, int deviceVid, int devicePid, String bindIconUrl, String mac) {
        mDeviceType = deviceType;
        // The icon is loaded only in onViewCreated. A setInit call after the view exists changes
        // the status but not the image.
        mBindIconUrl = bindIconUrl;
        mStatus = STATUS_BINDING;
        refresh();
    }

    /**
     * 已有结果
     *
     * @param binding 还在绑定中
     * @param result  BIND_SUCCESS (200) or another result code
     */
    public void setInit(int deviceType, int deviceVid, int devicePid, String bindIconUrl, boolean binding, int result, String mac) {
        // Resets to binding first. When binding is false, the result decides: 200 gives success,
        // and any other code, such as 400, gives failure.
        setInit(deviceType, deviceVid, devicePid, bindIconUrl, mac);
        if (!binding) {
            mStatus = result == BIND_SUCCESS ? STATUS_SUCCESS : STATUS_FAIL;
        }
        refresh();
    }

    public void bindSuccess() {
        mStatus = STATUS_SUCCESS;
        refresh();
    }

    public void bindFail() {
        mStatus = STATUS_FAIL;
        refresh();
    }

    /**
     * 需要在设备上确认的绑定 (手表、牙刷) 失败
     */
    public void bindFailWatch() {
        // Watch and toothbrush failures use the same failure state as any other.
        bindFail();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_device_status, container, false);
        mIvDevice = view.findViewById(R.id.iv_bind_device_status);
        mPbBinding = view.findViewById(R.id.pb_bind_device_status);
        mTvStatus = view.findViewById(R.id.tv_bind_device_status);
        mLayoutFail = view.findViewById(R.id.layout_bind_device_fail);
        // If the host does not implement View.OnClickListener, the retry and cancel buttons get no
        // listener.
        if (getActivity() instanceof View.OnClickListener) {
            View.OnClickListener listener = (View.OnClickListener) getActivity();
            view.findViewById(R.id.btn_bind_device_retry).setOnClickListener(listener);
            view.findViewById(R.id.btn_bind_device_cancel).setOnClickListener(listener);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cid's bundled image is the default, together with the stored bind icon URL.
        GlideShowImgUtil.showDefaultImgDevice(view.getContext(), DeviceTypeUtils.getDeviceBindImage(mDeviceType), mBindIconUrl, mIvDevice);
        // Applies any status that was set before the view existed.
        refresh();
    }

    private void refresh() {
        // Views are null before onCreateView, so an early call only keeps mStatus for later.
        if (mTvStatus == null) {
            return;
        }
        // The progress bar shows only while binding and the fail layout only on failure. Success
        // shows neither.
        mPbBinding.setVisibility(mStatus == STATUS_BINDING ? View.VISIBLE : View.GONE);
        mLayoutFail.setVisibility(mStatus == STATUS_FAIL ? View.VISIBLE : View.GONE);
        switch (mStatus) {
            case STATUS_SUCCESS:
                mTvStatus.setText(R.string.bind_device_status_success);
                break;
            case STATUS_FAIL:
                mTvStatus.setText(R.string.bind_device_status_fail);
                break;
            default:
                mTvStatus.setText(R.string.bind_device_status_binding);
                break;
        }
    }
}
