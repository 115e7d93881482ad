package nd.sdp.android.im.core.im.imCore.codec.manager;

/** What the core keeps for the SDK between calls. */
public interface ICacheOperator {
}
