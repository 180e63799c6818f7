/*
 * Binds HistoryTypeBean rows into the test result layout. The value text is built by
 * Tools.setTextbignadsmall from the value, colour and unit, and the status is painted in the same
 * colour. A tap reports the row's position to the optional OnItemClick listener. setList swaps the
 * list but does not notify, so the caller must refresh the adapter.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryTypeBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The metrics of a weighing (HealthStatusUtils.getDataList): name, value with unit in its band's
 * colour, and the band's name. A tap on a row tells its position.
 */
public class TestResultAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    /**
     * Never null: it starts empty, and setList turns null into an empty list.
     */
    private List<HistoryTypeBean> list = new ArrayList<>();
    private OnItemClick onItemClick;

    public TestResultAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<HistoryTypeBean> list) {
        // Only the reference changes. The caller calls notifyDataSetChanged or a similar method to
        // redraw.
        this.list = list == null ? new ArrayList<HistoryTypeBean>() : list;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_body_fat_test_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryTypeBean bean = list.get(position);
        holder.setText(R.id.test_result_title, bean.getTitle());
        holder.setText(R.id.test_result_value, Tools.setTextbignadsmall(context, bean.getValue(), bean.getColor(), 18, bean.getUnit()));
        holder.setText(R.id.test_result_status, bean.getStatus());
        holder.getTextView(R.id.test_result_status).setTextColor(bean.getColor());
        // The position is captured at bind time, so a tap reports the index this row had when it
        // was last bound.
        final int p = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onItemClick != null) {
                    onItemClick.onClick(p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Gets the tapped row's index in the current list.
     */
    public interface OnItemClick {
        void onClick(int position);
    }
}
