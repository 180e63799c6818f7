/*
 * Lets the user pick a time from a wheel of strings loaded from the tooth_time array resource,
 * showing five rows. currentItem is the shared index: the constructor or setData seeds it, the
 * wheel's change and scroll-finished listeners update it, and the OK button reads it. OK looks up
 * the text in list, passes the index and text to onConfirm, then dismisses. Cancel dismisses
 * without calling the listener.
 */
package zalvotia.net.modulebletoothbrush.Dialog;

import zalvotia.net.modulebletoothbrush.R;

import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.dialog.BaseDialogFragment;
import com.normevik.modulebase.widget.wheel.OnWheelChangedListener;
import com.normevik.modulebase.widget.wheel.OnWheelScrollListener;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * @ DES:选择时间
 */
public class SelectTimeDialog extends BaseDialogFragment {
    private WheelView wv_one;
    private WheelTextAdapter wheelTextAdapter;
    private TextView tv_ok, tv_cancel;
    //选择的值
    private int currentItem;
    //当前选择的内容
    private String currentText;

    private ArrayList<String> list;
    private OnClickListener onClickListener;

    public SelectTimeDialog() {
    }

    /**
     * currentItem is an index into the tooth_time array and must fall within its size, or list.get
     * in the OK handler throws.
     */
    public SelectTimeDialog(OnClickListener onClickListener, int currentItem) {
        this.onClickListener = onClickListener;
        this.currentItem = currentItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_toothbrush_select_time;
    }

    @Override
    protected void initData() {
        // The array's order defines the indexes. If the array has six entries, currentItem 2
        // selects its third string.
        String[] split = mContext.getResources().getStringArray(R.array.tooth_time);
        list = new ArrayList<>();
        Collections.addAll(list, split);
        // The adapter receives the starting index and two colour resources, and then two text
        // sizes below, to style the selected row against the others.
        wheelTextAdapter = new WheelTextAdapter(mContext, list, currentItem, R.color.smart_brush_them, R.color.grayTextColor);
        wheelTextAdapter.setTextSize(R.dimen.skin_max_size_30, R.dimen.skin_min_size_16);
        wv_one.setViewAdapter(wheelTextAdapter);
        wv_one.setVisibleItems(5);
        wv_one.setCurrentItem(currentItem);
        // Runs on each step the wheel moves, keeping currentItem and the adapter's selected text
        // in step with the row under the selector.
        wv_one.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                currentItem = wheel.getCurrentItem();
                currentText = (String) wheelTextAdapter.getItemText(wheel.getCurrentItem());
                wheelTextAdapter.setSelectedText(currentText);
            }
        });
        wv_one.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                currentItem = wheel.getCurrentItem();
                currentText = (String) wheelTextAdapter.getItemText(wheel.getCurrentItem());
                wheelTextAdapter.setSelectedText(currentText);
            }
        });
    }

    /**
     * 设置时间
     *
     * @param currentItem
     */
    public void setData(int currentItem) {
        // Before the views are built, only the index is stored and initData applies it. Afterwards
        // the adapter's selected text, its index and the wheel position are all moved together.
        this.currentItem = currentItem;
        if (wv_one != null) {
            wheelTextAdapter.setSelectedText(list.get(currentItem));
            wheelTextAdapter.setCurrentIndex(currentItem);
            wv_one.setCurrentItem(currentItem);
        }
    }

    @Override
    protected void initView(View view) {
        // initData dereferences wv_one, so it depends on this binding having run first.
        wv_one = view.findViewById(R.id.wv_one);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read from the list for the current index, so confirming the
                // initial item still passes its text.
                currentText = list.get(currentItem);
                // After the fragment is recreated the listener is absent, and a choice only closes it.
                if (onClickListener != null) {
                    onClickListener.onConfirm(currentItem, currentText);
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void initListener() {

    }


    public interface OnClickListener {

        /**
         * 点击确认
         *
         * @param currentItem
         * @param currentText
         */
        void onConfirm(int currentItem, String currentText);

        /**
         * 点击取消
         */
        void onCancel();
    }
}
