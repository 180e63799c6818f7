/*
 * Shows a dialog that asks for a contact name and phone number and reports them through
 * OnDialogListener. Every setter stores its value in a field and also applies it to the views when
 * they exist. Because onViewCreated replays the stored values through initData, callers can
 * configure the fragment before show. The window's look is set in two steps: onActivityCreated
 * applies a transparent background, dimming and bottom placement, and onStart then fixes the
 * width. The mShow flag stops a second show while the dialog is up, and dismiss, onDismiss and
 * onDestroyView all clear it.
 */
package com.solretro.moduleleapwatch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.moduleleapwatch.R;
import com.normevik.modulebase.utils.L;

public class WatchAddPhoneNumberDialogFragment extends DialogFragment implements View.OnClickListener {

    private String TAG = WatchAddPhoneNumberDialogFragment.class.getName();
    private Context mContext;
    private EditText et_watch_add_phone_name;
    private EditText et_watch_add_phone_number;
    private TextView mTvTitle, mTvCancel, mTvSucceed;
    private OnDialogListener mOnDialogListener;
    /**
     * An empty string means "not set". The setters leave the layout's own text in place for "",
     * and they hide or clear the view for null.
     */
    private CharSequence mTitle = "", mContentName = "", mContentNumber = "", mCancel = "", mOkStr = "";
    private Drawable drawable;
    /**
     * Zero means no colour was chosen, so the layout colour is kept.
     */
    private int mCancelColor = 0, mOkColor = 0;
    /**
     * mShow is true only between a successful show and the next dismiss or destroy. It is what
     * blocks a repeated show.
     */
    private boolean mBottom, mBackground = true, mCancelBlank, mShow;//mCancelBlank：是否开启关闭点击空白处，true可以关闭
    private boolean autoDismiss = true;//点击确定是否自动关闭，默认true，
    /**
     * mContentLength is a character limit with a default of 10. Once mContentByteLength is
     * non-zero, initData switches the name field to the byte-based filter instead.
     */
    private int mContentLength = 10, mContentByteLength = 0;

    public static WatchAddPhoneNumberDialogFragment newInstance() {
        return new WatchAddPhoneNumberDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateDialog");
        // The style is set in onCreate as well, and the dialog is also built with the same theme
        // passed in directly.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);//设置对话框关闭按键无响应
        // mCancelBlank is read only once, here, so setCancelBlank must be called before show for
        // outside touches to take effect. The key listener below reads the field each time a key
        // arrives.
        dialog.setCanceledOnTouchOutside(this.mCancelBlank);
        //点击返回键dialogFragment不消失
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (this.mCancelBlank) {
                return false;
            } else {
                // Returning true consumes the back key. When mCancelBlank is true, the key is
                // passed on instead.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.anim.watch_anim_dialog_bottom_in);

        return inflater.inflate(R.layout.dialog_watch_add_phone_number, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();
        init(view);
        // Replays the cached values now that the views exist; an empty button text keeps the
        // layout text.
        initData(mTitle, mContentName, mContentNumber, mCancelColor, mOkColor);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");

        // mBackground and mBottom are read here, so changing them after the dialog is created has
        // no effect.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                WindowManager.LayoutParams params = window.getAttributes();

                if (mBackground) {
                    // A dim of 0.5 darkens the content behind the dialog, while 0 leaves it
                    // undimmed.
                    params.dimAmount = (float) 0.5;//背景黑暗度
                } else {
                    params.dimAmount = 0;//背景黑暗度
                }

                if (mBottom) {
                    // The y offset of 10 lifts the dialog slightly off the bottom edge when it is
                    // gravity-bottom.
                    params.y = 10;
                    params.gravity = Gravity.BOTTOM;
                }

                window.setAttributes(params);
            }
        }
    }


    private void init(@NonNull View view) {
        et_watch_add_phone_name = view.findViewById(R.id.et_watch_add_phone_name);
        et_watch_add_phone_number = view.findViewById(R.id.et_watch_add_phone_number);
        mTvCancel = view.findViewById(R.id.tv_move_data_cancel);
        mTvSucceed = view.findViewById(R.id.tv_move_data_ok);
        mTvTitle = view.findViewById(R.id.tv_watch_add_phone_title);

        // The listener gets the name field before initData runs. Any InputFilter it installs is
        // replaced, because setContent and setContentB call setFilters with a fresh array.
        if (mOnDialogListener != null) {
            mOnDialogListener.etModifyName(et_watch_add_phone_name);
        }

        mTvCancel.setOnClickListener(this);
        mTvSucceed.setOnClickListener(this);
    }

    /**
     * 点击确定之后是否自动关闭，默认自动关闭
     */
    public WatchAddPhoneNumberDialogFragment setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_move_data_cancel) {
            if (mOnDialogListener != null) {
                mOnDialogListener.tvCancelListener(v);
            }
            dismiss();
        } else if (id == R.id.tv_move_data_ok) {
            if (mOnDialogListener != null) {
                // Both fields are trimmed before they are handed on, and the number comes before
                // the name in the callback.
                String et_name = et_watch_add_phone_name.getText().toString().trim();
                String et_number = et_watch_add_phone_number.getText().toString().trim();
                mOnDialogListener.tvSucceedListener(v, et_number, et_name);
            }

            // Only the name decides auto-close. With autoDismiss true, "  Tom " closes the dialog,
            // but a blank name keeps it open whatever the number holds.
            if (!et_watch_add_phone_name.getText().toString().trim().isEmpty() && this.autoDismiss) {
                dismiss();
            }
        }

    }


    /**
     * The byte limit wins whenever it is non-zero. The buttons are restored from the cached text,
     * colours and background drawable.
     */
    private void initData(CharSequence title, CharSequence contentName, CharSequence contentNumber, int cancelColor, int okColor) {
        setTitle(title);//标题
        if (mContentByteLength != 0) {
            setContentB(contentName, contentNumber, mContentByteLength);//内容
        } else {
            setContent(contentName, contentNumber, mContentLength);//内容
        }
        setCancel(mCancel, cancelColor);//左边按钮
        setOk(mOkStr, okColor, drawable);//右边按钮
    }

    /**
     * Caches the values and, once the views exist, caps the name at length characters. The number
     * field gets no filter. Non-empty text is set with the cursor moved to its end, "" leaves the
     * current text, and null clears the field.
     */
    public WatchAddPhoneNumberDialogFragment setContent(CharSequence contentName, CharSequence contentNumber, int length) {
        this.mContentName = contentName;
        this.mContentNumber = contentNumber;
        this.mContentLength = length;
        if (et_watch_add_phone_name != null) {

            et_watch_add_phone_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});//最大输入长度长度

            if (this.mContentName != null && !this.mContentName.equals("")) {
                et_watch_add_phone_name.setText(this.mContentName);
                et_watch_add_phone_name.setSelection(et_watch_add_phone_name.getText().length());//设置光标在最后
            } else {
                if (this.mContentName == null) {
                    et_watch_add_phone_name.setText("");
                }
            }

            if (this.mContentNumber != null && !this.mContentNumber.equals("")) {
                et_watch_add_phone_number.setText(this.mContentNumber);
                et_watch_add_phone_number.setSelection(et_watch_add_phone_number.getText().length());//设置光标在最后
            } else {
                if (this.mContentNumber == null) {
                    et_watch_add_phone_number.setText("");
                }
            }
        }
        return this;
    }

    /**
     * Same as setContent, but the name field is capped by encoded byte count through
     * LengthByteFilter. The stored non-zero byte limit also makes initData choose this path on
     * every replay.
     */
    public WatchAddPhoneNumberDialogFragment setContentB(CharSequence contentName, CharSequence contentNumber, int length) {
        this.mContentName = contentName;
        this.mContentNumber = contentNumber;
        this.mContentByteLength = length;
        if (et_watch_add_phone_name != null) {

            et_watch_add_phone_name.setFilters(new InputFilter[]{new LengthByteFilter(length)});//最大输入长度长度

            if (this.mContentName != null && !this.mContentName.equals("")) {
                et_watch_add_phone_name.setText(this.mContentName);
                et_watch_add_phone_name.setSelection(et_watch_add_phone_name.getText().length());//设置光标在最后
            } else {
                if (this.mContentName == null) {
                    et_watch_add_phone_name.setText("");
                }
            }

            if (this.mContentNumber != null && !this.mContentNumber.equals("")) {
                et_watch_add_phone_number.setText(this.mContentNumber);
                et_watch_add_phone_number.setSelection(et_watch_add_phone_number.getText().length());//设置光标在最后
            } else {
                if (this.mContentNumber == null) {
                    et_watch_add_phone_number.setText("");
                }
            }
        }
        return this;
    }

    /**
     * 设置标题（TEXT）
     *
     * @param title：标题文字
     */
    public WatchAddPhoneNumberDialogFragment setTitle(CharSequence title) {
        // A null title hides the view. "" leaves both the view's current text and its visibility
        // unchanged.
        this.mTitle = title;
        if (mTvTitle != null) {
            if (this.mTitle != null && !this.mTitle.equals("")) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(this.mTitle);
            } else {
                if (this.mTitle == null) {
                    mTvTitle.setVisibility(View.GONE);
                }
            }
        }
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param mCancel：文字内容
     * @param color：      字体颜色
     */
    public WatchAddPhoneNumberDialogFragment setCancel(CharSequence mCancel, int color) {
        // A null text hides the cancel button. "" keeps the button's current text and visibility.
        this.mCancel = mCancel;
        this.mCancelColor = color;
        if (mTvCancel != null) {
            if (this.mCancel != null && !this.mCancel.equals("")) {
                mTvCancel.setVisibility(View.VISIBLE);
                mTvCancel.setText(this.mCancel);
            } else {
                if (this.mCancel == null) {
                    mTvCancel.setVisibility(View.GONE);
                }
            }
            // Zero means no colour was set, so the layout colour is kept.
            if (this.mCancelColor != 0) {
                mTvCancel.setTextColor(this.mCancelColor);
            }
        }
        return this;
    }

    /**
     * 设置确认按钮
     *
     * @param okStr：文字内容
     * @param color：      字体颜色
     */
    public WatchAddPhoneNumberDialogFragment setOk(CharSequence okStr, int color) {
        // This overload passes null, which replaces any background drawable cached by an earlier
        // call, so replays through initData will no longer apply it.
        return setOk(okStr, color, null);
    }

    /**
     * 设置确认按钮
     *
     * @param okStr：文字内容
     * @param color：      字体颜色
     * @param drawable：   背景
     */
    public WatchAddPhoneNumberDialogFragment setOk(CharSequence okStr, int color, Drawable drawable) {
        this.mOkStr = okStr;
        this.mOkColor = color;
        this.drawable = drawable;
        if (mTvSucceed != null) {
            if (this.mOkStr != null && !this.mOkStr.equals("")) {
                mTvSucceed.setVisibility(View.VISIBLE);
                mTvSucceed.setText(this.mOkStr);
            } else {
                if (this.mOkStr == null) {
                    mTvSucceed.setVisibility(View.GONE);
                }
            }
            if (this.mOkColor != 0) {
                mTvSucceed.setTextColor(this.mOkColor);
            }
            // A null drawable leaves the button's current background as it is.
            if (drawable != null) {
                mTvSucceed.setBackground(drawable);
            }
        }
        return this;
    }

    /**
     * 是否在底部
     */
    public WatchAddPhoneNumberDialogFragment setBottom(boolean show) {
        // The value is read only in onActivityCreated, so it must be set before show.
        mBottom = show;
        return this;
    }

    /**
     * 是否开启背景透明度
     */
    public WatchAddPhoneNumberDialogFragment setBackground(boolean show) {
        // When true, the dim amount is 0.5; when false, it is 0. The value is read in
        // onActivityCreated.
        mBackground = show;
        return this;
    }


    /**
     * 是否开启关闭点击空白处
     */
    public WatchAddPhoneNumberDialogFragment setCancelBlank(boolean show) {
        // This controls both closing on an outside touch and whether the back key is passed on, as
        // handled in onCreateDialog.
        mCancelBlank = show;
        return this;
    }

    /**
     * 设置监听
     */
    public WatchAddPhoneNumberDialogFragment setOnDialogListener(OnDialogListener listener) {
        mOnDialogListener = listener;
        return this;
    }

    public boolean isShow() {
        return mShow;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // The flag is set only after super.show returns. If super.show throws, the exception
            // is logged and swallowed, and mShow stays false so a later show can try again.
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            L.e(TAG, "显示异常");
            e.printStackTrace();
        }
    }

    public void show(@NonNull FragmentManager manager) {
        // Every show through this overload uses the same fixed fragment tag.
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
            // The flag is cleared before super.dismiss, so it ends up false even if dismissing
            // throws and the exception is swallowed.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            L.e(TAG, "关闭异常");
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mShow = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This routes the dialog's dismissal back to onDismiss above, which clears mShow.
            dialog.setOnDismissListener(this);

            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    // The width is 80% of the screen and the height wraps the content; for
                    // example, 1080 px gives 864 px.
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);//宽度占屏幕比例
                }
            }
        }
    }

    /**
     * Every callback has an empty default, so callers implement only the ones they need.
     */
    public interface OnDialogListener {
        default void tvCancelListener(View v) {
        }

        default void tvSucceedListener(View v, String number, String name) {
        }

        default void etModifyName(@NonNull EditText et_modify_name) {
        }
    }

    /**
     * Limits input by the byte length that String.getBytes gives in the platform default charset,
     * which is UTF-8 on Android. The count covers the whole existing text plus the inserted text.
     */
    public static class LengthByteFilter implements InputFilter {
        private final int MMax;

        public LengthByteFilter(int max) {
            MMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = source.toString();

            byte[] destBytes = dest.toString().getBytes();

            // This is the number of bytes still free. It is negative when the existing text
            // already exceeds the maximum, and the loop then shrinks the input to nothing.
            int destStrBytesLength = MMax - destBytes.length;

            // 逐字符截短输入，直到其字节数不超过剩余可用字节数
            while (destStrBytesLength < result.getBytes().length) {
                if (result.length() <= 1) {
                    result = "";
                    break;
                }
                result = source.toString().substring(0, result.length() - 1);
            }

            int destCount = result.length();


            if (destCount <= 0) {
                return "";
            }
            // Returning null tells the framework to accept the source unchanged, which is the case
            // when nothing had to be cut.
            if (destCount >= end - start) {
                return null;
            }

            int adjustedEnd = start + destCount;
            // If the cut would leave a high surrogate without its pair, that character is dropped
            // as well, so a surrogate pair is never split.
            if (Character.isHighSurrogate(source.charAt(adjustedEnd - 1))) {
                --adjustedEnd;
                if (adjustedEnd == start) {
                    return "";
                }
            }

            return source.subSequence(start, adjustedEnd);
        }
    }
}
