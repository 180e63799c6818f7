/*
 * Displays a mixed list in which each DataListBean's getType() picks the row kind. Type 0 inflates
 * a header layout that shows a title; any other type inflates the measurement layout. Only type-1
 * rows that carry a BloodSugarRecord are filled: a time-type label with the upload time, a value
 * coloured by BloodGlucoseStandard with its unit, a standard label and a data-source icon. Tapping
 * a measurement row's ll_time area sends the record's upload time to the listener given at
 * construction. setDataListBeanList swaps in a new list and redraws everything.
 */
package zalvotia.net.module4GBloodGlucose.Adapter;

import zalvotia.net.module4GBloodGlucose.Adapter.Bean.DataListBean;
import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard;
import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    private Context context;
    private List<DataListBean> dataListBeanList;
    /**
     * Supplied by the caller; it is indexed by each record's getTimeType(), so it must cover every
     * time type present.
     */
    private String[] timetype;
    private OnItemClickListener onItemClickListener;
    /**
     * Loaded once here and indexed by the result of BloodGlucoseStandard.getStandardText.
     */
    private String[] standardStr;

    public ListAdapter(Context context, List<DataListBean> dataListBeanList, String[] timetype, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.dataListBeanList = dataListBeanList;
        this.timetype = timetype;
        this.onItemClickListener = onItemClickListener;
        standardStr = context.getResources().getStringArray(R.array.bloodglucose_test_standard_1);
    }

    @Override
    public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the bean's getType() from getItemViewType. Type 0 gets the header layout;
        // every other value gets the measurement layout.
        switch (viewType) {
            case 0:
                return new ListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.blood_glucosr_4g_adapter_list_0, parent, false));
            default:
                return new ListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.blood_glucosr_4g_adapter_list_1, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return dataListBeanList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataListBean dataListBean = dataListBeanList.get(position);
        // A type-0 bean with an empty title, or a type-1 bean with no record, leaves the holder's
        // views untouched in this pass.
        if (dataListBean.getType() == 0 && !TextUtils.isEmpty(dataListBean.getTitle())) {
            //显示头部
            holder.tv_time_title.setText(dataListBean.getTitle());
        } else if (dataListBean.getType() == 1 && dataListBean.getBloodSugarRecord() != null) {
            //显示测量
            final BloodSugarRecord bloodSugarRecord = dataListBean.getBloodSugarRecord();

            int unit = bloodSugarRecord.getBsUnit();
            // The time-type label and the upload time, formatted by TimeUtils.getTimeMin with ":"
            // as separator, are combined by setTitleText with the gray colour and size 12.
            holder.tv_time_type.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(context, timetype[bloodSugarRecord.getTimeType()], context.getResources().getColor(R.color.grayTextColor), 12, TimeUtils.getTimeMin(bloodSugarRecord.getUploadTime(), ":")));
            // getColor returns a colour resource id chosen from time type, unit and value; the
            // next line resolves it to an actual colour.
            int colorStandard = BloodGlucoseStandard.getColor(bloodSugarRecord.getTimeType(), 0, unit, bloodSugarRecord.getBsValue());
            int color = context.getResources().getColor(colorStandard);
            // A null decimal-point count is written back as 0 into the shared record itself, so
            // the == 0 test below does not unbox null.
            if (null == bloodSugarRecord.getBsPoint()) {
                bloodSugarRecord.setBsPoint(0);
            }
            // When bsPoint is 0, the value is truncated with intValue(), so 120.7 shows "120".
            // Otherwise it uses the value's own toString, for example "6.5".
            String data = bloodSugarRecord.getBsPoint() == 0 ? bloodSugarRecord.getBsValue().intValue() + "" : bloodSugarRecord.getBsValue() + "";
            holder.tv_time_value.setText(com.normevik.modulebase.utils.TextUtils.setTextbignadsmall(context, data, color, 16, BloodUnit.unitToString(unit)));
            holder.tv_time_standard.setTextColor(color);
            // A result of -1 falls back to index 0 of standardStr, so the array lookup stays in
            // bounds.
            int standardText = BloodGlucoseStandard.getStandardText(0, bloodSugarRecord.getTimeType(), bloodSugarRecord.getBsValue(), unit);
            if (standardText == -1) {
                standardText = 0;
            }
            holder.tv_time_standard.setText(standardStr[standardText]);
            // dataFrom 0 selects the meter mark drawable; every other value selects the manual
            // mark.
            if (bloodSugarRecord.getDataFrom() == 0) {
                holder.iv_data_from.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.blood_sugar_4g_date_mark_meter));
            } else {
                holder.iv_data_from.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.blood_sugar_4g_date_mark_manual));
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataListBeanList.size();
    }

    /**
     * Replaces the list reference rather than copying it, then redraws all rows without item-level
     * animations.
     */
    public void setDataListBeanList(List<DataListBean> dataListBeanList) {
        this.dataListBeanList = dataListBeanList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(long uploadTime);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time_title;//时间
        private TextView tv_time_type;//时间type
        private TextView tv_time_value;
        private TextView tv_time_standard;//标准
        private LinearLayout ll_time;
        private ImageView iv_data_from;//数据来源

        public ViewHolder(View itemView) {
            super(itemView);
            ll_time = itemView.findViewById(R.id.ll_time);
            tv_time_title = itemView.findViewById(R.id.tv_time_title);
            tv_time_type = itemView.findViewById(R.id.tv_time_type);
            tv_time_value = itemView.findViewById(R.id.tv_time_value);
            tv_time_standard = itemView.findViewById(R.id.tv_time_standard);
            iv_data_from = itemView.findViewById(R.id.iv_data_from);

            // Only layouts that contain ll_time get a click handler. At click time,
            // getLayoutPosition picks the bean, and that bean's record upload time is passed on.
            if (ll_time != null) {
                ll_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(dataListBeanList.get(getLayoutPosition()).getBloodSugarRecord().getUploadTime());
                    }
                });
            }
        }
    }
}
