/*
 * Shows a single-line input dialog as a DialogFragment. Callers chain setters to store title,
 * content, hint, button labels, colors, length limits and window options, then call show. Most
 * stored values are read only while the fragment builds its dialog and views, so they must be set
 * before show. onViewCreated binds the views and replays the stored texts through the same
 * setters, which also update the EditText directly once it exists. Button taps go to an optional
 * OnDialogListener, and mShow makes repeated show calls add the fragment only once.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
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

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.R;
import com.normevik.modulebase.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;

public class MoveDataDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Type tags for setContent. NAME caps the length at mNameLength and truncates preset content.
     * EMAIL switches to an email keyboard. PAW switches to numeric input capped at six characters.
     * Any other int gets no special handling.
     */
    @IntDef({NAME, EMAIL, PAW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MoveDataType {

    }

    private EditText mEtName;
    private TextView mTvCancel, mTvSucceed, mTvTitle, mTvTitleHint;
    private Context mContext;
    private OnDialogListener mOnDialogListener;//点击响应
    private String TAG = MoveDataDialogFragment.class.getName();
    public static final int NAME = 1;
    public static final int EMAIL = 2;
    public static final int PAW = 3;
    /**
     * 是否显示过，用来判断是否显示Dialog
     */
    private boolean mShow;

    /**
     * 名称最大输入 默认是16
     */
    private int mNameLength = 16;

    /**
     * Tag passed to setContent; init reads it when the view is created, and initData passes it
     * back to setContent on the plain-content path.
     */
    private int mType;

    /**
     * Stored texts start as "", which the setters treat as "leave the layout's own text", while
     * null hides or clears the matching view.
     */
    private CharSequence mTitle = "";
    private CharSequence mContent = "";
    private CharSequence mContentHint = "";
    private CharSequence mCancel = "";
    private int mCancelColor = 0;
    private CharSequence mOkStr = "";
    /**
     * Regex from setFilters; when non-empty, init installs a filter built on it, and that filter
     * replaces any NAME length filter set there.
     */
    private String mRegular = "";
    /**
     * 确认 颜色
     */
    private int mOkColor = 0;
    /**
     * 是否自动关闭
     */
    private boolean mAutoDismiss = true;
    /**
     * 输入长度
     */
    private int mInputLength;

    /**
     * 输入字节长度
     */
    private int mInputByteLength;

    /**
     * 是否底部显示
     */
    private boolean mBottom;
    /**
     * 灰色背景
     */
    private boolean mBackground = true;
    /**
     * 周围空白处 是否可以取消显示
     */
    private boolean mCancelBlank;

    /**
     * content 标题提示
     */
    private CharSequence mTitleHint;

    /**
     * 确认按钮背景
     */
    private Drawable drawable;

    /**
     * 输入内容可以为空 点击时直接关闭输入框
     */
    private boolean mOnClickDismiss = false;

    public MoveDataDialogFragment() {
    }

    public static MoveDataDialogFragment newInstance() {
        return new MoveDataDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        L.i(TAG, "onCreateDialog");
        setStyle(STYLE_NO_FRAME, R.style.MyDialog);
        // Builds the dialog directly with the MyDialog theme; mCancelBlank is read here, so
        // setCancelBlank only takes effect if called before show.
        final Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        //不可以取消显示
        dialog.setCancelable(false);
        //点击空白处 是否可以取消显示
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // Returning true consumes the key: with mCancelBlank false the back key is swallowed,
        // otherwise every key goes on to the dialog's normal handling. The touch-outside call
        // above comes after setCancelable(false) because, on the platform Dialog, enabling it also
        // makes the dialog cancelable again.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            //禁用返回键
            if (mCancelBlank) {
                return false;
            } else {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.anim.anim_dialog_bottom_in);
        return inflater.inflate(R.layout.dialog_move_data, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();
        // Binding runs before initData: init finds the views and installs the type or regex
        // filter, then initData pushes the stored texts through the setters, whose byte, length or
        // PAW filters replace those from init.
        init(view, mType);
        initData(mTitle, mTitleHint, mContent, mContentHint, mCancelColor, mOkColor, mType);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                //去除dialog的默认白色背景
                ColorDrawable colorDrawable = new ColorDrawable(0);
                window.setBackgroundDrawable(colorDrawable);
                //修改背景透明度
                WindowManager.LayoutParams windowParams = window.getAttributes();
                // A dimAmount of 0.5 darkens what lies behind the dialog by half; 0 leaves it
                // undimmed. Read here, so setBackground must come before show.
                if (mBackground) {
                    // 后面的背景
                    windowParams.dimAmount = 0.5f;
                } else {
                    //后面的背景透明
                    windowParams.dimAmount = 0.0f;
                }
                // Bottom placement pins the window to the screen's bottom edge, and y = 10 lifts
                // it 10 px above that edge.
                if (mBottom) {
                    windowParams.y = 10;
                    windowParams.gravity = Gravity.BOTTOM;
                }
                window.setAttributes(windowParams);
            }
        }

    }

    /**
     * Looks up the views in the inflated layout and sets input rules by type. It runs once per
     * view creation, so setNameLength, setFilters and the listener must be set before show to take
     * effect here.
     */
    private void init(View view, int type) {
        mEtName = view.findViewById(R.id.et_move_data_context);
        mTvCancel = view.findViewById(R.id.tv_move_data_cancel);
        mTvSucceed = view.findViewById(R.id.tv_move_data_ok);
        mTvTitle = view.findViewById(R.id.tv_move_data_title);
        mTvTitleHint = view.findViewById(R.id.tv_move_data_title_hint);
        if (type == NAME) {
            //名称限制最大输入字符
            mEtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mNameLength)});
        } else if (type == EMAIL) {
            mEtName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEtName.setSelection(mEtName.getText().length());
        }
        if (!TextUtils.isEmpty(mRegular)) {
            // Each edit's inserted text is tested whole against mRegular: text that does not match
            // is kept as typed (null), and text that matches is dropped (empty string). This array
            // replaces the NAME length filter set just above.
            mEtName.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (!Pattern.matches(mRegular, source.toString())) {
                        return null;
                    }
                    return "";
                }
            }});
        }

        // Hands the EditText to the listener before initData runs, so filters it sets stay in
        // place unless initData later installs a byte, length or PAW filter.
        if (mOnDialogListener != null) {
            mOnDialogListener.etModifyName(mEtName);
        }
        mTvCancel.setOnClickListener(this);
        mTvSucceed.setOnClickListener(this);
    }

    /**
     * 点击完成后 自动关闭当前fragment
     *
     * @param mAutoDismiss
     */
    public MoveDataDialogFragment setmAutoDismiss(boolean mAutoDismiss) {
        this.mAutoDismiss = mAutoDismiss;
        return this;

    }

    /**
     * Every method has an empty default, so a caller overrides only the callbacks it needs.
     */
    public interface OnDialogListener {

        /**
         * 获取输入框
         *
         * @param editText 返回editText 用来修改输入长度
         */
        default void etModifyName(EditText editText) {

        }

        /**
         * 确定按钮
         *
         * @param v    View
         * @param name edittext输入文字
         */
        default void tvSucceedListener(View v, String name) {

        }

        /**
         * 取消按钮
         *
         * @param view View
         */
        default void tvCancelListener(View view) {

        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_move_data_cancel) {
            if (mOnDialogListener != null) {
                mOnDialogListener.tvCancelListener(view);
            }
            dismiss();

        } else if (i == R.id.tv_move_data_ok) {
            // The text is trimmed before both the callback and the empty check, so input made only
            // of spaces counts as empty.
            String s = mEtName.getText().toString().trim();
            if (mOnDialogListener != null) {
                mOnDialogListener.tvSucceedListener(view, s);
            }
            //输入不为空或允许为空时 开启自动关闭则关闭
            if (mOnClickDismiss || !s.isEmpty()) {
                // Closes only when the text is non-empty or setContentIsEmpty(true) was called,
                // and mAutoDismiss is on. With mAutoDismiss off, the listener decides when to
                // dismiss. Example: empty text with the defaults leaves the dialog open after the
                // callback.
                if (mAutoDismiss) {
                    dismiss();
                }
            }
        }
    }

    /**
     * 初始化文字
     */
    private void initData(CharSequence title, CharSequence mTitleHint, CharSequence content, CharSequence contentHint, int cancelColor, int okColor, int type) {
        setTitle(title, mTitleHint);//标题
        // Picks one content path in priority order: a non-zero byte limit wins, then a non-zero
        // character limit, else the type-based setContent. Each path replays the stored content
        // and hint.
        if (mInputByteLength != 0) {
            setContentLengthB(content, contentHint, mInputByteLength);//内容
        } else {
            if (mInputLength != 0) {
                setContentLength(content, contentHint, mInputLength);//内容
            } else {
                setContent(content, contentHint, type);//内容
            }
        }
        // The stored labels from setCancel or setOk are reapplied. Null hides the button, while ""
        // keeps the layout's text.
        setCancel(mCancel, cancelColor);//取消
        setOk(mOkStr, okColor, drawable);//确定
    }

    /**
     * 输入框内容
     *
     * @param content 输入框内容
     * @param hint    输入框提示
     */
    public MoveDataDialogFragment setContent(CharSequence content, CharSequence hint, @MoveDataType int type) {
        mType = type;
        //限制字符大小
        if (type == NAME) {
            // NAME content longer than mNameLength is cut using the length at the time of the
            // call. With the default 16, a 20-character preset keeps its first 16 characters, so
            // call setNameLength first to change that.
            if (content != null && content.length() > mNameLength) {
                this.mContent = content.toString().substring(0, mNameLength);
            } else {
                this.mContent = content;
            }
        } else {
            this.mContent = content;
        }

        this.mContentHint = hint;
        // Before the view exists only the fields are stored and initData replays them later;
        // afterwards the EditText updates at once.
        if (mEtName != null) {
            // Non-empty content is shown with the cursor at its end; "" leaves the current text
            // untouched, while null clears it. A null or "" hint clears the hint.
            if (mContent != null && !mContent.equals("")) {
                mEtName.setText(mContent);
                mEtName.setSelection(mEtName.getText().length());
            } else if (mContent == null) {
                mEtName.setText("");
            }
            if (mContentHint != null && !mContentHint.equals("")) {
                mEtName.setHint(mContentHint);
            } else if (mContentHint == null || mContentHint.equals("")) {
                mEtName.setHint("");
            }
            // PAW switches to numeric decimal input limited to 6 characters, replacing any filter
            // from init or the listener.
            if (mType == PAW) {
                mEtName.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                mEtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            }
        }
        return this;
    }

    /**
     * 输入框内容
     *
     * @param content     输入框内容
     * @param hint        输入框提示
     * @param inputLength 输入长度
     */
    public MoveDataDialogFragment setContentLength(CharSequence content, CharSequence hint, int inputLength) {
        this.mContent = content;
        this.mContentHint = hint;
        this.mInputLength = inputLength;
        if (mEtName != null) {
            // Replaces every filter on the field, including the NAME or regex filter from init,
            // with a plain character cap.
            mEtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
            if (mContent != null && !mContent.equals("")) {
                mEtName.setText(mContent);
                mEtName.setSelection(mEtName.getText().length());
            } else if (mContent == null) {
                mEtName.setText("");
            }
            if (mContentHint != null && !mContentHint.equals("")) {
                mEtName.setHint(mContentHint);
            } else if (mContentHint == null || mContentHint.equals("")) {
                mEtName.setHint("");
            }
        }
        return this;
    }

    /**
     * 输入的字节长度
     */
    public MoveDataDialogFragment setContentLengthB(CharSequence content, CharSequence hint, int inputByteLength) {
        this.mContent = content;
        this.mContentHint = hint;
        this.mInputByteLength = inputByteLength;
        if (mEtName != null) {
            // Replaces the field's filters with a byte-count cap; LengthByteFilter decides how
            // many bytes each character counts.
            mEtName.setFilters(new InputFilter[]{new LengthByteFilter(inputByteLength)});
            if (mContent != null && !mContent.equals("")) {
                mEtName.setText(mContent);
                mEtName.setSelection(mEtName.getText().length());
            } else if (mContent == null) {
                mEtName.setText("");
            }
            if (mContentHint != null && !mContentHint.equals("")) {
                mEtName.setHint(mContentHint);
            } else if (mContentHint == null || mContentHint.equals("")) {
                mEtName.setHint("");
            }
        }
        return this;
    }

    /**
     * 使用字符串自动调用
     *
     * @param title 标题
     */
    public MoveDataDialogFragment setTitle(CharSequence title, CharSequence mTitleHint) {
        this.mTitle = title;
        this.mTitleHint = mTitleHint;
        if (mTvTitle != null) {
            // A non-empty title is shown; "" keeps whatever the layout shows and null hides it.
            // The hint below is stricter: empty or null both hide it.
            if (mTitle != null && !mTitle.equals("")) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(mTitle);
            } else if (mTitle == null) {
                mTvTitle.setVisibility(View.GONE);
            }
        }
        if (mTvTitleHint != null) {
            if (mTitleHint != null && mTitleHint.length() != 0) {
                mTvTitleHint.setVisibility(View.VISIBLE);
                mTvTitleHint.setText(mTitleHint);
            } else {
                mTvTitleHint.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 取消
     */
    public MoveDataDialogFragment setCancel(CharSequence cancel, int cancelColor) {
        this.mCancel = cancel;
        this.mCancelColor = cancelColor;
        if (mTvCancel != null) {
            if (mCancel != null && !mCancel.equals("")) {
                mTvCancel.setVisibility(View.VISIBLE);
                mTvCancel.setText(mCancel);
            } else if (mCancel == null) {
                mTvCancel.setVisibility(View.GONE);
            }
            // Zero means unset; any other packed ARGB color, including opaque ones that are
            // negative ints, is applied.
            if (mCancelColor != 0) {
                mTvCancel.setTextColor(mCancelColor);
            }
        }
        return this;

    }

    /**
     * 确定
     */
    public MoveDataDialogFragment setOk(CharSequence okStr, @ColorInt int okColor) {
        // Passing null here also clears a background stored by an earlier three-argument call, so
        // initData will not reapply it; a background already set on the view stays.
        return setOk(okStr, okColor, null);

    }

    /**
     * 确定
     */
    public MoveDataDialogFragment setOk(CharSequence okStr, @ColorInt int okColor, Drawable drawable) {
        this.mOkStr = okStr;
        this.mOkColor = okColor;
        this.drawable = drawable;

        if (mTvSucceed != null) {
            if (mOkStr != null && !mOkStr.equals("")) {
                mTvSucceed.setVisibility(View.VISIBLE);
                mTvSucceed.setText(mOkStr);
            } else if (mOkStr == null) {
                mTvSucceed.setVisibility(View.GONE);
            }
            // Same rule as the cancel color: zero means unset, any other color is applied.
            if (mOkColor != 0) {
                mTvSucceed.setTextColor(mOkColor);
            }
            // A null drawable leaves the view's current background in place.
            if (drawable != null) {
                mTvSucceed.setBackground(drawable);
            }
        }
        return this;

    }

    /**
     * 限制输入格式
     *
     * @param regular 正则表达式格式
     */
    public MoveDataDialogFragment setFilters(String regular) {
        // Stored only; init reads it, so this must be called before the view is created.
        // Pattern.matches requires the whole inserted text to match.
        this.mRegular = regular;
        return this;
    }

    /**
     * 是否底部显示
     */
    public MoveDataDialogFragment setBottom(boolean bottom) {
        // Read in onActivityCreated, so it applies only if set before show.
        this.mBottom = bottom;
        return this;

    }

    /**
     * 是否有灰色背景
     */
    public MoveDataDialogFragment setBackground(boolean background) {
        // Read in onActivityCreated, so it applies only if set before show.
        this.mBackground = background;
        return this;

    }


    /**
     * 周围空白处 是否可以取消显示
     */
    public MoveDataDialogFragment setCancelBlank(boolean CancelBlank) {
        // Read in onCreateDialog for both touch-outside and back-key handling, so it must be set
        // before show.
        this.mCancelBlank = CancelBlank;
        return this;

    }

    /**
     * 监听事件
     */
    public MoveDataDialogFragment setOnDialogListener(OnDialogListener mOnDialogListener) {
        this.mOnDialogListener = mOnDialogListener;
        return this;
    }

    /**
     * 限制输入长度  默认16长度
     */
    public MoveDataDialogFragment setNameLength(int length) {
        // Read by init for NAME and by setContent when truncating, so call it before both.
        this.mNameLength = length;
        return this;
    }


    /**
     * 设置输入框是否可以为空 并且点击关闭dialog
     *
     * @param onClickDismiss 点击关闭dialog  默认不关闭
     */
    public MoveDataDialogFragment setContentIsEmpty(boolean onClickDismiss) {
        // When true, the OK button closes the dialog even on empty or all-space text, still
        // subject to mAutoDismiss.
        mOnClickDismiss = onClickDismiss;
        return this;
    }

    /**
     * 是否显示中
     */
    public boolean isShow() {
        // True from a successful show until dismiss, onDismiss or onDestroyView resets it.
        return mShow;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Shows only when no show is active. If super.show throws, the error is logged and mShow
        // stays false so a later call can retry.
        try {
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
        show(manager, "HintDataDialogFragment");

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the flag on every dismissal path, including cancellation by touch, not only on
        // calls to dismiss().
        mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // The flag is cleared before super.dismiss, so it is reset even if that call throws;
            // the exception is logged and swallowed.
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
        // Also clears the flag when the view is torn down.
        mShow = false;
    }

    /**
     * 更改Dialog的宽高
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sets this fragment as the dismiss listener so onDismiss runs and resets mShow
            // whenever the dialog closes.
            dialog.setOnDismissListener(this);
            // The width is 80% of the display width, truncated to int: on a 1080 px wide screen
            // the dialog is 864 px wide.
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    //宽度为屏幕宽度的80%,高度自适应
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), (ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    /**
     * 字节长度 中文三个字节计算
     */
    public static class LengthByteFilter implements InputFilter {

        /**
         * Maximum byte count of the whole field text after the edit.
         */
        private final int mMax;

        public LengthByteFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(final CharSequence source,
                                   int start,
                                   int end,
                                   final Spanned dest,
                                   int dstart,
                                   int dend) {
            // Bytes come from String.getBytes(), which uses the platform default charset; on
            // Android that is UTF-8, so a CJK character counts as 3 bytes and an ASCII one as 1.
            String inputStr = source.toString();
            String destStr = dest.toString();
            // The range being replaced (dstart to dend) is left out, so only the remaining old
            // text plus the new input counts toward the limit.
            byte[] data = (destStr.substring(0, dstart) + destStr.substring(dend)).getBytes();//获取字符串的字节数组
            int length = data.length;
            //获取剩余的字节数
            int freeByte = mMax - length;
            int lastInputLength = inputStr.getBytes().length;
            // Drops one trailing character at a time until the input fits the free bytes; if a
            // single character still does not fit, or the budget is negative, the whole input is
            // rejected. Example: mMax 10, existing "abc" (3 bytes), input "你好世" (9 bytes): free is
            // 7, so the input is trimmed to "你好" (6 bytes).
            while (freeByte < lastInputLength) {
                if (inputStr.length() <= 1) {
                    inputStr = "";
                    break;
                }
                inputStr = source.toString().substring(0, inputStr.length() - 1);
                lastInputLength = inputStr.getBytes().length;
            }
            // Returns null when nothing was cut, so the edit goes in unchanged; "" when nothing
            // fits; otherwise the fitting prefix. In the example with start 0, keep is 2 of 3
            // characters, so "你好" is returned.
            int keep = inputStr.length();
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                keep += start;
                // Steps back over a high surrogate so the cut never leaves half of a surrogate
                // pair, such as an emoji, in the field; if that leaves nothing, the input is
                // rejected.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }
}
