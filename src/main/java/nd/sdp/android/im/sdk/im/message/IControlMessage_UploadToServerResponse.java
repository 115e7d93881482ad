/*
 * Control message that carries an upload result as an error code and a description.
 */
package nd.sdp.android.im.sdk.im.message;

public interface IControlMessage_UploadToServerResponse extends IControlMessage {
    int getErrorCode();

    String getErrorDesc();
}
