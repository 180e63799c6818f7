/*
 * Lists the users tied to a device, each with nickname, partly masked account id, avatar and a
 * delete icon. The delete click is wired once per holder and looks up the bean by the holder's
 * current layout position, handing it to the listener passed at construction. If drawing the
 * avatar from the user's sex and birthday throws, it is drawn again with fixed defaults.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.DeviceListBean;
import cn.net.zalvotia.modulebodyfatscale.R;

import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Read at click time by the holders, so a list swapped in through setLists is what delete
     * clicks resolve against.
     */
    private List<DeviceListBean.DeviceList> lists;
    private Context context;

    public DeviceListAdapter(Context context, List<DeviceListBean.DeviceList> lists, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.lists = lists;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_device_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        DeviceListBean.DeviceList itemBean = lists.get(i);
        viewHolder.tv_nickname.setText(itemBean.getNickname());
        // The id is masked by replacing characters 2 and 3, e.g. "123456" shows as "12**56"; ids
        // shorter than 4 characters show at most their first 2 characters followed by "**".
        String userId = itemBean.getAppUserId() + "";
        viewHolder.tv_account.setText(userId.substring(0, Math.min(2, userId.length())) + "**" + userId.substring(Math.min(4, userId.length())));
        try {
            AvatarUtils.showAvatarNoFlash(context, viewHolder.iv_avatar, 60, itemBean.getPhoto(), itemBean.getSex(), TimeUtils.getAge(itemBean.getBirthday()));
        } catch (Exception e) {
            // Fallback avatar with sex 1 and age 18, so a row still gets an avatar when the real
            // values can't be used.
            AvatarUtils.showAvatarNoFlash(context, viewHolder.iv_avatar, 60, itemBean.getPhoto(), 1, 18);
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Only swaps the reference; the adapter is not notified here.
     */
    public void setLists(List<DeviceListBean.DeviceList> lists) {
        this.lists = lists;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_nickname;
        private TextView tv_account;
        private RoundBgTextView iv_avatar;
        private ImageView iv_del;

        public ViewHolder(View view) {
            super(view);
            tv_nickname = view.findViewById(R.id.tv_nickname);
            tv_account = view.findViewById(R.id.tv_account);
            iv_avatar = view.findViewById(R.id.iv_avatar);
            iv_del = view.findViewById(R.id.iv_del);
            // Set once when the holder is created rather than on every bind, so rebinding a
            // recycled holder keeps one listener.
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the bean matches what the row
                    // shows after inserts or removals have been laid out.
                    onItemClickListener.onItemClick(lists.get(getLayoutPosition()));
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DeviceListBean.DeviceList itemBean);
    }
}
