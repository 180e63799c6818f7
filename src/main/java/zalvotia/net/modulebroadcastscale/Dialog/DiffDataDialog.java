/*
 * Confirmation dialog with a title, content, an optional second line, cancel and OK buttons and a
 * "don't remind again" toggle, all reported through OnDialogListener. Each chained setter stores
 * its value in a field and also updates the view if it is already inflated. initView then replays
 * the stored values, so setters work before or after show. Window options from setBottom,
 * setBackground and setCancelBlank are read only when the dialog is built, so they must be set
 * before show. mShow stops a second show while one is open, and setOnClickListener must be called
 * before the user can tap, because the click handlers call the listener directly.
 */
package zalvotia.net.modulebroadcastscale.Dialog;

import zalvotia.net.modulebroadcastscale.R;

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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.utils.L;

public class DiffDataDialog extends DialogFragment {

    private static String TAG = "zalvotia.net.modulebroadcastscale.Dialog.DiffDataDialog";

    private TextView mTvSucceed;
    private TextView mTvCancel;
    private TextView mTvTitle;
    private TextView mTvContent_sub;
    private TextView mTvContent;
    private TextView mTvHintDataTip;

    /**
     * Divider beside the cancel button, hidden with it when the cancel text is null or empty.
     */
    private View view_cancel_line;
    /**
     * 标题
     **/
    private CharSequence mTitle;
    /**
     * 内容
     **/
    private CharSequence mContent;
    /**
     * 二行内容
     **/
    private CharSequence mContent_sub;
    /**
     * 二行内容是否居中
     **/
    private boolean isCenterSub = false;
    /**
     * 是否居中
     **/
    private boolean isCenter = false;
    /**
     * 是否显示不在提示
     **/
    private boolean isshowTipText;
    /**
     * 取消
     **/
    private CharSequence mCancel;
    /**
     * 取消颜色
     **/
    private int mCancelColor = 0;
    /**
     * 确认
     **/
    private CharSequence mOkStr;
    /**
     * 确认颜色
     **/
    private int mOkColor = 0;
    /**
     * 是否显示在底部
     **/
    private boolean mBottom = false;
    /**
     * 是否需要周围变暗
     **/
    private boolean mBackground = false;
    /**
     * 是否点边界取消
     **/
    private boolean mCancelBlank = true;
    /**
     * 是否已经打开
     **/
    private boolean mShow;
    private Context mContext;
    private OnDialogListener onDialogListener;


    public DiffDataDialog() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments: all settings come through the chained setters on the returned instance.
     */
    public static DiffDataDialog newInstance() {
        DiffDataDialog fragment = new DiffDataDialog();
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        L.i(TAG, "onCreateDialog1");
        final Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        // Outside taps dismiss the dialog only while mCancelBlank is true.
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // Returning false lets the back key through when mCancelBlank is true, and otherwise the
        // back key is consumed and nothing happens.
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (mCancelBlank) {
                return false;
            }
            return i == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.i(TAG, "onCreateView2");
        return inflater.inflate(R.layout.dialog_diffdata, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated3");
        // Kept from the inflated view's context.
        mContext = view.getContext();
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clears the listeners on the dialog, and onStart later sets the dismiss listener back
            // to this fragment, so onDismiss still resets mShow.
            dialog.setOnShowListener(null);
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (mBackground) {
                    // Dims what lies behind the dialog by half when mBackground is set, and not at
                    // all otherwise.
                    attributes.dimAmount = (float) 0.5;
                } else {
                    attributes.dimAmount = (float) 0;
                }
                if (mBottom) {
                    // With bottom gravity, y is an offset of 10 from the bottom edge.
                    attributes.y = 10;
                    attributes.gravity = Gravity.BOTTOM;
                }
                window.setAttributes(attributes);
            }
        }
    }


    /**
     * @param view
     */
    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_hint_data_title);
        mTvCancel = view.findViewById(R.id.tv_hint_data_cancel);
        view_cancel_line = view.findViewById(R.id.view_cancel_line);
        mTvSucceed = view.findViewById(R.id.tv_hint_data_ok);
        mTvContent = view.findViewById(R.id.tv_hint_data_context);
        mTvHintDataTip = view.findViewById(R.id.tv_hint_data_tip);
        mTvContent_sub = view.findViewById(R.id.tv_hint_data_context_sub);
        // The tag stores the toggle's checked state as a Boolean, which selectTip overwrites right
        // after.
        mTvHintDataTip.setTag(true);

        /**默认不选中**/
        selectTip(false);
        //数据
        initData();
        // initData does not cover the second line or the toggle's visibility, so both are applied
        // here from their stored fields.
        setContentSub(mContent_sub, isCenterSub);
        setShowTipText(isshowTipText);
        mTvCancel.setOnClickListener(view1 -> {
            onDialogListener.cancel();
            dismiss();
        });
        mTvSucceed.setOnClickListener(view12 -> {
            // OK reports cancel() before confirm(), so a listener receives both calls.
            onDialogListener.cancel();
            onDialogListener.confirm();
            dismiss();
        });
        mTvHintDataTip.setOnClickListener(view1 -> {
            // Flips the state held in the tag and reports the new value to nextshow.
            selectTip(!((boolean) mTvHintDataTip.getTag()));
            onDialogListener.nextshow((boolean) mTvHintDataTip.getTag());
        });
    }

    /**
     * @param isselect true为选中
     */
    private void selectTip(boolean isselect) {
        if (isselect) {
            mTvHintDataTip.setTag(true);
            // The checked and unchecked states differ only in the left drawable, and both use 10
            // px padding.
            mTvHintDataTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.choose_room_on), null, null, null);
            mTvHintDataTip.setCompoundDrawablePadding(10);
        } else {
            mTvHintDataTip.setTag(false);
            mTvHintDataTip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.choose_room), null, null, null);
            mTvHintDataTip.setCompoundDrawablePadding(10);
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Colors are applied after the texts; setCancel and setOk inside already use the stored
        // colors.
        initData(mTitle, mContent, isCenter, mCancel, mOkStr);
        initColor(mCancelColor, mOkColor);
    }

    /**
     * 初始化颜色
     */
    public DiffDataDialog initColor(int cancelColor, int okColor) {
        this.mCancelColor = cancelColor;
        this.mOkColor = okColor;
        if (mTvCancel != null) {
            // 0 means keep the color from the layout, so a value of 0 is never applied.
            if (mCancelColor != 0) mTvCancel.setTextColor(cancelColor);
        }
        if (mTvSucceed != null) {
            if (mOkColor != 0) mTvSucceed.setTextColor(okColor);
        }
        return this;
    }

    /**
     * 是否显示不再提醒选项
     *
     * @param isshowTipText true为显示
     * @return
     */
    public DiffDataDialog setShowTipText(boolean isshowTipText) {
        this.isshowTipText = isshowTipText;
        if (mTvHintDataTip != null) {
            if (isshowTipText) {
                mTvHintDataTip.setVisibility(View.VISIBLE);
            } else {
                mTvHintDataTip.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 内容
     *
     * @param content
     * @return
     */
    public DiffDataDialog setContent(CharSequence content, boolean isCenter) {
        this.mContent = content;
        this.isCenter = isCenter;
        if (mTvContent != null) {
            // Null hides the content view, an empty string leaves the layout's text as it is, and
            // other text replaces it.
            if (mContent != null && !mContent.equals("")) {
                mTvContent.setText(mContent);
            } else if (mContent == null) {
                mTvContent.setVisibility(View.GONE);
            }
            // true centers the text both ways, while false centers it only vertically.
            if (this.isCenter) {
                mTvContent.setGravity(Gravity.CENTER);
            } else {
                mTvContent.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        return this;
    }

    /**
     * 第二行提醒
     *
     * @param content
     * @return
     */
    public DiffDataDialog setContentSub(CharSequence content, boolean isCenter) {
        this.mContent_sub = content;
        this.isCenterSub = isCenter;
        if (mTvContent_sub != null) {
            // Non-empty text makes the line visible; null or empty leaves its visibility as the
            // layout sets it, since this method never hides it.
            if (content != null && !content.equals("")) {
                mTvContent_sub.setVisibility(View.VISIBLE);
                mTvContent_sub.setText(content);
            }
            if (isCenter) {
                mTvContent_sub.setGravity(Gravity.CENTER);
            } else {
                mTvContent_sub.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        return this;
    }


    /**
     * 标题
     *
     * @param title
     * @return
     */
    public DiffDataDialog setTitle(CharSequence title) {
        this.mTitle = title;
        if (mTvTitle != null) {
            // Null hides the title, and an empty string keeps the layout's title text.
            if (mTitle != null && !mTitle.equals("")) {
                mTvTitle.setText(mTitle);
            } else if (mTitle == null) {
                mTvTitle.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 取消按钮
     *
     * @param cancel
     * @param cancelColor 不需要色相传0
     * @return
     */
    public DiffDataDialog setCancel(CharSequence cancel, int cancelColor) {
        this.mCancel = cancel;
        this.mCancelColor = cancelColor;
        if (mTvCancel != null) {
            // Unlike setOk, an empty string also hides the button, together with its divider.
            if (mCancel != null && !mCancel.equals("")) {
                mTvCancel.setText(mCancel);
            } else {
                mTvCancel.setVisibility(View.GONE);
                view_cancel_line.setVisibility(View.GONE);
            }
            if (mCancelColor != 0) {
                mTvCancel.setTextColor(mCancelColor);
            }
        }
        return this;
    }

    /**
     * 是否显示提示
     *
     * @param show true显示
     * @return
     */
    public DiffDataDialog setHintShow(boolean show) {
        // Writes the same isshowTipText flag as setShowTipText.
        this.isshowTipText = show;
        if (mTvHintDataTip != null) {
            if (show) {
                mTvHintDataTip.setVisibility(View.VISIBLE);
            } else {
                mTvHintDataTip.setVisibility(View.GONE);
            }
        }
        return this;
    }


    /**
     * 确认按钮
     *
     * @param okStr
     * @param okColor 不需要色相传0
     * @return
     */
    public DiffDataDialog setOk(CharSequence okStr, int okColor) {
        this.mOkStr = okStr;
        this.mOkColor = okColor;
        if (mTvSucceed != null) {
            if (mOkStr != null && !mOkStr.equals("")) {
                mTvSucceed.setText(mOkStr);
            } else if (mOkStr == null) {
                // Only null hides OK, and an empty string keeps the layout's own text.
                mTvSucceed.setVisibility(View.GONE);
            }
            if (mOkColor != 0) {
                mTvSucceed.setTextColor(mOkColor);
            }
        }
        return this;
    }

    /**
     * 紧紧底部显示
     *
     * @param bottom
     * @return
     */
    public DiffDataDialog setBottom(boolean bottom) {
        // Only stored; onActivityCreated reads it, so a change after the dialog is shown has no
        // effect.
        this.mBottom = bottom;
        return this;
    }

    /**
     * 是否显示变暗的背景
     *
     * @param background
     * @return
     */
    public DiffDataDialog setBackground(boolean background) {
        // Only stored and read in onActivityCreated.
        this.mBackground = background;
        return this;
    }

    /**
     * 是否点空白取消
     *
     * @param cancelBlank
     * @return
     */
    public DiffDataDialog setCancelBlank(boolean cancelBlank) {
        // Read in onCreateDialog, so it must be set before show.
        this.mCancelBlank = cancelBlank;
        return this;
    }

    /**
     * 是否已经显示
     *
     * @return true已经显示
     */
    public boolean isShow() {
        // true from a successful show until dismiss, onDismiss or onDestroyView.
        return mShow;
    }


    /**
     * 数据源对应
     *
     * @param title
     * @param content
     * @param isCenter  是否居中
     * @param cancel
     * @param okStr
     * @return
     */
    public DiffDataDialog initData(CharSequence title, CharSequence content, boolean isCenter, CharSequence cancel, CharSequence okStr) {
        setTitle(title);
        setContent(content, isCenter);
        // Reuses the stored colors so that changing texts does not reset them.
        setCancel(cancel, mCancelColor);
        setOk(okStr, mOkColor);
        return this;
    }

    public DiffDataDialog initData(CharSequence title, CharSequence content) {
        // Passing "" hides the cancel button but keeps OK visible with the layout's text.
        return initData(title, content, false, "", "");
    }

    public DiffDataDialog initData(CharSequence title, CharSequence content, CharSequence cancel, CharSequence okStr) {
        return initData(title, content, false, cancel, okStr);
    }

    /**
     * 设置点击事件
     *
     * @param onDialogListener
     * @return
     */
    public DiffDataDialog setOnClickListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Reattaches this fragment as dismiss listener after onActivityCreated cleared it.
            dialog.setOnDismissListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    // Width is 80% of the screen width, so 1080 px gives 864 px, and the height
                    // wraps the content.
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // mShow becomes true only after super.show returns, and exceptions from the
            // transaction, such as a commit after state is saved, are logged instead of thrown.
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            L.e(TAG, "显示异常");
            e.printStackTrace();
        }
    }

    public void show(FragmentManager manger) {
        // Default fragment tag used by this overload.
        show(manger, "HintDataDialogFragment");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the flag so the dialog can be shown again.
        mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // The flag is cleared before super.dismiss, so it is reset even if dismiss throws.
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
        // Also reset here, since the view can be destroyed without going through dismiss.
        mShow = false;
    }

    public interface OnDialogListener {
        /**
         * Called by both buttons.
         */
        void cancel();

        /**
         * Called only by OK, after cancel().
         */
        void confirm();
        /**
         * Receives the toggle's new checked state on each tap.
         */
        void nextshow(boolean isCheck);
    }


}
