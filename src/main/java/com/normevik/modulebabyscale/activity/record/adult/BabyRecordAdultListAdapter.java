/*
 * Binds BabyRecord rows to a RecyclerView: the date, the weight as stored with its unit label, and
 * the BMI or a no-data text. In delete mode each row also shows a check icon. Selected rows are
 * kept as adapter positions in mDeleteList. Tapping an icon toggles its position, rebinds every
 * row, and tells the OnSelectListener whether any position is selected. Callers switch the mode
 * with setIsDelete and read or restore the selection with getDeleteList and setDeleteList.
 * Positions are indexes into mList, so they stay meaningful only while that list keeps its order.
 */
package com.normevik.modulebabyscale.activity.record.adult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.modulebabyscale.R;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BabyRecordAdultListAdapter extends RecyclerView.Adapter<BabyRecordAdultListAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show up on the next bind.
     */
    private List<BabyRecord> mList;
    private Context mContext;
    private boolean mIsDelete = false;
    private List<Integer> mDeleteList;
    private OnSelectListener mOnSelectListener;

    public BabyRecordAdultListAdapter(Context context, List<BabyRecord> list) {
        mContext = context;
        mList = list;
        mDeleteList = new ArrayList<>();
    }

    /**
     * Does not rebind any rows; the caller must notify the adapter before the icons appear or
     * disappear.
     */
    public void setIsDelete(boolean isDelete) {
        this.mIsDelete = isDelete;
    }

    public List<Integer> getDeleteList() {
        // Returns the live internal list, so changes the caller makes to it alter the selection
        // directly.
        return mDeleteList;
    }

    public void setDeleteList(List<Integer> deleteList) {
        // The given positions are copied into the existing list; null just clears the selection.
        mDeleteList.clear();
        if (deleteList != null) {
            mDeleteList.addAll(deleteList);
        }
    }

    void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_adult_record, parent, false));
        holder.iv_choose.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so it stays correct after rebinds.
            // NO_POSITION means a layout update is pending, and the tap is then ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                if (mIsDelete) {
                    if (mDeleteList.contains(position)) {
                        // Boxing selects remove(Object), which removes the value; a plain int
                        // would call remove(int) and delete by index.
                        mDeleteList.remove(Integer.valueOf(position));
                    } else {
                        mDeleteList.add(position);
                    }
                    // A full rebind redraws the check icon of the tapped row.
                    notifyDataSetChanged();
                }
            }
            if (position != RecyclerView.NO_POSITION) {
                if (mOnSelectListener != null) {
                    // The listener receives true while at least one row is selected; for example,
                    // selecting one row and then tapping it again reports false.
                    mOnSelectListener.onSelect(mDeleteList.size() > 0);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_adult_time, tv_adult_weight_unit, tv_adult_bmi, tv_adult_weight;
        private ImageView iv_choose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_adult_time = itemView.findViewById(R.id.tv_adult_time);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            tv_adult_weight = itemView.findViewById(R.id.tv_adult_weight);
            tv_adult_weight_unit = itemView.findViewById(R.id.tv_adult_weight_unit);
            tv_adult_bmi = itemView.findViewById(R.id.tv_adult_bmi);
        }

        private void bind(int position) {
            BabyRecord record = mList.get(position);
            String unitStr = BabyUnitUtils.getWeightUnitStr(record.getWeightUnit());
            // BMI is recomputed on each bind from the weight in kg and the height in cm.
            float bmi = BabyUnitUtils.getBMI(BabyUnitUtils.getWeightToKg(record.getWeightUnit(),
                            record.getWeight(), record.getWeightPoint()),
                    BabyUnitUtils.babyHeightToCm(record.getHeightUnit(),
                            record.getHeight(), record.getHeightPoint()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            tv_adult_time.setText(sdf.format(record.getCreateTime()));
            tv_adult_weight_unit.setText(unitStr);
            // The weight is shown as stored, not converted, so it matches the unit label set
            // above.
            tv_adult_weight.setText(record.getWeight());
            // Zero or negative BMI shows the no-data text, whereas the chart drops only negative
            // values.
            if (bmi > 0) {
                tv_adult_bmi.setText(String.valueOf(bmi));
            } else {
                tv_adult_bmi.setText(mContext.getString(R.string.baby_no_data));
            }
            if (mIsDelete) {
                iv_choose.setVisibility(View.VISIBLE);
                if (mDeleteList.contains(position)) {
                    iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.choose_room_on));
                } else {
                    iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.choose_room));
                }
            } else {
                // GONE removes the icon's space outside delete mode.
                iv_choose.setVisibility(View.GONE);
            }
        }
    }

    public interface OnSelectListener {
        /**
         * The isDelete argument is true exactly when the selection is not empty.
         */
        void onSelect(boolean isDelete);
    }
}
