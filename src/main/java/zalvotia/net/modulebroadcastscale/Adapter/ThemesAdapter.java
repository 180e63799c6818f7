/*
 * Displays theme swatches from BroadCastThemeManager and marks the chosen one. The starting choice
 * is the index saved in SPBroadCastBodyFat. A tap saves the new index through
 * BroadCastThemeManager and rebinds every swatch. It then sends a change-theme broadcast and
 * finally calls the optional OnItemClick.
 */
package zalvotia.net.modulebroadcastscale.Adapter;

import zalvotia.net.modulebroadcastscale.Bean.BroadcastThemeBean;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ThemesAdapter extends RecyclerView.Adapter<ViewHolder> {
    private ArrayList<BroadcastThemeBean> themeList;

    private Context context;

    /**
     * Index of the chosen theme, read from saved preferences in the constructor and passed back to
     * setThemeColor on each tap.
     */
    private int selectposition;
    private OnItemClick onItemClick;

    public ThemesAdapter(Context context, OnItemClick onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
        themeList = BroadCastThemeManager.getInstance().getThemeList(context);
        selectposition = SPBroadCastBodyFat.getInstance().getThemeColor();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_bodyfat_broad_themes, arg0,
                false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BroadcastThemeBean broadcastThemeBean = themeList.get(position);
        // A null entry returns before any view is touched.
        if (broadcastThemeBean == null) {
            return;
        }
        // The custom icon is used only when the theme is flagged for custom info and has a
        // non-zero icon id; otherwise the swatch is filled with the theme color.
        if (broadcastThemeBean.isUseCustomInfo() && broadcastThemeBean.getThemeIconId() != 0) {
            holder.getImageView(R.id.adapter_theme).setBackgroundResource(broadcastThemeBean.getThemeIconId());
        } else {
            holder.getImageView(R.id.adapter_theme).setBackgroundColor(themeList.get(position).getThemeColor());
        }

        // The check mark is cleared on every bind and set again below only for the chosen index,
        // so recycled holders never keep it.
        holder.getImageView(R.id.adapter_theme).setImageResource(0);


        holder.getImageView(R.id.adapter_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectposition = position;
                notifyDataSetChanged();
                BroadCastThemeManager.getInstance().setThemeColor(context, position);
                // Components listening for this action are told the theme changed after it has
                // been saved.
                context.sendBroadcast(new Intent("cn.net.zalvotia.modulebodyfatscale.Broadcast.ChageTheme"));
                if (onItemClick != null) {
                    onItemClick.onItemClick();
                    return;
                }
            }
        });

        if (selectposition == position) {
            holder.getImageView(R.id.adapter_theme).setImageResource(R.mipmap.bodyfat_scale_themes_choose_bt);
        }
    }

    @Override
    public int getItemCount() {
        // A null theme list yields zero swatches.
        return themeList == null ? 0 : themeList.size();
    }

    public interface OnItemClick {
        void onItemClick();
    }
}
