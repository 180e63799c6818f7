/*
 * Binds the user's own watch dials into rows of the item_watch_dial layout, each showing a logo, a
 * localized name, an install label and an optional delete icon. A dial id of 0 takes a separate
 * branch that shows a fixed custom name and a fixed local image, and hides both the install label
 * and the delete icon. Any other dial gets its name by parsing dialName as a JSON map keyed by the
 * web language code derived from the stored language id. setDeleteStatus flips one flag shared by
 * all rows and rebinds the whole list, so delete icons appear or vanish together. Row taps and
 * delete taps both go to the OnItemClickListener passed in at construction.
 */
package com.solretro.moduleleapwatch.activity.dial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.google.gson.Gson;
import com.normevik.httplib.device.watch.bean.HttpWatchUserDialInfoBean;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.List;
import java.util.Map;

public class WatchDialMeAdapter extends RecyclerView.Adapter<WatchDialMeAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the caller must call the adapter's notify methods after
     * changing it.
     */
    private List<HttpWatchUserDialInfoBean> mList;
    private OnItemClickListener mListener;
    private Context mContext;
    /**
     * Read by every non-custom row on each bind; only setDeleteStatus changes it.
     */
    private boolean mDeleteStatus = false;
    /**
     * One Gson instance, reused on every bind to parse dialName.
     */
    private Gson mGson;

    public WatchDialMeAdapter(Context context, List<HttpWatchUserDialInfoBean> list, OnItemClickListener listener) {
        this.mList = list;
        this.mListener = listener;
        this.mContext = context;
        mGson = new Gson();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params resolve while leaving it
        // to RecyclerView to add the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial, parent, false);
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HttpWatchUserDialInfoBean bean = mList.get(position);
        String dialLogo = bean.getDialLogo();
        String dialName = bean.getDialName();
        if (bean.getDialId() == 0) {
            String url = bean.getDialLogoUrlPrivate();
            String name = mContext.getString(R.string.watch_custom);
            holder.tv_item_watch_dial_name.setText(name);
            // Both views are hidden explicitly because holders are recycled, and a holder last
            // bound to a normal dial would otherwise keep its delete icon and install label.
            holder.img_item_watch_dial_delete.setVisibility(View.GONE);
            holder.tv_item_watch_dial_install.setVisibility(View.GONE);
            // The placeholder and the image are the same resource, so this row shows that drawable
            // whatever dialLogo holds.
            GlideShowImgUtil.showDefaultImg(mContext,R.mipmap.zalvotia_dial_diy_colour_ic,R.mipmap.zalvotia_dial_diy_colour_ic,holder.img_item_watch_dial_logo);
        }else {
            if (!TextUtils.isEmpty(dialName)) {
                // Example: dialName {"en":"Sport","zh":"运动"} with web language "en" yields
                // "Sport". Malformed JSON throws JsonSyntaxException, which is not caught here.
                Map<String, String> map = mGson.fromJson(dialName, Map.class);
                String name = map.get(LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
                // A missing language key gives null, which is shown as a single space.
                holder.tv_item_watch_dial_name.setText(name == null ? " " : name);
            }

            // Set visible in every normal bind, since the recycled holder may come from a custom
            // row that hid it.
            holder.tv_item_watch_dial_install.setVisibility(View.VISIBLE);
            // Only installStatus 1 selects the installed text; any other value shows the install
            // text.
            if (bean.getInstallStatus() == 1) {//已安装
                holder.tv_item_watch_dial_install.setText(mContext.getString(R.string.watch_dial_installed));
            } else {
                holder.tv_item_watch_dial_install.setText(mContext.getString(R.string.watch_dial_install));
            }

    //            删除
            if (mDeleteStatus) {
                holder.img_item_watch_dial_delete.setVisibility(View.VISIBLE);
                // The listener is attached again on each bind and captures this bind's position.
                holder.img_item_watch_dial_delete.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onDeleteItemClick(position);
                    }
                });
            } else {
                holder.img_item_watch_dial_delete.setVisibility(View.GONE);
            }

            // An empty logo skips the load; otherwise the network-anomaly drawable is passed as
            // the placeholder.
            if (!TextUtils.isEmpty(dialLogo)) {
                GlideShowImgUtil.showDefaultImg(mContext, R.mipmap.watch_dial_networkanomaly_ic, dialLogo, holder.img_item_watch_dial_logo);
            }

        }



    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setDeleteStatus(boolean deleteStatus) {
        mDeleteStatus = deleteStatus;
        // Every row is rebound because the flag affects the delete icon of every row.
        notifyDataSetChanged();
    }

    /**
     * Caches the four views so that binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_item_watch_dial_logo, img_item_watch_dial_delete;
        private TextView tv_item_watch_dial_name, tv_item_watch_dial_install;

        ViewHolder(View view, OnItemClickListener listener) {//自定义ViewHolder类管理控件
            super(view);
            img_item_watch_dial_logo = view.findViewById(R.id.img_item_watch_dial_logo);
            img_item_watch_dial_delete = view.findViewById(R.id.img_item_watch_dial_delete);
            tv_item_watch_dial_name = view.findViewById(R.id.tv_item_watch_dial_name);
            tv_item_watch_dial_install = view.findViewById(R.id.tv_item_watch_dial_install);
            // Set once per holder; getLayoutPosition is read at click time, so it reflects where
            // the row sits when tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
        /**
         * The default does nothing, so a caller that needs only row taps implements just
         * onItemClick.
         */
        default void onDeleteItemClick(int position) {
        }
    }
}
