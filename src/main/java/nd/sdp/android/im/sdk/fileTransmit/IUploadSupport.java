package nd.sdp.android.im.sdk.fileTransmit;

import android.support.annotation.NonNull;

import com.nd.contentService.DownloadTask;

/**
 * What an uploader needs of a file: where it is and how to build and refresh its transfer entity.
 */
public interface IUploadSupport {
    DownloadTask getUploadEntity();

    void resetSession(@NonNull DownloadTask downloadTask);

    String getOriginalPath();
}
