/*
 * Binds a list of User records into rows, each showing an avatar and a nickname. The row whose
 * sub-user id equals currentsubid gets an extra label, and the row at selectposition shows an
 * arrow tinted with the given colour. A row click records its position as selected and passes that
 * user's sub-user id to OnItemClickListener. The adapter does not re-bind rows itself, so the
 * arrow moves only when the caller refreshes the list.
 */
package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.R;

import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {
    private Context context;
    private List<User> userList;
    /**
     * A sub-user id compared against each row's user, unlike selectposition, which is a list
     * index.
     */
    private long currentsubid;
    private int selectposition =0;
    private  OnItemClickListener onItemClickListener;
    private int color;
    public SelectAdapter(Context context, List<User> userList, long currentsubid,int selectposition,int color, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.color = color;
        this.userList = userList;
        this.currentsubid = currentsubid;
        this.selectposition = selectposition;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_select_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        User user = userList.get(position);
        // On a match, the selected-user string is appended to the nickname.
        if(user.getSubUserId()== currentsubid){
            holder.textView.setText(user.getNickname()+context.getResources().getString(R.string.body_fat_wifi_offline_record_selected_user));
        }else{
            holder.textView.setText(user.getNickname());
        }
        // The age stays at 18 when the birthday is null or empty, or when TimeUtils.getAge throws.
        int age = 18;
        if(user.getBirthday()!=null&&!user.getBirthday().equals("")){
            try {
                age = TimeUtils.getAge(user.getBirthday());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AvatarUtils.showAvatarNoFlash(context,holder.iv_icon,170,user.getPhoto(),user.getSex(),age);
        // The row at selectposition gets the tinted "on" arrow; every other row gets the untinted
        // "off" arrow.
        if(selectposition==position){
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ChangeIconColorUtil.getTintDrawable(context.getResources().getDrawable(R.mipmap.wifi_data_arrow_select_user_on),color), null);
        }else{
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null,context.getResources().getDrawable(R.mipmap.wifi_data_arrow_select_user_off), null);
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound, and stores it as the new
                // selection before reading that user's sub-user id.
                selectposition = position;
                long subid =userList.get(selectposition).getSubUserId();
                if(onItemClickListener != null){
                    onItemClickListener.onItem(subid);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so the list must not be null.
        return userList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private RoundBgTextView iv_icon;
        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.adapter_select);
            iv_icon = (RoundBgTextView)view.findViewById(R.id.iv_icon);
        }
    }
    public interface OnItemClickListener {

        void onItem(long id);
    }
}
