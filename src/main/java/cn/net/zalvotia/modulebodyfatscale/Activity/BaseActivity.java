package cn.net.zalvotia.modulebodyfatscale.Activity;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.utils.ChangeIconColorUtil;

import java.lang.ref.WeakReference;

/**
 * Base screen: builds the layout from setLayout(), wires the shared title bar, and sends every
 * click to onclickEvent by view id.
 */
public abstract class BaseActivity extends BaseLanguageActivity implements View.OnClickListener {
    protected ImageView title_back;
    protected ImageView title_right;
    protected TextView mTvTopTitle;
    private LoadingIosDialogFragment loadingIosDialogFragment;
    protected int Theme_color;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存界面状态
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme colour must be set before initView and initData, because subclasses use it
        // there.
        Theme_color = ThemeManager.getInstance().getThemeColor(this);
        View view = LayoutInflater.from(BaseActivity.this).inflate(setLayout(), null);
        WeakReference<View> weakReference = new WeakReference<View>(view);
        setContentView(weakReference.get());
        // The title views must exist before initView, because subclasses may call setThemetopbar
        // or setTitle during their setup.
        findTopView();
        initView();
        initData();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void setTitle(int resId) {
        mTvTopTitle.setText(getResources().getString(resId));
    }

    /**
     * right_resId 0 keeps the current icon, and back_color 0 keeps the back icon untinted. On a
     * white background the title text turns black.
     */
    public void setThemetopbar(boolean right_bt, int bg_color, String title, int back_color, int right_resId) {
        if (right_bt) {
            if (right_resId != 0) {
                title_right.setImageResource(right_resId);
            }
            title_right.setVisibility(View.VISIBLE);
        } else {
            title_right.setVisibility(View.GONE);
        }
        if (back_color != 0) {
            title_back.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.back, back_color));
        }
        if (bg_color == getResources().getColor(R.color.white)) {
            mTvTopTitle.setTextColor(getResources().getColor(R.color.black));
        }
        mTvTopTitle.setBackgroundColor(bg_color);
        mTvTopTitle.setText(title);
        changstatusBar(bg_color);
    }

    public void setThemetopbar(boolean right_bt, int bg_color, SpannableString title, int back_color, int right_resId, int bg_title_color) {
        if (right_bt) {
            if (right_resId != 0) {
                title_right.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, right_resId, bg_title_color));
            }
            title_right.setVisibility(View.VISIBLE);
        } else {
            title_right.setVisibility(View.GONE);
        }
        if (back_color != 0) {
            title_back.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.back, back_color));
        }
        mTvTopTitle.setBackgroundColor(bg_color);
        mTvTopTitle.setTextColor(getResources().getColor(R.color.font_2));
        mTvTopTitle.setText(title);
        changstatusBar(bg_color);
    }

    public void setThemetopbar(boolean right_bt, int bg_color, String title, int back_color, int right_resId, int bg_title_color) {
        if (right_bt) {
            if (right_resId != 0) {
                title_right.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, right_resId, bg_title_color));
            }
            title_right.setVisibility(View.VISIBLE);
        } else {
            title_right.setVisibility(View.GONE);
        }
        if (back_color != 0) {
            title_back.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.back, back_color));
        }
        mTvTopTitle.setBackgroundColor(bg_color);
        mTvTopTitle.setTextColor(getResources().getColor(R.color.font_2));
        mTvTopTitle.setText(title);
        changstatusBar(bg_color);
    }

    /**
     * Sets window alpha to 0.6 while a popup is shown and back to 1 when it is closed.
     */
    public void isShowPop(boolean ishow) {
        if (ishow) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    public void findTopView() {
        title_back = (ImageView) findViewById(R.id.title_back);
        mTvTopTitle = findViewById(R.id.title_tv);
        title_right = (ImageView) findViewById(R.id.title_right);
        title_back.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }


    //显示loading界面
    public void showloading() {
        // The dialog is created lazily and shown only if it is not already showing, so repeated
        // taps do not stack dialogs.
        if (null == loadingIosDialogFragment) {
            loadingIosDialogFragment = new LoadingIosDialogFragment();
        }
        if (!loadingIosDialogFragment.isShow()) {
            loadingIosDialogFragment.show(getSupportFragmentManager());
        }
    }

    //关闭loading界面
    public void hiedloading() {
        // loadingIosDialogFragment is created only in showloading(), so it may still be null
        // here.
        if (loadingIosDialogFragment != null && loadingIosDialogFragment.isShow()) {
            loadingIosDialogFragment.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        onclickEvent(view.getId());
    }

    protected abstract void onclickEvent(int Id);

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 改变状态栏颜色
     */
    public void changstatusBar(int color) {
        final Window window = getWindow();
        //清除透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Adding opaque black (0xFF000000) to a colour sets its alpha byte when the colour had
            // alpha 0. For example, 0x00336699 becomes 0xFF336699. A colour that is already opaque
            // overflows instead.
            window.setStatusBarColor(Color.argb(0xff, 0x00, 0x00, 0x00) + color);
        }

    }
}
