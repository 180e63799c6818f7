/*
 * Shows a dialog anchored to the bottom of the screen with photo, camera and cancel buttons whose
 * taps go to a DialogListener. The constructor inflates the layout, gives the window a transparent
 * background and a slide animation, applies any custom labels, and wires clicks only when a
 * listener is given. show places the window at the bottom, 30 px up, before showing it, then
 * widens it to 90% of the screen.
 */
package com.normevik.modulebase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.normevik.modulebase.R;

public class OpenPhotoDialog extends Dialog implements View.OnClickListener {
    private TextView mTvCancel;
    private DialogListener mDialogListener;//点击响应
    private Context mContext;
    private TextView mTvOpenPhoto;
    private TextView mTvOpenCamera;
    private View mDialogView;


    public OpenPhotoDialog(@NonNull Context context, DialogListener dialogListener) {
        // Empty labels keep the texts defined in the layout.
        this(context, dialogListener, "", "", "");
    }

    public OpenPhotoDialog(@NonNull Context context, DialogListener dialogListener, String cameraName, String openPhotoStr, String cancelStr) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.mDialogListener = dialogListener;
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo_data, null);
        init(cameraName, openPhotoStr, cancelStr);
    }

    private void init(String cameraName, String openPhotoStr, String cancelStr) {
        mTvCancel = mDialogView.findViewById(R.id.tv_dialog_photo_cancel);
        mTvOpenPhoto = mDialogView.findViewById(R.id.tv_dialog_photo_open_photo);
        mTvOpenCamera = mDialogView.findViewById(R.id.tv_dialog_photo_open_camera);
        // 去除windown窗口的背景颜色
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // 添加弹入弹出动画
            getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        }

        setContentView(mDialogView);
        setCancelable(true);
        initData(cameraName, openPhotoStr, cancelStr);
        // Without a listener the buttons get no click handlers, so even cancel does nothing; the
        // back key still closes the dialog because it is cancelable.
        if (mDialogListener == null) {
            return;
        }
        mTvCancel.setOnClickListener(this);
        mTvOpenPhoto.setOnClickListener(this);
        mTvOpenCamera.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_dialog_photo_cancel) {
            if (mDialogListener != null) {
                mDialogListener.onCancelListener(view);
            }
            // Only cancel dismisses here; photo and camera taps leave the dialog open for the
            // listener to close.
            dismiss();
        } else if (i == R.id.tv_dialog_photo_open_photo) {
            if (mDialogListener != null) {
                mDialogListener.onOpenPhotoListener(view);
            }
        } else if (i == R.id.tv_dialog_photo_open_camera) {
            if (mDialogListener != null) {
                mDialogListener.onOpenCameraListener(view);
            }
        }
    }

    public interface DialogListener {

        /**
         * 打开相册
         *
         * @param view
         */
        void onOpenPhotoListener(View view);

        /**
         * 打开相机
         *
         * @param view
         */
        void onOpenCameraListener(View view);

        /**
         * 取消
         *
         * @param view
         */
        void onCancelListener(View view);
    }

    @Override
    public void show() {
        //设置窗口位置
        Window window = getWindow();
        if (window != null) {
            //设置Dialog 放在最底部
            window.setGravity(Gravity.BOTTOM);
            // With BOTTOM gravity, y = 30 offsets the window 30 px above the bottom edge.
            WindowManager.LayoutParams params = window.getAttributes();
            //距离最底部的高度
            params.y = 30;
            window.setAttributes(params);
        }

        super.show();

        //设置窗口大小 在show 之后设置
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (m == null || window == null) {
            return;
        }
        // The width is 90% of the display width, truncated: 972 px on a 1080 px screen. It is
        // applied only when both the WindowManager and the window exist.
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值

        p.width = (int) (d.widthPixels * 0.9); // 宽度设置为屏幕90%
        window.setAttributes(p); // 设置生效
    }

    /**
     * Public so labels can be changed after construction; a null or "" argument keeps that
     * button's current text.
     */
    public void initData(String cameraName, String openPhotoStr, String cancelStr) {
        if (cancelStr != null && !cancelStr.equals("")) {
            mTvCancel.setText(cancelStr);
        }
        if (openPhotoStr != null && !openPhotoStr.equals("")) {
            mTvOpenPhoto.setText(openPhotoStr);

        }
        if (cameraName != null && !cameraName.equals("")) {
            mTvOpenCamera.setText(cameraName);
        }
    }
}
