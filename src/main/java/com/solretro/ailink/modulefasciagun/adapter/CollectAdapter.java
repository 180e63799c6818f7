/*
 * Lists collected tutorial ids; each row shows the tutorial's collect image and name from
 * TutorialUtil and has a separate delete area. The list is held by reference, so the caller
 * changes it and notifies the adapter. Both a row tap and a delete tap report the position and id
 * through OnSelectListener, and the adapter itself removes nothing.
 */
package com.solretro.ailink.modulefasciagun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.util.TutorialUtil;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {

    private Context mContext;
    private List<Integer> mList;
    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public CollectAdapter(Context context, List<Integer> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Click handlers are attached once per holder here rather than on each bind. The position
        // is read at click time so it follows later inserts and moves.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fascia_item_collect,parent,false));
        holder.cons_content.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // NO_POSITION is returned while the row is being removed or not yet laid out, and such
            // clicks are ignored, as are clicks with no listener set.
            if(pos!=RecyclerView.NO_POSITION) {
                if(mOnSelectListener!=null) {
                    mOnSelectListener.onSelectTutorial(pos,mList.get(pos));
                }
            }
        });
        // The delete tap only reports the row; the listener must remove the id from the shared
        // list and notify the adapter itself.
        holder.cons_delete.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if(pos!=RecyclerView.NO_POSITION) {
                if(mOnSelectListener!=null) {
                    mOnSelectListener.onDelete(pos,mList.get(pos));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CollectAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout cons_content;
        private ConstraintLayout cons_delete;
        private ImageView iv_img;
        private TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cons_content = itemView.findViewById(R.id.cons_content);
            cons_delete = itemView.findViewById(R.id.cons_delete);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        private void bind(int position) {
            // The stored Integer is unboxed here, so a null entry in the list would throw.
            int t = mList.get(position);
            iv_img.setImageDrawable(TutorialUtil.getTutorialCollectImage(mContext, t));
            tv_title.setText(TutorialUtil.getTutorialName(mContext, t));
        }
    }

    /**
     * pos is the adapter position at click time and t is the tutorial id at that position.
     */
    public interface OnSelectListener {
        void onSelectTutorial(int pos, int t);
        void onDelete(int pos, int t);
    }
}
