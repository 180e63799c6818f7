/*
 * Shows one swatch per theme from ThemeManager and marks the selected one with a check image. The
 * selection starts from the stored theme setting in SPbodyfat. A tap stores the tapped index,
 * redraws every swatch, saves the theme through ThemeManager, broadcasts a theme-change intent,
 * and then calls the optional callback. A swatch shows its icon resource for a custom theme whose
 * icon id is nonzero; otherwise it shows the theme color.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.ThemeBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;

import java.util.ArrayList;

public class ThemesAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private ArrayList<ThemeBean> themeList;
    private OnItemClick onItemClick;
    /**
     * Index of the swatch that carries the check image; it becomes the tapped position on each
     * click.
     */
    private int selectposition;

    public ThemesAdapter(Context context, OnItemClick onItemClick) {
        this.context = context;
        themeList = ThemeManager.getInstance().getThemeList(context);
        selectposition = SPbodyfat.getInstance().getThemeColor();
        this.onItemClick = onItemClick;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_themes, viewGroup, false));

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ThemeBean themeBean = themeList.get(position);
        if (themeBean == null) {
            return;
        }
        if (themeBean.isUseCustomInfo()) {
            int themeIconId = themeBean.getThemeIconId();
            // An icon id of 0 means no icon, so a custom theme built with themeIconId 0 still
            // shows its plain color.
            if (themeIconId != 0) {
                holder.getImageView(R.id.adapter_theme).setBackgroundResource(themeBean.getThemeIconId());
            } else {
                holder.getImageView(R.id.adapter_theme).setBackgroundColor(themeList.get(position).getThemeColor());
            }
        } else {
            holder.getImageView(R.id.adapter_theme).setBackgroundColor(themeList.get(position).getThemeColor());
        }
        // The image is cleared first so a recycled holder loses any earlier check mark; only the
        // row whose position equals selectposition gets it back below.
        holder.getImageView(R.id.adapter_theme).setImageResource(0);
        holder.getImageView(R.id.adapter_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectposition = position;
                // A full redraw is needed because the previously checked swatch, which may be
                // anywhere in the list, must lose its mark.
                notifyDataSetChanged();
                ThemeManager.getInstance().setThemeColor(context, position);
                // Receivers registered for this action are told the theme changed; the color has
                // already been saved by the line above.
                context.sendBroadcast(new Intent("cn.net.zalvotia.modulebodyfatscale.Broadcast.ChageTheme"));
                if (onItemClick != null) {
                    onItemClick.onItemClick();
                }
            }
        });
        if (selectposition == position) {
            holder.getImageView(R.id.adapter_theme).setImageResource(R.mipmap.bodyfat_scale_themes_choose_bt);
        }
    }

    @Override
    public int getItemCount() {
        return themeList.size();
    }

    public interface OnItemClick {
        void onItemClick();
    }
}
