/*
 * Base for the scale's pages, covering the view lifecycle, click and message routing, and two
 * shared overlays. onCreateView inflates LayoutId and passes the new view to findView, and
 * onViewCreated then calls initData, so lookups always run before data is filled in. Clicks from
 * any view that registers this fragment reach OnclickEvent by view id. Messages posted to mHandler
 * reach uiHandlerMessage until onDestroyView clears the queue. showPopup dims the host window
 * while a pop-up is open, and showLoading and dismissLoading share a single loading dialog.
 */
package zalvotia.net.eightscale.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.R;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

import java.lang.ref.WeakReference;

import zalvotia.net.eightscale.Interface.ToRefreshActivity;

/**
 * Base of the scale's pages. A subclass sets LayoutId in its constructor; its views are looked up in
 * findView and filled in initData once the view exists. The report pages show reportEightBodyFatRecord
 * of reportUser, handed in by their host with setReportData before they are shown.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Must hold a layout resource before onCreateView runs, because it is inflated there without
     * any check.
     */
    protected int LayoutId;
    protected View view;
    protected ToRefreshActivity toRefreshActivity;
    protected EightBodyFatRecord reportEightBodyFatRecord;
    protected User reportUser;
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment, and its messages are handled on that thread.
     */
    protected Handler mHandler = new MyHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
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
        // Only the id is forwarded, so subclasses switch on view ids rather than holding view
        // references.
        OnclickEvent(v.getId());
    }

    public void setToRefreshActivity(ToRefreshActivity toRefreshActivity) {
        this.toRefreshActivity = toRefreshActivity;
    }

    /**
     * The record and its user that a report page shows.
     */
    public void setReportData(EightBodyFatRecord record, User user) {
        reportEightBodyFatRecord = record;
        reportUser = user;
    }

    /**
     * Opens target with the time ("shijan") to show, for a result under requestCode.
     */
    public void openActivity(Class target, long shijan, int requestCode) {
        Intent intent = new Intent(getActivity(), target);
        intent.putExtra("shijan", shijan);
        startActivityForResult(intent, requestCode);
        // Needs the fragment attached, since getActivity() is dereferenced to apply the fade
        // transition to the launch.
        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    /**
     * Shows a pop-up over anchor, dimming the window until it is dismissed.
     */
    public void showPopup(View anchor, PopupWindow popupWindow, int gravity) {
        // The dismiss listener set below replaces any listener already on popupWindow, and it is
        // what restores full opacity.
        isShowPop(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        // The horizontal centre is combined with the caller's gravity, so passing Gravity.BOTTOM
        // places the pop-up at the bottom centre of the window.
        popupWindow.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | gravity, 0, 0);
    }

    private void isShowPop(boolean isShow) {
        // A pop-up dismissed after the fragment has left its activity lands here with no window,
        // and the call does nothing.
        if (getActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The alpha of the whole window is changed, so the page behind the pop-up is drawn at 60%
        // until it is set back to 1.
        lp.alpha = isShow ? 0.6f : 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    public void showLoading() {
        // The dialog is built once and reused on every later showLoading call.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getFragmentManager());
    }

    public void dismissLoading() {
        // Dismissing only when isShow() reports the dialog as showing makes extra dismissLoading
        // calls harmless.
        if (mDialogFragment != null && mDialogFragment.isShow()) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending message and callback, so nothing reaches
        // uiHandlerMessage after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    protected abstract void findView(View view);

    protected abstract void initData();

    protected abstract void uiHandlerMessage(Message msg);

    protected abstract void OnclickEvent(int id);

    public abstract void chageTheme(int color);

    /**
     * Being static, this handler holds no hidden reference to the fragment. The weak reference
     * lets the fragment be collected while messages are still queued, and the messages of a
     * collected fragment are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseFragment> mFragment;

        MyHandler(BaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.uiHandlerMessage(msg);
            }
        }
    }
}
