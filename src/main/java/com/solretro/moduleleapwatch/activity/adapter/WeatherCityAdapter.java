/*
 * Shows region entries as rows with their names and reports the tapped adapter position through an
 * optional listener set after construction. The click handler is installed once per holder in
 * onCreateViewHolder. The inner holder reads the adapter's list directly when it is bound.
 */
package com.solretro.moduleleapwatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.bean.ProvinceDataBean;

import java.util.List;

public class WeatherCityAdapter extends RecyclerView.Adapter<WeatherCityAdapter.ViewHolder> {

    private Context mContext;
    private List<ProvinceDataBean> mList;

    public interface OnSelectListener {
        void onSelect(int pos);
    }

    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public WeatherCityAdapter(Context context, List<ProvinceDataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_watch_region, parent, false));
        holder.itemView.setOnClickListener(view -> {
            // Read at click time. NO_POSITION occurs while the row is being removed or after the
            // data changed without a new layout pass, and such clicks are dropped.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(pos);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Non-static so that bind can read the enclosing adapter's mList.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView iv_arrow;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            iv_arrow = view.findViewById(R.id.iv_arrow);
        }

        /**
         * Sets only the name; the arrow image stays as the layout defines it.
         */
        private void bind(int position) {
            ProvinceDataBean bean = mList.get(position);
            tv_name.setText(bean.getName());
        }

    }
}
