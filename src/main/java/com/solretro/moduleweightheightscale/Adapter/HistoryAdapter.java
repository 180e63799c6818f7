/*
 * Shows stored height/body-fat scale records as rows, and lets the user pick rows while selection
 * mode is on. setList supplies the records, a tint colour and a User, and must run before the
 * RecyclerView asks for a count or binds a row. Each bind writes a height into that shared User
 * before the colour helpers read it, then lays out the row by the record's work model. Selections
 * live in hashMap, keyed by creation time. setIsshow switches the tick icons on or off and clears
 * the picks, and every toggle is reported to the listener through onSelect.
 */
package com.solretro.moduleweightheightscale.Adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.UnitUtil;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.LeafUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private Context context;
    private List<HeightBodyFatRecord> list;
    /**
     * True while selection mode is on; only then is the tick icon made visible and given a click
     * listener.
     */
    private boolean isshow;
    private OnItemClickListener onItemClickListener;
    /**
     * Selected records keyed by getCreateTime, so two records with the same creation time count as
     * one selection. It is emptied by setList and by setIsshow.
     */
    private HashMap<Long, HeightBodyFatRecord> hashMap;
    /**
     * Shared User object that onBindViewHolder overwrites with each row's height; modeWeightStr
     * and modeBfrStr pass it on to the colour range helpers.
     */
    private User user;
    private int color_2;
    /**
     * The user's own height and unit as read in setList, kept so a row without a height can put
     * them back into user after an earlier row overwrote them.
     */
    private String myHeight;
    private String myHeightUnit;


    /**
     * Starts with no list; getItemCount and onBindViewHolder read list, so setList has to be
     * called first.
     */
    public HistoryAdapter(Context context) {
        this.context = context;
        hashMap = new HashMap<>();
    }

    @NonNull
    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.hbfs_adapter_eight_history_record, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final HistoryAdapter.ViewHolder holder, final int position) {
        final HeightBodyFatRecord bodyFatData = list.get(position);
        holder.adapter_history_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.height_body_fat_scale_history_time_ic, color_2));
        holder.history_time_tv.setText(TimeUtils.getTimeMD1(bodyFatData.getCreateTime()));
        //身高
        String heightstr;
        // A height that is null, empty or "0" counts as absent and is shown as "--".
        if (bodyFatData.getHeight() != null && !bodyFatData.getHeight().isEmpty() && !bodyFatData.getHeight().equals("0")) {
            heightstr = bodyFatData.getHeight();
        } else {
            heightstr = "--";
        }
        // The User is updated before the mode switch because the weight and body-fat colour
        // lookups below receive it. Example: a record with height 170 sets user to 170 and the
        // record's unit; a later record with no height restores myHeight instead of keeping 170.
        // If myHeight is also absent, user keeps whatever the previous row left.
        if (!heightstr.equals("--")) {
            user.setHeight(bodyFatData.getHeight());
            user.setHeightUnit(bodyFatData.getHeightUnit()+"");
        } else {
            if (myHeight != null && !myHeight.isEmpty() && !myHeight.equals("0")) {
                user.setHeightUnit(myHeightUnit);
                user.setHeight(myHeight);
            }
        }
        try {
            // The work model picks the layout: 2 and 3 show weight alone, 1 shows weight plus BMI
            // and body fat (or height), and 4 shows weight and height. For any other value the
            // mode views keep what the recycled holder last showed.
            switch (bodyFatData.getWorkModel()) {
                case 3:
                case 2:
                    if (bodyFatData.getWorkModel() == 3) {
                        holder.adapter_mode_iv.setImageResource(R.mipmap.height_body_fat_scale_history_weight_mode_ic);
                    } else {
                        holder.adapter_mode_iv.setImageResource(R.mipmap.height_body_fat_scale_history_baby_infant_ic);
                    }
                    // In weight-only modes the weight value goes into history_brf_tv and
                    // history_weight_tv holds just the label. history_bmi_tv is INVISIBLE rather
                    // than GONE, so it still takes up its space.
                    holder.history_bmi_tv.setVisibility(View.INVISIBLE);
                    holder.history_brf_tv.setVisibility(View.VISIBLE);
                    holder.history_weight_tv.setText(context.getResources().getString(R.string.hbfs_weight));
                    holder.history_weight_tv.setTextSize(LeafUtil.dp2px(context, 5));
                    holder.history_brf_tv.setText(TextUtils.setTextbignadsmall(context, bodyFatData.getWeight(), context.getResources().getColor(R.color.blackTextColor), 20, UnitUtil.weightUnitToString(bodyFatData.getWeightUnit())));
                    break;
                case 1:
                    holder.history_weight_tv.setTextSize(LeafUtil.dp2px(context, 4));
                    holder.history_bmi_tv.setTextSize(LeafUtil.dp2px(context, 4));
                    holder.history_bmi_tv.setVisibility(View.VISIBLE);
                    holder.history_brf_tv.setTextSize(LeafUtil.dp2px(context, 4));
                    // This inner try is needed because modeBfrStr declares Exception; a failure
                    // here is printed and the rest of the row is left as it was.
                    try {
                        holder.adapter_mode_iv.setImageResource(R.mipmap.height_body_fat_scale_history_fat_mode);
                        // The weight is converted to kilograms only to pick its colour; the text
                        // still shows the stored weight and its own unit.
                        float kg = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatData.getWeightUnit(), bodyFatData.getWeight(), bodyFatData.getWeightPoint()));
                        holder.history_weight_tv.setText(modeWeightStr(bodyFatData.getWeight(), kg, bodyFatData.getWeightUnit()));
                        // dataDisplay 1 shows height in the BMI slot and hides the body-fat slot;
                        // any other value shows BMI and body fat.
                        if (bodyFatData.getDataDisplay() == 1) {
                            holder.history_brf_tv.setVisibility(View.INVISIBLE);
                            holder.history_bmi_tv.setText(modeHeightStr(heightstr, bodyFatData.getHeightUnit()));
                        } else {
                            holder.history_brf_tv.setVisibility(View.VISIBLE);
                            // A null or zero value is shown as "--". The colour lookup is given
                            // 0 for a null value.
                            String bmi = bodyFatData.getBmi() != null && bodyFatData.getBmi() != 0 ? bodyFatData.getBmi() + "" : "--";
                            String bfr = bodyFatData.getBfr() != null && bodyFatData.getBfr() != 0 ? bodyFatData.getBfr() + "" : "--";
                            holder.history_bmi_tv.setText(modeBmiStr(bmi, bodyFatData.getBmi() != null ? bodyFatData.getBmi() : 0f));
                            holder.history_brf_tv.setText(modeBfrStr(bfr, bodyFatData.getBfr() != null ? bodyFatData.getBfr() : 0f));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    holder.history_weight_tv.setTextSize(LeafUtil.dp2px(context, 4));
                    holder.adapter_mode_iv.setImageResource(R.mipmap.height_body_fat_scale_history_w_and_h_mode_ic);
                    holder.history_bmi_tv.setVisibility(View.VISIBLE);
                    holder.history_brf_tv.setVisibility(View.INVISIBLE);
                    // If the converted weight string does not parse, NumberFormatException jumps
                    // to the outer catch, and neither the weight nor the height text is set.
                    float kg = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatData.getWeightUnit(), bodyFatData.getWeight(), bodyFatData.getWeightPoint()));
                    holder.history_weight_tv.setText(modeWeightStr(bodyFatData.getWeight(), kg, bodyFatData.getWeightUnit()));
                    holder.history_bmi_tv.setText(modeHeightStr(heightstr, bodyFatData.getHeightUnit()));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tick icon is set from hashMap on every bind, so it still reflects the selection
        // after scrolling.
        holder.history_del_iv.setVisibility(View.GONE);
        if (hashMap.containsKey(bodyFatData.getCreateTime())) {
            holder.history_del_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.height_body_fat_scale_themes_choose_bt, color_2));
        } else {
            holder.history_del_iv.setImageResource(R.mipmap.height_body_fat_scale_choose_off_ic);
        }
        // The click reports the record at the position captured at bind time; onItemClickListener
        // must be set before a row is tapped.
        holder.linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < list.size()) {//防止下标越界
                    onItemClickListener.onClick(list.get(position));
                }
            }
        });

        // The tick is shown and made tappable only in selection mode.
        if (isshow) {
            holder.history_del_iv.setVisibility(View.VISIBLE);
            holder.history_del_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks the selected keys to see whether this record is already picked. If it
                    // is, the record is deselected and the walk ends at once with return, so the
                    // map is not touched again mid-iteration. Otherwise the record is added.
                    // Either way the whole map is sent to onSelect.
                    Set collection = hashMap.keySet();
                    for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
                        // The boxed key is unboxed to a long, so it is compared with the record's
                        // creation time by value.
                        long key = (long) iterator.next(); //获取key
                        if (bodyFatData.getCreateTime() == key) {
                            holder.history_del_iv.setImageResource(R.mipmap.height_body_fat_scale_choose_off_ic);
                            hashMap.remove(bodyFatData.getCreateTime());
                            onItemClickListener.onSelect(hashMap);
                            return;
                        }
                    }
                    hashMap.put(bodyFatData.getCreateTime(), list.get(position));
                    holder.history_del_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.height_body_fat_scale_themes_choose_bt, color_2));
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
     * Replaces the data, tint and user and empties the selection, but does not notify the
     * RecyclerView. myHeight and myHeightUnit are read from user here, before any bind changes it.
     */
    public void setList(List<HeightBodyFatRecord> list, int color_2, User user) {
        this.list = list;
        this.color_2 = color_2;
        this.user = user;
        myHeight = user.getHeight();
        myHeightUnit = user.getHeightUnit();
        hashMap.clear();
    }

    /**
     * Entering or leaving selection mode always drops earlier picks and rebinds every row, so the
     * ticks appear or vanish.
     */
    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
        hashMap.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onClick receives the tapped record; onSelect receives the adapter's own hashMap after each
     * toggle.
     */
    public interface OnItemClickListener {
        void onClick(HeightBodyFatRecord bodyFatData);

        void onSelect(HashMap<Long, HeightBodyFatRecord> hashMap);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView history_time_tv, history_weight_tv, history_bmi_tv, history_brf_tv;
        private ImageView history_del_iv, adapter_history_iv, adapter_mode_iv;
        private LinearLayoutCompat linearLayout2;

        public ViewHolder(View itemView) {
            super(itemView);
            adapter_history_iv = (ImageView) itemView.findViewById(R.id.adapter_history_iv);
            history_time_tv = (TextView) itemView.findViewById(R.id.history_time_tv);
            history_weight_tv = (TextView) itemView.findViewById(R.id.history_weight_tv);
            history_bmi_tv = (TextView) itemView.findViewById(R.id.history_bmi_tv);
            history_brf_tv = (TextView) itemView.findViewById(R.id.history_brf_tv);
            history_del_iv = (ImageView) itemView.findViewById(R.id.history_del_iv);
            linearLayout2 = (LinearLayoutCompat) itemView.findViewById(R.id.linearLayout2);
            adapter_mode_iv = (ImageView) itemView.findViewById(R.id.adapter_mode_iv);
        }
    }

    /**
     * Builds the weight text with its unit and a label, coloured by where kg falls in the ranges
     * getweight returns for the current user and unit.
     */
    private SpannableString modeWeightStr(String weight, float kg, int units) {
        return TextUtils.setTextbignadsmallandLine(context,
                null,
                weight,
                ScheduleViewBeanUtil.getInstance().getColor(context,
                        kg,
                        ScheduleViewBeanUtil.getInstance().getweight(context, new ArrayList<ScheduleViewBean>(), null, user, units,
                                context.getResources().getStringArray(R.array.hbfs_weight_status))), 20,
                UnitUtil.weightUnitToString(units),
                context.getResources().getColor(R.color.grayTextColor),
                context.getString(R.string.hbfs_weight));
    }

    /**
     * Height text is always black, unlike weight, BMI and body fat, which are coloured by range.
     */
    private SpannableString modeHeightStr(String height, int units) {
        return TextUtils.setTextbignadsmallandLine(context,
                null,
                height,
                context.getResources().getColor(R.color.blackTextColor), 18, UnitUtil.heightUnittoString(units + ""),
                context.getResources().getColor(R.color.grayTextColor),
                context.getString(R.string.hbfs_height));
    }

    /**
     * BMI colour ranges come from getBmi, which is not given the user; the unit suffix is empty.
     */
    private SpannableString modeBmiStr(String bmi, float value) {
        return TextUtils.setTextbignadsmallandLine(context,
                null,
                bmi,
                ScheduleViewBeanUtil.getInstance().getColor(context, value,
                        ScheduleViewBeanUtil.getInstance().getBmi(context, new ArrayList<ScheduleViewBean>(), null,
                                context.getResources().getStringArray(R.array.hbfs_weight_status))), 18,
                "",
                context.getResources().getColor(R.color.grayTextColor),
                context.getString(R.string.hbfs_bmi_title));
    }

    /**
     * Body-fat ranges come from getBfrlist with the user, so they follow the height just written
     * in onBindViewHolder; the value is suffixed with "%".
     */
    private SpannableString modeBfrStr(String bfr, float value) throws Exception {
        return TextUtils.setTextbignadsmallandLine(context,
                null,
                bfr,
                ScheduleViewBeanUtil.getInstance().getColor(context, value, ScheduleViewBeanUtil.getInstance()
                        .getBfrlist(context, new ArrayList<ScheduleViewBean>(), null,
                                user, context.getResources().getStringArray(R.array.hbfs_bfr_status))),
                18,
                "%",
                context.getResources().getColor(R.color.grayTextColor),
                context.getString(R.string.hbfs_bfr_title));
    }

}
