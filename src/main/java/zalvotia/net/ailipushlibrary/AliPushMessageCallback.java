package zalvotia.net.ailipushlibrary;

/**
 * A push message (not shown as a notification) has arrived.
 */
public interface AliPushMessageCallback {
    void onPushMessage(String content);
}
