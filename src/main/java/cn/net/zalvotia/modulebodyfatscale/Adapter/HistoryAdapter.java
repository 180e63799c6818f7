/*
 * Renders body-fat history rows with a source icon, time, and weight, BMI and body fat rate
 * colored by ranges for the current user. In selection mode (isshow) each row also shows a check
 * icon, and tapping it toggles the record in a map keyed by create time; the whole map goes to the
 * listener after each toggle. list and user are set only by setList, so that must run before the
 * adapter is counted or bound.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.LeafUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.HashMap;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;

    private List<BodyFatRecord> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Tint for the checked icon in selection mode, given through setList.
     */
    private int color;
    /**
     * Selected records keyed by create time; two records with the same create time share one
     * entry, the later put replacing the earlier.
     */
    private HashMap<Long, BodyFatRecord> hashMap;
    /**
     * Selection mode flag; when false the check icons stay hidden and have no click handler.
     */
    private boolean isshow;
    /**
     * Supplies the ranges used for coloring and the height for the BMI fallback.
     */
    private User user;

    public HistoryAdapter(Context context) {
        this(context, false);
    }

    public HistoryAdapter(Context context, boolean isshow) {
        this.context = context;
        hashMap = new HashMap<>();
        this.isshow = isshow;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_history, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final BodyFatRecord data = list.get(position);
        //显示图标
        if (data.getDataFrom() != null && data.getDataFrom() == 2) {
            viewHolder.getImageView(R.id.adapter_history_iv)
                    .setImageDrawable(context.getResources().getDrawable(R.mipmap.body_scale_history_date_manual_ic));
        } else {
            viewHolder.getImageView(R.id.adapter_history_iv)
                    .setImageDrawable(context.getResources().getDrawable(R.mipmap.body_scale_history_date_scale_ic));
        }

        viewHolder.setText(R.id.history_time_tv, "" + Tools.longtotime(data.getCreateTime()));//初始化时间

        // Built per row with the record's own weight unit, so the ranges match that record.
        HealthStatusUtils healthyStatusUtils = new HealthStatusUtils(context, user, data.getWeightUnit());
        // The weight, BMI and fat cells are first reset to the no-data placeholder, so a recycled
        // holder's values are not shown when a conversion below throws.
        viewHolder.setText(R.id.history_weight_tv, HealthStatusUtils.nodata);
        viewHolder.setText(R.id.history_bmi_tv, HealthStatusUtils.nodata);
        viewHolder.setText(R.id.history_brf_tv, HealthStatusUtils.nodata + " %");
        //体重
        try {
            // The weight is converted to kg only to pick its color; the number shown stays in the
            // record's own unit.
            float weightToKg2 = Float.parseFloat(AllUnitUtils.getWeightToKg(data.getWeightUnit(),
                    data.getWeight(), data.getWeightPoint()));
            viewHolder.setText(R.id.history_weight_tv,
                    Tools.setAdapterHistoryText(data.getWeight(),
                            ScheduleViewBeanUtil.getInstance()
                                    .getColor(context, weightToKg2,
                                            healthyStatusUtils.getList(context.getResources().getString(R.string.body_fat_scale_weight))),
                            LeafUtil.sp2px(context, 18),
                            " " + UnitUtil.weightUnitToString(data.getWeightUnit()), context.getString(R.string.body_fat_scale_weight)));

            //bmi
            float bmi = data.getBmi() != null ? data.getBmi() : 0;
            if (bmi == 0) {
                // A missing or zero stored BMI is worked out from the user's height and this
                // record's weight.
                bmi = HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), data.getWeight(), data.getWeightUnit());
            }
            // The color is chosen from the BMI shown, stored or worked out above.
            viewHolder.setText(R.id.history_bmi_tv, Tools.setAdapterHistoryText(bmi + "",
                    ScheduleViewBeanUtil.getInstance()
                            .getColor(context, bmi, healthyStatusUtils.getList(context.getResources().getString(R.string.body_fat_scale_bmi_title))),
                    LeafUtil.sp2px(context, 18), "", context.getResources().getString(R.string.body_fat_scale_bmi_title)));

            // dataMode 3 hides the body fat cell entirely instead of showing the placeholder.
            if (data.getDataMode() != null && data.getDataMode() == 3) {
                viewHolder.getTextView(R.id.history_brf_tv).setVisibility(View.GONE);
            } else {
                viewHolder.getTextView(R.id.history_brf_tv).setVisibility(View.VISIBLE);
                //体脂率
                String bfr = "" + (data.getBfr() != null && data.getBfr() != 0 ? (Object) data.getBfr() : (Object) HealthStatusUtils.nodata) + "";
                viewHolder.setText(R.id.history_brf_tv,
                        Tools.setAdapterHistoryText(bfr,
                                ScheduleViewBeanUtil.getInstance()
                                        .getColor(context, data.getBfr(), healthyStatusUtils.getList(context.getResources().getString(R.string.body_fat_scale_bfr_title))),
                                LeafUtil.sp2px(context, 18), " %",
                                context.getResources().getString(R.string.body_fat_scale_bfr_title)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hidden and unchecked first, because a recycled holder may carry a checked icon from
        // another record; selection mode turns it back on below.
        viewHolder.getImageView(R.id.history_del_iv).setVisibility(View.GONE);
        viewHolder.getImageView(R.id.history_del_iv).setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
        //点击监听
        viewHolder.getView(R.id.linearLayout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the record at the position captured at bind time.
                onItemClickListener.onClick(list.get(position));
            }
        });

        //删除逻辑
        if (isshow) {
            viewHolder.getImageView(R.id.history_del_iv).setVisibility(View.VISIBLE);
            // Checks the icon when this record's create time is already in the selection map, so
            // checks survive scrolling and rebinding.
            for (long createTime : hashMap.keySet()) {
                if (data.getCreateTime() == createTime) {
                    viewHolder.getImageView(R.id.history_del_iv)
                            .setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.bodyfat_scale_themes_choose_bt, color));
                }
            }

            viewHolder.getImageView(R.id.history_del_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle: if the record is selected, it is unchecked, removed and reported,
                    // and the method returns before the add below.
                    for (Long aLong : hashMap.keySet()) {
                        if (data.getCreateTime() == aLong) {
                            viewHolder.getImageView(R.id.history_del_iv).setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
                            hashMap.remove(data.getCreateTime());
                            onItemClickListener.onSelect(hashMap);
                            return;
                        }
                    }
                    // Not selected yet, so it is added and checked, and the updated map is
                    // reported.
                    hashMap.put(data.getCreateTime(), list.get(position));
                    viewHolder.getImageView(R.id.history_del_iv).setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.bodyfat_scale_themes_choose_bt, color));
                    onItemClickListener.onSelect(hashMap);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Passing ishashmap false keeps the current selection across a list reload; the adapter is not
     * notified here either way.
     */
    public void setList(List<BodyFatRecord> list, int color, User user, boolean ishashmap) {
        this.list = list;
        this.color = color;
        this.user = user;
        if (ishashmap) {
            hashMap.clear();
        }
    }

    public void setList(List<BodyFatRecord> list, int color, User user) {
        // The three-argument form always clears the selection.
        setList(list, color, user, true);
    }


    /**
     * Any mode change, on or off, clears the selection and redraws every row.
     */
    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
        hashMap.clear();
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onClick(BodyFatRecord data);

        /**
         * Receives the adapter's own map object, which later toggles and clears keep changing.
         */
        void onSelect(HashMap<Long, BodyFatRecord> hashMap);
    }

}
