/*
 * Base for fragments in this module: a subclass sets LayoutId in its constructor, onCreateView
 * inflates it and calls findView, and onActivityCreated then calls initData, so views exist before
 * data is loaded. Messages sent to mHandler reach uiHandlerMessage through a weakly held fragment,
 * and all pending ones are removed in onDestroyView. Clicks are routed to OnclickEvent by view ID
 * unless a subclass overrides onClick. showPopup dims the host window while a popup is open, and
 * showLoading and dismissLoading share one loading dialog instance.
 */
package zalvotia.net.modulebroadcastscale.Fragment;

import cn.net.zalvotia.modulebodyfatscale.imp.ToRefreshActivity;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View view;
    private WeakReference weakReference;
    /**
     * Layout resource inflated in onCreateView; it must be set before the view is created.
     */
    protected int LayoutId;
    protected Handler mHandler;
    public Message message;
    protected ToRefreshActivity toRefreshActivity;
    private FragmentToRefreUICallback refreUICallback;
    private WeakReference weakReferencecallback;
    private WeakReference weakReferencetorefre;
    private LoadingIosDialogFragment mDialogFragment;

    public BaseFragment() {
        // Handler with no arguments binds to the looper of the constructing thread, so messages
        // are handled on that thread.
        mHandler = new MyHandler(this);
    }

    protected abstract void findView(View view);

    protected abstract void initData();

    /**
     * 点击事件
     *
     * @param Id
     */
    protected abstract void OnclickEvent(int Id);

    /**
     * 更改主体
     */
    public abstract void chageTheme(int colorId);

    /**
     * 界面回调处理数据
     */
    protected abstract void uiHandlerMessage(Message msg);

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(LayoutId, container, false);
        weakReference = new WeakReference(view);
        // The view field keeps a strong reference, so the weak reference still yields the inflated
        // view when it is passed to findView.
        findView((View) weakReference.get());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Runs after findView, so subclasses may use the views found there.
        initData();
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    public void setRefreUICallback(FragmentToRefreUICallback callback) {
        this.weakReferencecallback = new WeakReference(callback);
        refreUICallback = (FragmentToRefreUICallback) weakReferencecallback.get();
    }

    @Override
    public void onClick(View view) {
        OnclickEvent(view.getId());
    }

    /**
     * 点击事件显示模糊popwindow
     *
     * @param v
     */
    public void showPopup(View v, PopupWindow mPlanWindow, int gravity) {
        // The window is dimmed to 60% alpha before showing and restored to full alpha by the
        // dismiss listener. The popup is horizontally centered, combined with the given gravity,
        // with no offset.
        isShowPop(true);
        mPlanWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);

            }
        });
        mPlanWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL | gravity, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bool 是否透明
     */
    public void isShowPop(boolean bool) {
        // Dereferences getActivity(), so it must only be called while the fragment is attached to
        // an activity.
        if (bool) {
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
            // A null token removes every pending message and callback, so no delayed message, such
            // as a reschedule, is handled after the view is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; a message arriving after
     * the fragment is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BaseFragment> mFragment;

        public MyHandler(BaseFragment fragment) {
            mFragment = new WeakReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().uiHandlerMessage(msg);
        }
    }


    public void setToRefreshActivity(ToRefreshActivity weakReferenceRefresh) {
        this.weakReferencetorefre = new WeakReference(weakReferenceRefresh);
        toRefreshActivity = (ToRefreshActivity) weakReferencetorefre.get();
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }


    public void openActivity(Class<?> cls, long shijan, int requestcode) {
        Intent intent = new Intent(getActivity(), cls);
        // The long is passed under the key "shijan", and the result arrives in this fragment's
        // onActivityResult with requestcode.
        intent.putExtra("shijan", shijan);
        startActivityForResult(intent, requestcode);
    }


    /**
     * Loading加载
     */
    public void showLoading() {
        // One dialog instance is created lazily and reused for every later call.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getFragmentManager());
    }

    public void dismissLoading() {
        // Dismisses only when the dialog exists and reports itself showing, so calling this
        // without showLoading does nothing.
        if (mDialogFragment != null && mDialogFragment.isShow()) {
            mDialogFragment.dismiss();
        }
    }
}
