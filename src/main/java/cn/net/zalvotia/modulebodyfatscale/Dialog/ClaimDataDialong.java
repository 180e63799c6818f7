/*
 * Dialog for claiming data: it lists the users stored by DBHelper in a SelectAdapter and reports
 * the chosen sub user id on confirm, or calls the cancel or add-user callbacks. The chained
 * setters must run before show, because their values are read when the dialog, views and window
 * are built. onCreateDialog sets the dialog's cancel rules, onViewCreated wires the views and the
 * list, onActivityCreated applies dim and gravity, and onStart sets the width to 80% of the
 * screen. mShow blocks a second show and is reset on every dismiss path.
 */
package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.L;

import java.util.List;

/**
 * 认领数据弹窗
 */
public class ClaimDataDialong extends DialogFragment {
    private static String TAG = ClaimDataDialong.class.getName();
    private Context mContext;
    private TextView dialog_adduser;
    private Button dialog_affirm;
    /**
     * Tint for the confirm button, the add-user text and the list; it stays 0 unless setColor is
     * called before the view is created.
     */
    private int color;
    private TextView dialog_cancel;
    /**
     * Read from the database when the fragment object is constructed, not when it is shown.
     */
    private List<User> userList = DBHelper.getInstance().findUser();
    private RecyclerView dialog_userlist;
    //底布局标志
    private boolean mBottom = false;
    /**
     * True from a successful show until dismiss, onDismiss or onDestroyView.
     */
    private boolean mShow;
    private OnDialogListener onDialogListener;
    /**
     * Chooses a window dim of 0.5 when true and 0 when false.
     */
    private boolean mBackground = false;
    //点击外布局是否启用取消
    private boolean mCancelBlank = true;
    /**
     * Created once by initData; later calls only refresh it.
     */
    private SelectAdapter selceAdapter;
    /**
     * Set when add-user is tapped, so the next onResume reloads the user list once.
     */
    private boolean isaddUser = false;
    /**
     * Preference value read at construction; selectsubid starts equal to it, so confirming without
     * tapping a user returns the current sub user.
     */
    private long currentsubid = SPbodyfat.getInstance().getDataSubUserId();
    private long selectsubid = currentsubid;

    public static ClaimDataDialong newInstance() {
        return new ClaimDataDialong();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView2");
        View inflate = inflater.inflate(R.layout.dialog_claim_data, container);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated3");
        mContext = view.getContext();
        this.initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
        if (getDialog() == null) {
            return;
        }
        // Earlier listeners are removed here; onStart registers the fragment again as dismiss
        // listener so onDismiss still resets mShow.
        getDialog().setOnShowListener(null);
        getDialog().setOnCancelListener(null);
        getDialog().setOnDismissListener(null);
        if (getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // A fully transparent background lets the layout's own background and rounded edges
            // show.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置背景透明度数值(0~1)
            if (mBackground) {
                params.dimAmount = 0.5f;
            } else {
                params.dimAmount = 0f;
            }

            // 设置距离底部的距离
            if (mBottom) {
                // Offset of 10 pixels above the bottom edge, used only with bottom gravity.
                params.y = 10;
                params.gravity = Gravity.BOTTOM;
            }

            window.setAttributes(params);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateDialog1");
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        // mCancelBlank is read here at creation, so changing it after the dialog is built has no
        // effect on touches outside it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // When mCancelBlank is false the back key is consumed here; when true the event goes on to
        // the dialog's default handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (mCancelBlank) {
                return false;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return dialog;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        dialog_affirm = view.findViewById(R.id.dialog_affirm);
        // The tint uses color as it is when the view is created.
        dialog_affirm.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.bg_btn_green, color));
        dialog_userlist = view.findViewById(R.id.dialog_userlist);
        dialog_userlist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dialog_adduser = view.findViewById(R.id.dialog_adduser);
        dialog_adduser.setTextColor(color);
        dialog_cancel = view.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel tells the listener before dismissing, while confirm dismisses first and
                // then reports selectsubid; both need a listener to be set.
                onDialogListener.cancel();
                ClaimDataDialong.this.dismiss();
            }
        });
        dialog_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClaimDataDialong.this.dismiss();
                onDialogListener.confirm(selectsubid);
            }
        });
        dialog_adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At most eight users: with 7 stored, the listener's addUser runs and the dialog
                // closes; with 8, a toast is shown and the dialog stays open.
                if (userList.size() < 8) {
                    onDialogListener.addUser();
                    isaddUser = true;
                    ClaimDataDialong.this.dismiss();
                } else {
                    MyToast.makeText(mContext, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                }
            }
        });
        initData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 14 with an OK result re-reads the users from the database and redraws
            // the list.
            if (requestCode == 14) {
                userList = DBHelper.getInstance().findUser();
                if (selceAdapter != null) {
                    selceAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    private void initData() {
        if (userList != null) {
            if (selceAdapter == null) {
                // Index of the user whose sub id equals currentsubid; the last match wins and no
                // match leaves 0. For sub ids 3, 7, 9 and a current id of 7 it is 1.
                int currentselect = 0;
                for (int j = 0; j < userList.size(); j++) {
                    if (currentsubid == userList.get(j).getSubUserId()) {
                        currentselect = j;
                    }
                }
                selceAdapter = new SelectAdapter(this.getContext(), userList, currentsubid, currentselect, color, new SelectAdapter.OnItemClickListener() {
                    @Override
                    public void onItem(long subid) {
                        // The tapped sub id becomes the value that confirm reports.
                        selectsubid = subid;
                        selceAdapter.notifyDataSetChanged();

                    }
                });
                dialog_userlist.setAdapter(selceAdapter);
            } else {
                selceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置底布局弹出
     */
    public ClaimDataDialong setBottom(boolean bottom) {
        // Returns this for chaining; must be called before show because onActivityCreated reads
        // it.
        mBottom = bottom;
        return this;
    }

    public ClaimDataDialong setColor(int color) {
        this.color = color;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so the reload runs once per add-user tap.
        if (isaddUser) {
            isaddUser = false;
            userList = DBHelper.getInstance().findUser();
            if (selceAdapter != null) {
                selceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 设置灰色背景
     */
    public ClaimDataDialong setBackground(boolean background) {
        mBackground = background;
        return this;
    }

    /**
     * 设置点击空白处是否取消弹窗
     */
    public ClaimDataDialong setCancelBlank(boolean cancelBlank) {
        mCancelBlank = cancelBlank;
        return this;
    }

    public boolean isShow() {
        return mShow;
    }

    public ClaimDataDialong setOnClickListener(OnDialogListener onDialogListener1) {
        onDialogListener = onDialogListener1;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 设置监听
            dialog.setOnDismissListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() == null) {
                return;
            }
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (dialog.getWindow() != null) {
                // The width is 80% of the display, so a 1080-pixel-wide screen gives an 864-pixel
                // dialog; the height wraps its content.
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, String tag) {
        try {
            // A second call while shown does nothing. If super.show throws, the error is logged
            // and mShow stays false, so a later show can try again.
            if (!mShow) {
                super.show(fragmentManager, tag);
                mShow = true;
            }
        } catch (Exception e) {
            L.e(TAG, "显示异常");
            e.printStackTrace();
        }
    }

    public void show(FragmentManager fragmentManager) {
        if (!isShow()) {
            // Uses a fixed tag when the caller gives none.
            show(fragmentManager, "HintDataDialogFragment");
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // The flag is cleared before super.dismiss, so it is false even if dismissing throws.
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
        // Resets the flag again when the view is destroyed without a dismiss callback.
        mShow = false;
    }

    public interface OnDialogListener {
        void confirm(long selectsubid);

        void cancel();

        void addUser();

    }
}
