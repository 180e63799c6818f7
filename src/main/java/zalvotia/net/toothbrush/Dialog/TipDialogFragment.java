/*
 * Shows a non-cancelable tip with a title, optional body text and two buttons, each of which hands
 * control to a listener. The back key and outside touches cannot close it. It closes only through
 * dismiss, called either by the listener or by the buttons when no listener is set. An isShow
 * flag, set by show(manager) and cleared by dismiss, stops the same instance being shown twice.
 * onStart sizes the window to 80% of the screen width.
 */
package zalvotia.net.toothbrush.Dialog;

import zalvotia.net.toothbrush.R;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class TipDialogFragment extends DialogFragment {
    private OnClickListener onClickListener;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_set_default;

    private TextView tv_give_up;
    private int modeId;
    private String title;
    private String content;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setCancelable(false), together with consuming KEYCODE_BACK below, keeps the back key
        // from closing the dialog.
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // 监听keycode
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true marks the back key event as handled, and all other keys pass
                // through.
                return true;
            }
            return false;
        });
        return dialog;
    }

    public TipDialogFragment() {
    }

    public TipDialogFragment(String title, String content,TipDialogFragment.OnClickListener onClickListener) {
       this.modeId = modeId;
       this.content = content;
       this.title = title;
       this.onClickListener = onClickListener;
    }

    public void setTv_title(String title) {
        this.title = title;
        // The field is always updated, but an empty or null title leaves the shown text unchanged.
        if(tv_title != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // 加载设置好的对话框布局
        View view = inflater.inflate(R.layout.dialog_toothbrush_tip, container, false);
        return view;
    }

    /**
     * True from show(manager) until dismiss. It guards only that entry point, not show(manager,
     * tag).
     */
    private boolean isShow;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_set_default = view.findViewById(R.id.tv_set_default);
        tv_give_up = view.findViewById(R.id.tv_give_up);
        tv_give_up = view.findViewById(R.id.tv_give_up);

        // The title is set with no emptiness check. When content is empty or null, the body keeps
        // its layout text instead.
        tv_title.setText(title);

        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }

        tv_set_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog, so the listener must close it. After the
                // fragment is recreated the listener is absent, and a button only closes it.
                if (onClickListener != null) {
                    // onSetDefault is tied to tv_set_default and onCancel to tv_give_up.
                    onClickListener.onSetDefault();
                } else {
                    dismiss();
                }
            }
        });

        tv_give_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void show(FragmentManager manager) {
        // A second show(manager) before dismiss does nothing, so repeated calls add this instance
        // at most once.
        if (isShow) {
            return;
        }
        isShow = true;
        // The tag TryOutDialogFragment is also used by the try-out dialog.
        show(manager, "TryOutDialogFragment");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after super.dismiss so the next show(manager) call is allowed.
        isShow = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 调整对话框的大小
        Dialog dialog = getDialog();
        if (null != dialog) {
              // Routes the dialog's own dismissal to this fragment's onDismiss handling.
              dialog.setOnDismissListener(this);
            // 设置宽度为屏宽的80%、高度为包裹内容
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity()!=null){
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    // For example, a display 1080 pixels wide gives (int)(1080 * 0.8) = 864
                    // pixels, and the cast drops any fraction. The height wraps the content.
                    dialog.getWindow().setLayout(  (int)(dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

                }
            }
        }
    }

    //回调接口，这个接口用来将设置信息传送回给主窗体
    public interface OnClickListener {
        void onSetDefault();
        void onCancel();
    }
}
