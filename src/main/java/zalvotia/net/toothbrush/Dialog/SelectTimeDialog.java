/*
 * Presents a scrolling wheel of time labels loaded from the tooth_time string array and returns
 * the picked index and label on confirm. currentItem comes from the constructor or setData, and
 * initData uses it to position the wheel. Both the change listener and the scroll-finished
 * listener update it, so the confirm button reads the wheel's latest position. The adapter's
 * highlighted text is kept in step with the wheel through setSelectedText.
 */
package zalvotia.net.toothbrush.Dialog;

import zalvotia.net.toothbrush.R;

import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.dialog.BaseDialogFragment;
import com.normevik.modulebase.widget.wheel.OnWheelChangedListener;
import com.normevik.modulebase.widget.wheel.OnWheelScrollListener;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class SelectTimeDialog extends BaseDialogFragment {

    private WheelView wv_one;
    private TextView tv_ok;
    private TextView tv_cancel;
    private WheelTextAdapter wheelTextAdapter;
    private ArrayList<String> list;
    /**
     * Index into list. It must lie between 0 and list.size() - 1 because confirm and setData pass
     * it to list.get, which throws IndexOutOfBoundsException outside that range.
     */
    private int currentItem;
    /**
     * Set only by the two wheel listeners, while the confirm path reads the label from list
     * directly.
     */
    private String currentText;
    private OnClickListener onClickListener;

    public SelectTimeDialog() {
    }

    public SelectTimeDialog(SelectTimeDialog.OnClickListener onClickListener, int currentItem) {
        this.onClickListener = onClickListener;
        this.currentItem = currentItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_toothbrush_select_time;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        String[] strings = mContext.getResources().getStringArray(R.array.tooth_time);
        // The labels are copied into list because setData and the confirm button look labels up
        // there by index.
        Collections.addAll(list, strings);
        wheelTextAdapter = new WheelTextAdapter(mContext, list, currentItem, R.color.smart_brush_them, R.color.grayTextColor);
        wheelTextAdapter.setTextSize(R.dimen.skin_max_size_30, R.dimen.skin_min_size_16);
        wv_one.setViewAdapter(wheelTextAdapter);
        // Shows five rows of the wheel at once.
        wv_one.setVisibleItems(5);
        wv_one.setCurrentItem(currentItem);
        // Keeps currentItem, currentText and the adapter's highlight in step with each change of
        // wheel position.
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
                // Applies the same update when scrolling stops, so the resting position is stored
                // and highlighted.
                currentItem = wheel.getCurrentItem();
                currentText = (String) wheelTextAdapter.getItemText(wheel.getCurrentItem());
                wheelTextAdapter.setSelectedText(currentText);
            }
        });
    }

    public void setData(int currentItem) {
        this.currentItem = currentItem;
        // wv_one is bound in initView. Before that, only the index is stored, and initData later
        // applies it to the wheel.
        if (wv_one != null) {
            // Highlight text, adapter index and wheel position are all set from the same index so
            // the three agree. For example, setData(2) highlights list.get(2) and moves the wheel
            // to row 2.
            wheelTextAdapter.setSelectedText(list.get(currentItem));
            wheelTextAdapter.setCurrentIndex(currentItem);
            wv_one.setCurrentItem(currentItem);
        }
    }

    @Override
    protected void initView(View view) {
        wv_one = view.findViewById(R.id.wv_one);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        //确认
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read from the list at the current index, so it matches the index
                // even when the wheel was not moved. After the fragment is recreated the listener
                // is absent, and a choice only closes it.
                if (onClickListener != null) {
                    onClickListener.onConfirm(currentItem, list.get(currentItem));
                }
                dismiss();
            }
        });
        //cancel
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the listener and without reporting the wheel
                // position.
                dismiss();
            }
        });
    }

    public interface OnClickListener {

        /**
         * position is the wheel index and text is its label from tooth_time.
         */
        void onConfirm(int position, String text);

        void onCancel();
    }
}
