package nd.sdp.android.im.core.im.imCore.codec.manager;

/** What the core keeps for the SDK between calls. */
public interface ICacheOperator {
    /** The inbox id up to which messages have been received. */
    long getInboxId();
}
