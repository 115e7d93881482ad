/*
 * Gives the builder for an upload or for a download task.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

public interface ITaskBuilder {
    IUploadTaskBuilder forUpload();

    IDownloadTaskBuilder forDownload();
}
