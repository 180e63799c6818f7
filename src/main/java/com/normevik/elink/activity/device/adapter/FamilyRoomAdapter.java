/*
 * Shows a list of Room entries as text chips in a RecyclerView, highlighting the one whose list
 * position equals selectId. Clicks are passed to an OnItemClickListener as layout positions. The
 * adapter never changes the selection itself, so the caller updates it with setSelectId and then
 * asks the adapter to rebind.
 */
package com.normevik.elink.activity.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.Room;

import java.util.List;

public class FamilyRoomAdapter extends RecyclerView.Adapter<FamilyRoomAdapter.RoomViewHolder> {

    private Context mContext;
    private List<Room> mList;
    /**
     * Compared against the row position in onBindViewHolder, so it holds a list index. A value
     * outside 0..size-1 leaves every row unhighlighted.
     */
    private int selectId;

    public int getSelectId() {
        return selectId;
    }

    /**
     * Only stores the index; rows already on screen keep their old colours until they are rebound.
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public FamilyRoomAdapter( List<Room> list, OnItemClickListener listener, Context context, int selectId) {
        mList = list;
        this.listener = listener;
        mContext = context;
        this.selectId = selectId;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_relation_text,
                parent, false);
        return new RoomViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
        Room room = mList.get(position);
        // At most one row matches and gets white text on the blue background. Every other row gets
        // the black text colour on the white background, which also resets recycled views.
        if (selectId == position) {
            holder.mTvTitle.setTextColor(Color.WHITE);
            holder.mTvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_rectangle_min_blue));
        } else {
            holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.blackTextColor));
            holder.mTvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_rectangle_min_white));
        }
        holder.mTvTitle.setText(room.getRoomName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class RoomViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;

        RoomViewHolder(View view, final OnItemClickListener listener) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_item_relation_data);
            //点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the layout position, which can differ from the adapter position
                        // while list changes are pending. With a null listener, clicks are
                        // ignored.
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

}
