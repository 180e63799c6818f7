/*
 * Shows one square for each colour of the hbfs_theme_color array and marks the one whose position
 * equals the theme index stored in SPHBFS. A tap saves the tapped position as the new index and
 * rebinds the rows so the mark moves. It then sends the theme-change broadcast and finally calls
 * OnItemClick.
 */
package com.solretro.moduleweightheightscale.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.HBFSConfig;
import com.solretro.moduleweightheightscale.Util.SPHBFS;

/**
 * The theme colours (hbfs_theme_color); picking one stores its index, tells the open screens and
 * closes the theme screen.
 */
public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.Holder> {
    private final Context context;
    private final int[] colors;
    private final OnItemClick onItemClick;

    public ThemesAdapter(Context context, OnItemClick onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
        // The array's length is the row count, and each position is the theme index that gets
        // stored.
        colors = context.getResources().getIntArray(R.array.hbfs_theme_color);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.hbfs_adapter_themes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.theme.setBackgroundColor(colors[position]);
        // A resource id of 0 clears the image, so only the saved theme keeps the check mark when
        // holders are reused.
        holder.theme.setImageResource(SPHBFS.getInstance().getThemeColor() == position ? R.mipmap.height_body_fat_scale_themes_choose_bt : 0);
        holder.theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is saved before the broadcast is sent, so it is already stored when
                // the broadcast goes out.
                SPHBFS.getInstance().saveThemeColor(holder.getAdapterPosition());
                notifyDataSetChanged();
                context.sendBroadcast(new Intent(HBFSConfig.Broad_THEME_COLOR_CHAGE));
                // The callback may be null; when set, it runs only after the save and the
                // broadcast.
                if (onItemClick != null) {
                    onItemClick.onItemClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView theme;

        Holder(View itemView) {
            super(itemView);
            theme = itemView.findViewById(R.id.adapter_theme);
        }
    }

    public interface OnItemClick {
        void onItemClick();
    }
}
