/*
 * Abstract base for the module's fragments. The subclass sets LayoutId before onCreateView
 * inflates it, findView then binds the views, and every onStart calls initData. Clicks on views
 * that use this fragment as listener are reduced to their id and passed to OnclickEvent, and
 * messages posted to mHandler reach uiHandlerMessage only while the fragment is still reachable.
 * It also dims the host window while a popup is open, shows and hides one reused loading dialog,
 * and holds the host callback that subclasses use to raise events.
 */
package com.solretro.moduleweightheightscale.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private WeakReference weakReferenceToRefreshActivity;
    protected ToRefreshActivity toRefreshActivity;
    /**
     * Created per instance at construction. The handler holds the fragment only weakly, so a
     * queued message does not keep a dead fragment alive, and onDestroyView clears the queue.
     */
    protected Handler mHandler = new MyHandler(this);
    protected View view;
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Layout resource inflated in onCreateView. A subclass must assign it before the view is
     * created; DeviceFragment does so in its constructor.
     */
    protected int LayoutId;

    private static class MyHandler extends Handler {
        private WeakReference<BaseFragment> mFragment;

        MyHandler(BaseFragment fragment) {
            mFragment = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // This is null once the fragment has been collected, and the message is then dropped
            // without reaching the subclass.
            BaseFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            fragment.uiHandlerMessage(msg);

        }
    }

    protected abstract void uiHandlerMessage(Message msg);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private WeakReference weakReference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(LayoutId, container, false);
        weakReference = new WeakReference(view);
        // The view is also held strongly in the field, so get() here returns the view just
        // inflated and findView binds children of it.
        findView((View) weakReference.get());
        return view;
    }

    protected abstract void findView(View view);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, not only the first, so subclasses must tolerate initData
        // being called each time the fragment becomes visible again.
        initData();
    }


    protected abstract void initData();

    public abstract void chageTheme(int theme);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        OnclickEvent(id);
    }


    protected abstract void OnclickEvent(int id);

    public Message message;

    /**
     * 弹出popup
     */
    public void showPopup(View anchorView, PopupWindow popupWindow, int location) {
        // The window is dimmed before showing, and the dismiss listener undoes it. The window
        // therefore stays dimmed until the popup closes, whatever way it is dismissed.
        isShowPop(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        View parent = anchorView;//popup的父控件 这里我们让父控件为anchorView 因为无所谓所以就让他为anchorView了
        // location is OR-ed with CENTER_HORIZONTAL, so passing Gravity.BOTTOM gives a popup
        // centred along the bottom edge, with zero offsets.
        popupWindow.showAtLocation(parent, location | Gravity.CENTER_HORIZONTAL, 0, 0);// 相对于屏幕的位置
    }

    /**
     * 当弹出popup时让背景变得灰暗，不然很难看出popup区域
     *
     * @param isOPen
     */
    public void isShowPop(boolean isOPen) {
        if (isOPen) {
            // An alpha of 0.6 dims the whole activity window. getActivity is used without a check,
            // so this needs the fragment to be attached.
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 0.6f;
            getActivity().getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // A null token removes every pending callback and message, so uiHandlerMessage is not
            // run after the views are gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public abstract void refreshRecordUi();

    public void setToRefreshActivity(ToRefreshActivity toRefreshActivity) {
        weakReferenceToRefreshActivity = new WeakReference(toRefreshActivity);
        // The callback is read straight back out of the weak reference into a strong field, so the
        // fragment keeps it reachable.
        this.toRefreshActivity = (ToRefreshActivity) weakReferenceToRefreshActivity.get();
    }

    public void showLoading() {
        // One dialog instance is created lazily and reused by every later showLoading call.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show((getFragmentManager()));

    }

    public void dismissLoading() {
        // The dialog is dismissed only when it reports it is showing, so calling this without a
        // prior showLoading does nothing.
        if (mDialogFragment != null && mDialogFragment.isShow()) {
            mDialogFragment.dismiss();
        }
    }
}
