/*
 * Binds the member rows of the claim dialog: each row shows the user's avatar and nickname, with a
 * checked icon and blue text when the row's choose flag is set. The adapter never changes
 * selection itself. A tap only reports the row's position to OnSelectListener, and the listener
 * updates the shared MemberBean list and asks for a redraw.
 */
package com.normevik.module4GSphygmometer.claim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.module4GSphygmometer.R;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's own list, held by reference; the caller adds and edits entries and must call a
     * notify method afterwards.
     */
    private List<MemberBean> mList;
    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public MemberAdapter(Context context, List<MemberBean> list) {
        mContext = context;
        mList = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sphymometer_4g_item_claim_user, parent, false));
        // The click listener is attached once per holder. The position is read at click time, so a
        // holder reused for another row reports its current position.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION occurs while the holder is not bound to a laid-out row; such clicks are
            // dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(position);
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RoundBgTextView head_pic;
        private TextView tv_nick;
        private ImageView iv_choose;

        public ViewHolder(View itemView) {
            super(itemView);
            head_pic = itemView.findViewById(R.id.head_pic);
            tv_nick = itemView.findViewById(R.id.tv_nick);
            iv_choose = itemView.findViewById(R.id.iv_choose);
        }

        void bind(int position) {
            MemberBean bean = mList.get(position);
            // Any exception while drawing the avatar, such as one raised while computing the age
            // from the birthday, is swallowed so the choose state and nickname below are still
            // bound.
            try {
                AvatarUtils.showAvatarNoFlash(mContext, head_pic, 45, bean.getUser().getPhoto(), bean.getUser().getSex(),
                        TimeUtils.getAge(bean.getUser().getBirthday()));
            } catch (Exception e) {
            }
            // Both branches set the icon and the colour, so a recycled holder never keeps the
            // previous row's look.
            if (bean.isChoose()) {
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_4g_blood_pressure_select_user_on));
                tv_nick.setTextColor(ContextCompat.getColor(mContext, R.color.sphymometer_4g_color_blue));
            } else {
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_4g_blood_pressure_select_user_off));
                tv_nick.setTextColor(ContextCompat.getColor(mContext, R.color.blackTextColor));
            }
            String nick = bean.getUser().getNickname();
            tv_nick.setText(nick);

        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
