/*
 * Shows ClaimBean readings in a RecyclerView, one row per bean in the list passed in. The adapter
 * keeps that same list object, so getItemCount and bind always read its current contents. Click
 * listeners are attached once per holder in onCreateViewHolder and report only a position to
 * OnSelectListener. The listener must look the bean up itself, change it, and notify the adapter
 * so bind redraws the row. Without a listener, clicks do nothing.
 */
package zalvotia.net.modulebloodglucose.Adapter;

import zalvotia.net.modulebloodglucose.Adapter.Bean.ClaimBean;
import zalvotia.net.modulebloodglucose.R;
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
    private SimpleDateFormat mSDF;


    /**
     * May be called at any time; clicks check the field when they happen, so a later listener
     * replaces an earlier one.
     */
    public void setOnSelectListener(ClaimAdapter.OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private OnSelectListener mOnSelectListener;

    public ClaimAdapter(Context context, List<ClaimBean> list) {
        mContext = context;
        mList = list;
        mSDF = new SimpleDateFormat("", Locale.US);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blood_glucosr_item_claim, viewGroup, false));
        // The position is read when the click happens rather than taken from the bind call, so it
        // stays correct after rows move.
        viewHolder.cons_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder's row was removed or the layout has not caught up,
                // so the click is dropped.
                if ( position != RecyclerView.NO_POSITION) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelectTime(position);
                    }
                }
            }
        });
        // The choose icon has its own listener, separate from the time area, so each calls a
        // different callback.
        viewHolder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = viewHolder.getAdapterPosition();
                if ( position != RecyclerView.NO_POSITION) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onChoose(position);
                    }
                }
            }
        });
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so its size must not change without a matching adapter
        // notify call.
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

        void bind(int position) {
            ClaimBean claimBean = mList.get(position);
            String[] test_time = mContext.getResources().getStringArray(R.array.bloodglucose_test_time);
            // Out-of-range timeType throws ArrayIndexOutOfBoundsException here, and the row is
            // left half-bound.
            tv_type.setText(test_time[claimBean.getTimeType()]);
            tv_time.setText(mSDF.format(claimBean.getStamp()));
            // BigDecimal.valueOf widens the float to double and then rounds it to the bean's
            // decimal count; decimal 0 turns 6.25 into "6".
            BigDecimal bigDecimal = BigDecimal.valueOf(claimBean.getBsValue());
            BigDecimal setScale = bigDecimal.setScale(claimBean.getDecimal(), BigDecimal.ROUND_HALF_UP);
            tv_num.setText(setScale.toString());
            tv_unit.setText(BloodUnit.unitToString(claimBean.getUnit()));
            iv_color.setColorFilter(claimBean.getColor());
            // Both branches set the icon because the holder is reused and could still show the
            // previous row's choice.
            if (claimBean.isChoose()) {
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.bloodsugar_select_icon));
            } else {
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.bloodsugar_select_icon2));
            }

        }
    }

    /**
     * Both callbacks get an adapter position, and the caller turns it into a list index.
     */
    public interface OnSelectListener {
        void onSelectTime(int pos);

        void onChoose(int pos);
    }
}
