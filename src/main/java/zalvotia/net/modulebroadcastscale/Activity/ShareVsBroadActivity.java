package zalvotia.net.modulebroadcastscale.Activity;

import cn.net.zalvotia.modulebodyfatscale.Activity.ShareVsActivity;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

/**
 * Side-by-side comparison of two broadcast-scale records ("share_data_id", "share_data_id_two"),
 * drawn by the body-fat scale's comparison screen for this scale's current member and device.
 */
public class ShareVsBroadActivity extends ShareVsActivity {

    @Override
    protected long dataSubUserId() {
        return SPBroadCastBodyFat.getInstance().getDataSubUserId();
    }

    @Override
    protected long deviceId() {
        return SPBroadCastBodyFat.getInstance().getDeviceId();
    }
}
