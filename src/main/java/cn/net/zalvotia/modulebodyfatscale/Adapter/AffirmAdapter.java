/*
 * Binds offline weighing records to swipe-to-reveal rows showing avatar, weight with unit, time
 * and a delete icon. A horizontal drag on a row's container slides it left by the delete icon's
 * width or back to zero. Tapping delete tells the listener, deletes the record locally by its time
 * and on the server by its body id, then removes it from the list and redraws. The downX/downY
 * fields are shared by every row and hold the start of the latest touch.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Bean.AffirmOfflineRecordBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.List;

/**
 * 确认数据Adapter
 */

public class AffirmAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    /**
     * A delete removes the record from this same list object, so a caller holding the list sees it
     * shrink too.
     */
    private List<AffirmOfflineRecordBean> list;
    private OnClickItem onClickItem;

    public AffirmAdapter(Context context, List<AffirmOfflineRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_offline_wifi_affirm_data, parent, false));
    }

    /**
     * Start point of the most recent ACTION_DOWN on any row; each row's MOVE handling measures
     * against it.
     */
    float downX = 0;
    float downY = 0;

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Any exception from the user lookup or avatar call is caught and printed, so the weight
        // and time below are still bound.
        try {
            User user = list.get(position).getUser();
            AvatarUtils.showAvatar(context, holder.getroundBgTextView(R.id.offline_iv), 30, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built as label + ":" + weight + unit, with no space between the number and the unit.
        holder.setText(R.id.adapter_weight, context.getString(R.string.body_fat_scale_weight) + ":" + list.get(position).getWeight()
                + list.get(position).getWeightUnit());
        holder.setText(R.id.adapter_time, Tools.longtostr(list.get(position).getTime()));
        holder.getImageView(R.id.offline_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener gets the position captured at bind time, before the record is
                // removed.
                onClickItem.onItem(position);
                DBHelper.getInstance().getBodyFat().deleteBabyData(list.get(position).getTime());
                // The server delete runs through a callback; on success it puts this holder's row
                // back to zero offset, and on failure nothing happens.
                HttpUtil.getHttpUtil().delHistoryRecord(list.get(position).getBodyid(), new HttpUtil.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        holder.getView(R.id.offline_cl).setTranslationX(0);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                // notifyDataSetChanged rebinds every row, so the remaining click listeners capture
                // the positions after the removal.
                list.remove(list.get(position));
                AffirmAdapter.this.notifyDataSetChanged();
            }
        });
        holder.getView(R.id.offline_cl).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float x = event.getX();
                float y = event.getY();

                // Returning true on DOWN keeps this listener receiving the MOVE events of the same
                // gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    return  true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Positive when the finger moved left, e.g. downX 300 and x 180 give 120; with
                    // a 150 px delete icon that reveals it (offset -150), while -120 snaps back to
                    // 0.
                    int moveDisX = (int) (downX - x);
                    // Drags under 90 px either way are ignored, and drags longer than the icon's
                    // width fall through both branches.
                    if (Math.abs(moveDisX) >= 90) {
                        if (downX - x > 50 && downX - x <= holder.getImageView(R.id.offline_del).getWidth()) {
                            if (moveDisX - 50 <= holder.getImageView(R.id.offline_del).getWidth() - 50) {
                                v.setTranslationX(-holder.getImageView(R.id.offline_del).getWidth());
                            }
                        } else if (downX - x < -50 && downX - x >= -holder.getImageView(R.id.offline_del).getWidth()) {
                            v.setTranslationX(0);
                        }
                    }
                }
                // All events after DOWN return false, so they still reach the view's own touch
                // handling.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for rows to change.
     */
    public void setList(List<AffirmOfflineRecordBean> list) {
        this.list = list;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Called from the delete tap with the row's bound position.
     */
    public interface OnClickItem {
        void onItem(int position);
    }
}
