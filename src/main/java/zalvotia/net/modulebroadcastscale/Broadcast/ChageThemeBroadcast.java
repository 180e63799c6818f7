package zalvotia.net.modulebroadcastscale.Broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "a theme was chosen" (sent by the themes list) and tells the open screen to repaint.
 */
public class ChageThemeBroadcast extends BroadcastReceiver {
    private final ChageThemeCallback callback;

    public ChageThemeBroadcast(ChageThemeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.tochageTheme();
        }
    }

    public interface ChageThemeCallback {
        void tochageTheme();
    }
}
