/*
 * What a content-service session offers: its session value and path.
 */
package nd.sdp.android.im.sdk.fileTransmit;

public interface ISession {
    String getSession();

    String getPath();
}
