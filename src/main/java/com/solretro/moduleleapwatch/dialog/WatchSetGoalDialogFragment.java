/*
 * Shows a scrolling wheel for picking a numeric goal, with cancel and confirm buttons, a title and
 * a unit label. Items come from a start-stop-interval range (2000 to 30000 step 1000 by default)
 * or from a caller's list turned into strings; getItemIndex maps mGoal to a wheel position.
 * Setters store values and apply them to widgets already bound; onViewCreated binds widgets,
 * replays stored values, builds the wheel adapter and then attaches listeners. Scrolling keeps
 * mGoal in step with the centered item, confirm reports it and dismisses, and mShow blocks a
 * second show until dismissal or view teardown.
 */
package com.solretro.moduleleapwatch.dialog;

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

import com.solretro.moduleleapwatch.R;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.wheel.OnWheelScrollListener;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 数字滚轴选择<br>
 */
public class WatchSetGoalDialogFragment extends DialogFragment {
    private static String TAG = "com.solretro.moduleleapwatch.dialog.WatchSetGoalDialogFragment";


    private Context mContext;

    /**
     * The default range gives 29 items, 2000 through 30000. The interval must be positive: the
     * range loop steps by it and getItemIndex divides by it.
     */
    private int mStartGoal = 2000;
    private int mStopGoal = 30000;
    private int mGoalInterval = 1000;
    /**
     * Backing list handed to the adapter; initWheelViewData clears and refills it in place.
     */
    private ArrayList<String> mGoalList = new ArrayList<String>();
    /**
     * Null until setScope(List) is called; once non-null it replaces the numeric range as the item
     * source for good.
     */
    private ArrayList<String> mValueList = null;
    private CharSequence mCancel = "";
    private int mCancelColor = 0;

    private CharSequence mOkStr = "";
    private int mOkColor = 0;
    private int mTitleColor = 0;


    private TextView ll_watch_select_cancel;
    private TextView ll_watch_select_ok;
    private WheelView wv_watch_select_goal;
    private TextView tv_watch_select_unit;
    private TextView tv_watch_select_title;
    /**
     * Null until initWheelViewData runs with a context; the confirm button and wheel listeners
     * read items through it.
     */
    private WheelTextAdapter mGoalAdapter;

    private boolean mCancelBlank;

    private boolean mShow;
    private OnDialogListener mOnDialogListener;
    //是否底部
    private boolean mBottom;
    //背景阴影
    private boolean mBackground = true;

    //选中颜色
    private int mSelectedColor = R.color.colorMain;
    //未选中颜色
    private int mUnselectedColor = R.color.lightGrayTextColor;
    //默认当前的目标
    private int mGoal = 5000;
    //单位
    private String mUnitName = "";
    private String mTitleName = "";


    /**
     * Both callbacks default to no-ops; onSucceedListener receives the confirmed goal as an int.
     */
    public interface OnDialogListener {

        default void onCancelListener(View view) {
        }

        default void onSucceedListener(int goal) {
        }
    }


    public static WatchSetGoalDialogFragment newInstance() {
        WatchSetGoalDialogFragment watchSetGoalDialog = new WatchSetGoalDialogFragment();
        return watchSetGoalDialog;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateDialog");

        Dialog dialog = new Dialog(requireContext(), R.style.MyDialog);
        // Cancelling is turned off here; the next line turns outside-touch cancel on only when
        // mCancelBlank is true, and that flag must be set before this runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(mCancelBlank);
        // With mCancelBlank false the back key is consumed; otherwise keys go to default handling.
        dialog.setOnKeyListener((dialog12, keyCode, event) -> {
            if (mCancelBlank) {
                return false;
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        return inflater.inflate(R.layout.dialog_watch_set_goal, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = view.getContext();

        // initView must come first so initData's null checks find the widgets, and initListener
        // last because its listeners use the adapter that initData builds.
        initView(view);
        initData();
        initListener();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Clears any show, cancel and dismiss listeners on the dialog; onStart registers this
            // fragment again as dismiss listener so mShow is still reset.
            getDialog().setOnShowListener(null);
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
            final Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                if (mBackground) {
                    lp.dimAmount = 0.5f;
                } else {
                    lp.dimAmount = 0.0f;
                }

                // Bottom placement sets gravity and a 10-pixel offset; the width here is replaced
                // when onStart calls setLayout.
                if (mBottom) {
                    lp.y = 10;//设置Dialog距离底部的距离
                    lp.gravity = Gravity.BOTTOM; // 底部
                    lp.width = (int) (dm.widthPixels * 0.5); // 宽度

                }
                window.setAttributes(lp);
            }
        }

    }


    private void initListener() {

        // Cancel notifies the listener, if any, then dismisses; mGoal is left as it is.
        ll_watch_select_cancel.setOnClickListener((v) -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.onCancelListener(v);
            }
            dismiss();
        });

        // The value is parsed only when a listener is set; without one the button just dismisses.
        ll_watch_select_ok.setOnClickListener((v) -> {
            if (mOnDialogListener != null) {
                // This reports the value of the item the wheel currently shows, or the last parsed
                // value if that item is not numeric.
                try {
                    // The String cast relies on the adapter holding the strings from mGoalList.
                    mGoal = Integer.parseInt((String) mGoalAdapter.getItemText(wv_watch_select_goal.getCurrentItem()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mOnDialogListener.onSucceedListener(mGoal);
            }
            dismiss();
        });

        // Runs on each item change during scrolling, updating mGoal and the adapter's highlighted
        // text to the centered item; a non-numeric item prints a stack trace and leaves both
        // unchanged.
        wv_watch_select_goal.addChangingListener((wheel, oldValue, newValue) -> {
            try {
                String string = (String) mGoalAdapter.getItemText(wheel.getCurrentItem());
                mGoal = Integer.parseInt(string);
                mGoalAdapter.setSelectedText(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });

        wv_watch_select_goal.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            // Repeats the update when scrolling stops, so the item the wheel rests on is recorded.
            public void onScrollingFinished(WheelView wheel) {
                try {
                    String string = (String) mGoalAdapter.getItemText(wheel.getCurrentItem());
                    mGoal = Integer.parseInt(string);
                    mGoalAdapter.setSelectedText(string);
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


    /**
     * Runs each setter with its stored value so settings made before the view existed reach the
     * widgets; the wheel is built last.
     */
    private void initData() {

        //初始化取消
        setCancel(mCancel, mCancelColor);
        //初始化ok
        setOk(mOkStr, mOkColor);
        //初始化文本
        //单位
        setUnitName(mUnitName);
        //标题
        setTitle(mTitleName);
        //初始化滚轴资料
        initWheelViewData();
    }


    /**
     * 初始化滚轴资料
     */
    private void initWheelViewData() {
        // Cleared first so repeated calls, such as from setScope, do not append duplicates. With
        // the default range i runs 2000, 3000, ..., 30000 for 29 strings; a stop below start
        // leaves the list empty.
        mGoalList.clear();
        if (mValueList == null) {
            for (int i = mStartGoal; i <= mStopGoal; i += mGoalInterval) {
                mGoalList.add(String.valueOf(i));
            }
        } else {
            mGoalList.addAll(mValueList);
        }

        // Before onViewCreated sets mContext only the list is rebuilt; initData calls this again
        // once the context exists.
        if (mContext != null) {
            // getItemIndex also tells the adapter which row starts highlighted; for a range it may
            // raise mGoal to the start value.
            mGoalAdapter = new WheelTextAdapter(mContext, mGoalList, getItemIndex(), mSelectedColor, mUnselectedColor);
            if (wv_watch_select_goal != null) {
                wv_watch_select_goal.setVisibleItems(5);
                wv_watch_select_goal.setViewAdapter(mGoalAdapter);
                wv_watch_select_goal.setCurrentItem(getItemIndex());
            }
        }
    }

    /**
     * 设置取消内容
     *
     * @param cancel
     * @param color
     */
    public WatchSetGoalDialogFragment setCancel(CharSequence cancel, int color) {
        mCancel = cancel;
        mCancelColor = color;
        if (ll_watch_select_cancel != null) {
            if (mCancel != null && !mCancel.equals("")) {
                ll_watch_select_cancel.setVisibility(View.VISIBLE);
                ll_watch_select_cancel.setText(mCancel);
            } else if (mCancel == null) {
                ll_watch_select_cancel.setVisibility(View.GONE);
            }
            if (mCancelColor != 0) {
                ll_watch_select_cancel.setTextColor(mCancelColor);
            }
        }
        return this;
    }

    /**
     * 设置ok内容
     *
     * @param ok
     * @param color
     */
    public WatchSetGoalDialogFragment setOk(CharSequence ok, int color) {
        mOkStr = ok;
        mOkColor = color;
        if (ll_watch_select_ok != null) {
            if (mOkStr != null && !mOkStr.equals("")) {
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

    /**
     * 设置默认的目标
     *
     * @param goal
     * @return
     */
    public WatchSetGoalDialogFragment setGoal(int goal) {
        // Before the view exists only mGoal is stored and used later when the wheel is built;
        // afterwards the wheel is redrawn and moved to the matching index.
        mGoal = goal;
        if (wv_watch_select_goal != null) {
            wv_watch_select_goal.invalidateWheel(true);
            wv_watch_select_goal.setCurrentItem(getItemIndex());
        }

        return this;
    }

    /**
     * For a list, returns the first index whose parsed value equals mGoal, or 0 if none match;
     * each entry must parse as an int or parseInt throws. For a range, a goal below the start is
     * raised to it, then integer division gives the index: goal 5500 in the default range gives
     * (5500 - 2000) / 1000 = 3, the item 5000.
     */
    private int getItemIndex() {
        if (mValueList != null) {
            for (int i = 0; i < mValueList.size(); i++) {
                int value = Integer.parseInt(mValueList.get(i));
                if (mGoal == value) {
                    return i;
                }
            }
            return 0;
        }
        if (mGoal < mStartGoal) {
            mGoal = mStartGoal;
        }
        return (mGoal - mStartGoal) / mGoalInterval;
    }

    /**
     * 设置范围
     *
     * @param start    开始值
     * @param stop     结束值
     * @param interval 间隔
     * @return
     */
    public WatchSetGoalDialogFragment setScope(int start, int stop, int interval) {
        // Rebuilds the items at once; the wheel only changes if the view exists, and mGoal is not
        // checked against the new range here.
        mStartGoal = start;
        mStopGoal = stop;
        mGoalInterval = interval;
        initWheelViewData();
        return this;
    }

    /**
     * 数组数据
     *
     * @param list
     * @return
     */
    public WatchSetGoalDialogFragment setScope(List list) {
        // Reuses mValueList if present and stores String.valueOf of each element; after this the
        // start, stop and interval are ignored. A null list throws when iterated.
        if (mValueList == null) {
            mValueList = new ArrayList<>();
        } else {
            mValueList.clear();
        }
        for (Object go : list) {
            mValueList.add(String.valueOf(go));
        }
        initWheelViewData();
        return this;
    }

    /**
     * 设置单位
     *
     * @param unitName
     * @return
     */
    public WatchSetGoalDialogFragment setUnitName(String unitName) {
        // Stored even before the view exists; initData applies it.
        mUnitName = unitName;
        if (tv_watch_select_unit != null) {
            tv_watch_select_unit.setText(mUnitName);
        }
        return this;
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public WatchSetGoalDialogFragment setTitle(String title) {
        // Null hides the title; any other value, empty included, shows it.
        mTitleName = title;
        if (tv_watch_select_title != null) {
            if (mTitleName == null) {
                tv_watch_select_title.setVisibility(View.GONE);
            } else {
                tv_watch_select_title.setVisibility(View.VISIBLE);
            }
            tv_watch_select_title.setText(mTitleName);
        }
        return this;
    }


    /**
     * 是否底部
     *
     * @param bottom
     */
    public WatchSetGoalDialogFragment setBottom(boolean bottom) {
        // Read in onActivityCreated, so it must be set before showing.
        mBottom = bottom;
        return this;
    }

    /**
     * 是否显示阴影
     *
     * @param background
     */
    public WatchSetGoalDialogFragment setBackground(boolean background) {
        // Read in onActivityCreated: true dims the screen behind by 0.5, false not at all.
        mBackground = background;
        return this;
    }


    /**
     * 点击空白是否取消
     *
     * @param cancelBlank
     */
    public WatchSetGoalDialogFragment setCancelBlank(boolean cancelBlank) {
        // Used in onCreateDialog, so it only takes effect before the dialog is created.
        mCancelBlank = cancelBlank;
        return this;
    }

    public boolean isShow() {
        return mShow;
    }


    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Restores the dismiss listener cleared in onActivityCreated and sets the window to
            // 80% of the display width with wrapped height, e.g. 864 pixels on a 1080-pixel
            // display.
            dialog.setOnDismissListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // mShow turns true only after super.show returns; an exception is logged and leaves it
            // false.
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
        // One-argument form that always uses this fixed tag.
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
            // Cleared before super.dismiss so the flag resets even if that call throws.
            mShow = false;
            super.dismiss();
        } catch (Exception e) {
            L.e(TAG, "关闭异常");
            e.printStackTrace();
        }
    }

    public WatchSetGoalDialogFragment setOnDialogListener(OnDialogListener onDialogListener) {
        mOnDialogListener = onDialogListener;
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
        // Lets a later show go through after the view is torn down.
        mShow = false;
    }


}
