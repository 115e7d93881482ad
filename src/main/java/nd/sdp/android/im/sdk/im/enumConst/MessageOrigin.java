package nd.sdp.android.im.sdk.im.enumConst;

/**
 * Where a received message came from.
 */
public enum MessageOrigin {
    ONLINE,
    OFFLINE,
    HISTORY
}
