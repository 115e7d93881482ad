package nd.sdp.android.im.sdk.im.message;

public interface IStreamMessage extends ISDPMessage {
    String getFileName();

    /** 0 for a file, any other value for a folder. */
    int getType();
}
