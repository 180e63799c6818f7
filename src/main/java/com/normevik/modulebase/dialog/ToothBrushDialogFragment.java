/*
 * Shows a non-cancelable dialog with one tip line and an icon, sized to 80% of the screen width.
 * The tip text, its color resource and the icon values are stored in fields first, so they can be
 * set before the views exist. onViewCreated then pushes them onto the views through setTips and
 * setIcon. After the first show(manager), later calls to it refresh the already shown content
 * instead of adding the fragment again.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.R;
import com.normevik.modulebase.utils.GlideShowImgUtil;

public class ToothBrushDialogFragment extends DialogFragment {

    private TextView tv_tip_1;
    private ImageView iv_icon;

    /**
     * iconId and mBindIconUrl travel together to GlideShowImgUtil.showDefaultImg, and an iconId of
     * 0 means no image is loaded at all.
     */
    private int iconId;
    private String mBindIconUrl;
    private String title;
    private String tip;
    private String tip1;
    /**
     * Holds a color resource id, not a color value; setTips resolves it through
     * getResources().getColor, and 0 leaves the layout's own text color.
     */
    private int colorTip1 = R.color.blue;
    /**
     * Set to true on the first show(manager) and never cleared in this class, so every later call
     * only refreshes the tip and icon.
     */
    private boolean isShow;

    public ToothBrushDialogFragment() {
    }

    /**
     * These values stay in fields until onViewCreated, because the views they target are not
     * inflated yet.
     */
    public ToothBrushDialogFragment(String tip1,int iconId,String bindIconUrl , int colorTip1) {
        this.tip1 = tip1;
        this.iconId = iconId;
        this.mBindIconUrl = bindIconUrl;
        this.colorTip1 = colorTip1;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Neither back press nor a touch outside closes this dialog, so it only goes away when
        // code dismisses it.
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.8f;
            window.setAttributes(lp);
        }
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_toothbrush, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_tip_1 = view.findViewById(R.id.tv_tip_1);
        iv_icon = view.findViewById(R.id.iv_icon);
        // Re-applying the stored values here covers setters called before inflation, when tv_tip_1
        // and iv_icon were still null and the setters only saved the values.
        setTips(tip1, colorTip1);
        setIcon(iconId, mBindIconUrl);
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity()!=null){
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow()!=null){
                    // Width is 80% of the display width in pixels, truncated by the int cast; for
                    // example 1080 px gives 864 px, while the height wraps the content.
                    dialog.getWindow().setLayout((int) (dm.widthPixels *  0.8), WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    public void show(@NonNull FragmentManager manager) {
        // On repeat calls, the stored values are written to the views again, so new setTips or
        // setIcon values appear without a second show.
        if (isShow) {
            setTips(tip1, colorTip1);
            setIcon(iconId, mBindIconUrl);
        } else {
            isShow = true;
            show(manager, "ToothBrushDialogFragment");
        }
    }

    public void setTips(String tip1,int colorTip1) {
        this.tip1 = tip1;
        this.colorTip1 = colorTip1;
        // Before onViewCreated the view is null, so the call only records the values, and a null
        // tip keeps the current text.
        if (tv_tip_1 != null) {
            if (tip1 != null) {
                tv_tip_1.setText(tip1);
            }
            if (colorTip1 != 0) {
                tv_tip_1.setTextColor(getResources().getColor(this.colorTip1));
            }
        }
    }


    public void setIcon(int iconId,String bindIconUrl) {
        this.iconId = iconId;
        this.mBindIconUrl = bindIconUrl;
        if (iv_icon != null && iconId != 0) {
            GlideShowImgUtil.showDefaultImg(requireContext(), iconId, mBindIconUrl, iv_icon);
        }
    }

}
