/*
 * Lists watch contacts from database rows, each with a name, a number, an avatar and a delete
 * button, and forwards row taps and delete taps to the listener by position. The avatar depends
 * first on the contact type and then on a string code stored with the contact. The holder wires
 * the row tap once, while the delete tap is wired on each bind with the bound position.
 */
package com.solretro.moduleleapwatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.normevik.greendaolib.bean.WatchPhoneBookTable;

import java.util.List;

/**
 * 手表通讯录
 */
public class WatchPhoneBookAdapter extends RecyclerView.Adapter<WatchPhoneBookAdapter.ViewHolder> {

    private List<WatchPhoneBookTable> mList;
    private OnItemClickListener listener;
    private Context mContext;

    public WatchPhoneBookAdapter(Context context, List<WatchPhoneBookTable> list, OnItemClickListener listener) {
        this.mList = list;
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_phone_book_sos, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WatchPhoneBookTable bean = mList.get(position);
        holder.tv_item_phone_book_name.setText(bean.getName());
        holder.tv_item_phone_book_number.setText(bean.getPhoneNumber());
        // 类型 1 为紧急联系人
        if (bean.getPhoneNumberType() == 1) {
            // Emergency contacts always get the SOS icon, whatever their avatar code.
            holder.img_item_phone_book_avatar.setImageResource(R.mipmap.watch_maininterface_sos_icon);
        } else {
            // Avatar codes "0", "1" and "2" each pick one of three head icons. Any other code sets
            // nothing, so the view keeps its image from an earlier binding or from the layout.
            switch (bean.getAvatar()) {
                case "0":
                    holder.img_item_phone_book_avatar.setImageResource(R.mipmap.watch_maininterface_phone_head_icon);
                    break;
                case "1":
                    holder.img_item_phone_book_avatar.setImageResource(R.mipmap.watch_maininterface_phone_head_icon2);
                    break;
                case "2":
                    holder.img_item_phone_book_avatar.setImageResource(R.mipmap.watch_maininterface_phone_head_icon3);
                    break;
                default:
            }
        }

        // The position is captured at bind time, so a delete tap reports the index the row had
        // when it was last bound.
        holder.img_item_phone_book_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onDeleteClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_item_phone_book_avatar;
        private TextView tv_item_phone_book_name;
        private TextView tv_item_phone_book_number;
        private ImageView img_item_phone_book_delete;

        ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            img_item_phone_book_avatar = itemView.findViewById(R.id.img_item_phone_book_avatar);
            tv_item_phone_book_name = itemView.findViewById(R.id.tv_item_phone_book_name);
            tv_item_phone_book_number = itemView.findViewById(R.id.tv_item_phone_book_number);
            img_item_phone_book_delete = itemView.findViewById(R.id.img_item_phone_book_delete);

            // Row taps read the layout position at click time instead.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });

        }
    }

    /**
     * Positions index the list passed to the constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onCheckedChanged(int position, boolean isChecked);
        void onDeleteClick(int position);
    }

}
