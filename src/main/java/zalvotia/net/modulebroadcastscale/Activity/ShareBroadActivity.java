package zalvotia.net.modulebroadcastscale.Activity;

import cn.net.zalvotia.modulebodyfatscale.Activity.ShareActivity;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

/**
 * Share image of one broadcast-scale record ("share_data_id": its creation time), drawn by the
 * body-fat scale's share screen for this scale's current member and device.
 */
public class ShareBroadActivity extends ShareActivity {

    @Override
    protected long dataSubUserId() {
        return SPBroadCastBodyFat.getInstance().getDataSubUserId();
    }

    @Override
    protected long deviceId() {
        return SPBroadCastBodyFat.getInstance().getDeviceId();
    }
}
