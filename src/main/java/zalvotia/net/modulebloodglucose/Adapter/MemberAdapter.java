/*
 * Shows a list of MemberBean entries as rows, each with an avatar, a nickname and a selection
 * icon. The adapter keeps the list it is given, so its size and contents decide what is drawn each
 * time a row binds. A click on any part of a row reports only that row's position through
 * OnSelectListener, and only when a listener is set. The caller must update the bean's flags
 * itself and notify the adapter so bind draws the new state.
 */
package zalvotia.net.modulebloodglucose.Adapter;

import zalvotia.net.modulebloodglucose.Adapter.Bean.MemberBean;
import zalvotia.net.modulebloodglucose.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

    private List<MemberBean> mList;
    private Context mContext;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private OnSelectListener mOnSelectListener;

    public MemberAdapter(Context context, List<MemberBean> list) {
        mContext = context;
        mList = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blood_glucosr_item_member, viewGroup, false));
        // The whole row is the click target, not just the choose icon.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, and NO_POSITION (a removed or
                // pending row) drops the click.
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(position);
                    }
                }
            }
        });
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor directly, so changes made to it must be followed
        // by adapter notify calls.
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
            MemberBean memberBean = mList.get(position);
            // Any exception from the avatar utilities is swallowed so the icon and nickname are
            // still bound. head_pic then keeps whatever it showed before.
            try {
                AvatarUtils.showAvatarNoFlash(mContext, head_pic, 45, memberBean.getUser().getPhoto(), memberBean.getUser().getSex(), TimeUtils.getAge(memberBean.getUser().getBirthday()));
            } catch (Exception e) {

            }
            // Both states set the drawable because recycled holders would otherwise keep the last
            // row's icon.
            if (memberBean.isChoose()) {
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.bloodsugar_select_user_on));
            } else {
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.bloodsugar_select_user_off));
            }

            String Nickname = memberBean.getUser().getNickname();
            // The current-user label is appended right after the nickname, so only that member's
            // row shows it.
            if (memberBean.isCurUser()) {
                Nickname = Nickname + "" + mContext.getResources().getString(R.string.bloodsugar_current) + "";
            }
            tv_nick.setText(Nickname);
        }
    }


    /**
     * onSelect gets an adapter position; the caller maps it back to its list entry.
     */
    public interface OnSelectListener {
        void onSelect(int pos);
    }
}
