/*
 * Binds a list of WifiInfoBean rows to name, encryption type and signal icon views, and reports a
 * tapped row's bean through OnItemClick. The list is held by reference, so the caller edits it and
 * must then notify the adapter before rows change.
 */
package zalvotia.net.toothbrush.Adapter;

import zalvotia.net.toothbrush.Bean.WifiInfoBean;
import zalvotia.net.toothbrush.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The networks the brush found: name, encryption and signal icon; a tap picks the network.
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.ViewHolder> {

    private Context mContext;
    private List<WifiInfoBean> list;
    private OnItemClick onItemClick;

    public WifiListAdapter(Context mContext, List<WifiInfoBean> list, OnItemClick onItemClick) {
        this.mContext = mContext;
        this.list = list;
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItem(WifiInfoBean wifiInfoBean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_toothbrush_wifi_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WifiInfoBean bean = list.get(position);
        holder.tv_wifi_name.setText(bean.getWifiname());
        // A null type is swapped for an empty string before it reaches the view.
        holder.tv_wifi_type.setText(bean.getType() == null ? "" : bean.getType());
        // The icon is a Drawable carried in the bean; a null one clears the image.
        holder.iv_wifi_signal.setImageDrawable(bean.getDb());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_wifi_name;
        private TextView tv_wifi_type;
        private ImageView iv_wifi_signal;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_wifi_name = itemView.findViewById(R.id.tv_wifi_name);
            tv_wifi_type = itemView.findViewById(R.id.tv_wifi_type);
            iv_wifi_signal = itemView.findViewById(R.id.iv_wifi_signal);
            itemView.setOnClickListener(v -> {
                // The position can be -1 or past the end if the list changed before the next
                // layout; both are filtered out before the list is read.
                int p = getLayoutPosition();
                if (p >= 0 && p < list.size() && onItemClick != null) {
                    onItemClick.onItem(list.get(p));
                }
            });
        }
    }
}
