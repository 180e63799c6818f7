/*
 * Row holder that looks each child view up by id once and keeps it in a SparseArray. Later calls
 * for the same id skip findViewById. The typed getters and setText all go through getView.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.widget.RoundBgTextView;

/**
 * A list row that finds its views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache keyed by view id, filled lazily by getView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A view that findViewById does not find is stored as null and looked up again on the next
        // call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // An unchecked cast: asking for the wrong view type throws ClassCastException where the
        // result is used.
        return (T) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public RoundBgTextView getroundBgTextView(int id) {
        return getView(id);
    }

    public void setText(int id, CharSequence text) {
        getTextView(id).setText(text);
    }
}
