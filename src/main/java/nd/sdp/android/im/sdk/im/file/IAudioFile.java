/*
 * A message file that also reports its duration as an int.
 */
package nd.sdp.android.im.sdk.im.file;

public interface IAudioFile extends ISDPFile {
    int getDuration();
}
