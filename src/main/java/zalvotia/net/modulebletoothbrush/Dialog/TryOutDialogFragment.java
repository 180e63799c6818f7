/*
 * Shows a non-cancellable dialog while one brushing mode is tried out, with that mode's icon and
 * name looked up through ModeUtil from modeId, and a stop button. modeId comes from the
 * constructor or setModeId and survives recreation through the saved instance state under the
 * "modeId" key. Stop goes to the listener when one is set. isShow guards show against double adds
 * and dismiss clears it. onStart sizes the window to 80% of the screen width.
 */
package zalvotia.net.modulebletoothbrush.Dialog;

import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.ModeUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * @ DES: 试用中
 */
public class TryOutDialogFragment extends DialogFragment {

    private ImageView iv_mode_icon;

    private TextView tv_mode_name;

    private TextView tv_stop;

    /**
     * Key passed to ModeUtil for both the icon resource and the name string resource, so it must
     * be a value ModeUtil maps.
     */
    private int modeId;

    /**
     * Set by show(manager) and cleared in dismiss.
     */
    private boolean isShow;

    private OnClickListener onClickListener;


    /**
     * 注意 这里需要设置 为false 不然点屏幕可以取消弹出框
     * @param savedInstanceState
     * @return
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Consuming the back key here, together with setCancelable(false), leaves the stop button
        // or a dismiss call as the only ways to close.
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

    public TryOutDialogFragment() {
    }

    /**
     * The listener is held only in this field, so it is not restored when the fragment is
     * recreated, while modeId is.
     */
    public TryOutDialogFragment(int modeId, OnClickListener onClickListener) {
        this.modeId = modeId;
        this.onClickListener = onClickListener;
    }

    public void setModeId(int modeId) {
        // Before the views exist, only the field changes and onViewCreated shows it. getContext
        // must be non-null because getResources needs the fragment to be attached.
        this.modeId = modeId;
        if (iv_mode_icon != null) {
            if (getContext() != null) {
                iv_mode_icon.setImageResource(ModeUtil.getModeIcon(modeId));
                tv_mode_name.setText(getResources().getString(ModeUtil.getModeName(modeId)));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ble_toothbrush_tryout, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // On recreation the saved id replaces the field. The field's own value is the default
            // if the key is absent.
            modeId = savedInstanceState.getInt("modeId", modeId);
        }
        tv_mode_name = view.findViewById(R.id.tv_mode_name);
        iv_mode_icon = view.findViewById(R.id.iv_mode_icon);
        tv_stop = view.findViewById(R.id.tv_stop);

        // Icon and name are both derived from the same modeId, so they always describe one mode.
        iv_mode_icon.setImageResource(ModeUtil.getModeIcon(modeId));
        tv_mode_name.setText(getResources().getString(ModeUtil.getModeName(modeId)));
        tv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop does not dismiss the dialog; the listener is expected to do so. After the
                // fragment is recreated the listener is absent, and stop only closes it.
                if (onClickListener != null) {
                    onClickListener.onClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onViewCreated, under the same key.
        outState.putInt("modeId", modeId);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);

    }

    public void show(@NonNull FragmentManager manager) {
        // Only isShow is checked here, so a second call before dismiss is ignored. An external
        // show through the tag overload does not set the flag.
        if (!isShow) {
            isShow = true;
            show(manager, "TryOutDialogFragment");
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared after the superclass dismisses, allowing a later show.
        isShow = false;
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
                    // Width is 80% of the display; a 720-pixel-wide screen gives (int)(720 * 0.8)
                    // = 576 pixels, with the height wrapping the content.
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    public interface OnClickListener {
        /**
         * 停止试用
         */
        void onClick();
    }
}
