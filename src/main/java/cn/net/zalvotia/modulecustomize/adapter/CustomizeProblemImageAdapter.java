/*
 * Binds the feedback's chosen pictures, loaded from local files with Glide, and adds one add cell
 * after them while there are fewer than MAX. The adapter reads the caller's list directly, so the
 * caller changes the list and then notifies the adapter. A tap passes on the adapter position: an
 * index below the list size is a picture, and an index equal to it is the add cell.
 */
package cn.net.zalvotia.modulecustomize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import cn.net.zalvotia.modulecustomize.R;

/**
 * The pictures of a feedback (local paths) and, while there are fewer than MAX, an add cell
 * after them. A tap reports the cell's position: list.size() is the add cell.
 */
public class CustomizeProblemImageAdapter extends RecyclerView.Adapter<CustomizeProblemImageAdapter.ViewHolder> {

    public static final int MAX = 4;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> mList;
    private final OnItemClickListener mListener;
    private final Context mContext;

    public CustomizeProblemImageAdapter(List<String> list, OnItemClickListener listener, Context context) {
        mList = list;
        mListener = listener;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.customize_item_problem_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < mList.size()) {
            // skipMemoryCache(true) makes Glide read the file again instead of reusing a bitmap it
            // already holds in memory for the same path.
            Glide.with(mContext).load(new File(mList.get(position))).skipMemoryCache(true).into(holder.iv_image);
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            // Clearing first cancels any picture load still pending on a recycled holder, so that
            // load cannot land on the add cell after its image is set.
            Glide.with(mContext).clear(holder.iv_image);
            holder.iv_image.setImageResource(R.drawable.customize_problem_add_image);
            holder.iv_delete.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read when the tap happens, so it stays right when items shift
                // without a rebind. It can be RecyclerView.NO_POSITION (-1) while a layout change
                // is under way.
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 2 pictures give 3 cells, the pictures plus the add cell. 4 or more give exactly
        // 4, so with MAX pictures there is no add cell, and pictures past the fourth are not
        // shown.
        return mList.size() < MAX ? mList.size() + 1 : MAX;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_image;
        final ImageView iv_delete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_customize_problem_image);
            iv_delete = itemView.findViewById(R.id.iv_customize_problem_delete);
        }
    }
}
