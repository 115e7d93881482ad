package nd.sdp.android.im.sdk.im.message;

public interface IStreamMessage extends ISDPMessage {
    String getFileName();

    String getType();
}
