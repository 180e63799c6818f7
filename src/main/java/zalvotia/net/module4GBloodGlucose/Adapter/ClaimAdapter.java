/*
 * Shows a list of ClaimBean readings in a RecyclerView. Each row has a time-category label, a
 * timestamp, a value rounded to the bean's own decimal count, a unit, a tint colour and a
 * chosen/unchosen icon. Click handlers are attached once per holder when it is created. Each click
 * reports the row's current adapter position to an OnSelectListener. The adapter keeps the
 * caller's list by reference and never changes it or redraws on a click, so any change to a bean
 * must come from the listener's owner.
 */
package zalvotia.net.module4GBloodGlucose.Adapter;

import zalvotia.net.modulebloodglucose.Adapter.Bean.ClaimBean;
import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ClaimAdapter extends RecyclerView.Adapter<ClaimAdapter.ViewHolder> {
    private List<ClaimBean> mList;
    private Context mContext;
    /**
     * The pattern has two spaces between date and time. Locale.US keeps the digits and separators
     * the same on every device locale.
     */
    private SimpleDateFormat mSDF;

    /**
     * The click lambdas read this field when a click happens, so a listener set or replaced after
     * rows exist takes effect at once; while it is null, clicks are ignored.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private OnSelectListener mOnSelectListener;

    /**
     * onSelectTime fires from a tap on the cons_time area and onChoose from a tap on the iv_choose
     * icon; pos is the adapter position at the moment of the tap.
     */
    public interface OnSelectListener {
        void onSelectTime(int pos);

        void onChoose(int pos);
    }

    public ClaimAdapter(Context context, List<ClaimBean> mList) {
        this.mContext = context;
        this.mList = mList;
        mSDF = new SimpleDateFormat("MM/dd  HH:mm", Locale.US);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blood_glucosr_4g_item_claim, viewGroup, false));
        // The position is looked up at click time, not captured, because a recycled holder is
        // rebound to other rows. NO_POSITION (-1) means the item was removed or an update is
        // pending, and the click is dropped.
        holder.cons_time.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mOnSelectListener != null) {
                mOnSelectListener.onSelectTime(position);
            }
        });
        holder.iv_choose.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mOnSelectListener != null) {
                mOnSelectListener.onChoose(position);
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cons_time;
        TextView tv_type;
        TextView tv_time;
        TextView tv_num;
        TextView tv_unit;
        ImageView iv_color;
        ImageView iv_choose;

        public ViewHolder(View itemView) {
            super(itemView);
            cons_time = itemView.findViewById(R.id.cons_time);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            iv_color = itemView.findViewById(R.id.iv_color);
            iv_choose = itemView.findViewById(R.id.iv_choose);
        }


        void bind(int i) {
            ClaimBean bean = mList.get(i);
            // getTimeType() is used directly as an index into this resource array, so it must lie
            // within the array's length.
            String[] type = mContext.getResources().getStringArray(R.array.bloodglucose_test_time);
            tv_type.setText(type[bean.getTimeType()]);
            // DateFormat.format(Object) accepts either a Date or a Number of epoch milliseconds,
            // so getStamp() may return either.
            tv_time.setText(mSDF.format(bean.getStamp()));
            // BigDecimal.valueOf(double) goes through Double.toString. For example, 5.55 with
            // getDecimal() 1 prints "5.6" under HALF_UP, and with 0 prints "6".
            BigDecimal value = BigDecimal.valueOf(bean.getBsValue());
            tv_num.setText(value.setScale(bean.getDecimal(), BigDecimal.ROUND_HALF_UP).toString());
            tv_unit.setText(BloodUnit.unitToString(bean.getUnit()));
            // The int is an ARGB colour applied to the icon as a SRC_ATOP tint.
            iv_color.setColorFilter(bean.getColor());
            // Both branches set a drawable, so a recycled row never keeps the previous row's icon.
            if (bean.isChoose()) {
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.bloodsugar_select_icon));
            } else {
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.bloodsugar_select_icon2));
            }
        }
    }

}
