/*
 * Shows a modal hint dialog with a title, main and secondary text, cancel and confirm buttons and
 * a toggleable tip, and reports clicks to an OnDialogListener. Callers chain setters before show:
 * each setter stores its value and also updates the views if they already exist, and onViewCreated
 * replays the stored title, content, button texts and colors through initData once the layout is
 * inflated. Window options (dim, bottom placement, outside-touch cancel) are read while the dialog
 * and its window are set up, so they must be set before show. mShow blocks a second show and is
 * cleared in dismiss, onDismiss and onDestroyView.
 */
package zalvotia.net.eightscale.view;

import zalvotia.net.eightscale.R;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.utils.L;

public class NoDataFragmentDialog extends DialogFragment {

    /**
     * May be null, for example when the system recreates the fragment, so every use is
     * null-checked.
     */
    private OnDialogListener onDialogListener;
    private CharSequence mContent;
    private CharSequence mContent_sub;

    private CharSequence mTitle;
    private CharSequence mCancel;
    private CharSequence mOkStr;
    private Context mContext;
    private boolean isCenter = false;
    private TextView mTvTitle, mTvCancel, mTvSucceed, mTvContent, mTvHintDataTip, mTvContent_sub;
    /**
     * A color of 0 means keep the text color from the layout.
     */
    private int mCancelColor = 0, mOkColor = 0;
    private Drawable okbackground;
    private boolean mBottom = false;
    /**
     * True from a successful show until the dialog is dismissed or its view destroyed.
     */
    private boolean mShow;
    private boolean mBackground = true;
    /**
     * When true, touching outside cancels the dialog and back key events pass through; when false,
     * the back key is consumed.
     */
    private boolean mCancelBlank = true;
    private static String TAG = NoDataFragmentDialog.class.getName();

    public NoDataFragmentDialog() {
    }

    public static NoDataFragmentDialog newInstance() {
        NoDataFragmentDialog fragment = new NoDataFragmentDialog();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateDialog1");
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        // Read only here, at dialog creation, so calling setCancelBlank after show does not change
        // an already created dialog.
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // Returning false leaves the key to the dialog's default handling.
            if (mCancelBlank) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView2");
        return inflater.inflate(R.layout.dialog_eight_nodata, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated3");
        mContext = view.getContext();
        initView(view);
        initData();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
        Dialog dialog = getDialog();
        if (dialog != null) {

            // The listeners are cleared here, and onStart later installs this fragment as the
            // dismiss listener so onDismiss still runs and resets mShow.
            dialog.setOnShowListener(null);
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the inflated layout supply the visible
                // background.
                window.setBackgroundDrawable(new ColorDrawable(0x0000));
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // A dim of 0.5 darkens the screen behind the dialog by half; 0 leaves it undimmed.
                if (mBackground) {
                    layoutParams.dimAmount = 0.5f;
                } else {
                    layoutParams.dimAmount = 0f;
                }
                if (mBottom) {
                    // Places the dialog 10 pixels above the bottom edge.
                    layoutParams.y = 10;
                    layoutParams.gravity = Gravity.BOTTOM;
                }
                window.setAttributes(layoutParams);
            }

        }
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_hint_data_title);
        mTvCancel = view.findViewById(R.id.tv_hint_data_cancel);
        mTvSucceed = view.findViewById(R.id.tv_hint_data_ok);
        mTvContent = view.findViewById(R.id.tv_hint_data_context);
        mTvHintDataTip = view.findViewById(R.id.tv_hint_data_tip);
        mTvContent_sub = view.findViewById(R.id.tv_hint_data_context_sub);
        // The tag holds the tip's Boolean selected state read by the click handler;
        // selectTip(false) leaves it false, so the tip starts unchecked.
        mTvHintDataTip.setTag(true);
        selectTip(false);
        mTvCancel.setOnClickListener(v -> {
            // onDialogListener may be null when the system recreated the fragment, so it is
            // checked before use.
            if (onDialogListener != null) {
                onDialogListener.cancel();
            }
            // The listener runs before dismiss, while the dialog is still showing.
            dismiss();
        });

        mTvSucceed.setOnClickListener(v -> {
            if (onDialogListener != null) {
                onDialogListener.confirm();
            }
            dismiss();
        });

        mTvHintDataTip.setOnClickListener(v -> {
            // The cast relies on the tag always being a Boolean, which selectTip guarantees; the
            // listener receives the state after the toggle.
            selectTip(!(boolean) mTvHintDataTip.getTag());
            if (onDialogListener != null) {
                onDialogListener.nextshow((boolean) mTvHintDataTip.getTag());
            }

        });

    }

    private void selectTip(boolean selected) {
        if (selected) {
            mTvHintDataTip.setTag(true);
            mTvHintDataTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.choose_room_on), null, null, null);
            // Puts 10 pixels between the icon and the text.
            mTvHintDataTip.setCompoundDrawablePadding(10);
        } else {
            mTvHintDataTip.setTag(false);
            mTvHintDataTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.choose_room), null, null, null);
            mTvHintDataTip.setCompoundDrawablePadding(10);
        }
    }

    /**
     * Replays values stored by setters called before the views existed; the secondary text and
     * hint visibility are not replayed, so setContentSub and setHintShow only affect the views
     * once they exist.
     */
    private void initData() {
        initData(mTitle, mContent, isCenter, mCancel, mOkStr);
        initColor(mCancelColor, mOkColor);

    }

    public NoDataFragmentDialog initColor(int cancel, int ok) {
        this.mCancelColor = cancel;
        this.mOkColor = ok;
        // A value of 0 is skipped, so the layout's color stays.
        if (mTvCancel != null && cancel != 0) {
            mTvCancel.setTextColor(cancel);
        }
        if (mTvSucceed != null && mOkColor != 0) {
            mTvSucceed.setTextColor(mOkColor);
        }

        return this;
    }


    public NoDataFragmentDialog setContent(CharSequence content, boolean center) {
        this.mContent = content;
        this.isCenter = center;
        if (mTvContent != null) {
            // Non-empty text is shown; an empty string leaves the layout's text and visibility
            // unchanged; null hides the view, and a later non-empty value sets the text without
            // making it visible again.
            if (content != null && !content.equals("")) {
                mTvContent.setText(mContent);
            } else {
                if (mContent == null) {
                    mTvContent.setVisibility(View.GONE);
                }
            }
            // CENTER centers the text both ways, while CENTER_VERTICAL keeps the default
            // horizontal alignment.
            if (isCenter) {
                mTvContent.setGravity(Gravity.CENTER);
            } else {
                mTvContent.setGravity(Gravity.CENTER_VERTICAL);
            }
        }

        return this;
    }

    public NoDataFragmentDialog setContentSub(CharSequence content, boolean center) {
        this.mContent_sub = content;
        if (mTvContent_sub != null) {
            if (content != null && !content.equals("")) {
                // Shown only for non-empty text; null or empty leaves the current visibility.
                mTvContent_sub.setVisibility(View.VISIBLE);
                mTvContent_sub.setText(mContent_sub);
            }
            if (center) {
                mTvContent_sub.setGravity(Gravity.CENTER);
            } else {
                mTvContent_sub.setGravity(Gravity.CENTER_VERTICAL);
            }

        }
        return this;
    }

    public NoDataFragmentDialog setTitle(CharSequence title) {
        this.mTitle = title;
        if (mTvTitle != null) {
            if (title != null && !title.equals("")) {
                mTvTitle.setText(mTitle);
            } else {
                if (mTitle == null) {
                    mTvTitle.setVisibility(View.GONE);
                }
            }
        }
        return this;
    }

    public NoDataFragmentDialog setCancel(CharSequence cancel, int color) {
        this.mCancel = cancel;
        this.mCancelColor = color;
        if (mTvCancel != null) {
            if (cancel != null && !cancel.equals("")) {
                mTvCancel.setText(mCancel);
            } else {
                if (mCancel == null) {
                    mTvCancel.setVisibility(View.GONE);
                }
            }
            if (mCancelColor != 0) {
                mTvCancel.setTextColor(mCancelColor);
            }
        }
        return this;
    }

    public NoDataFragmentDialog setHintShow(boolean hintShow) {
        if (mTvHintDataTip != null) {
            if (hintShow) {
                mTvHintDataTip.setVisibility(View.VISIBLE);
            } else {
                mTvHintDataTip.setVisibility(View.GONE);
            }
        }
        return this;
    }


    public NoDataFragmentDialog setOk(CharSequence text, int color) {
        // Passes no background drawable, so the button keeps its current background.
        return setOk(text, color, null);
    }

    public NoDataFragmentDialog setOk(CharSequence text, int color, Drawable okbackground) {
        this.mOkStr = text;
        this.mOkColor = color;
        this.okbackground = okbackground;
        if (mTvSucceed != null) {
            if (text != null && !text.equals("")) {
                mTvSucceed.setText(mOkStr);
            } else {
                if (mOkStr == null) {
                    mTvSucceed.setVisibility(View.GONE);
                }
            }
            if (mOkColor != 0) {
                mTvSucceed.setTextColor(mOkColor);
            }
            // A null drawable keeps the existing background.
            if (okbackground != null) {
                mTvSucceed.setBackground(okbackground);
            }
        }

        return this;
    }


    public NoDataFragmentDialog setBottom(boolean bottom) {
        mBottom = bottom;
        return this;
    }

    public NoDataFragmentDialog setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    public NoDataFragmentDialog setCancelBlank(boolean cancelBlank) {
        mCancelBlank = cancelBlank;
        return this;
    }

    public boolean isShow() {
        return mShow;
    }


    /**
     * @param title    标题
     * @param content  内容
     * @param center   是否居中
     * @param cancel   左按键
     * @param ok       右按键
     */
    public NoDataFragmentDialog initData(CharSequence title, CharSequence content, boolean center, CharSequence cancel, CharSequence ok) {
        setTitle(title);
        setContent(content, center);
        // Passes the stored colors and background, so an initData call with only texts keeps
        // colors set earlier.
        setCancel(cancel, mCancelColor);
        setOk(ok, mOkColor, okbackground);
        return this;
    }


    /**
     * @param title   标题
     * @param content 内容
     */
    public NoDataFragmentDialog initData(CharSequence title, CharSequence content) {
        // Empty strings, unlike null, keep both buttons visible with their layout texts.
        return initData(title, content, false, "", "");
    }

    /**
     * @param title   标题
     * @param content 内容
     * @param cancel  左按键
     * @param ok      右按键
     */
    public NoDataFragmentDialog initData(CharSequence title, CharSequence content, CharSequence cancel, CharSequence ok) {
        return initData(title, content, false, cancel, ok);
    }

    public NoDataFragmentDialog setOnClickListener(OnDialogListener dialogListener) {
        this.onDialogListener = dialogListener;
        return this;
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
                    // Sizes the dialog to 80% of the display width, e.g. 1080 pixels gives
                    // (int)(1080 * 0.80) = 864, with height wrapping the content.
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.80), WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A second show while shown is ignored; if super.show throws, the exception is logged,
            // mShow stays false and a later show can retry.
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            L.e(TAG, "显示异常");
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
            // Cleared before super.dismiss so the flag resets even if dismissing throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            L.e(TAG, "关闭异常");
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
        // Also clears the flag when the view is torn down without a dismiss call.
        mShow = false;
    }

    public interface OnDialogListener {
        void cancel();

        void confirm();

        void nextshow(boolean show);

    }
}
