package nd.sdp.android.im.sdk.im.file;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;

/**
 * A file carried by a message: its remote url (dentry id), local path and transfer progress.
 */
public interface ISDPFile {
    String getName();

    String getUrl();

    String getMd5();

    String getPath();

    String getLocalPath();

    String getMimeType();

    long getFilesize();

    long getTransmitBytes();

    double getTransmitProgress();

    File getTransmitFile() throws IMException;

    void setUrl(String url);

    void setMd5(String md5);
}
