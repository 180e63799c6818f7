/*
 * Shows a dialog with two selectable options and a cancel button, styled by chained setters for
 * labels, option images, bottom placement, dimming and outside-touch cancel. Setters store their
 * values in fields, and the text setters also apply them to widgets that are already bound.
 * onViewCreated binds the widgets, replays the stored values and then attaches click handling.
 * Tapping an option records position 0 or 1 and reports it to the listener, tapping cancel reports
 * the view, and both dismiss. The mShow flag turns repeated show calls into no-ops until dismissal
 * or view teardown.
 */
package com.solretro.moduleleapwatch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.moduleleapwatch.R;
import com.normevik.modulebase.widget.MyTextHintImage;

/**
 * Serves as the click listener for all three buttons; onClick tells them apart by view id.
 */
public class WatchSelectDataDialogFragment extends DialogFragment implements View.OnClickListener {
    private static String TAG = "com.solretro.moduleleapwatch.dialog.WatchSelectDataDialogFragment";
    /**
     * Both callbacks default to no-ops, so a caller overrides only what it needs; onItemListener
     * gets 0 for the first option and 1 for the second.
     */
    public interface OnDialogListener {

        default void onItemListener(int position) {
        }

        default void tvCancelListener(View view) {
        }
    }

    private Context mContext;


    private CharSequence mCancel = "";
    //取消字体颜色
    private int mCancelColor = 0;


    private MyTextHintImage ll_watch_select_1;
    private MyTextHintImage ll_watch_select_2;
    private TextView ll_watch_select_cancel;

    /**
     * Read only in onCreateDialog, so it must be set before the dialog is created; true lets
     * outside touches cancel and leaves the back key to default handling.
     */
    private boolean mCancelBlank;

    /**
     * Guards against showing twice: set after super.show returns and cleared by dismiss, onDismiss
     * and onDestroyView.
     */
    private boolean mShow;
    private OnDialogListener mOnDialogListener;

    //选择检测功能1的内容
    private CharSequence mContentOne = "";
    //选择检测功能2的内容
    private CharSequence mContentTwo = "";

    //选择的位置
    private int mSelectPosition = 0;

    //选择图片
    private int mSelectImageOk = 0;
    /**
     * Both image ids must be nonzero for initSelectedPosition to change any icon; a zero in either
     * leaves the layout's images as they are.
     */
    private int mSelectImageCancel = 0;
    //是否底部
    private boolean mBottom;
    //背景阴影
    private boolean mBackground = true;


    public static WatchSelectDataDialogFragment newInstance() {
        WatchSelectDataDialogFragment watchSelectDataDialogFragment = new WatchSelectDataDialogFragment();
        return watchSelectDataDialogFragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        // Cancelling is turned off here; the next line turns outside-touch cancel back on only
        // when mCancelBlank is true.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // With mCancelBlank false the back key is consumed so it cannot close the dialog; other
        // keys, and every key when it is true, go to default handling.
        dialog.setOnKeyListener((dialog12, keyCode, event) -> {
            if (mCancelBlank) {
                return false;
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are only inflated here; they are bound to fields in onViewCreated.
        return inflater.inflate(R.layout.dialog_watch_select_data, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();
        // Order matters: initView binds the widgets that initData's setters null-check, and
        // listeners attach only after the views exist.
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Clears any show, cancel and dismiss listeners on the dialog; onStart registers this
            // fragment again as dismiss listener so onDismiss still resets mShow.
            getDialog().setOnShowListener(null);
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
            final Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                if (mBackground) {
                    lp.dimAmount = 0.5f;
                } else {
                    lp.dimAmount = 0.0f;
                }

                // Bottom placement sets gravity and a 10-pixel offset; the width set here is
                // replaced when onStart calls setLayout afterwards.
                if (mBottom) {
                    lp.y = 10;//设置Dialog距离底部的距离
                    lp.gravity = Gravity.BOTTOM; // 底部
                    lp.width = (int) (dm.widthPixels * 0.5); // 宽度

                }
                window.setAttributes(lp);
            }
        }
    }

    private void initListener() {
        ll_watch_select_cancel.setOnClickListener(this);
        ll_watch_select_1.setOnClickListener(this);
        ll_watch_select_2.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each branch notifies the listener, then control falls to the single dismiss below, so
        // every tap handled here closes the dialog; mSelectPosition changes but the images are not
        // redrawn.
        int id = v.getId();
        if (id == R.id.ll_watch_select_cancel) {
            if (mOnDialogListener != null) {
                mOnDialogListener.tvCancelListener(v);
            }
        } else if (id == R.id.ll_watch_select_1) {
            mSelectPosition = 0;
            if (mOnDialogListener != null) {
                mOnDialogListener.onItemListener(0);
            }
        } else if (id == R.id.ll_watch_select_2) {
            mSelectPosition = 1;
            if (mOnDialogListener != null) {
                mOnDialogListener.onItemListener(1);
            }
        }
        dismiss();
    }

    private void initView(View view) {
        ll_watch_select_1 = view.findViewById(R.id.ll_watch_select_1);
        ll_watch_select_2 = view.findViewById(R.id.ll_watch_select_2);
        ll_watch_select_cancel = view.findViewById(R.id.ll_watch_select_cancel);
    }

    private void initData() {
        //初始化取消
        setCancel(mCancel, mCancelColor);
        //初始化内容
        setContent(mContentOne, mContentTwo);
        //初始化选择的位置
        setSelectPosition(mSelectPosition);
        // Runs after setSelectPosition so the images follow the stored position and the ids from
        // setContentImage.
        initSelectedPosition();
    }


    /**
     * 设置取消内容
     *
     * @param cancel
     * @param color
     */
    public WatchSelectDataDialogFragment setCancel(CharSequence cancel, int color) {
        // Before the view exists only the fields are stored and initData replays them. Null hides
        // the cancel button, nonempty text shows and sets it, and an empty string leaves the
        // layout's visibility and text alone; a color of 0 keeps the current text color.
        mCancel = cancel;
        mCancelColor = color;
        if (ll_watch_select_cancel != null) {
            if (mCancel != null && !mCancel.equals("")) {
                ll_watch_select_cancel.setVisibility(View.VISIBLE);
                ll_watch_select_cancel.setText(mCancel);
            } else if (mCancel == null) {
                ll_watch_select_cancel.setVisibility(View.GONE);
            }
            if (mCancelColor != 0) {
                ll_watch_select_cancel.setTextColor(mCancelColor);
            }
        }
        return this;
    }

    /**
     * 设置内容
     *
     * @param contentOne
     * @param contentTwo
     */
    public WatchSelectDataDialogFragment setContent(CharSequence contentOne, CharSequence contentTwo) {
        // Same rules for each option: null passes GONE to setVisibilityNext, nonempty text passes
        // VISIBLE and sets the title, and empty text changes nothing.
        mContentOne = contentOne;
        mContentTwo = contentTwo;
        if (ll_watch_select_1 != null) {
            if (mContentOne != null && !mContentOne.equals("")) {
                ll_watch_select_1.setVisibilityNext(View.VISIBLE);
                ll_watch_select_1.setTextTitle(mContentOne);
            } else if (mContentOne == null) {
                ll_watch_select_1.setVisibilityNext(View.GONE);
            }
        }
        if (ll_watch_select_2 != null) {
            if (mContentTwo != null && !mContentTwo.equals("")) {
                ll_watch_select_2.setVisibilityNext(View.VISIBLE);
                ll_watch_select_2.setTextTitle(mContentTwo);
            } else if (mContentTwo == null) {
                ll_watch_select_2.setVisibilityNext(View.GONE);
            }
        }
        return this;
    }

    /**
     * 设置选则图片
     *
     * @param selectImageOk
     * @param selectImageCancel
     * @return
     */
    public WatchSelectDataDialogFragment setContentImage(int selectImageOk, int selectImageCancel) {
        // Only stores the ids; they are applied by initSelectedPosition from onViewCreated, so
        // calling this on a dialog already on screen changes nothing visible.
        mSelectImageOk = selectImageOk;
        mSelectImageCancel = selectImageCancel;
        return this;
    }

    /**
     * 设置选择的位置
     *
     * @param position
     * @return
     */
    public WatchSelectDataDialogFragment setSelectPosition(int position) {
        // Stores only; no image is redrawn here.
        mSelectPosition = position;
        return this;
    }

    private void initSelectedPosition() {
        // Example: position 1 gives the first option the cancel image and the second the ok image;
        // positions other than 0 and 1 leave both unchanged.
        if (mSelectImageOk != 0 && mSelectImageCancel != 0) {
            if (ll_watch_select_1 != null && ll_watch_select_2 != null) {
                if (mSelectPosition == 0) {
                    ll_watch_select_1.setImageResource(mSelectImageOk);
                    ll_watch_select_2.setImageResource(mSelectImageCancel);
                } else if (mSelectPosition == 1) {
                    ll_watch_select_1.setImageResource(mSelectImageCancel);
                    ll_watch_select_2.setImageResource(mSelectImageOk);
                }
            }
        }
    }


    /**
     * 是否底部
     *
     * @param bottom
     */
    public WatchSelectDataDialogFragment setBottom(boolean bottom) {
        // Read in onActivityCreated, so it must be set before the dialog is shown.
        mBottom = bottom;
        return this;
    }

    /**
     * 是否显示阴影
     *
     * @param background
     */
    public WatchSelectDataDialogFragment setBackground(boolean background) {
        // Also read in onActivityCreated: true dims the screen behind the dialog by 0.5, false not
        // at all.
        mBackground = background;
        return this;
    }


    /**
     * 点击空白是否取消
     *
     * @param cancelBlank
     */
    public WatchSelectDataDialogFragment setCancelBlank(boolean cancelBlank) {
        // Takes effect only if called before onCreateDialog runs.
        mCancelBlank = cancelBlank;
        return this;
    }

    public boolean isShow() {
        return mShow;
    }


    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Re-registers the dismiss listener cleared in onActivityCreated, then sizes the
            // window to 80% of the activity display width with wrapped height; a 1080-pixel-wide
            // display gives 864.
            dialog.setOnDismissListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // mShow becomes true only after super.show returns, so an exception leaves it false;
            // the exception is printed, not rethrown.
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(FragmentManager manager) {
        show(manager, "HintDataDialogFragment");
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // Cleared before super.dismiss so the flag resets even if that call throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WatchSelectDataDialogFragment setOnDialogListener(OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
        return this;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the flag when the view is torn down, so a later show is allowed.
        mShow = false;
    }
}
