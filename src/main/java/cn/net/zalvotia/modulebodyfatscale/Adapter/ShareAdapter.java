/*
 * Binds ShareBean rows into the share layout. The adapter keeps the list passed to its constructor
 * and has no setter, so rows and count always follow that list.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.ShareBean;
import cn.net.zalvotia.modulebodyfatscale.R;

import java.util.List;

/**
 * Rows of a record's share image: icon, metric, value and its standard in the standard's colour;
 * a metric that was not measured shows its name only.
 */
public class ShareAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final List<ShareBean> list;

    public ShareAdapter(Context context, List<ShareBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_body_fat_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShareBean bean = list.get(position);
        // Only a positive resource id is set. With 0 or less, the image view is left as it is.
        if (bean.getIcon() > 0) {
            holder.getImageView(R.id.share_item_icon).setImageResource(bean.getIcon());
        }
        holder.setText(R.id.share_item_name, bean.getName());
        // INVISIBLE still takes up space, so a row without data keeps the same layout as a
        // measured one.
        holder.getTextView(R.id.share_item_value).setVisibility(bean.isValid() ? View.VISIBLE : View.INVISIBLE);
        holder.getTextView(R.id.share_item_standard).setVisibility(bean.isValid() ? View.VISIBLE : View.INVISIBLE);
        // Text and colour are set even while the views are hidden.
        holder.setText(R.id.share_item_value, bean.getValue());
        holder.setText(R.id.share_item_standard, bean.getStandard());
        holder.getTextView(R.id.share_item_standard).setTextColor(bean.getColor());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
}
