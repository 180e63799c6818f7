/*
 * Shows a list of WiFiBean items in adapter_wifi_info rows. Each row shows the network name or an
 * unknown-network placeholder, a security label from the type code, and a signal icon chosen from
 * type and db. Tapping the name passes that row's bean to OnItemClickListener.
 */
package com.normevik.modulebase.WiFiBaseInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.R;

import java.util.List;

public class WiFiInfoAdapter extends RecyclerView.Adapter<WiFiInfoAdapter.ViewHolder> {
    private Context context;
    private List<WiFiBean> list;
    private OnItemClickListener onItemClickListener;

    public WiFiInfoAdapter(Context context, List<WiFiBean> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        // The caller's list is held as given; changes to it appear only after the caller notifies
        // the adapter.
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public WiFiInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_wifi_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WiFiInfoAdapter.ViewHolder holder, int position) {
        WiFiBean wiFiBean = list.get(position);
        // A null or empty name shows the unknown-network string instead.
        if (wiFiBean.getWifiName() == null || wiFiBean.getWifiName().isEmpty()) {
            holder.tv_name.setText(context.getString(R.string.wifi_base_unknown_wifi));
        } else {
            holder.tv_name.setText(wiFiBean.getWifiName());
        }
        holder.tv_type.setText(getType(wiFiBean.getType()));
        // The signal icon goes at the right edge of the name text.
        holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, getWifiIcon(wiFiBean.getType(), wiFiBean.getDb()), 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the bean matches the row as currently
                    // laid out.
                    onItemClickListener.onItem(list.get(getLayoutPosition()));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItem(WiFiBean wiFiBean);
    }

    /**
     * Codes 0 to 5 get their own labels. Code 0 and any unlisted code both show the open-network
     * string.
     */
    private String getType(int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.device_wifi_type_open);
            case 1:
                return "WEP";
            case 2:
                return "WPA_PSK";
            case 3:
                return "WPA2_PSK";
            case 4:
                return "WPA_WPA_2_PSK";
            case 5:
                return "WPA2_ENTERPRISE";
        }
        return context.getString(R.string.device_wifi_type_open);
    }

    /**
     * A non-zero type uses the _ps_ icon set, and type 0 uses the plain set. Within a set, above
     * 88 picks 1, 67 to 88 picks 2, 56 to 66 picks 3, and 55 or less picks 4; for example, db 70
     * gives icon 2.
     */
    private int getWifiIcon(int type, int rssi) {
        if (type != 0) {
            if (rssi > 88) {
                return R.mipmap.wifi_ble_wifi_signal_ps_1;
            } else if (rssi > 66) {
                return R.mipmap.wifi_ble_wifi_signal_ps_2;
            } else if (rssi > 55) {
                return R.mipmap.wifi_ble_wifi_signal_ps_3;
            } else {
                return R.mipmap.wifi_ble_wifi_signal_ps_4;
            }
        } else {
            if (rssi > 88) {
                return R.mipmap.wifi_ble_wifi_signal_1;
            } else if (rssi > 66) {
                return R.mipmap.wifi_ble_wifi_signal_2;
            } else if (rssi > 55) {
                return R.mipmap.wifi_ble_wifi_signal_3;
            } else {
                return R.mipmap.wifi_ble_wifi_signal_4;
            }
        }
    }

}
