package zalvotia.net.modulebroadcastscale.Adapter;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A list row that finds its views by id once and keeps them (the body-fat module's row).
 */
public class ViewHolder extends cn.net.zalvotia.modulebodyfatscale.Adapter.ViewHolder {

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
