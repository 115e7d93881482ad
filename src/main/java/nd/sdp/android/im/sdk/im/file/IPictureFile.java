/*
 * A message file that also reports its width and height as ints.
 */
package nd.sdp.android.im.sdk.im.file;

public interface IPictureFile extends nd.sdp.android.im.sdk.im.file.ISDPFile {
    int getWidth();

    int getHeight();
}
