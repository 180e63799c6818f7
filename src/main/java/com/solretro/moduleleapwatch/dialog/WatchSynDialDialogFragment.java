/*
 * Shows a modal dialog for syncing a watch dial. Callers configure the logo, text, dimming,
 * position and listener through chained setters. Each setter stores its value and applies it at
 * once only if the views already exist, and onViewCreated reapplies the stored logo and text.
 * Tapping the text starts a sync once through the listener, and the caller then pushes progress
 * through refreshDialProgress, which updates the disabled seek bar and the status text. A value of
 * 100 or more, or a negative one, queues a toast two seconds later, after which the dialog
 * dismisses itself; mShow keeps show from adding the fragment twice.
 */
package com.solretro.moduleleapwatch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.moduleleapwatch.R;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.L;

public class WatchSynDialDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Gets onStart on the first start tap and onClose after the close button has dismissed the
     * dialog; may be null, in which case taps only change local state.
     */
    private OnWatchDialListener mOnWatchDialListener;

    private SeekBar sb_watch_syn_dial;
    private ImageView img_watch_syn_dial_close;
    private ImageView img_watch_syn_dial;
    private TextView tv_watch_syn_dial;
    /**
     * Passed to setCanceledOnTouchOutside, and while true the key listener lets keys through
     * instead of swallowing back; false unless setCancelBlank is called.
     */
    private boolean mCancelBlank;
    /**
     * Chooses a 0.5 dim behind the window or none at all; the constructor turns it on.
     */
    private boolean mBackground;
    private int mImageLogo;
    private CharSequence mContent;
    private boolean mShow;
    private boolean mBottom;
    /**
     * Captured in onViewCreated and used by the handler for its toasts, so it is null until the
     * view has been created.
     */
    private Context mContext;

    /**
     * Last progress handled; it starts at 0, and a repeated 0 is not skipped, so the first refresh
     * with 0 still sets the ready text.
     */
    private int mProgress;//进度

    /**
     * Message codes for the main-thread handler; each one shows a toast and then dismisses the
     * dialog.
     */
    private final int SUCCESS = 1;//同步完成
    private final int FAILURE = 2;//同步失败
    /**
     * Set by the first start tap and not cleared anywhere in this class, so later taps on the text
     * or seek bar only log and return.
     */
    private boolean mUpdateStatus;//是否正在升级
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Runs on the main looper, where the toast and dismiss take place; every message code,
            // known or not, ends in dismiss.
            switch (msg.what) {
                case SUCCESS:
                    MyToast.makeText(mContext, R.string.watch_dial_sync_success, Toast.LENGTH_SHORT);
                    break;
                case FAILURE:
                    MyToast.makeText(mContext, R.string.watch_dial_sync_failed, Toast.LENGTH_SHORT);
                    break;
            }
            dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        // The seek bar is made unclickable in initListener, so the text view is what triggers the
        // start in practice.
        if (v.getId() == R.id.tv_watch_syn_dial || v.getId() == R.id.sb_watch_syn_dial) {
            if (mUpdateStatus) {
                L.i("在升级表盘状态,不允许进行其他操作");
                return;
            }
            mUpdateStatus = true;
            if (mOnWatchDialListener != null) {
                mOnWatchDialListener.onStart();
            }
        } else if (v.getId() == R.id.img_watch_syn_dial_close) {
            // Dismisses before notifying, so the listener runs while the dialog is already
            // closing.
            dismiss();
            if (mOnWatchDialListener != null) {
                mOnWatchDialListener.onClose();
            }
        }
    }

    public static WatchSynDialDialogFragment newInstance() {
        return new WatchSynDialDialogFragment();
    }

    public WatchSynDialDialogFragment() {
        mBackground = true;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        // Not cancelable, and the key listener consumes back while mCancelBlank is false, so the
        // close button or a finished sync are what close the dialog here.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (mCancelBlank) {
                return false;
            }
            // Returning true consumes the event: back is swallowed, and other keys pass through.
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_watch_syn_dial, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();
        // Views must be bound before initData reapplies the stored logo and text, and before
        // listeners are attached to them.
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clears the dialog's listeners; onStart later sets the dismiss listener back to this
            // fragment, so onDismiss still runs and resets mShow.
            getDialog().setOnShowListener(null);
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                // A transparent window background, so only the layout's own drawables show around
                // the content.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                WindowManager.LayoutParams params = window.getAttributes();
                //设置背景昏暗度
                if (mBackground) {
                    params.dimAmount = 0.5f;
                } else {
                    params.dimAmount = 0f;
                }

                if (mBottom) {
                    // With bottom gravity, y is an offset up from the bottom edge, here 10 pixels.
                    params.y = 10;
                    params.gravity = Gravity.BOTTOM;
                    params.width = (int) (dm.widthPixels * 0.5);
                }
                window.setAttributes(params);
            }
        }
    }

    private void initListener() {
        tv_watch_syn_dial.setOnClickListener(this);
        img_watch_syn_dial_close.setOnClickListener(this);
        sb_watch_syn_dial.setOnClickListener(this);
        // Disabled and unfocusable so the user cannot drag it; it only shows the progress set by
        // refreshDialProgress.
        sb_watch_syn_dial.setClickable(false);
        sb_watch_syn_dial.setEnabled(false);
        sb_watch_syn_dial.setSelected(false);
        sb_watch_syn_dial.setFocusable(false);
    }

    private void initData() {
        // Reapplies values that setters stored before the views existed.
        setDialLogo(mImageLogo);
        setDialContent(mContent);
    }

    private void initView(View view) {
        img_watch_syn_dial_close = view.findViewById(R.id.img_watch_syn_dial_close);
        img_watch_syn_dial = view.findViewById(R.id.img_watch_syn_dial);
        sb_watch_syn_dial = view.findViewById(R.id.sb_watch_syn_dial);
        tv_watch_syn_dial = view.findViewById(R.id.tv_watch_syn_dial);
    }

    /**
     * 设置点击内容
     *
     * @param content
     */
    public WatchSynDialDialogFragment setDialContent(CharSequence content) {
        this.mContent = content;
        // Null or empty content leaves the layout's default text in place, while still replacing
        // the stored value.
        if (tv_watch_syn_dial != null && !TextUtils.isEmpty(mContent)) {
            tv_watch_syn_dial.setText(mContent);
        }
        return this;
    }

    /**
     * 刷新进度
     *
     * @param progress
     * @return
     */
    public WatchSynDialDialogFragment refreshDialProgress(int progress) {
        // Skips a repeat of the same nonzero value; a repeated 0 still runs and resets the text to
        // the ready state.
        if (mProgress == progress) {
            if (progress != 0) {
                return this;
            }
        }
        mProgress = progress;
        if (sb_watch_syn_dial != null) {
            // The bar moves only for positive values, so 0 or a negative value leaves it where it
            // was.
            if (mProgress > 0) {
                sb_watch_syn_dial.setProgress(mProgress);
            }
        }
        // Chooses the text by range: 0 is ready, 1 to 99 is syncing, 100 or more is success and a
        // negative value is failure. For example, 42 shows syncing, while 100 shows success and
        // dismisses the dialog two seconds later.
        if (mProgress == 0) {
            // Like the seek bar access above, the text is only set once the view exists.
            if (tv_watch_syn_dial != null) {
                tv_watch_syn_dial.setText(R.string.watch_dial_ready_file);
            }
        } else if (mProgress >= 0 && mProgress < 100) {
            if (tv_watch_syn_dial != null) {
                tv_watch_syn_dial.setText(R.string.watch_dial_syncing);
            }
        } else if (mProgress >= 100) {
            if (tv_watch_syn_dial != null) {
                tv_watch_syn_dial.setText(R.string.watch_dial_sync_success);
            }
            // Removing any pending message first means calls such as 100 then 101 keep one pending
            // message and restart the two-second delay, instead of queuing several toasts.
            mHandler.removeMessages(SUCCESS);
            mHandler.sendEmptyMessageDelayed(SUCCESS, 2000);
        } else {
            mHandler.removeMessages(FAILURE);
            mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
            if (tv_watch_syn_dial != null) {
                tv_watch_syn_dial.setText(R.string.watch_dial_sync_failed);
            }
        }
        return this;
    }

    /**
     * 设置LOGO
     *
     * @param imageLogo
     */
    public WatchSynDialDialogFragment setDialLogo(int imageLogo) {
        this.mImageLogo = imageLogo;
        if (img_watch_syn_dial != null) {
            // 0 stands for no logo and leaves the current image unchanged.
            if (mImageLogo != 0) {
                img_watch_syn_dial.setImageResource(mImageLogo);
            }
        }
        return this;
    }

    /**
     * 是否放在底部
     *
     * @param bottom
     * @return
     */
    public WatchSynDialDialogFragment setBottom(boolean bottom) {
        mBottom = bottom;
        return this;
    }

    /**
     * 是否显示昏暗背景
     *
     * @param background
     * @return
     */
    public WatchSynDialDialogFragment setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    /**
     * 点击空白处是否可取消
     *
     * @param cancelBlank (默认不取消)
     * @return
     */
    public WatchSynDialDialogFragment setCancelBlank(boolean cancelBlank) {
        this.mCancelBlank = cancelBlank;
        return this;
    }

    /**
     * 监听
     *
     * @param onWatchDialListener
     * @return
     */
    public WatchSynDialDialogFragment setOnWatchDialListener(OnWatchDialListener onWatchDialListener) {
        this.mOnWatchDialListener = onWatchDialListener;
        return this;
    }

    /**
     * 是否显示
     *
     * @return true 显示 false 不显示
     */
    public boolean isShow() {
        // Reflects the flag set by show and cleared by dismiss or onDismiss.
        return mShow;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    // Width is 80% of the activity's display width and height wraps the content;
                    // for example, a display 1080 px wide gives a dialog 864 px wide.
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    /**
     * 显示
     *
     * @param manager .getFragmentManager();
     * @param tag
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Guards against adding the same fragment twice. Any exception from the transaction is
            // printed and swallowed, which leaves mShow false.
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示
     *
     * @param manager .getFragmentManager();
     */
    public void show(FragmentManager manager) {
        // Every instance shown this way uses the same fixed tag.
        show(manager, "HintDataDialogFragment");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the flag when the dialog closes by any route that reaches the dismiss listener,
        // not only through dismiss().
        mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // Cleared before super.dismiss, so the flag resets even if dismissing throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnWatchDialListener {
        /**
         * 点击开始
         */
        void onStart();

        /**
         * 点击关闭
         */
        void onClose();
    }
}
