/*
 * Shows a modal tip with a title, content and two buttons, built directly on DialogFragment with
 * its own layout. onCreateDialog makes the dialog ignore the back key and outside touches, so it
 * closes only through a button or dismiss. Title and content are held in fields and applied in
 * onViewCreated. Button taps go to the listener's onSetDefault or onCancel. isShow and isAdded
 * guard show against adding the fragment twice, and onStart sizes the window to 80% of the screen
 * width.
 */
package zalvotia.net.modulebletoothbrush.Dialog;

import zalvotia.net.modulebletoothbrush.R;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class TipDialogFragment extends DialogFragment {

    private TextView tv_title, tv_content, tv_set_default, tv_give_up;
    private String title;
    private String content;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the MyDialog style. The cancellation flags below mean a tap outside the window does
        // not close it.
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // true: 不响应返回键
                return true;
            }
            // Keys other than back are left to the dialog's normal handling.
            return false;
        });
        return dialog;
    }

    private int modeId;
    /**
     * Set by show(manager) and cleared in dismiss, so a second show call before dismiss is
     * ignored.
     */
    private boolean isShow;
    private OnClickListener onClickListener;

    /**
     * The no-argument form leaves title, content and the listener empty, so the buttons only
     * dismiss.
     */
    public TipDialogFragment() {
    }

    public TipDialogFragment(String title, String content, OnClickListener onClickListener) {
        this.modeId = modeId;
        this.content = content;
        this.title = title;
        this.onClickListener = onClickListener;
    }

    /**
     * A null or empty title is stored but not written to a view that already exists, so the old
     * text stays.
     */
    public void setTv_title(String title) {
        this.title = title;
        if (tv_title != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ble_toothbrush_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_set_default = view.findViewById(R.id.tv_set_default);
        tv_give_up = view.findViewById(R.id.tv_give_up);
        tv_give_up = view.findViewById(R.id.tv_give_up);
        // The title is applied even when null or empty. Content is set only when non-empty, so an
        // empty content leaves the layout's own text.
        tv_title.setText(title);
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        tv_set_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog; the listener must call dismiss itself.
                // After the fragment is recreated the listener is absent, and a button only
                // closes it.
                if (onClickListener != null) {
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
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    public void show(@NonNull FragmentManager manager) {
        // If show(manager) is called twice before the first show commits, the second call sees
        // isShow already true and returns. isAdded also blocks a fragment already attached through
        // the other show overload.
        if (!isShow && !isAdded()) {
            isShow = true;
            show(manager, "TryOutDialogFragment");
        }
    }


    @Override
    public void dismiss() {
        // The flag is cleared only after the superclass dismisses, so show(manager) works again
        // afterwards.
        super.dismiss();
        isShow = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // DialogFragment is itself a dismiss listener, so the fragment is registered on the
            // dialog it just got.
            dialog.setOnDismissListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    // Width is 80% of the display; for a 1080-pixel-wide screen this gives
                    // (int)(1080 * 0.8) = 864 pixels, with the height wrapping the content.
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    public interface OnClickListener {
        void onSetDefault();

        void onCancel();
    }

}
