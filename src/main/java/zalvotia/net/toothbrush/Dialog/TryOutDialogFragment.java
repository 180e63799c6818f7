/*
 * Shows a non-cancelable panel with a mode's icon and name and a stop button. The mode id comes
 * from the constructor or from setModeId. ModeUtil maps the id to a drawable and a string
 * resource. The id is saved in onSaveInstanceState and read back in onViewCreated, so the same
 * mode shows after recreation. The dialog consumes the back key, guards show(manager) with an
 * isShow flag cleared in dismiss, and sizes its window to 80% of the screen width in onStart.
 */
package zalvotia.net.toothbrush.Dialog;

import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.Utils.ModeUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class TryOutDialogFragment extends DialogFragment {
    private ImageView iv_mode_icon;
    private TextView tv_mode_name;
    private TextView tv_stop;
    private OnClickListener onClickListener;


    /**
     * Passed to ModeUtil.getModeIcon and ModeUtil.getModeName, and kept across recreation under
     * the bundle key modeId.
     */
    private int modeId;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // 监听keycode
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Consuming the back key here, along with setCancelable(false), leaves the stop
                // button and dismiss as the only ways to close the dialog.
                return true;
            }
            return false;
        });
        return dialog;
    }

    public TryOutDialogFragment() {
    }

    public TryOutDialogFragment(int modeId, OnClickListener onClickListener) {

       this.modeId = modeId;
       this.onClickListener = onClickListener;
    }

    public void setModeId(int modeId){
        this.modeId = modeId;
        // Before the view exists, only the field is set, and onViewCreated later draws it.
        if(iv_mode_icon != null) {
            // With the views bound but no context attached, getResources would throw
            // IllegalStateException. The update is skipped in that case, but the field still holds
            // the new id.
            if (getContext() == null) {
                return;
            }
            iv_mode_icon.setImageResource(ModeUtil.getModeIcon(modeId));
            tv_mode_name.setText(getResources().getString(ModeUtil.getModeName(modeId)));
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // 加载设置好的对话框布局
        View view = inflater.inflate(R.layout.dialog_toothbrush_tryout, container, false);
        return view;
    }

    private boolean isShow;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current field when the key is absent from the bundle.
            modeId = savedInstanceState.getInt("modeId", modeId);
        }
        tv_mode_name = view.findViewById(R.id.tv_mode_name);
        iv_mode_icon = view.findViewById(R.id.iv_mode_icon);
        tv_stop = view.findViewById(R.id.tv_stop);
        // Icon and name are both looked up from the same modeId, so they match the same mode.
        iv_mode_icon.setImageResource(ModeUtil.getModeIcon(modeId));
        tv_mode_name.setText(getResources().getString(ModeUtil.getModeName(modeId)));
        tv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself; the caller has to close it. After the
                // fragment is recreated the listener is absent, and the button only closes it.
                if (onClickListener != null) {
                    // Fired only by tv_stop, and only when a listener was passed to the
                    // constructor.
                    onClickListener.onClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under modeId, the key that onViewCreated reads back.
        outState.putInt("modeId", modeId);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void show(FragmentManager manager) {
        // Prevents this instance from being added a second time while it is showing, and dismiss
        // resets the flag.
        if (isShow) {
            return;
        }
        isShow = true;
        show(manager, "TryOutDialogFragment");
    }

    @Override
    public void dismiss() {
        super.dismiss();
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
                    // For example, a display 720 pixels wide gives (int)(720 * 0.8) = 576 pixels,
                    // and the height wraps the content.
                    dialog.getWindow().setLayout(  (int)(dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

                }
            }
        }
    }

    //回调接口，点击停止时通知主窗体
    public interface OnClickListener {
        void onClick();
    }
}
