/*
 * Shows BabyUnitBean rows in a RecyclerView, with the bean's type choosing the row layout. Binding
 * sets the name and, where the layout has a tick, shows it for the chosen unit. Clicks go back to
 * the caller as positions in the list it passed in, and only for unit rows.
 */
package com.normevik.modulebabyscale.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebabyscale.R;

import java.util.List;

/**
 * The unit picker: group titles and units, the chosen unit of each group ticked; a tap on a unit
 * reports its position.
 */
public class BabyUnitAdapter extends RecyclerView.Adapter<BabyUnitAdapter.ViewHolder> {
    private final Context mContext;
    private final List<BabyUnitBean> mList;
    private final OnItemClickListener mListener;

    public BabyUnitAdapter(Context context, List<BabyUnitBean> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type doubles as the view type, so title and unit rows are recycled
        // separately.
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the title layout; every other value, not only 0, gets the unit layout.
        int layout = viewType == 1 ? R.layout.item_baby_unit_title : R.layout.item_baby_unit;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BabyUnitBean bean = mList.get(position);
        holder.tv_baby_unit_name.setText(bean.getName());
        // When the inflated layout has no tick view, findViewById left the field null and only the
        // name is bound.
        if (holder.iv_baby_unit_choose != null) {
            // INVISIBLE rather than GONE keeps the tick's space, so rows line up whether ticked or
            // not.
            holder.iv_baby_unit_choose.setVisibility(bean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_baby_unit_name;
        ImageView iv_baby_unit_choose;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_baby_unit_name = itemView.findViewById(R.id.tv_baby_unit_name);
            iv_baby_unit_choose = itemView.findViewById(R.id.iv_baby_unit_choose);
            itemView.setOnClickListener(v -> {
                // The position is read at click time, not bind time, so it stays correct after
                // items move; NO_POSITION during a layout change is ignored.
                int pos = getAdapterPosition();
                // Title rows and any type other than 0 swallow the click; a null listener is
                // allowed.
                if (pos != RecyclerView.NO_POSITION && mList.get(pos).getType() == 0 && mListener != null) {
                    mListener.onItemClick(pos);
                }
            });
        }
    }
}
