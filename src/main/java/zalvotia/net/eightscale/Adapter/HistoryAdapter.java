package zalvotia.net.eightscale.Adapter;

import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.Utils.UnitUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists body fat history records; in selection mode each row toggles a tick that adds or removes
 * the record in a map keyed by its create time.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private Context context;
    private List<EightBodyFatRecord> list;
    private OnItemClickListener onItemClickListener;
    private int color_2;
    /**
     * Selected records keyed by create time, so two records sharing a create time hold one slot
     * and the later pick replaces the earlier.
     */
    private HashMap<Long, EightBodyFatRecord> hashMap;
    private boolean isshow;
    private User user;


    public HistoryAdapter(Context context) {
        this.context = context;
        hashMap = new HashMap<>();

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_eight_history_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.adapter_history_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.bodyfat_scale_history_time_ic, color_2));
        // Bound position must be within the list passed to setList, which must be called before
        // the first layout or getItemCount fails.
        final EightBodyFatRecord bodyFatData = list.get(i);
        viewHolder.history_time_tv.setText(TimeUtils.getTimeMD1(bodyFatData.getCreateTime()));

        // Any failure while formatting weight, BMI or body fat is only printed, so the row keeps
        // whatever text the recycled view held before.
        try {
            // Weight is converted to kilograms first so the status colour is chosen on one scale
            // whatever unit the record was saved in.
            float weightg = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatData.getWeightUnit(), bodyFatData.getWeight(), bodyFatData.getWeightPoint()));
            viewHolder.history_weight_tv.setText(TextUtils.setTextbignadsmallandLine(context, null,
                    bodyFatData.getWeight(),
                    ScheduleViewBeanUtil.getInstance().getColor(context, weightg,
                            ScheduleViewBeanUtil.getInstance().getweight(context, new ArrayList<>(), null, user, bodyFatData.getWeightUnit(), context.getResources().getStringArray(R.array.eight_weight_status)))
                    , 20, UnitUtil.weightUnitToString(bodyFatData.getWeightUnit()), context.getResources().getColor(R.color.grayTextColor), context.getString(R.string.eight_body_fat_scale_weight)));

            viewHolder.history_bmi_tv.setText(TextUtils.setTextbignadsmallandLine(context, null,
                    bodyFatData.getBmi() != null ? bodyFatData.getBmi() + "" : "--",
                    ScheduleViewBeanUtil.getInstance().getColor(context, bodyFatData.getBmi(), ScheduleViewBeanUtil.getInstance().getBmi(context, new ArrayList<>(), null, context.getResources().getStringArray(R.array.eight_weight_status)))
                    , 18, "", context.getResources().getColor(R.color.grayTextColor), context.getString(R.string.eight_body_fat_scale_bmi_title)));

            viewHolder.history_brf_tv.setText(TextUtils.setTextbignadsmallandLine(context, null,
                    bodyFatData.getBfr() != null && bodyFatData.getBfr() != 0 ? bodyFatData.getBfr() + "" : "--",
                    ScheduleViewBeanUtil.getInstance().getColor(context, bodyFatData.getBfr(), ScheduleViewBeanUtil.getInstance().getBfrlist(context, new ArrayList<>(), null, user, context.getResources().getStringArray(R.array.eight_bfr_status)))
                    , 18, "%", context.getResources().getColor(R.color.grayTextColor), context.getString(R.string.eight_body_fat_scale_bfr_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset to hidden and unticked on every bind so a recycled view never carries another
        // row's tick or visibility.
        viewHolder.history_del_iv.setVisibility(View.GONE);
        viewHolder.history_del_iv.setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);

        // The click reads list.get(i) at click time, so a list changed without a refresh can hand
        // back a different record or throw; the throw and a missing listener are swallowed by the
        // catch.
        viewHolder.linearLayout2.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                try {
                    onItemClickListener.onClick(list.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //选中记录
        if (isshow) {
            viewHolder.history_del_iv.setVisibility(View.VISIBLE);
            if (hashMap.containsKey(bodyFatData.getCreateTime())) {
                viewHolder.history_del_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.bodyfat_scale_themes_choose_bt, color_2));
            }
            viewHolder.history_del_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scans keys to decide between untick and tick; a record already in the map is
                    // removed and the listener gets the shrunken map.
                    for (Long key : hashMap.keySet()) {
                        // Compares a primitive time with a boxed key, which unboxes the key, so
                        // matching is by value.
                        if (bodyFatData.getCreateTime() == key) {
                            viewHolder.history_del_iv.setImageResource(R.mipmap.bodyfat_scale_choose_off_ic);
                            hashMap.remove(bodyFatData.getCreateTime());
                            // Unlike the row click, this listener call has no catch, so no
                            // listener set here throws.
                            onItemClickListener.onSelect(hashMap);
                            return;
                        }
                    }
                    // Not found, so the record is added and the tick is tinted with the theme
                    // colour.
                    hashMap.put(bodyFatData.getCreateTime(), list.get(i));
                    viewHolder.history_del_iv.setImageDrawable(ChangeIconColorUtil.getTintDrawable(context, R.mipmap.bodyfat_scale_themes_choose_bt, color_2));
                    onItemClickListener.onSelect(hashMap);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView adapter_history_iv;
        private TextView history_time_tv, history_weight_tv, history_bmi_tv, history_brf_tv;
        private ImageView history_del_iv;
        private LinearLayoutCompat linearLayout2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter_history_iv = itemView.findViewById(R.id.adapter_history_iv);
            history_time_tv = itemView.findViewById(R.id.history_time_tv);
            history_weight_tv = itemView.findViewById(R.id.history_weight_tv);
            history_bmi_tv = itemView.findViewById(R.id.history_bmi_tv);
            history_brf_tv = itemView.findViewById(R.id.history_brf_tv);
            history_del_iv = itemView.findViewById(R.id.history_del_iv);
            linearLayout2 = itemView.findViewById(R.id.linearLayout2);
        }
    }

    /**
     * Replaces the data and drops every selection; it does not refresh the view, so callers must
     * notify the adapter themselves.
     */
    public void setList(List<EightBodyFatRecord> list, int color_2, User user) {
        this.list = list;
        this.color_2 = color_2;
        this.user = user;
        hashMap.clear();
    }

    /**
     * Switching selection mode always starts with an empty selection and redraws every row.
     */
    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
        hashMap.clear();
        notifyDataSetChanged();
    }

    /**
     * onSelect receives the adapter's own live map, not a copy, so later toggles change what the
     * caller holds.
     */
    public interface OnItemClickListener {
        void onClick(EightBodyFatRecord aehBodyFatData);

        void onSelect(HashMap<Long, EightBodyFatRecord> hashMap);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
