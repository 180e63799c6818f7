/*
 * Shows body fat records in a list, one row per record with its weight, weight unit, creation time
 * and a check icon. Tapping the icon adds the row's record to the selection or removes it, redraws
 * the icon, and reports the whole selection to the listener. The selection list outlives binding
 * and holder recycling. setBodyFatRecordList empties it, and setSelectlist selects all records or
 * none. Neither setter refreshes the rows, so the caller must notify the adapter afterwards.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.modulebase.utils.ChangeIconColorUtil;

import java.util.ArrayList;
import java.util.List;

public class NoAffirmAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private List<BodyFatRecord> bodyFatRecordList;
    /**
     * Holds records taken from bodyFatRecordList; membership is tested with indexOf, so it follows
     * BodyFatRecord's equals.
     */
    private List<BodyFatRecord> selectlist;
    /**
     * Must be set before any check icon is tapped, because the click handler calls it directly.
     */
    private OnSelectListener onSelectListener;
    /**
     * Tint for the selected check icon; it stays 0 until setColor is called, so call setColor
     * before rows are bound.
     */
    private int color;


    public NoAffirmAdapter(Context context, List<BodyFatRecord> bodyFatRecordList) {
        this.context = context;
        this.bodyFatRecordList = bodyFatRecordList;
        selectlist = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_offline_wifi_noaffirm_data, viewGroup, false));

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String s = bodyFatRecordList.get(position).getWeight();
        // Both icon states are set on every bind because holders are recycled; without the off
        // branch a reused row would keep the previous row's selected icon.
        if (selectlist.indexOf(bodyFatRecordList.get(position)) == -1) {
            holder.getImageView(R.id.adapter_check).setImageResource(R.mipmap.wifi_data_arrow_select_off);
            selectlist.remove(bodyFatRecordList.get(position));
        } else {
            holder.getImageView(R.id.adapter_check).setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.wifi_data_arrow_select_on, color));
        }
        holder.setText(R.id.adapter_weight, context.getString(R.string.body_fat_scale_weight) + ":" + s + UnitUtil.weightUnitToString(bodyFatRecordList.get(position).getWeightUnit()));
        holder.setText(R.id.adapter_time, Tools.longtostr(bodyFatRecordList.get(position).getCreateTime()));
        // A new listener replaces the old one on each bind and captures this bind's position, so a
        // tap acts on the record currently shown in the row.
        holder.getImageView(R.id.adapter_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectlist.indexOf(bodyFatRecordList.get(position)) == -1) {
                    holder.getImageView(R.id.adapter_check).setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.wifi_data_arrow_select_on, color));
                    selectlist.add(bodyFatRecordList.get(position));
                } else {
                    holder.getImageView(R.id.adapter_check).setImageResource(R.mipmap.wifi_data_arrow_select_off);
                    selectlist.remove(bodyFatRecordList.get(position));
                }
                // The listener receives the adapter's own selection list object, so later toggles
                // also show up in any list it keeps.
                onSelectListener.onSelectItem(selectlist);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bodyFatRecordList.size();
    }

    /**
     * Any earlier selection is dropped because it refers to records from the old list.
     */
    public void setBodyFatRecordList(List<BodyFatRecord> bodyFatRecordList) {
        this.bodyFatRecordList = bodyFatRecordList;
        if (selectlist != null) {
            selectlist.clear();
        } else {
            selectlist = new ArrayList<>();
        }
    }

    /**
     * With true, the selection becomes every current record (for example 5 rows gives 5 selected);
     * with false it becomes empty. Icons change only after the caller notifies the adapter.
     */
    public void setSelectlist(boolean isselectall) {
        if (isselectall) {
            selectlist.clear();
            selectlist.addAll(bodyFatRecordList);
        } else {
            selectlist.clear();
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelectItem(List<BodyFatRecord> selectdata);
    }

    public void setColor(int color) {
        this.color = color;
    }
}
