/*
 * Tracks one conversation's running uploads by local path and hands each one to the content
 * service. doUpload registers the file before starting, and the entry is removed on success, on
 * error and when the start itself throws. While a path is registered, getUploadInfo returns its
 * file and another doUpload for that path is refused. The callback writes progress, the final URL
 * and refreshed sessions back to the SDPFileImpl.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.contentService.ContentCallback;
import com.nd.contentService.ContentService;
import com.nd.contentService.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.sdk.exception.IMException;

/**
 * The file uploads of one conversation (files sent to the chat's file list): one at a time per local path.
 */
public class UploadManager {
    private final String conversationId;
    /**
     * Local path to the file being sent; an entry exists only while that upload runs.
     */
    private final Map<String, IUploadSupport> uploading = new ConcurrentHashMap<>();

    public UploadManager(String conversationId) {
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The upload of that local file going on now, or null. */
    public IUploadSupport getUploadInfo(String localPath) {
        return localPath == null ? null : uploading.get(localPath);
    }

    public void doUpload(final SDPFileImpl file) throws IMException {
        final String path = file.getPath();
        // Early refusal with code 0, before the upload entity is built.
        if (uploading.containsKey(path)) {
            throw new IMException(0, "the file is being uploaded: " + path);
        }
        DownloadTask task = file.getUploadEntity();
        if (task.targetFile == null) {
            // An entity with no target file fails with code 2, before anything is registered, so
            // nothing needs removing.
            throw new IMException(2, "file not found: " + path);
        }
        // putIfAbsent is the atomic claim: if another thread registered the same path after the
        // check above, this call fails instead of starting a second upload.
        if (uploading.putIfAbsent(path, file) != null) {
            throw new IMException(0, "the file is being uploaded: " + path);
        }
        try {
            ContentService.instance.doUpload(IMSDKGlobalVariable.getContext(), task, new ContentCallback() {
                @Override
                public void onProgress(String taskKey, long current, long total) {
                    file.setTransmitBytes(current);
                }

                @Override
                public void onDownloaded(String taskKey, String filePath, String extra) {
                    uploading.remove(path);
                    // A null or empty extra leaves the file's URL as it was; otherwise extra
                    // becomes the URL.
                    if (extra != null && !extra.isEmpty()) {
                        file.setUrl(extra);
                    }
                }

                @Override
                public void onError(String taskKey, String message, int code) {
                    uploading.remove(path);
                }

                @Override
                public void refreshSession(DownloadTask task) throws ResourceException {
                    // The content service calls this when the session must be renewed; the file
                    // resets the task's session and may throw ResourceException back.
                    file.resetSession(task);
                }
            });
        } catch (Exception e) {
            // If starting throws, the claim is released so the path can be uploaded again, and the
            // error is rethrown as IMException code 0 with the cause's message.
            uploading.remove(path);
            throw new IMException(0, "upload failed: " + e.getMessage());
        }
    }
}
