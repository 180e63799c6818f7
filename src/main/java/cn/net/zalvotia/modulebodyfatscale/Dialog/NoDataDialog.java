/*
 * Shows a fixed-layout prompt dialog with a title, main and secondary text, cancel and OK buttons,
 * and a tick box whose state is passed to the caller. Each setter stores its value in a field and
 * also applies it to the matching view if that view already exists. initData() replays the stored
 * values once onViewCreated has found the views, so most setters work before or after show(). The
 * cancel, dim and bottom flags are read only while the dialog window is built, so they must be set
 * before showing. mShow stops show() from adding the fragment twice and is cleared in dismiss(),
 * onDismiss and onDestroyView.
 */
package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.normevik.modulebase.utils.L;

public class NoDataDialog extends DialogFragment {
    private static String TAG = NoDataDialog.class.getName();
    private TextView mTvSucceed;
    private TextView mTvTitle;
    private TextView mTvContent,mTvContent_sub;
    private TextView mTvCancel,mTvHintDataTip;
    private OnDialogListener onDialogListener;
    private CharSequence mCancel;
    private CharSequence mContent;
    private CharSequence mContent_sub;
    /**
     * Centring flag for the secondary text, kept so initData can reapply it after the view is
     * created.
     */
    private boolean mContentSubCenter = false;
    private CharSequence mTitle;
    private CharSequence mOkStr;
    /**
     * True from a successful show() until the dialog is dismissed or its view is destroyed.
     */
    private boolean mShow;
    private boolean isCenter = false;
    /**
     * A colour of 0 means "keep the layout's text colour", so fully transparent black cannot be
     * set through these fields.
     */
    private int mCancelColor = 0;
    private int mOkColor = 0;
    /**
     * Read only in onActivityCreated, so changing it after the dialog is shown has no effect.
     */
    private boolean mBottom = false;
    private boolean mBackground = true;
    /**
     * Drives both touch-outside closing and the back-key filter, and is read only when the dialog
     * is created.
     */
    private boolean mCancelBlank = false;
    private Context mContext;
    /**
     * Kept so a replay through initData or setOkbackgroud does not drop a background that was set
     * earlier.
     */
    private Drawable okbackground;

    public static NoDataDialog newInstance() {
        return new NoDataDialog();
    }

    /**
     * mCancelBlank is read once here, so setCancelBlank must be called before the fragment creates
     * its dialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        L.i(TAG,"onCreateDialog1");
        //初始化dialog
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);

        //任何地方都不能关闭
        dialog.setCancelable(false);
        //点击弹窗以外的区域可以关闭
        dialog.setCanceledOnTouchOutside(mCancelBlank);


        // Returning true consumes the key, so with mCancelBlank false the back key is swallowed.
        // With mCancelBlank true every key falls through to default handling, which
        // setCancelable(false) above still governs.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> mCancelBlank
                ? false : keyCode == KeyEvent.KEYCODE_BACK);
        //back按键监听拦截，不自动关闭


        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        L.i(TAG,"onCreateView2");
        // 将布局加载为一个View对象
        View view = inflater.inflate(R.layout.dialog_nodata, container);

        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG,"onViewCreated3");
        // Closes at once if closesOnTickedTip() allows it and the flag stored under the device id
        // followed by "ToshowTipDialog" is true; the view set-up below still runs.
        if(closesOnTickedTip() && SPbodyfat.getInstance().getBooleandefalutflase(SPbodyfat.getInstance().getDeviceId()+"ToshowTipDialog")){
            dismiss();
        }
        mContext = view.getContext();
        // The views must be found before initData, because every setter skips a view that is still
        // null.
        initView(view);
        initData();
    }


    /** Whether the dialog closes itself when the body-fat scale's no-impedance tip was ticked: its own prompt does, other prompts built on it don't. */
    protected boolean closesOnTickedTip() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        L.i(TAG,"onActivityCreated");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clears the dialog's listeners here; the fragment's own dismiss listener is attached
            // again in onStart, which runs afterwards.
            dialog.setOnShowListener(null);
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the layout's own drawing visible.
                window.setBackgroundDrawable(new ColorDrawable(0x0));
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // 模糊指数
                if (mBackground) {
                    // 0.5 darkens what lies behind the dialog by half, and 0 leaves it undimmed.
                    layoutParams.dimAmount = 0.5f;
                }else{
                    layoutParams.dimAmount = (float)0.0;
                }
                // 显示位置在最底部
                if(mBottom) {
                    layoutParams.y = 10;
                    layoutParams.gravity = Gravity.BOTTOM;
                }

                // Changes to the attributes take effect only once they are written back to the
                // window.
                window.setAttributes(layoutParams);
            }
        }
    }

    private void initView(@NonNull View v) {
        mTvTitle = (TextView) v.findViewById(R.id.tv_hint_data_title);
        mTvCancel = (TextView) v.findViewById(R.id.tv_hint_data_cancel);
        mTvSucceed = (TextView) v.findViewById(R.id.tv_hint_data_ok);
        mTvContent = (TextView) v.findViewById(R.id.tv_hint_data_context);
        mTvHintDataTip = (TextView) v.findViewById(R.id.tv_hint_data_tip);
        mTvContent_sub = (TextView) v.findViewById(R.id.tv_hint_data_context_sub);
        // The tag holds the tick state as a Boolean and must be set before the click handler casts
        // it; selectTip(false) then leaves the box unticked with the matching icon.
        mTvHintDataTip.setTag(true);
        selectTip(false);
        // The listener is null when the system recreated the dialog, so it is checked before use.
        mTvCancel.setOnClickListener(view -> {
            //点击了取消按钮
            if (onDialogListener != null) {
                onDialogListener.cancel();
            }
            dismiss();

        });

        mTvSucceed.setOnClickListener(view -> {
            if (onDialogListener != null) {
                onDialogListener.confirm();//点击了确定按钮
            }
            dismiss();

        });
        // Flips the state read from the tag, then reports the new value. For example, an unticked
        // box (false) becomes ticked, and nextshow(true) is sent.
        mTvHintDataTip.setOnClickListener(view -> {
            selectTip(!(Boolean) mTvHintDataTip.getTag());
            if (onDialogListener != null) {
                onDialogListener.nextshow((Boolean) mTvHintDataTip.getTag());
            }

        });

    }
    /**
     * Keeps the tag and the left-hand icon in step: choose_room_on when ticked and choose_room
     * when not, each with 10 px padding.
     */
    private void selectTip(boolean select){
        if(select){
            mTvHintDataTip.setTag(true);
            mTvHintDataTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.choose_room_on), null, null, null);
            mTvHintDataTip.setCompoundDrawablePadding(10);
        }else{
            mTvHintDataTip.setTag(false);
            mTvHintDataTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.choose_room), null, null, null);
            mTvHintDataTip.setCompoundDrawablePadding(10);
        }

    }
    /**
     * Replays everything stored before the view existed; the secondary text needs its own call
     * because the five-argument initData does not cover it.
     */
    private void initData() {
        initData(mTitle, mContent, isCenter, mCancel, mOkStr);
        setContentSub(mContent_sub, mContentSubCenter);
        initColor(mCancelColor, mOkColor);
    }


    /**
     * Applies each colour only when it is non-zero and its view exists; otherwise it is just
     * stored for the next replay.
     */
    public NoDataDialog initColor(int cancelColor, int okColor) {
        mCancelColor = cancelColor;
        mOkColor = okColor;
        if (mTvCancel != null && mCancelColor != 0) {
            mTvCancel.setTextColor(mCancelColor);
        }
        if (mTvSucceed != null && mOkColor != 0) {
            mTvSucceed.setTextColor(mOkColor);
        }
        return this;
    }


    /**
     * Non-empty text is shown and null hides the view. An empty string keeps the layout's own text
     * and visibility. Centring is applied in every case.
     */
    public NoDataDialog setContent(CharSequence content, boolean isCenter) {
        mContent = content;
        this.isCenter = isCenter;

        if (mTvContent != null) {
            // The empty check uses equals with a String, so it matches an empty String value.
            if (mContent != null && !mContent.equals("")) {
                mTvContent.setText(mContent);
            } else if (mContent == null) {
                mTvContent.setVisibility(View.GONE);
            }
            if (this.isCenter) {
                mTvContent.setGravity(Gravity.CENTER);
            } else {
                mTvContent.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        return this;
    }
    /**
     * The view is made visible only for non-empty text; null or empty leaves it as the layout or
     * an earlier call left it. The isCenter parameter shadows the field of the same name.
     */
    public NoDataDialog setContentSub(CharSequence content,boolean isCenter) {
        mContent_sub = content;
        mContentSubCenter = isCenter;

        if (mTvContent_sub != null) {
            if (mContent_sub != null && !mContent_sub.equals("")) {
                mTvContent_sub.setVisibility(View.VISIBLE);
                mTvContent_sub.setText(mContent_sub);
            }
            if (isCenter) {
                mTvContent_sub.setGravity(Gravity.CENTER);
            } else {
                mTvContent_sub.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        return this;
    }

    //设置标题
    public NoDataDialog setTitle(CharSequence title) {
        mTitle = title;

        // Follows the same null/empty rule as setContent: null hides the title and an empty string
        // keeps the layout text.
        if (mTvTitle != null) {
            if (mTitle != null && !mTitle.equals("")) {
                mTvTitle.setText(mTitle);
            } else if (mTitle == null) {
                mTvTitle.setVisibility(View.GONE);
            }
        }
        return this;
    }

    //设置取消按钮的名字和颜色
    public NoDataDialog setCancel(CharSequence cancel, @ColorInt int cancelColor) {
        // The colour is stored even when the view does not exist yet, so initData can apply it
        // later.
        mCancel = cancel;
        mCancelColor = cancelColor;
        //设置取消按钮 名字和颜色
        if (mTvCancel != null) {
            if (mCancel != null && !mCancel.equals("")) {
                mTvCancel.setText(mCancel);
            } else if (mCancel == null) {
                mTvCancel.setVisibility(View.GONE);
            }
            if (mCancelColor != 0) {
                mTvCancel.setTextColor(mCancelColor);
            }
        }

        return this;
    }
    //设置提示勾选项是否显示
    public NoDataDialog setHintShow(boolean show) {
        // The visibility is not stored in a field, so a call made before the view is created does
        // nothing and is not replayed.
        if (mTvHintDataTip != null) {
            if(show){
                mTvHintDataTip.setVisibility(View.VISIBLE);
            }else{
                mTvHintDataTip.setVisibility(View.GONE);
            }
        }

        return this;
    }

    public NoDataDialog setOk(CharSequence ok, @ColorInt int okColor) {
        // Passing null keeps the button's current background on screen but clears the stored one,
        // so a later initData replay leaves the layout's background.
        return setOk(ok, okColor, null);
    }

    //设置确定按钮 名字和颜色
    public NoDataDialog setOk(CharSequence ok, @ColorInt int okColor, Drawable okbackground) {
        mOkStr = ok;
        mOkColor = okColor;
        this.okbackground = okbackground;

        //设置确定按钮 名字和颜色
        if (mTvSucceed != null) {
            if (mOkStr != null && !mOkStr.equals("")) {
                mTvSucceed.setText(mOkStr);
            } else if (mOkStr == null) {
                mTvSucceed.setVisibility(View.GONE);
            }
            if (mOkColor != 0) {
                mTvSucceed.setTextColor(mOkColor);
            }
            if (okbackground != null) {
                mTvSucceed.setBackground(okbackground);
            }
        }
        return this;
    }
    /**
     * 设置确定按钮背景颜色
     */
    public NoDataDialog setOkbackgroud(@ColorInt int color) {
        // Builds a rounded rectangle with a 24 px corner radius filled with the given colour, and
        // reuses the stored OK text and colour.
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24);
        return setOk(mOkStr, mOkColor, background);
    }

    /**
     * Read only in onActivityCreated, where it pins the window to the bottom with a 10 px offset.
     */
    public NoDataDialog setBottom(boolean bottom) {
        mBottom = bottom;
        return this;
    }
    public NoDataDialog setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    public NoDataDialog setCancelBlank(boolean cancelBlank) {
        mCancelBlank = cancelBlank;
        return this;

    }

    public boolean isShow() {
        return mShow;
    }


    //初始化，标题，内容，是否居中
    public NoDataDialog initData(CharSequence title, CharSequence content, boolean isCenter, CharSequence cancel, CharSequence ok) {
        setTitle(title);
        setContent(content, isCenter);
        setCancel(cancel, mCancelColor);
        setOk(ok, mOkColor, okbackground);
        return this;
    }

    //初始化，标题，内容
    public NoDataDialog initData(CharSequence title, CharSequence content) {
        // Empty strings rather than null keep both buttons visible with their layout text; null
        // would hide them.
        return initData(title, content, false, "", "");
    }

    //初始化，标题，cancel ，ok
    public NoDataDialog initData(CharSequence title, CharSequence content, CharSequence cancel, CharSequence ok) {
        return initData(title, content, false, cancel, ok);
    }


    /**
     * Stored only in this instance, so a fragment the system recreates starts with no listener.
     */
    public NoDataDialog setOnClickListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
        return this;
    }

    /**
     * cancel and confirm come from the two buttons, nextshow carries the new tick state, onShow
     * follows a successful show(), and onDismiss follows every dismissal.
     */
    public interface OnDialogListener {
        void cancel();
        void confirm();
        void nextshow(boolean show);

        default void onShow() {
        }

        default void onDismiss() {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            // Attaches the fragment again as dismiss listener after onActivityCreated cleared it,
            // so onDismiss and the listener's onDismiss still run.
            dialog.setOnDismissListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            if(getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Width is 80% of the screen width; for example, 1080 px gives 864 px. The height
                // wraps the content.
                double x = dm.widthPixels*0.8;
                if(dialog.getWindow() != null) {
                    dialog.getWindow().setLayout((int) x, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // mShow is set only after super.show succeeds, so an exception is logged, swallowed, and
        // leaves the flag false, which allows a later retry.
        try {
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
                if (onDialogListener != null) {
                    onDialogListener.onShow();
                }
            }
        } catch (Exception e) {
            L.e(TAG,"显示异常");
            e.printStackTrace();
        }

    }

    public void show(FragmentManager manager) {
        // Uses a fixed tag, so every dialog of this type is added under the same tag.
        show(manager, "HintDataDialogFragment");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mShow = false;
        if (onDialogListener != null) {
            onDialogListener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        try {
            // The flag is cleared before super.dismiss, so it is false even if dismissing throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            L.e(TAG,"关闭异常");
            e.printStackTrace();
        }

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
        // Clears the flag again in case the view is torn down without the dismiss paths running.
        mShow = false;
    }


}
