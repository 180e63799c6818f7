/*
 * Template base for the module's fragments. onCreateView inflates the subclass's LayoutId and
 * calls findView, then onViewCreated calls initData, so views are bound before data is loaded.
 * Clicks on views that use the fragment as listener reach OnclickEvent by view id, and messages on
 * mHandler reach uiHandlerMessage through a handler that holds the fragment only weakly.
 * onDestroyView drops all pending messages, and helpers dim the window behind popups, show a
 * shared loading dialog and start activities.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.net.zalvotia.modulebodyfatscale.imp.ToRefreshActivity;

import com.normevik.modulebase.R;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Layout resource inflated in onCreateView; subclasses must assign it in their constructor.
     */
    protected int LayoutId;
    protected View view;
    private FragmentToRefreUICallback refreUICallback;
    public Message message;
    protected ToRefreshActivity toRefreshActivity;
    private LoadingIosDialogFragment mDialogFragment;
    private WeakReference weakReference;
    private WeakReference weakReferencecallback;
    private WeakReference weakReferencetorefre;

    /**
     * Bound to the looper of the thread that constructs the fragment; subclasses post delayed work
     * here and receive it in uiHandlerMessage.
     */
    protected Handler mHandler = new MyHandler(this);

    /**
     * @param context 上下文
     * @mark: fragment视图创建前调用
     */
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * @param inflater           填充器
     * @param container          容器
     * @param savedInstanceState 返回状态
     * @return View
     * @Description: 返回View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        view = inflater.inflate(LayoutId, container, false);
        weakReference = new WeakReference(view);
        findView((View) weakReference.get());
        return view;
    }

    /**
     * @param savedInstanceState 返回状态
     * @Description: Activity创建Fragment的View成功后 会回调此方法
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * @param view               View
     * @param savedInstanceState 返回状态
     * @Description: Fragment的View加载完毕的时候 执行
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs only after findView, since onViewCreated follows onCreateView.
        initData();
    }

    public void onStart() {
        super.onStart();
    }



    public void setRefreUICallback(FragmentToRefreUICallback refreUICallback) {
        weakReferencecallback = new WeakReference(refreUICallback);
        this.refreUICallback = (FragmentToRefreUICallback) weakReferencecallback.get();
    }

    @Override
    public void onClick(View v) {
        OnclickEvent(v.getId());
    }

    /**
     * @param view 父布局
     * @param mPopWindow  由创建的PopWindow
     * @param gravity  屏幕布局
     * @Description: 显示PopWindow 背景变暗
     */
    public void showPopup(View view, PopupWindow mPopWindow, int gravity) {
        // Dims before showing and restores in the dismiss listener, so the window returns to full
        // opacity however the popup closes.
        isShowPop(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        // Horizontal centring is always added to the caller's gravity, with zero offsets.
        mPopWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | gravity, 0, 0);
    }
    /**
     * @param isShow 是否显示
     * @Description: 是否显示背景变暗
     */
    public void isShowPop(boolean isShow) {
        // Changes the whole activity window's alpha, 0.6 while a popup is open and 1 otherwise;
        // the fragment must be attached, as getActivity() is used unchecked.
        if (isShow) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // 设置透明度为0.6
            lp.alpha = 0.6f;
            getActivity().getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // 设置透明度为1
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * @Description: 销毁View
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //关闭
        if (mHandler != null) {
            // A null token removes every message and callback, so no delayed uiHandlerMessage
            // arrives after the view is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setToRefreshActivity(ToRefreshActivity toRefreshActivity) {
        weakReferencetorefre = new WeakReference(toRefreshActivity);
        this.toRefreshActivity = (ToRefreshActivity) weakReferencetorefre.get();
    }

    //跳转界面
    public void openActivity(Class target)
    {
        Intent intent = new Intent(getActivity(), target);
        startActivity(intent);
    }

    //跳转界面
    public void openActivity(Class target, long shijan,int type)
    {
        Intent intent = new Intent(getActivity(), target);
        // The time goes out as the "shijan" extra and type becomes the request code, so the result
        // returns through onActivityResult.
        intent.putExtra("shijan", shijan);
        startActivityForResult(intent,type);
        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    protected abstract void findView(View view);

    protected abstract void OnclickEvent(int id);

    protected abstract void initData();

    protected abstract void uiHandlerMessage(Message msg);

    /**
     * @Description: 如果需要更新UI可以在这里维护
     * @param: theme
     * @mark: 更是主题
     */
    public abstract void chageTheme(int theme);

    public void showLoading() {
        // One dialog is created lazily and reused on later calls.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getFragmentManager());
    }

    public void dismissLoading() {
        // Dismisses only when the dialog reports it is showing, so calling this without
        // showLoading does nothing.
        if (mDialogFragment != null && mDialogFragment.isShow()) {
            mDialogFragment.dismiss();
        }
    }

    private static class MyHandler extends Handler {
        //持有弱引用BaseFragment,GC回收时会被回收掉.
        private WeakReference<BaseFragment> mFragment;

        MyHandler(BaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the fragment has been garbage collected.
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().uiHandlerMessage(msg);
        }
    }

}
