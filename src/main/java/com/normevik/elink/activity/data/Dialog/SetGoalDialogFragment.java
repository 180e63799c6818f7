/*
 * Shows a wheel picker of whole-number goal values with a title, a unit label and cancel and OK
 * buttons, and reports the chosen value through OnDialogListener. The values come either from a
 * start/stop/step range or from an explicit list passed to setScope. Each builder-style setter
 * stores its value in a field and also applies it to the views if they already exist.
 * onViewCreated binds the views, replays the stored settings and builds the wheel, then hooks the
 * wheel so that mGoal follows the centred item. mShow records whether the dialog is showing so
 * that repeated show calls are ignored.
 */
package com.normevik.elink.activity.data.Dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.elink.R;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.wheel.OnWheelScrollListener;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：目标值滚轮选择dialog
 */
public class SetGoalDialogFragment extends DialogFragment {
    private static String TAG = "com.normevik.elink.activity.data.Dialog.SetGoalDialogFragment";
    private WheelTextAdapter mGoalAdapter;
    private WheelView wv_watch_select_goal;
    private TextView ll_watch_select_cancel;
    private TextView ll_watch_select_ok;
    private TextView tv_watch_select_unit;
    private TextView tv_watch_select_title;

    /**
     * The default range runs from 2000 to 30000 in steps of 1000, which gives 29 wheel items.
     */
    private int mStartGoal = 2000;
    private int mStopGoal = 30000;
    private int mGoalInterval = 1000;
    private ArrayList<String> mGoalList = new ArrayList<>();
    /**
     * When non-null, this list replaces the numeric range; its entries are kept as strings and
     * must parse as ints for getItemIndex.
     */
    private ArrayList<String> mValueList = null;
    /**
     * An empty label keeps the button's layout visibility and text, a null label hides it, and a
     * color of 0 keeps the layout's text color.
     */
    private CharSequence mCancel = "";
    private int mCancelColor = 0;
    private CharSequence mOkStr = "";
    private int mOkColor = 0;
    private int mTitleColor = 0;
    private boolean mBottom;
    private boolean mBackground = true;
    /**
     * When true, touching outside cancels the dialog and the back key is not intercepted; because
     * it is read in onCreateDialog, it must be set before show.
     */
    private boolean mCancelBlank;
    /**
     * These are color resource ids handed to WheelTextAdapter for the centred item and the other
     * items.
     */
    private int mSelectedColor = R.color.colorMain;
    private int mUnselectedColor = R.color.lightGrayTextColor;

    private boolean mShow;
    //设置当前目标
    private int mGoal = 5000;
    private String mUnitName = "";
    private String mTitleName = "";

    /**
     * mContext stays null until onViewCreated, so a setScope call made before the view exists only
     * stores the values and builds no adapter.
     */
    private Context mContext;
    private OnDialogListener mOnDialogListener;

    public static SetGoalDialogFragment newInstance() {
        return new SetGoalDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateDialog");
        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            // When mCancelBlank is off, the back key is consumed by returning true, so back does
            // not close the dialog.
            if (mCancelBlank) return false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.dialog_set_goal, container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();
        // The views must be found before initData applies settings to them, and initListener needs
        // the adapter that initData creates.
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().setOnShowListener(null);
            getDialog().setOnCancelListener(null);
            // The dismiss listener cleared here is registered again in onStart, so onDismiss still
            // resets mShow.
            getDialog().setOnDismissListener(null);
            final Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams attributes = window.getAttributes();
                // mBackground and mBottom are read only here, so setBackground and setBottom take
                // effect only when called before the dialog is shown.
                if (mBackground) {
                    attributes.dimAmount = 0.5f;
                } else {
                    attributes.dimAmount = 0;
                }
                if (mBottom) {
                    attributes.y = 10;
                    attributes.gravity = Gravity.BOTTOM;
                    attributes.width = (int) (dm.widthPixels * 0.5);
                }
                window.setAttributes(attributes);
            }
        }
    }

    private void initListener() {
        ll_watch_select_cancel.setOnClickListener(v -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.onCancelListener(v);
            }
            // Cancel notifies the listener first and then closes the dialog.
            SetGoalDialogFragment.this.dismiss();
        });
        ll_watch_select_ok.setOnClickListener(v -> {
            if (mOnDialogListener != null) {
                // OK reports mGoal, which holds the last value synced from the wheel, or the
                // preset goal if the wheel was never moved.
                mOnDialogListener.onSucceedListener(mGoal);
            }
            SetGoalDialogFragment.this.dismiss();
        });

        // As the wheel moves, the centred item's text is parsed into mGoal and marked selected for
        // colouring; a non-numeric entry leaves mGoal unchanged.
        wv_watch_select_goal.addChangingListener((wheel, oldValue, newValue) -> {
            try {
                String s = (String) mGoalAdapter.getItemText(wheel.getCurrentItem());
                mGoal = Integer.parseInt(s);
                mGoalAdapter.setSelectedText(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });
        wv_watch_select_goal.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The same sync runs again when scrolling stops, so mGoal matches the item the
                // wheel settles on.
                try {
                    String s = (String) mGoalAdapter.getItemText(wheel.getCurrentItem());
                    mGoal = Integer.parseInt(s);
                    mGoalAdapter.setSelectedText(s);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView(View view) {
        ll_watch_select_cancel = view.findViewById(R.id.ll_watch_select_cancel);
        ll_watch_select_ok = view.findViewById(R.id.ll_watch_select_ok);
        wv_watch_select_goal = view.findViewById(R.id.wv_watch_select_goal);
        tv_watch_select_unit = view.findViewById(R.id.tv_watch_select_unit);
        tv_watch_select_title = view.findViewById(R.id.tv_watch_select_title);
    }


    private void initData() {
        // This replays the values that the setters stored before the views existed.
        setCancel(mCancel, mCancelColor);
        setOk(mOkStr, mOkColor);
        setUnitName(mUnitName);
        setTitle(mTitleName);
        initWheelViewData();
    }

    private void initWheelViewData() {
        // The list is rebuilt on every call, so a setScope call after creation replaces the
        // wheel's content.
        mGoalList.clear();
        if (mValueList == null) {
            // The stop value is inclusive only when the step reaches it exactly; for example, 2000
            // to 5500 in steps of 1000 gives 2000, 3000, 4000 and 5000.
            for (int i = mStartGoal; i <= mStopGoal; i += mGoalInterval) {
                mGoalList.add(String.valueOf(i));
            }
        } else {
            mGoalList.addAll(mValueList);
        }

        if (mContext != null) {
            // getItemIndex both seeds the adapter's highlighted row and, in the next step,
            // positions the wheel.
            mGoalAdapter = new WheelTextAdapter(mContext, mGoalList, getItemIndex(), mSelectedColor, mUnselectedColor);
            if (wv_watch_select_goal != null) {
                wv_watch_select_goal.setVisibleItems(5);
                wv_watch_select_goal.setViewAdapter(mGoalAdapter);
                wv_watch_select_goal.setCurrentItem(getItemIndex());
            }
        }
    }

    public SetGoalDialogFragment setCancel(CharSequence cancel, int color) {
        mCancel = cancel;
        mCancelColor = color;
        if (ll_watch_select_cancel != null) {
            // A non-empty label shows the button, null hides it, and an empty string leaves its
            // visibility as it was.
            if (cancel != null && !cancel.equals("")) {
                ll_watch_select_cancel.setVisibility(View.VISIBLE);
                ll_watch_select_cancel.setText(mCancel);
            } else if (mCancel == null) {
                ll_watch_select_cancel.setVisibility(View.GONE);
            }
            // The color is passed straight to setTextColor, so it must be a color int and not a
            // resource id.
            if (mCancelColor != 0) {
                ll_watch_select_cancel.setTextColor(mCancelColor);
            }
        }
        return this;
    }

    public SetGoalDialogFragment setOk(CharSequence str, int color) {
        mOkStr = str;
        mOkColor = color;
        if (ll_watch_select_ok != null) {
            if (str != null && !str.equals("")) {
                ll_watch_select_ok.setVisibility(View.VISIBLE);
                ll_watch_select_ok.setText(mOkStr);
            } else if (mOkStr == null) {
                ll_watch_select_ok.setVisibility(View.GONE);
            }
            if (mOkColor != 0) {
                ll_watch_select_ok.setTextColor(mOkColor);
            }
        }
        return this;
    }


    public SetGoalDialogFragment setGoal(int goal) {
        mGoal = goal;
        if (wv_watch_select_goal != null) {
            // The wheel is redrawn and moved to the row for the new goal; before the view exists,
            // only mGoal is stored.
            wv_watch_select_goal.invalidateWheel(true);
            wv_watch_select_goal.setCurrentItem(getItemIndex());
        }
        return this;
    }

    private int getItemIndex() {
        if (mValueList != null) {
            // Explicit lists are searched in order and every entry is parsed until a match is
            // found, so a non-numeric entry before the match throws NumberFormatException.
            for (int i = 0; i < mValueList.size(); i++) {
                int goal1 = Integer.parseInt(mValueList.get(i));
                if (mGoal == goal1) {
                    return i;
                }
            }
            // A goal that is not in the list selects the first entry, while mGoal itself keeps the
            // unmatched value.
            return 0;
        }
        // Goals below the start are raised to the start; integer division floors the rest, so 5500
        // with a start of 2000 and a step of 1000 maps to index 3 (the 5000 row).
        if (mGoal < mStartGoal) {
            mGoal = mStartGoal;
        }
        return (mGoal - mStartGoal) / mGoalInterval;
    }

    /**
     * The range is used only while no explicit list has been set, because this overload leaves
     * mValueList untouched.
     */
    public SetGoalDialogFragment setScope(int startGoal, int stopHour, int interval) {
        mStartGoal = startGoal;
        mStopGoal = stopHour;
        mGoalInterval = interval;
        initWheelViewData();
        return this;
    }

    /**
     * Each element is converted with String.valueOf, and the existing list is reused and cleared
     * instead of being replaced.
     */
    public SetGoalDialogFragment setScope(List values) {
        if (mValueList == null) {
            mValueList = new ArrayList<>();
        } else {
            mValueList.clear();
        }
        for (Object value : values) {
            mValueList.add(String.valueOf(value));
        }
        initWheelViewData();
        return this;
    }

    public SetGoalDialogFragment setUnitName(String unitName) {
        mUnitName = unitName;
        if (tv_watch_select_unit != null) {
            tv_watch_select_unit.setText(unitName);
        }
        return this;
    }

    public SetGoalDialogFragment setTitle(String titleName) {
        mTitleName = titleName;
        if (tv_watch_select_title != null) {
            // Only null hides the title; any other string, including an empty one, shows it.
            if (titleName == null){
                tv_watch_select_title.setVisibility(View.GONE);
            }else {
                tv_watch_select_title.setVisibility(View.VISIBLE);
            }
            tv_watch_select_title.setText(mTitleName);
        }
        return this;
    }

    public SetGoalDialogFragment setBottom(boolean b) {
        mBottom = b;
        return this;
    }

    public SetGoalDialogFragment setBackground(boolean b) {
        mBackground = b;
        return this;
    }

    /**
     * This is read in onCreateDialog, so it must be set before show.
     */
    public SetGoalDialogFragment setCancelBlank(boolean cancelBlank) {
        mCancelBlank = cancelBlank;
        return this;
    }


    public boolean isShow() {
        return mShow;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Registering the fragment again as dismiss listener lets onDismiss reset mShow after
            // the listeners were cleared in onActivityCreated.
            dialog.setOnDismissListener(this);
            final DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    // The width is 80% of the screen width, so a 1080 px wide display gives 864
                    // px, and the height wraps the content.
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // A second show while mShow is true is ignored; any exception is logged, and mShow
            // stays false.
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
        show(manager, "WatchSetRemindDialogFragment");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mShow = false;
    }

    @Override
    public void dismiss() {
        try {
            // mShow is cleared before super.dismiss, so it is false even if dismissing throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            L.e(TAG, "关闭异常");
            e.printStackTrace();
        }
    }


    public interface OnDialogListener {
        /**
         * Both callbacks default to no-ops, so a caller can implement only the one it needs.
         */
        default void onCancelListener(View view) {

        }

        default void onSucceedListener(int goal) {

        }
    }

    public SetGoalDialogFragment setOnDialogListener(OnDialogListener listener) {
        this.mOnDialogListener = listener;
        return this;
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
        // Destroying the view also resets mShow, so a later show call is accepted even if no
        // dismiss callback ran.
        mShow = false;
    }
}
