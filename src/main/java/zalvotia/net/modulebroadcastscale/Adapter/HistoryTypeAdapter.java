/*
 * Shows a row of history category tiles, each with a title and a value with its unit, and
 * highlights the tile at currentSelect. A tap stores the tapped position, reports its index, title
 * and time through onItemClick, and rebinds every tile. Binding the highlighted tile calls
 * onSelectData, so the selected bean is reported again on each rebind.
 */
package zalvotia.net.modulebroadcastscale.Adapter;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;
import zalvotia.net.modulebroadcastscale.R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TextUtils;

import java.util.List;

public class HistoryTypeAdapter extends RecyclerView.Adapter<HistoryTypeAdapter.ViewHolder> {
    private Context context;
    private List<HistoryTypeBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Tint for the highlighted tile's background; it stays 0 until setColorTheme is called.
     */
    private int colorTheme;
    /**
     * Index of the highlighted tile; it starts at 0, so the first tile is highlighted by default.
     */
    private int currentSelect;
    private Typeface typeface;

    public HistoryTypeAdapter(Context context, List<HistoryTypeBean> list, Typeface typeface,OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.typeface = typeface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_bodyfat_broad_history_type, arg0,
                false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HistoryTypeBean historyTypeBean = list.get(position);
        holder.tv_title.setText(historyTypeBean.getTitle());
        // The highlighted tile gets white text on a theme-tinted background; the others show the
        // value in the bean's own color on a white background.
        if (position == currentSelect) {
            holder.tv_value.setText(TextUtils.setTitleText(context, historyTypeBean.getValue(), context.getResources().getColor(R.color.white), 18, historyTypeBean.getUnit(), false, false));
            holder.ll.setBackground(ChangeIconColorUtil.getTintDrawable(context.getResources().getDrawable(R.drawable.bg_btn_green_rectangle), colorTheme));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.white));
            // Runs on every bind of the highlighted position, so each notifyDataSetChanged reports
            // the selection once more.
            onItemClickListener.onSelectData(historyTypeBean);
        } else {
            holder.tv_value.setText(TextUtils.setTitleText(context, historyTypeBean.getValue(), historyTypeBean.getColor(), 18, historyTypeBean.getUnit(), false, false));
            holder.ll.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_rectangle_min_white));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.blackTextColor));
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.blackTextColor));
        }

    }

    /**
     * Does not rebind; the caller must notify the adapter.
     */
    public void setList(List<HistoryTypeBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_value;
        private LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            // The value typeface is applied once per holder, not on each bind.
            tv_value.setTypeface(typeface);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the layout position so the index matches what the user sees at tap
                    // time.
                    currentSelect = getLayoutPosition();
                    onItemClickListener.onItemClick(currentSelect, list.get(currentSelect).getTitle(), list.get(currentSelect).getTime());
                    // Rebinds every tile so the previous highlight is cleared and the new one
                    // drawn.
                    notifyDataSetChanged();
                }
            });
        }
    }


    public void setColorTheme(int colorTheme) {
        this.colorTheme = colorTheme;
    }

    /**
     * Only stores the index; the highlight moves on the next bind.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }
}
