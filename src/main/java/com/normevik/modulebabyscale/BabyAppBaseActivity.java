/*
 * Gives the baby scale's activities one start-up order and a main-thread handler. onCreate sets
 * the subclass's layout and wires the shared toolbar if the layout has one. It then calls
 * initView, initData and initListener, so initData can rely on views found in initView. Messages
 * posted to mHandler reach uiHandlerMessage only while the activity can still be reached, and
 * onDestroy drops any that are still queued.
 */
package com.normevik.modulebabyscale;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.normevik.modulebase.BaseLanguageActivity;

import java.lang.ref.WeakReference;

/**
 * Base of the baby scale's screens: layout, title bar (its right button calls onClickRight), then
 * initView, initData and initListener in that order; handler messages go to uiHandlerMessage.
 */
public abstract class BabyAppBaseActivity extends BaseLanguageActivity {
    protected String TAG = this.getClass().getName();
    protected Context mContext;
    protected Handler mHandler;
    protected Toolbar tb_public_title;
    protected TextView mTvTopTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The handler is made before the layout and the init hooks, so those hooks may already
        // post to it.
        mHandler = new MyHandler(this);
        setContentView(getLayoutId());
        tb_public_title = findViewById(R.id.tb_public_title);
        mTvTopTitle = findViewById(R.id.tv_public_title);
        // Layouts without the shared title bar get no action bar from here, so the home and right
        // items below never arrive for them.
        if (tb_public_title != null) {
            // The toolbar's own title is blanked; subclasses write their title into mTvTopTitle
            // instead, as the record list does.
            tb_public_title.setTitle("");
            setSupportActionBar(tb_public_title);
            tb_public_title.setNavigationIcon(R.drawable.back);
        }
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void uiHandlerMessage(Message msg);

    protected void onClickRight() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation icon set above is reported as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.img_public_right) {
            onClickRight();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued message and callback, so none runs after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the activity weakly and runs on the main looper, so a queued message neither keeps a
     * destroyed activity alive nor runs off the UI thread.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BabyAppBaseActivity> mActivity;

        MyHandler(BabyAppBaseActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BabyAppBaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.uiHandlerMessage(msg);
            }
        }
    }
}
