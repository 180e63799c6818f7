/*
 * Binds HistoryTypeBean rows to item_eight_main views, showing the name, the value and unit in the
 * given typeface, and the status. setList and setColor only swap fields, so the caller must notify
 * the adapter before a change shows.
 */
package zalvotia.net.eightscale.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zalvotia.net.eightscale.Bean.HistoryTypeBean;
import zalvotia.net.eightscale.R;

/**
 * The main page's result list: one row a value, its grade in the grade's colour (the theme colour
 * where there is no grade).
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private final Context context;
    private int color;
    private List<HistoryTypeBean> list;
    private final Typeface typeface;

    public MainAdapter(Context context, int color, List<HistoryTypeBean> list, Typeface typeface) {
        this.context = context;
        this.color = color;
        this.list = list;
        this.typeface = typeface;
    }

    public void setList(List<HistoryTypeBean> list) {
        this.list = list;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_eight_main, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryTypeBean bean = list.get(position);
        holder.tv_name.setText(bean.getTitle());
        holder.tv_value.setTypeface(typeface);
        // This is string concatenation, so a null value or unit prints as "null".
        holder.tv_value.setText(bean.getValue() + bean.getUnit());
        holder.tv_status.setText(bean.getStatus());
        // Colour 0 counts as "no grade colour" and falls back to the theme colour, so a bean
        // cannot ask for fully transparent black.
        holder.tv_status.setTextColor(bean.getColor() != 0 ? bean.getColor() : color);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final TextView tv_value;
        final TextView tv_status;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_item_eight_name);
            tv_value = itemView.findViewById(R.id.tv_item_eight_value);
            tv_status = itemView.findViewById(R.id.tv_item_eight_status);
        }
    }
}
