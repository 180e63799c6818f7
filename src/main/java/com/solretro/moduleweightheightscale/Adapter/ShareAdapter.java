/*
 * Binds one ShareBean to each row. A bean of type 0 becomes the fixed height row, whose text comes
 * from getStandard and is shown in the value column. Every other bean supplies its own icon, name,
 * value and standard. Values and standards of beans that are not valid are hidden with INVISIBLE,
 * which keeps their space so the rows stay aligned.
 */
package com.solretro.moduleweightheightscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleweightheightscale.Bean.ShareBean;
import com.solretro.moduleweightheightscale.R;

import java.util.List;

/**
 * Rows of a record's share image: the height row (type 0), then a row a metric with its icon,
 * value and standard in the standard's colour; a metric that was not measured shows its name only.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.Holder> {
    private final Context context;
    private final List<ShareBean> list;

    public ShareAdapter(Context context, List<ShareBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.hbfs_adapter_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShareBean bean = list.get(position);
        // Returns early so the metric fields below are not applied to the height row.
        if (bean.getType() == 0) {
            holder.icon.setImageResource(R.mipmap.height_body_fat_scale_height_ic);
            holder.name.setText(R.string.hbfs_height);
            holder.value.setVisibility(View.VISIBLE);
            holder.value.setText(bean.getStandard());
            // The height row has no standard column; its text is shown as the value instead.
            holder.standard.setVisibility(View.INVISIBLE);
            return;
        }
        // An icon id of 0 or less leaves the image as it was.
        if (bean.getIcon() > 0) {
            holder.icon.setImageResource(bean.getIcon());
        }
        holder.name.setText(bean.getName());
        holder.value.setVisibility(bean.isValid() ? View.VISIBLE : View.INVISIBLE);
        holder.standard.setVisibility(bean.isValid() ? View.VISIBLE : View.INVISIBLE);
        holder.value.setText(bean.getValue());
        holder.standard.setText(bean.getStandard());
        // The standard's colour comes from the bean, so the row's colouring is decided where the
        // bean is built.
        holder.standard.setTextColor(bean.getColor());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name, value, standard;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.share_item_icon);
            name = itemView.findViewById(R.id.share_item_name);
            value = itemView.findViewById(R.id.share_item_value);
            standard = itemView.findViewById(R.id.share_item_standard);
        }
    }
}
