/*
 * Shows one tab for each entry of the hbfs_line_type_name string array. The tab whose position
 * equals curSelect is highlighted by swapping white and the theme colour between its text and
 * background. A tap moves curSelect, rebinds every row and reports the position; setCurSelect
 * moves the highlight without reporting.
 */
package com.solretro.moduleweightheightscale.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleweightheightscale.R;

/**
 * Tabs of the history chart, one a metric (hbfs_line_type_name: 0 weight, 1 height, 2 BMI, 3 body
 * fat ... 16 protein mass, the order RecordFragment reads them in); the chosen one is drawn in the
 * theme colour.
 */
public class ScaleDataLineAdapter extends RecyclerView.Adapter<ScaleDataLineAdapter.Holder> {
    private final Context context;
    private final String[] names;
    private int mThemeColor;
    /**
     * Position of the highlighted tab; it is 0 until set, so the first tab starts highlighted.
     */
    private int curSelect;
    private OnSelectListener onSelectListener;

    public ScaleDataLineAdapter(Context context, int themeColor) {
        this.context = context;
        this.mThemeColor = themeColor;
        // The array's length is the item count, so adding a metric needs only a resource change.
        names = context.getResources().getStringArray(R.array.hbfs_line_type_name);
    }

    public void setCurSelect(int curSelect) {
        this.curSelect = curSelect;
        notifyDataSetChanged();
    }

    public void setmThemeColor(int themeColor) {
        mThemeColor = themeColor;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.hbfs_adapter_line_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(names[position]);
        boolean chosen = position == curSelect;
        holder.name.setTextColor(chosen ? Color.WHITE : mThemeColor);
        holder.name.setBackgroundColor(chosen ? mThemeColor : Color.WHITE);
        // A new listener is set on each bind, and it reads the position only when tapped, because
        // a recycled holder may by then show another row.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curSelect = holder.getAdapterPosition();
                // Rebinding every row clears the old highlight as well as drawing the new one.
                notifyDataSetChanged();
                if (onSelectListener != null) {
                    // The tab's position is passed as both index and type.
                    onSelectListener.onSelect(curSelect, curSelect);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_line_type);
        }
    }

    public interface OnSelectListener {
        void onSelect(int index, int type);
    }
}
