/*
 * Binds a list of body-fat records into history rows that show the time, weight, BMI and fat rate,
 * each value colored by the range it falls in. setList must supply the list, user and tint color
 * before rows are bound. In selection mode (isshow), each row shows a select icon, and tapping it
 * toggles the record in a map keyed by creation time. Binding and the click handlers share that
 * map. setIsshow clears it, and so does setList unless told not to. After each toggle the listener
 * receives the whole map.
 */
package zalvotia.net.modulebroadcastscale.Adapter;

import zalvotia.net.modulebroadcastscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.LeafUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.HashMap;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<ViewHolder> {
    private User user;
    private List<BodyFatRecord> list;
    private Context mContext;
    /**
     * When true, rows show the select icon and taps on it toggle the record's selection; when
     * false, the icon is hidden.
     */
    private boolean isshow = false;
    private OnItemClickListener onItemClickListener;
    /**
     * Selected records keyed by createTime, so two records with the same createTime share one
     * entry.
     */
    private HashMap<Long, BodyFatRecord> hashMap;
    /**
     * Tint for the selected-state icon, set through setList.
     */
    private int color;//颜色

    public HistoryAdapter(Context context, boolean isshow) {
        mContext = context;
        hashMap = new HashMap<>();
        this.isshow = isshow;
    }

    public HistoryAdapter(Context context) {
        this(context, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the one layout inflated below.
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_bodyfat_broad_history, arg0,
                false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BodyFatRecord mDistributionBean = list.get(position);
        // A data-source value of 51 selects the manual-entry icon; every other value selects the
        // scale icon.
        if (mDistributionBean.getDataFrom() == 51) {
            holder.getImageView(R.id.adapter_history_iv).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.body_scale_history_date_manual_ic));
        } else {
            holder.getImageView(R.id.adapter_history_iv).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.body_scale_history_date_scale_ic));
        }

        holder.setText(R.id.history_time_tv, "" + Tools.longtotime(mDistributionBean.getCreateTime()));
        // Built per row from this record's weight unit and the current user; its getList supplies
        // the ranges that getColor uses to pick each value's color.
        HealthStatusUtils healthStatusUtils = new HealthStatusUtils(mContext, user, mDistributionBean.getWeightUnit());

        // Any exception from unit conversion or parsing is only printed. The weight, BMI and fat
        // cells are first reset to the no-data placeholder, so a recycled holder's values are not
        // shown.
        holder.setText(R.id.history_weight_tv, HealthStatusUtils.nodata + "");
        holder.setText(R.id.history_bmi_tv, HealthStatusUtils.nodata + "");
        holder.setText(R.id.history_brf_tv, HealthStatusUtils.nodata + " %");
        try {
            //体重
            //获取体重KG值
            float mweight = Float.parseFloat(AllUnitUtils.getWeightToKg(mDistributionBean.getWeightUnit(),
                    mDistributionBean.getWeight(), mDistributionBean.getWeightPoint()));
            holder.setText(R.id.history_weight_tv, Tools.setAdapterHistoryText(mDistributionBean.getWeight(),
                    ScheduleViewBeanUtil.getInstance().getColor(mContext,
                            mweight, healthStatusUtils.getList(mContext.getResources().getString(R.string.broad_body_fat_scale_weight))),
                    LeafUtil.sp2px(mContext, 18), " " + UnitUtil.weightUnitToString(mDistributionBean.getWeightUnit()), mContext.getString(R.string.broad_body_fat_scale_weight)));
            //BMI
            float bmi = (mDistributionBean.getBmi() == null || mDistributionBean.getBmi() == 0) ?
                            HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), mDistributionBean.getWeight(), mDistributionBean.getWeightUnit())
                            : mDistributionBean.getBmi();
            holder.setText(R.id.history_bmi_tv, Tools.setAdapterHistoryText(
                    bmi + ""
                    , ScheduleViewBeanUtil.getInstance().getColor(mContext,
                            bmi, healthStatusUtils.getList(mContext.getResources().getString(R.string.broad_body_fat_scale_bmi_title))),
                    LeafUtil.sp2px(mContext, 18), "", mContext.getResources().getString(R.string.broad_body_fat_scale_bmi_title)));
            //脂肪率
            holder.getTextView(R.id.history_brf_tv).setVisibility(View.VISIBLE);
            // A null or zero fat rate keeps the placeholder instead of showing 0 %.
            if (mDistributionBean.getBfr() == null || mDistributionBean.getBfr() == 0) {
                holder.setText(R.id.history_brf_tv, HealthStatusUtils.nodata + " %");
            } else {
                holder.setText(R.id.history_brf_tv, Tools.setAdapterHistoryText(mDistributionBean.getBfr() + "",
                        ScheduleViewBeanUtil.getInstance().getColor(mContext,
                                mDistributionBean.getBfr(), healthStatusUtils.getList(mContext.getResources().getString(R.string.broad_body_fat_scale_bfr_title))),
                        LeafUtil.sp2px(mContext, 18), " %", mContext.getResources().getString(R.string.broad_body_fat_scale_bfr_title)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The select icon is reset to hidden and unchecked on every bind, so a recycled holder
        // never keeps another row's selection; the block below re-enables it only in selection
        // mode.
        holder.getImageView(R.id.history_del_iv).setVisibility(View.GONE);
        holder.getImageView(R.id.history_del_iv).setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
        // Tapping the row hands its record to the listener, so setOnItemClickListener must have
        // been called before the user taps.
        holder.getView(R.id.linearLayout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(list.get(position));
            }
        });
        if (isshow) {
            holder.getImageView(R.id.history_del_iv).setVisibility(View.VISIBLE);
            // Shows the tinted checked icon when this record's createTime is already in the
            // selection map.
            for (Long key : hashMap.keySet()) {
                if (mDistributionBean.getCreateTime() == key) {
                    holder.getImageView(R.id.history_del_iv).setImageDrawable(ChangeIconColorUtil.getTintDrawable(mContext, R.mipmap.bodyfat_scale_themes_choose_bt, color));
                }
            }

            // Toggles selection: a record already in the map is removed and its icon unchecked;
            // otherwise it is added and the icon tinted.
            holder.getImageView(R.id.history_del_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Long key : hashMap.keySet()) {
                        if (mDistributionBean.getCreateTime() == key) {
                            holder.getImageView(R.id.history_del_iv).setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
                            hashMap.remove(mDistributionBean.getCreateTime());
                            onItemClickListener.onSelect(hashMap);
                            // Returning here skips the add path below, so a second tap on a
                            // selected row deselects it.
                            return;
                        }
                    }
                    hashMap.put(mDistributionBean.getCreateTime(), list.get(position));
                    holder.getImageView(R.id.history_del_iv).setImageDrawable(ChangeIconColorUtil.getTintDrawable(mContext, R.mipmap.bodyfat_scale_themes_choose_bt, color));
                    onItemClickListener.onSelect(hashMap);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list comes only from setList, so that must run before the RecyclerView asks for the
        // count.
        return list.size();
    }


    /**
     * Does not call notifyDataSetChanged; the caller must refresh the view. Passing clear as false
     * keeps the current selections.
     */
    public void setList(List<BodyFatRecord> list, int color, User user, boolean clear) {
        this.list = list;
        this.color = color;
        this.user = user;
        if (clear) {
            hashMap.clear();
        }
    }

    public void setList(List<BodyFatRecord> list, int color, User user) {
        setList(list, color, user, true);
    }

    /**
     * Switching modes drops every selection and rebinds all rows so the select icons appear or
     * disappear.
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
        //点击
        void onClick(BodyFatRecord mBodyFatData);

        /**
         * Receives the adapter's own map instance, which keeps changing with later toggles.
         */
        void onSelect(HashMap<Long, BodyFatRecord> hashMap);

    }
}
