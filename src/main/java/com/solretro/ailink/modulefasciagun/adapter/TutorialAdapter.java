/*
 * Lists tutorial ids, showing each tutorial's collect image and name from TutorialUtil. The list
 * is held by reference, and the caller updates it and notifies the adapter. Tapping a row reports
 * its position and tutorial id through OnSelectListener.
 */
package com.solretro.ailink.modulefasciagun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.util.TutorialUtil;

import java.util.List;

public class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.ViewHolder> {

    private Context mContext;
    private List<Integer> mList;
    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public TutorialAdapter(Context context, List<Integer> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fascia_item_tutorial,parent,false));
        // Set once per holder; the position is looked up when the tap happens, so the reported id
        // matches the row currently shown.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Taps on a row that is being removed or not yet laid out give NO_POSITION and are
            // ignored, as are taps when no listener is set.
            if(pos!=RecyclerView.NO_POSITION) {
                if(mOnSelectListener!=null) {
                    mOnSelectListener.onSelectTutorial(pos,mList.get(pos));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TutorialAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        private void bind(int position) {
            // The id is unboxed and passed to TutorialUtil for both the picture and the name, so
            // both always describe the same tutorial.
            int t = mList.get(position);
            iv_img.setImageDrawable(TutorialUtil.getTutorialCollectImage(mContext, t));
            tv_title.setText(TutorialUtil.getTutorialName(mContext, t));
        }
    }

    public interface OnSelectListener {
        void onSelectTutorial(int pos, int t);
    }
}
