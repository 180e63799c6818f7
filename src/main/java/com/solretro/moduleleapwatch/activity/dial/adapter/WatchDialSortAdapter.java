/*
 * Binds catalogue dials into item_watch_dial rows, each with a logo, a localized name, an install
 * label and an optional delete icon. Every row follows the same path: dialName is parsed as a JSON
 * map keyed by the web language code, the logo is always requested, and the install label always
 * carries the install text. Two flags, mDeleteStatus and mInstall, are shared by all rows, and
 * each setter rebinds the whole list. Row taps and delete-icon taps reach the OnItemClickListener
 * passed in at construction.
 */
package com.solretro.moduleleapwatch.activity.dial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.google.gson.Gson;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatchDialSortAdapter extends RecyclerView.Adapter<WatchDialSortAdapter.ViewHolder> {
    private List<HttpWatchDialInfoBean> mList;
    private OnItemClickListener mListener;
    private Context mContext;
    private boolean mDeleteStatus = false;
    /**
     * Defaults to true, so the install label shows until setInstall(false) is called.
     */
    private boolean mInstall = true;
    /**
     * One Gson instance, reused on every bind.
     */
    private Gson gson;

    public WatchDialSortAdapter(Context context, List<HttpWatchDialInfoBean> list, OnItemClickListener listener) {
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
        this.mList = list == null ? new ArrayList<>() : list;
        this.mListener = listener;
        this.mContext = context;
        gson = new Gson();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial, parent, false);
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HttpWatchDialInfoBean bean = mList.get(position);
        String dialLogo = bean.getDialLogo();
        String dialName = bean.getDialName();
        // dialName must be a JSON object that maps language code to name. An empty or null name
        // makes fromJson return null, and the row then shows no name. Malformed JSON throws
        // JsonSyntaxException, which is not caught here.
        Map<String, String> map = gson.fromJson(dialName, Map.class);
        // Example: map {"en":"Sport"} with web language "de" gives null, and the row then shows a
        // single space.
        String name = map == null ? null : map.get(LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));

        // This runs for every row whatever dialLogo holds, so each bind requests an image for the
        // holder.
        GlideShowImgUtil.showDefaultImg(mContext,R.mipmap.watch_dial_networkanomaly_ic,dialLogo,holder.img_item_watch_dial_logo);
        holder.tv_item_watch_dial_name.setText(name==null?" ":name);

        // The text never varies here; only its visibility follows mInstall.
        holder.tv_item_watch_dial_install.setText(mContext.getString(R.string.watch_dial_install));

//            删除
        if (mDeleteStatus) {
            holder.img_item_watch_dial_delete.setVisibility(View.VISIBLE);
            // Reattached on each bind, capturing this bind's position.
            holder.img_item_watch_dial_delete.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onDeleteItemClick(position);
                }
            });
        } else {
            holder.img_item_watch_dial_delete.setVisibility(View.GONE);
        }
//            安装显示 安装按钮
        if (mInstall) {
            holder.tv_item_watch_dial_install.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item_watch_dial_install.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setDeleteStatus(boolean deleteStatus) {
        mDeleteStatus = deleteStatus;
        // Rebinds all rows because the flag affects the delete icon of each one.
        notifyDataSetChanged();
    }

    public void setInstall(boolean install) {
        mInstall = install;
        // Rebinds all rows so every install label follows the new flag.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_item_watch_dial_logo, img_item_watch_dial_delete;
        private TextView tv_item_watch_dial_name, tv_item_watch_dial_install;

        ViewHolder(View view, OnItemClickListener listener) {//自定义ViewHolder类管理控件
            super(view);
            img_item_watch_dial_logo = view.findViewById(R.id.img_item_watch_dial_logo);
            img_item_watch_dial_delete = view.findViewById(R.id.img_item_watch_dial_delete);
            tv_item_watch_dial_name = view.findViewById(R.id.tv_item_watch_dial_name);
            tv_item_watch_dial_install = view.findViewById(R.id.tv_item_watch_dial_install);

            // Set once per holder; getLayoutPosition is resolved at click time.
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
