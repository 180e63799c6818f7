/*
 * Shows a non-cancelable dialog with an icon and a colored timing tip, sized to 80% of the screen
 * width. The setters store their values and apply them at once if the views exist. onViewCreated
 * then reapplies the stored values, so setters can be chained before show. refreshTipsTime changes
 * only the tip text later. The mShow flag blocks repeated show calls until a dismiss clears it.
 */
package com.solretro.moduleleapwatch.activity.device;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.moduleleapwatch.R;
import com.normevik.modulebase.utils.GlideShowImgUtil;

public class BindWatchDialogFragment extends DialogFragment {
    /**
     * True from a successful show until dismiss or onDismiss. While it is true, show does nothing.
     */
    private boolean mShow;
    private TextView tv_title,tv_tip,tv_tip_time;
    private ImageView iv_icon;
    private int mIconId,mColorTip;
    private Context mContext;
    private String mIconPath;
    private CharSequence mTipsTime;
    public static BindWatchDialogFragment newInstance() {
        return new BindWatchDialogFragment();
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        // Back presses and outside touches never close the dialog. Only dismiss() does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent window background with the screen behind dimmed to 0.8.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0.8f;
            window.setAttributes(windowParams);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_watch_bind_device, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext=view.getContext();
        initView(view);
        initData();
        initListener();
    }
    
    private void initData(){
        // A color of 0 is treated as unset and replaced by the main color, so a literal 0 can
        // never be used as the tip color.
        if (mColorTip == 0) {
            mColorTip = ContextCompat.getColor(mContext, R.color.colorMain);
        }
        setTipsTime(mTipsTime,mColorTip);
        setIcon(mIconId,mIconPath);
    }

    public BindWatchDialogFragment setTipsTime(CharSequence mTipsTime,int mColorTip) {
        this.mTipsTime = mTipsTime;
        this.mColorTip = mColorTip;
        // Values are always stored, but empty text leaves the view unchanged. initData later
        // applies whatever was stored.
        if(tv_tip_time!=null && !TextUtils.isEmpty(mTipsTime)){
            tv_tip_time.setText(this.mTipsTime);
            tv_tip_time.setTextColor(this.mColorTip);
        }
        return this;
    }

    /**
     * Updates only the text and keeps the color set earlier.
     */
    public void refreshTipsTime(CharSequence mTipsTime) {
        this.mTipsTime = mTipsTime;
        if(tv_tip_time!=null && !TextUtils.isEmpty(mTipsTime)){
            tv_tip_time.setText(this.mTipsTime);
        }
    }
    

    public BindWatchDialogFragment setIcon(int id,String path) {
        this.mIconId = id;
        this.mIconPath = path;
        // An id of 0 means no icon: nothing is loaded, even when a path is given.
        if (iv_icon != null&&id!=0) {
            GlideShowImgUtil.showDefaultImg(requireContext(), mIconId,mIconPath,iv_icon);
        }
        return this;
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_tip_time = view.findViewById(R.id.tv_tip_time);
    }

    private void initListener() {

    }

    public boolean isShow() {
        return mShow;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Registers the fragment as the dismiss listener so onDismiss resets mShow.
            dialog.setOnDismissListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    // The width is 80% of the display. For example, 1080 px gives 864 px, with
                    // height wrapping the content.
                    dialog.getWindow().setLayout((int) (dm.widthPixels * (0.8)),
                            WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

        @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Exceptions from showing, such as a fragment manager whose state is already saved, are
        // printed and swallowed. mShow then stays false.
        try {
            if (!mShow) {
                super.show(manager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(FragmentManager manager) {
        // Every show through this overload uses the same fixed tag.
        this.show(manager, "HintDataDialogFragment");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mShow=false;
    }

    @Override
    public void dismiss() {
        try {
            // The flag is cleared before super.dismiss, so it is false even if dismissing throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
