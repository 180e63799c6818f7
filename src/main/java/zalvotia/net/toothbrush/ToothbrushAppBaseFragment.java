package zalvotia.net.toothbrush;

import zalvotia.net.toothbrush.Utils.ToothConfig;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

import java.lang.ref.WeakReference;

/**
 * Base for toothbrush fragments: inflates the layout, runs init in a fixed order and routes
 * handler messages to uiHandlerMessage.
 */
public abstract class ToothbrushAppBaseFragment extends Fragment  {
    protected String TAG = this.getClass().getName();

    protected Context mContext;
    protected Handler mHandler;

    private LoadingIosDialogFragment mDialogFragment;

    protected Device device;
    protected FragmentToActivity fragmentToActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = null;
        // A layout id of 0 means no view is inflated, so onCreateView returns null and
        // onViewCreated is never called.
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        // A new handler is made per view; messages left from an earlier view are cleared in
        // onDestroyView.
        mHandler = new MyHandler(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mContext = view.getContext();
        // Restores state before init so initView and initData see the restored values.
        if (savedInstanceState != null) {
            saveData(savedInstanceState);
        }
        init(view);
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    protected void saveData(Bundle savedInstanceState) {

    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Final so subclasses cannot reorder it: views must exist before data fills them and before
     * listeners are attached.
     */
    protected final void init(View view) {
        initView(view);
        initData();
        initListener();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Null token removes every pending message and callback, so nothing reaches
            // uiHandlerMessage after the view is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * One dialog instance is reused across calls.
     */
    public void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getFragmentManager());
    }

    public void dismissLoading() {
        if (mDialogFragment != null && mDialogFragment.isShow()) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * Dims the window while the popup is showing and restores it when the popup is dismissed,
     * whatever the cause.
     */
    public void showPopup(View titleBar, PopupWindow popuPwindow, int gravity) {
        isShowPop(true);
        popuPwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });

        popuPwindow.showAtLocation(titleBar, gravity, 0, 0);
    }

    public void isShowPop(boolean isShow){
        if (isShow) {
            // Throws if the fragment is no longer attached, because getActivity() then returns
            // null.
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 0.6f;
            getActivity().getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    public void setFragmentToActivity(FragmentToActivity fragmentToActivity) {
        this.fragmentToActivity = fragmentToActivity;
    }
    /**
     * Lazily builds the shared config from this fragment's device on first use; later calls ignore
     * the device.
     */
    protected ToothBrushConfigBean getToothConfigBean() {
        if (ToothConfig.getInstance() == null) {
            ToothConfig.init(device);
        }
        return ToothConfig.getInstance().getToothBrushConfigBean();
    }
    /**
     * Holds the fragment weakly so a pending message does not keep a destroyed fragment alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ToothbrushAppBaseFragment> mFragment;

        MyHandler(ToothbrushAppBaseFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().uiHandlerMessage(msg);
        }
    }

    protected abstract void uiHandlerMessage(Message msg);


}
