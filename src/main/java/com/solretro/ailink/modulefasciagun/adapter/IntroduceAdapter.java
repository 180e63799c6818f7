/*
 * Shows the massage heads whose int codes are in the given list. Each row maps its code to a
 * picture, a title and a description, matching the code against the MassageHeadConfig constants.
 * The list is held by reference and the caller updates it. Tapping a row reports its position and
 * head code through OnSelectListener.
 */
package com.solretro.ailink.modulefasciagun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.config.MassageHeadConfig;

import java.util.List;

public class IntroduceAdapter extends RecyclerView.Adapter<IntroduceAdapter.ViewHolder> {

    private Context mContext;
    private List<Integer> mList;
    private OnSelectListener mOnSelectListener;

    /**
     * p is the adapter position when tapped and d is the head code stored at that position.
     */
    public interface OnSelectListener {
        void onSelectMassageHead(int p, int d);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public IntroduceAdapter(Context context, List<Integer> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.fascia_item_introduce, parent, false));
        // The whole row is clickable. The handler is set once per holder and reads the position at
        // click time, so it stays correct after items move.
        holder.itemView.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            // Clicks during removal or before layout give NO_POSITION and are dropped; a missing
            // listener is also skipped.
            if (pos != RecyclerView.NO_POSITION) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelectMassageHead(pos, mList.get(pos));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull IntroduceAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_text = itemView.findViewById(R.id.tv_text);
        }

        private void bind(int position) {
            // The stored Integer is unboxed before the switch, so a null entry would throw. The
            // case labels are MassageHeadConfig constants, which must be compile-time constants
            // for the switch to compile.
            int head = mList.get(position);
            // A code that matches no case sets nothing, so the three views keep whatever content
            // they currently hold.
            switch (head) {
                // Each case sets the image, title and description together, so a recycled row gets
                // all three views updated from the same head.
                case MassageHeadConfig.BUFFER_HEAD:
                    iv_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_massage_hct_pic));
                    tv_title.setText(mContext.getString(R.string.fascia_buffer_head));
                    tv_text.setText(mContext.getString(R.string.fascia_buffer_head_tip));
                    break;
                case MassageHeadConfig.U_HEAD:
                    iv_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_massage_uxt_pic));
                    tv_title.setText(mContext.getString(R.string.fascia_u_head));
                    tv_text.setText(mContext.getString(R.string.fascia_u_head_tip));
                    break;
                case MassageHeadConfig.BALL_HEAD:
                    iv_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_massage_qxt_pic));
                    tv_title.setText(mContext.getString(R.string.fascia_ball_head));
                    tv_text.setText(mContext.getString(R.string.fascia_ball_head_tip));
                    break;
                case MassageHeadConfig.BULLET_HEAD:
                    iv_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_massage_zdt_pic68));
                    tv_title.setText(mContext.getString(R.string.fascia_bullet_head));
                    tv_text.setText(mContext.getString(R.string.fascia_bullet_head_tip));
                    break;
                case MassageHeadConfig.FLAT_HEAD:
                    iv_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_massage_bpt_pic));
                    tv_title.setText(mContext.getString(R.string.fascia_flat_head));
                    tv_text.setText(mContext.getString(R.string.fascia_flat_head_tip));
                    break;
                case MassageHeadConfig.CRESCENT_HEAD:
                    iv_img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_massage_yyt_pic));
                    tv_title.setText(mContext.getString(R.string.fascia_crescent_head));
                    tv_text.setText(mContext.getString(R.string.fascia_crescent_head_tip));
                    break;
            }
        }
    }
}
