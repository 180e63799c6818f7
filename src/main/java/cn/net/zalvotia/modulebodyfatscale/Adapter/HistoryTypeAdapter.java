/*
 * Draws a row of metric cards for the history view, with one selected card shown as white text on
 * a theme-tinted background and the rest on white with each item's own value color. Binding the
 * selected card calls onSelectData, so the listener hears the selection on every rebind of that
 * row, not only after a click. A click stores the new position, calls onItemClick with its index,
 * title and time, then redraws all cards so the old and new selection swap styles.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;
import cn.net.zalvotia.modulebodyfatscale.R;

import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TextUtils;

import java.util.List;

public class HistoryTypeAdapter extends RecyclerView.Adapter<HistoryTypeAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<HistoryTypeBean> list;
    private Context context;
    /**
     * Starts at 0, so the first card is selected before any click.
     */
    private int currentSelect = 0;
    /**
     * Only read when the selected card is bound; setColorTheme does not redraw, so a later notify
     * or setCurrentSelect is needed to apply it.
     */
    private int colorTheme;
    private Typeface typeface;

    public HistoryTypeAdapter(Context context, List<HistoryTypeBean> lists, Typeface typeface, OnItemClickListener onItemClickListener) {
        this.context = context;
        list = lists;
        this.onItemClickListener = onItemClickListener;
        this.typeface = typeface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_history_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        HistoryTypeBean itemBean = list.get(i);
        viewHolder.tv_title.setText(itemBean.getTitle());
        if (i == currentSelect) {
            viewHolder.tv_value.setText(TextUtils.setTitleText(context, itemBean.getValue(), context.getResources().getColor(R.color.white), 18, itemBean.getUnit(), false, false));
            viewHolder.ll.setBackground((ChangeIconColorUtil.getTintDrawable(context.getResources().getDrawable(R.drawable.bg_btn_green_rectangle), colorTheme)));
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.tv_value.setTextColor(context.getResources().getColor(R.color.white));
            // Also fires on scroll rebinds and after setCurrentSelect, so the listener must accept
            // repeated calls for the same item.
            onItemClickListener.onSelectData(itemBean);
        } else {
            // Unselected cards color the value with the item's own color before the text color
            // lines below run.
            viewHolder.tv_value.setText(TextUtils.setTitleText(context, itemBean.getValue() + "", itemBean.getColor(), 18, itemBean.getUnit() + "", false, false));
            viewHolder.ll.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_rectangle_min_white));
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.blackTextColor));
            viewHolder.tv_value.setTextColor(context.getResources().getColor(R.color.blackTextColor));
        }
    }


    /**
     * Only swaps the reference; callers notify, for example through setCurrentSelect.
     */
    public void setList(List<HistoryTypeBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setColorTheme(int color) {
        colorTheme = color;
    }

    /**
     * Selects a card from code: onItemClick is not called, but onSelectData fires when the redraw
     * binds the new card.
     */
    public void setCurrentSelect(int position) {
        currentSelect = position;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_value;
        private LinearLayout ll;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_value = view.findViewById(R.id.tv_value);
            ll = view.findViewById(R.id.ll);
            // The typeface is applied once per holder, since recycled holders keep it.
            tv_value.setTypeface(typeface);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position at click time becomes the selection and indexes the
                    // title and time passed on.
                    currentSelect = getLayoutPosition();
                    onItemClickListener.onItemClick(currentSelect, list.get(currentSelect).getTitle(), list.get(currentSelect).getTime());
                    notifyDataSetChanged();
                }
            });
        }
    }

}
