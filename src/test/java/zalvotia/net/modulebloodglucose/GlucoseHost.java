package zalvotia.net.modulebloodglucose;

import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.userdata.UserDataHelper;

import java.lang.reflect.Field;

/**
 * Points the app's server setting at the server stand-in again and drops the HTTP singletons the glucose
 * jobs use, which other tests may have built against a server of their own that has since stopped.
 */
public final class GlucoseHost {
    private GlucoseHost() {
    }

    public static void server() throws Exception {
        String base = ServerHost.start();
        HttpConfig.APP_HTTP_API = base.endsWith("/") ? base : base + "/";
        // ServerHost.start() has dropped httplib's clients; UserDataHelper keeps one of its own
        Field helper = UserDataHelper.class.getDeclaredField("userDataHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }
}
