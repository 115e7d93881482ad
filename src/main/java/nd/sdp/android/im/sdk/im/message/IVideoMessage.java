/*
 * Video message type that gives its video file and a separate picture-file thumbnail.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;

public interface IVideoMessage extends ISDPMessage {
    ISDPFile getVideoFile();

    IPictureFile getThumb();
}
