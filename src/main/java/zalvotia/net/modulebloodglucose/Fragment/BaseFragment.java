/*
 * Base for the glucose pages. onCreateView inflates LayoutId and passes the view to findView, and
 * onViewCreated then calls initData, so views are bound before data loads. Clicks reach
 * OnclickEvent as view ids, and mHandler messages reach uiHandlerMessage on the main thread until
 * onDestroyView clears them. The class also dims the window behind a popup and reuses one loading
 * dialog.
 */
package zalvotia.net.modulebloodglucose.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

import java.lang.ref.WeakReference;

import zalvotia.net.modulebloodglucose.Interface.ToRefreshActivity;

/**
 * 血糖仪页面的基类：子类在构造时设 LayoutId，findView 查找控件，initData 加载数据，OnclickEvent 处理点击
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Layout resource inflated in onCreateView; a subclass sets it in its constructor, since it is
     * read before any other subclass hook runs.
     */
    protected int LayoutId;
    protected View view;
    protected ToRefreshActivity toRefreshActivity;
    /**
     * Bound to the main looper, so handleMessage, and with it uiHandlerMessage, runs on the UI
     * thread whatever thread sends the message.
     */
    protected Handler mHandler = new MyHandler(this);
    private LoadingIosDialogFragment mDialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(LayoutId, container, false);
        findView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onClick(View v) {
        OnclickEvent(v.getId());
    }

    public void setToRefreshActivity(ToRefreshActivity toRefreshActivity) {
        this.toRefreshActivity = toRefreshActivity;
    }

    /**
     * 显示 PopupWindow，背景变暗
     */
    public void showPopup(View view, PopupWindow popWindow, int gravity) {
        isShowPop(true);
        // The dismiss listener restores full alpha, so however the popup closes, the dimming set
        // just above is undone.
        popWindow.setOnDismissListener(() -> isShowPop(false));
        popWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | gravity, 0, 0);
    }

    public void isShowPop(boolean isShow) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = isShow ? 0.6f : 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    public void showLoading() {
        // One dialog instance is kept and shown again on later calls.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message, so nothing queued reaches
        // uiHandlerMessage after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    protected abstract void findView(View view);

    protected abstract void OnclickEvent(int id);

    protected abstract void initData();

    protected abstract void uiHandlerMessage(Message msg);

    public abstract void chageTheme(int color);

    private static class MyHandler extends Handler {
        /**
         * Weak so a queued message does not keep the fragment alive; once the fragment is
         * collected, its messages are dropped.
         */
        private final WeakReference<BaseFragment> mFragment;

        MyHandler(BaseFragment fragment) {
            super(Looper.getMainLooper());
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment.get() != null) {
                mFragment.get().uiHandlerMessage(msg);
            }
        }
    }
}
