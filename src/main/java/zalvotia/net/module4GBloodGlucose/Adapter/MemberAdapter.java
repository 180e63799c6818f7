/*
 * Shows family members in a RecyclerView. Each row has an avatar, a nickname and an on/off select
 * icon taken from the bean's isChoose flag, and the current user's nickname gets a localized
 * suffix. A click anywhere on a row reports the holder's current adapter position to an
 * OnSelectListener. The adapter never flips the selection itself, so the listener's owner must
 * update the beans and notify the adapter.
 */
package zalvotia.net.module4GBloodGlucose.Adapter;

import zalvotia.net.modulebloodglucose.Adapter.Bean.MemberBean;
import zalvotia.net.module4GBloodGlucose.R;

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

    /**
     * The row click reads this field at click time, so it may be set after rows are created; while
     * it is null, clicks do nothing.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {

        void onSelect(int pos);
    }

    public MemberAdapter(Context context, List<MemberBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blood_glucosr_4g_item_member, viewGroup, false));
        // The handler is attached once per holder and the position is resolved per click, because
        // recycled holders move between rows. NO_POSITION (-1) clicks, such as on a row being
        // removed, are ignored.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mOnSelectListener != null) {
                mOnSelectListener.onSelect(position);
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(i);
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

        void bind(int i) {
            MemberBean bean = mList.get(i);
            // Loads a size-45 avatar from the user's photo, sex and age derived from the birthday.
            // Any exception thrown while doing so is swallowed, so the avatar step is skipped for
            // that row and binding continues.
            try {
                AvatarUtils.showAvatarNoFlash( mContext,head_pic, 45, bean.getUser().getPhoto(), bean.getUser().getSex(), TimeUtils.getAge(bean.getUser().getBirthday()));
            } catch (Exception ignored) {
            }
            // Both branches set the icon, so a recycled row does not keep the previous member's
            // state.
            if (bean.isChoose()){
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.bloodsugar_select_user_on));
            }else {
                iv_choose.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.bloodsugar_select_user_off));
            }
            String str = bean.getUser().getNickname();
            String nick;
            // For the current user, the nickname is followed by the bloodsugar_current string in
            // full-width parentheses, so nickname "N" becomes "N（…）".
            if (bean.isCurUser()){
                nick = str + "（" + mContext.getResources().getString(R.string.bloodsugar_current) + "）";
            }else {
                nick = str;
            }
            tv_nick.setText(nick);
        }



    }

}
