package zalvotia.net.ailipushlibrary;

import java.util.Map;

/**
 * Push notifications: received (with and without its fields) and opened.
 */
public interface AliNotificaltionCallback {
    void onAliNotification(String title, String summary, Map<String, String> extras);

    void onAliNotification();

    void onNotificationOpened(String extras);
}
