/*
 * Binds ShareBean rows for two records side by side. Each row shows the metric's name, then the
 * first record's value and standard and the second record's, each in its own colour. The adapter
 * keeps the list passed to its constructor, so changes to that list decide what is shown.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.ShareBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;

import java.util.List;

/**
 * Rows of the comparison image: the metric, then for each of the two records its value and
 * standard in the standard's colour ("--" where it was not measured).
 */
public class ShareVsAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final List<ShareBean> list;

    public ShareVsAdapter(Context context, List<ShareBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_body_fat_share_vs, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShareBean bean = list.get(position);
        holder.setText(R.id.share_item_name, bean.getName());
        // Value and standard are joined with a space, e.g. "21.3" and "Normal" give "21.3 Normal".
        // An invalid first record shows HealthStatusUtils.nodata, still in getColor's colour.
        holder.setText(R.id.share_item_value, bean.isValid() ? bean.getValue() + " " + bean.getStandard() : HealthStatusUtils.nodata);
        holder.getTextView(R.id.share_item_value).setTextColor(bean.getColor());
        // The second record follows the same rule with the Two fields and getColorTwo.
        holder.setText(R.id.share_item_value_two, bean.isValidTwo() ? bean.getValueTwo() + " " + bean.getStandardTwo() : HealthStatusUtils.nodata);
        holder.getTextView(R.id.share_item_value_two).setTextColor(bean.getColorTwo());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
}
