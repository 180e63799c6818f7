package zalvotia.net.eightscale.Adapter;

import zalvotia.net.eightscale.Bean.HistoryTypeBean;
import zalvotia.net.eightscale.R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TextUtils;

import java.util.List;

/**
 * Tab strip of history types where exactly one position is drawn highlighted; currentSelect starts
 * at 0, so the first item is selected until changed.
 */
public class HistoryTypeAdapter extends RecyclerView.Adapter<HistoryTypeAdapter.ViewHolder> {
    private Context context;
    private List<HistoryTypeBean> list;
    private OnItemClickListener onItemClickListener;
    private Typeface typeface;
    private int currentSelect;
    private int colorTheme;

    /**
     * Does not refresh the view or clamp currentSelect, which may then point past the new list.
     */
    public void setList(List<HistoryTypeBean> list) {
        this.list = list;
    }

    public HistoryTypeAdapter(Context context, List<HistoryTypeBean> list, Typeface typeface, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.typeface = typeface;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_eight_history_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        HistoryTypeBean bean = list.get(position);

        holder.tv_title.setText(bean.getTitle());

        // Only the selected row uses white text on a theme-tinted background; the rest use each
        // bean's own value colour.
        if (position == currentSelect) {
            holder.tv_value.setText(TextUtils.setTitleText(context, bean.getValue(), context.getResources().getColor(R.color.public_white), 18, bean.getUnit(), false, false));
            holder.ll.setBackground(ChangeIconColorUtil.getTintDrawable(context.getResources().getDrawable(R.drawable.bg_btn_green_rectangle), colorTheme));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.public_white));
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.public_white));
            // Fires on every bind of the selected row, so scrolling it back into view or any full
            // refresh reports the same bean again.
            onItemClickListener.onSelectData(bean);
        } else {
            holder.tv_value.setText(TextUtils.setTitleText(context, bean.getValue(), bean.getColor(), 18, bean.getUnit(), false, false));
            holder.ll.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_rectangle_min_white));
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.blackTextColor));
            holder.tv_value.setTextColor(context.getResources().getColor(R.color.blackTextColor));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_value;
        private LinearLayout ll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            ll = itemView.findViewById(R.id.ll);
            // The typeface is applied once per holder, which is enough since recycled holders keep
            // it.
            tv_value.setTypeface(typeface);

            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Layout position is taken at click time so the index matches what the user
                    // sees, then all rows are redrawn to move the highlight.
                    currentSelect = getLayoutPosition();
                    onItemClickListener.onItemClick(list.get(currentSelect).getTypeId(), list.get(currentSelect).getTitle());
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Does not redraw; callers must notify the adapter for the new highlight to appear.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    public interface OnItemClickListener {
        void onItemClick(int typeId, String title);

        void onSelectData(HistoryTypeBean bean);
    }

    /**
     * Only read during binding, so set it before rows are drawn or refresh afterwards.
     */
    public void setColorTheme(int colorTheme) {
        this.colorTheme = colorTheme;
    }
}
