/*
 * Shows a list of DataTable items with one TextView row per item, each displaying that item's day.
 */
package zalvotia.net.module4GBloodGlucose.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zalvotia.net.module4GBloodGlucose.Adapter.Bean.DataTable;
import zalvotia.net.module4GBloodGlucose.R;

/**
 * 表格：一天一行
 */
public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> {
    private Context context;
    private List<DataTable> list;

    public TableAdapter(Context context, List<DataTable> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only the reference is swapped here, so the caller must notify the adapter for the rows to
     * redraw.
     */
    public void setList(List<DataTable> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a TextView, because it is cast directly and then used as the
        // row.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.blood_glucosr_4g_adapter_list_0, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_day.setText(list.get(position).getDay());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_day;

        ViewHolder(TextView itemView) {
            super(itemView);
            tv_day = itemView;
        }
    }
}
