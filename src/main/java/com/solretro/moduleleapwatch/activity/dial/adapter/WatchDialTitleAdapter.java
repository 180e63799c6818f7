/*
 * Binds dial categories into item_watch_dial_title rows, each showing a category icon and a
 * localized category name. The name comes from typeName, parsed as a JSON map keyed by the web
 * language code. Malformed JSON is caught and logged, which leaves the row with a blank name. The
 * click listener is attached during binding and passes both the position and the trimmed name
 * shown in the row.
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
import com.google.gson.JsonSyntaxException;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeBean;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.List;
import java.util.Map;

public class WatchDialTitleAdapter extends RecyclerView.Adapter<WatchDialTitleAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller must call the adapter's notify methods after changing it.
     */
    private List<HttpWatchDialTypeBean> mList;
    private OnItemClickListener mListener;
    private Context mContext;
    private Gson gson;
    public WatchDialTitleAdapter(Context context, List<HttpWatchDialTypeBean> list, OnItemClickListener listener) {
        this.mList = list;
        this.mListener = listener;
        this.mContext = context;
        gson = new Gson();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HttpWatchDialTypeBean bean = mList.get(position);
        String typeIconUrl = bean.getTypeIconUrl();
        String typeName = bean.getTypeName();
        // Stays null when parsing fails, so bad input and empty input both lead to a blank name.
        Map<String, String> map = null;
        try {
            // An empty or null typeName makes fromJson return null rather than throw.
            map = gson.fromJson(typeName, Map.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        String webLanguage = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
        // map.get can still return null when the language key is absent; the display step below
        // handles that case.
        String name = "";
        if (map != null) {
             name = map.get(webLanguage);
        }
        GlideShowImgUtil.showDefaultImg(mContext,R.mipmap.watch_dial_networkanomaly_ic,typeIconUrl,holder.img_item_watch_dial_logo);
        // Example: typeName {"en":"Sport"} with web language "de" gives null, which is shown as a
        // single space.
        holder.tv_item_watch_dial_name.setText(name==null?" ":name);

        // Set on every bind so that the listener captures this bind's position; the holder
        // registers no listener of its own.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The trim turns the single-space placeholder into "", so an unnamed category
                    // reaches the listener as an empty string.
                    mListener.onItemClick(position,holder.tv_item_watch_dial_name.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_item_watch_dial_logo;
        private TextView tv_item_watch_dial_name;

        /**
         * Caches only the icon and name views; clicks are wired in onBindViewHolder.
         */
        ViewHolder(View view) {//自定义ViewHolder类管理控件
            super(view);
            img_item_watch_dial_logo = view.findViewById(R.id.img_item_watch_dial_logo);
            tv_item_watch_dial_name = view.findViewById(R.id.tv_item_watch_dial_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos,String name);
    }
}
