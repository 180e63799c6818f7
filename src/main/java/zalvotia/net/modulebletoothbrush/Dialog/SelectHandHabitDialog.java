/*
 * Shows a two-option picker for which hand is used, marking the chosen row with a green radio
 * image and the other with a grey one. The starting choice comes from the constructor or
 * setCurrentItem. Tapping a row stores HAND_LEFT or HAND_RIGHT in currentItem, repaints through
 * whoSelect, reports the value to the listener if one is set, then dismisses. The cancel image
 * dismisses without reporting anything.
 */
package zalvotia.net.modulebletoothbrush.Dialog;

import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevik.modulebase.dialog.BaseDialogFragment;

public class SelectHandHabitDialog extends BaseDialogFragment {
    //原来选的什么
    private int currentItem;
    private ImageView iv_cancel;
    private ImageView iv_left, iv_right;
    private LinearLayout ll_left, ll_right;
    private OnItemClickListener onItemClickListener;


    /**
     * Leaves the listener null, so a choice made in a dialog built this way only closes it.
     */
    public SelectHandHabitDialog() {
    }

    public SelectHandHabitDialog(int currentItem, OnItemClickListener onItemClickListener) {
        this.currentItem = currentItem;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_toothbrush_select_hand_habit;
    }

    @Override
    protected void initData() {
        // Paints the stored choice, and relies on initView having already bound iv_left and
        // iv_right, since whoSelect uses both.
        whoSelect();
    }

    /**
     * Before the views exist, this only stores the value and initData paints it later. iv_left
     * being non-null marks that initView has run.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        if (iv_left != null) {
            whoSelect();
        }

    }

    /**
     * Any value other than HAND_RIGHT, including one that is neither constant, marks the left row.
     */
    private void whoSelect() {
        if (currentItem == BaseConfig.HAND_RIGHT) {
            iv_left.setImageResource(R.drawable.tooth_brush_radio_grey);
            iv_right.setImageResource(R.drawable.tooth_brush_radio_green);
        } else {
            iv_left.setImageResource(R.drawable.tooth_brush_radio_green);
            iv_right.setImageResource(R.drawable.tooth_brush_radio_grey);
        }
    }

    @Override
    protected void initView(View view) {
        ll_left = view.findViewById(R.id.ll_left);
        ll_right = view.findViewById(R.id.ll_right);
        iv_left = view.findViewById(R.id.iv_left);
        iv_right = view.findViewById(R.id.iv_right);
        iv_cancel = view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem = BaseConfig.HAND_LEFT;
                // The repaint comes before the callback and dismiss, so the radio already shows
                // the new choice while the dialog closes.
                whoSelect();
                // After the fragment is recreated the listener is absent, and a choice only closes it.
                if (onItemClickListener != null) {
                    onItemClickListener.onItem(currentItem);
                }
                dismiss();
            }
        });

        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem = BaseConfig.HAND_RIGHT;
                whoSelect();
                if (onItemClickListener != null) {
                    onItemClickListener.onItem(currentItem);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    public interface OnItemClickListener {
        void onItem(int item);
    }
}
