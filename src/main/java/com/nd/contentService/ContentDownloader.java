/*
 * Downloads a dentry to a local file on a background thread and reports progress, success and
 * failure to a ContentCallback. When a DownloadErrorListener is given, it takes over all error
 * reporting. startDownload goes through downloadWithSession: it makes sure the task has a session,
 * asking the callback to refresh it when needed, then starts Dentry.download with a listener and
 * retries once when the transfer fails with status 403. downloadDentry takes an already known
 * session and URL and skips all session handling. The instance field retryCount is shared by every
 * task run through one downloader and is never reset, so the single retry is counted per instance.
 */
package com.nd.contentService;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.UUID;

public class ContentDownloader {
    /**
     * Counts session refreshes made through the empty-session branch of checkSessionValid. Once it
     * reaches 1, no further retry or refresh is allowed on this instance.
     */
    private int retryCount = 0;

    public ContentDownloader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns at once while the work runs on a new thread, and every report is keyed by url rather
     * than by a task key. dentryId must be a UUID string; otherwise UUID.fromString throws, and
     * the catch below reports it like any other download error.
     */
    void downloadDentry(final String url, final String dentryId, final int size, final UUID session, final String targetPath, final ContentCallback callback, final DownloadErrorListener errorListener) {
        (new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void run() {
                Log.v("xxxxxx", "url:" + url + " size:" + size);

                try {
                    // No dentry path is passed, so the dentry is identified by its id alone.
                    ContentDownloader.this.downloadFile((String)null, UUID.fromString(dentryId), targetPath, size, session, callback, errorListener, url);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // When present, an errorListener replaces the callback for errors: it receives
                    // the url, an empty fid, true for background and the raw exception, and the
                    // callback gets no onError.
                    if(errorListener != null) {
                        errorListener.onError(url, "", true, exception);
                    } else if(callback != null) {
                        // The callback message prefers the server's extra error info and falls
                        // back to the localized default from getErrorMessage; the code argument is
                        // always 0.
                        if(exception instanceof DaoException) {
                            if(((DaoException)exception).getExtraErrorInfo() != null) {
                                callback.onError(url, ((DaoException)exception).getExtraErrorInfo().getMessage(), 0);
                            } else {
                                callback.onError(url, ContentDownloader.this.getErrorMessage((Context)null), 0);
                            }
                        } else if(exception instanceof ResourceException) {
                            if(((ResourceException)exception).getExtraErrorInfo() != null) {
                                callback.onError(url, ((ResourceException)exception).getExtraErrorInfo().getMessage(), 0);
                            } else {
                                callback.onError(url, ContentDownloader.this.getErrorMessage((Context)null), 0);
                            }
                        } else {
                            callback.onError(url, ContentDownloader.this.getErrorMessage((Context)null), 0);
                        }
                    }
                }

            }
        })).start();
    }

    /**
     * Builds the dentry, clears any old target file and hands the transfer to Dentry.download,
     * whose listener reports the results. Exceptions from building the dentry or from the download
     * call itself propagate to the catch in downloadDentry.
     */
    private void downloadFile(String dentryPath, UUID dentryId, final String targetPath, int size, UUID session, final ContentCallback callback, final DownloadErrorListener errorListener, final String url) throws Exception {
        Dentry dentry = (new Dentry.DentryBuilder()).setPath(dentryPath).setDentryId(dentryId).build();
        final File file = new File(targetPath);
        // Deleting first matters because success is later judged only by the target file existing
        // and being non-empty, so a stale file would be reported as downloaded.
        if(file.exists()) {
            file.delete();
        }

        IDataProcessListener listener = new IDataProcessListener() {
            // Holds the current value at the last progress report; 0 means no report yet, so the
            // first notification is always passed on.
            long lastReported = 0L;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onNotifyProgress(String tag, String fid, boolean isBackground, long current, long total) {
                Log.e("xxxxxx", " onNotifyProgress:" + current + "total:" + total);
                // report progress roughly every sixteenth of the total size
                if(this.lastReported == 0L || current - this.lastReported << 4 > total) {
                    if(callback != null) {
                        callback.onProgress(url, current, total);
                    }

                    this.lastReported = current;
                }

            }

            public void onNotifyPostFail(String tag, String fid, boolean isBackground, Exception e) {
                // This chain only logs, picking the most specific message available for the
                // exception type; forwarding to the listener or callback happens below in every
                // case.
                if(e == null) {
                    Logger.e("ContentService_Download", "onNotifyPostFail : message is null");
                } else if(e instanceof ResourceException) {
                    if(((ResourceException)e).getExtraErrorInfo() != null) {
                        Logger.e("ContentService_Download", "onNotifyPostFail ResourceException :" + ((ResourceException)e).getExtraErrorInfo().getMessage());
                    } else {
                        Logger.e("ContentService_Download", "onNotifyPostFail ResourceException :" + e.toString());
                    }
                } else if(e instanceof DaoException) {
                    if(((DaoException)e).getExtraErrorInfo() != null) {
                        Logger.e("ContentService_Download", "onNotifyPostFail DaoException :" + ((DaoException)e).getExtraErrorInfo().getMessage());
                    } else {
                        Logger.e("ContentService_Download", "onNotifyPostFail DaoException :" + e.toString());
                    }
                } else {
                    String message = e.getMessage();
                    if(TextUtils.isEmpty(message)) {
                        Logger.e("ContentService_Download", "onNotifyPostFail : message is null");
                    } else {
                        Logger.e("ContentService_Download", "onNotifyPostFail : " + message);
                    }
                }

                if(errorListener != null) {
                    // Here the listener gets the transfer layer's tag and fid instead of the url.
                    errorListener.onError(tag, fid, isBackground, e);
                } else if(callback != null) {
                    // Keyed by url, like the other reports from this listener.
                    callback.onError(url, e != null ? e.getMessage() : ContentDownloader.this.getErrorMessage((Context)null), 0);
                }

            }

            public void onNotifyBeginExecute(String tag, String fid, boolean isBackground) {
                Log.e("xxxxxx", "onNotifyBeginExecute");
            }

            public void onNotifyPostExecute(String tag, String fid, boolean isBackground, Object result) {
                Log.e("xxxxxx", "onNotifyPostExecute");
                // The transfer finishing is not enough. The target must be a non-empty regular
                // file, otherwise the failure path runs with the default message.
                if(file.exists() && file.isFile() && file.length() > 0L) {
                    if(callback != null) {
                        callback.onDownloaded(url, targetPath, "");
                    }
                } else if(errorListener != null) {
                    errorListener.onError(url, "", true, new ContentServiceException(ContentDownloader.this.getErrorMessage((Context)null)));
                } else if(callback != null) {
                    callback.onError(url, ContentDownloader.this.getErrorMessage((Context)null), 0);
                }

            }
        };
        Dentry.download(targetPath, dentry, size, false, session, listener);
    }

    /**
     * Uses the same threading as downloadDentry but is driven by a DownloadTask, so reports are
     * keyed by task.taskKey. Session checks and the single retry on 403 happen in
     * downloadWithSession, and any exception escaping it goes to reportError.
     */
    void startDownload(final Context context, final DownloadTask task, final ContentCallback callback, final DownloadErrorListener errorListener) {
        (new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void run() {
                Log.v("xxxxxx", "url:" + task.dentryPath + " size:" + task.size);

                try {
                    ContentDownloader.this.downloadWithSession(context, task, callback, errorListener);
                } catch (Exception exception) {
                    ContentDownloader.this.reportError(context, exception, task, callback, errorListener);
                }

            }
        })).start();
    }

    /**
     * Validates or obtains a session first and throws if none can be had, then builds the dentry,
     * clears the target file and starts the transfer. A 403 thrown by Dentry.download or delivered
     * to onNotifyPostFail clears task.session. While retryCount is below 1, it then asks
     * checkSessionValid for a new session and restarts the download with the same listener.
     */
    private void downloadWithSession(final Context context, final DownloadTask task, final ContentCallback callback, final DownloadErrorListener errorListener) throws Exception {
        // With initSession true and sessionStatus not 1, refreshSession is called unconditionally
        // before the emptiness check.
        if(!this.checkSessionValid(context, task, callback, true)) {
            Logger.e("ContentService_Download", "checkSessionValid error");
            throw new ContentServiceException(this.getErrorMessage(context));
        } else {
            // task.dentryId must parse as a UUID; a bad value throws here and reaches reportError
            // through startDownload.
            final Dentry dentry = (new Dentry.DentryBuilder()).setPath(task.dentryPath).setDentryId(UUID.fromString(task.dentryId)).build();
            final File file = new File(task.targetFile.getAbsolutePath());
            if(file.exists()) {
                file.delete();
            }

            final IDataProcessListener listener = new IDataProcessListener() {
                long lastReported = 0L;

                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public void onNotifyProgress(String tag, String fid, boolean isBackground, long current, long total) {
                    Log.e("xxxxxx", " onNotifyProgress:" + current + "total:" + total);
                    // report progress roughly every sixteenth of the total size
                    if(this.lastReported == 0L || current - this.lastReported << 4 > total) {
                        if(callback != null) {
                            callback.onProgress(task.taskKey, current, total);
                        }

                        this.lastReported = current;
                    }

                }

                public void onNotifyPostFail(String tag, String fid, boolean isBackground, Exception e) {
                    Log.e("xxxxxx", "onNotifyPostFail");
                    // Only a 403 carried by a DaoException or ResourceException triggers the
                    // retry; any other failure is reported immediately below.
                    if(ContentDownloader.this.isSessionExpired(e)) {
                        // Emptying the session makes the empty-session branch of checkSessionValid
                        // fetch a fresh one and increment retryCount.
                        task.session = "";
                        if(ContentDownloader.this.retryCount < 1) {
                            // The retry reuses this listener, so its lastReported value and its
                            // success check carry over to the second attempt.
                            final IDataProcessListener self = this;
                            (new Thread(new Runnable() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                // Runs the refresh and the restarted download on a new thread. A
                                // failure there goes to reportError, not to the error reporting
                                // further down in this method.
                                public void run() {
                                    try {
                                        // With initSession false, refreshSession is called only
                                        // because the session was just emptied, and only when
                                        // sessionStatus is not 1.
                                        if(ContentDownloader.this.checkSessionValid(context, task, callback, false)) {
                                            Dentry.download(task.targetFile.getAbsolutePath(), dentry, task.size, false, UUID.fromString(task.session), self);
                                        }
                                    } catch (Exception exception) {
                                        ContentDownloader.this.reportError(context, exception, task, callback, errorListener);
                                    }

                                }
                            })).start();
                            // Returning skips the error reports below; the retry's outcome arrives
                            // later through this same listener or through reportError.
                            return;
                        }
                    }

                    // The localized default is replaced by the exception's own message whenever an
                    // exception is given.
                    String message = ContentDownloader.this.getErrorMessage(context);
                    if(e != null) {
                        message = e.getMessage();
                    }

                    if(errorListener != null) {
                        errorListener.onError(task.taskKey, "", true, e);
                    } else if(callback != null) {
                        callback.onError(task.taskKey, message, 0);
                    }

                }

                public void onNotifyBeginExecute(String tag, String fid, boolean isBackground) {
                    Log.e("xxxxxx", "onNotifyBeginExecute");
                }

                public void onNotifyPostExecute(String tag, String fid, boolean isBackground, Object result) {
                    Log.e("xxxxxx", "onNotifyPostExecute");
                    if(file.exists() && file.isFile() && file.length() > 0L) {
                        if(callback != null) {
                            callback.onDownloaded(task.taskKey, task.targetFile.getAbsolutePath(), "");
                        }
                    } else if(errorListener != null) {
                        errorListener.onError(task.taskKey, "", true, new ContentServiceException(ContentDownloader.this.getErrorMessage((Context)null)));
                    } else if(callback != null) {
                        callback.onError(task.taskKey, ContentDownloader.this.getErrorMessage((Context)null), 0);
                    }

                }
            };

            try {
                // The session string is parsed as a UUID here. An invalid or empty session throws
                // IllegalArgumentException, which is not a 403 and is therefore rethrown below.
                Dentry.download(task.targetFile.getAbsolutePath(), dentry, task.size, false, UUID.fromString(task.session), listener);
            } catch (Exception exception) {
                if(this.isSessionExpired(exception)) {
                    // Clearing the session makes checkSessionValid request a new one.
                    task.session = "";
                    if(this.retryCount < 1) {
                        if(this.checkSessionValid(context, task, callback, false)) {
                            Dentry.download(task.targetFile.getAbsolutePath(), dentry, task.size, false, UUID.fromString(task.session), listener);
                        }
                        // The download is started again with the same listener; a failure of
                        // the refresh or the retry propagates to the caller.
                        return;
                    }
                }

                // Rethrows to startDownload, whose catch passes the exception to reportError.
                if(exception != null) {
                    throw exception;
                } else {
                    throw new ContentServiceException(this.getErrorMessage(context));
                }
            }

        }
    }

    /**
     * Returns the localized download-failure text. A null context falls back to the application
     * context from SdkManager, and if the lookup throws, the exception's message is returned
     * instead, which may be null.
     */
    public String getErrorMessage(Context context) {
        Context c = context == null?SdkManager.sharedManager().getApp().getApplicationContext():context;
        String message = "";

        try {
            message = c.getString(R.string.contentservicesdk_is_download_fail);
        } catch (Exception exception) {
            message = exception.getMessage();
        }

        return message;
    }

    /**
     * Returns true or throws. When sessionStatus is 1, the session is accepted as it is and
     * nothing else is checked. Otherwise it throws if retryCount is already 1 or more or if there
     * is no callback. It then refreshes when initSession is set, refreshes again if the session is
     * still empty (counting that attempt in retryCount), and throws if the session stays empty.
     */
    public boolean checkSessionValid(Context context, DownloadTask task, ContentCallback callback, boolean initSession) throws Exception {
        if(task.sessionStatus != 1) {
            if(this.retryCount >= 1) {
                Logger.e("ContentService_Download", "onRefreshSession , session is empty ， retryTime = " + this.retryCount);
                throw new ContentServiceException(this.getErrorMessage(context));
            }

            if(callback == null) {
                throw new ContentServiceException(this.getErrorMessage(context));
            }

            if(initSession) {
                try {
                    // A ResourceException from refreshSession is logged and rethrown; other
                    // runtime exceptions propagate unlogged.
                    callback.refreshSession(task);
                } catch (ResourceException exception) {
                    exception.printStackTrace();
                    if(exception.getExtraErrorInfo() != null) {
                        Logger.e("ContentService_Download", "onRefreshSession error :" + exception.getExtraErrorInfo().getMessage());
                    } else {
                        Logger.e("ContentService_Download", "onRefreshSession error :" + exception.toString());
                    }

                    throw exception;
                }
            }

            if(TextUtils.isEmpty(task.session)) {
                try {
                    // The count is incremented before the call, so even a failing refresh uses up
                    // the single retry.
                    ++this.retryCount;
                    // Cleared before the call, so a refreshSession that leaves the field untouched
                    // fails the emptiness check below.
                    task.session = "";
                    callback.refreshSession(task);
                } catch (ResourceException exception) {
                    exception.printStackTrace();
                    if(exception.getExtraErrorInfo() != null) {
                        Logger.e("ContentService_Download", "onRefreshSession error :" + exception.getExtraErrorInfo().getMessage());
                    } else {
                        Logger.e("ContentService_Download", "onRefreshSession error :" + exception.toString());
                    }

                    throw exception;
                }
            }

            // refreshSession must have written a non-empty session into the task, otherwise the
            // download cannot start.
            if(TextUtils.isEmpty(task.session)) {
                Logger.e("ContentService_Download", "after onRefreshSession , session is empty");
                throw new ContentServiceException(this.getErrorMessage(context));
            }
        }

        return true;
    }

    /**
     * True only for a DaoException or ResourceException whose status code is 403. Null, any other
     * exception type or a missing status gives false.
     */
    private boolean isSessionExpired(Exception e) {
        boolean isSessionExpired = false;
        if(e != null) {
            if(e instanceof DaoException) {
                DaoException exp = (DaoException)e;
                if(exp.getStatus() != null && exp.getStatus().getCode() == 403) {
                    isSessionExpired = true;
                }
            } else if(e instanceof ResourceException) {
                ResourceException exp1 = (ResourceException)e;
                if(exp1.getStatus() != null && exp1.getStatus().getCode() == 403) {
                    isSessionExpired = true;
                }
            }
        }

        return isSessionExpired;
    }

    /**
     * Follows the same routing as the catch in downloadDentry, but keys reports by task.taskKey
     * and uses the given context for the default message. e must be non-null because its stack
     * trace is printed first.
     */
    private void reportError(Context context, Exception e, DownloadTask task, ContentCallback callback, DownloadErrorListener errorListener) {
        e.printStackTrace();
        if(errorListener != null) {
            errorListener.onError(task.taskKey, "", true, e);
        } else if(callback != null) {
            if(e instanceof DaoException) {
                if(((DaoException)e).getExtraErrorInfo() != null) {
                    callback.onError(task.taskKey, ((DaoException)e).getExtraErrorInfo().getMessage(), 0);
                } else {
                    callback.onError(task.taskKey, this.getErrorMessage(context), 0);
                }
            } else if(e instanceof ResourceException) {
                if(((ResourceException)e).getExtraErrorInfo() != null) {
                    callback.onError(task.taskKey, ((ResourceException)e).getExtraErrorInfo().getMessage(), 0);
                } else {
                    callback.onError(task.taskKey, this.getErrorMessage(context), 0);
                }
            } else {
                callback.onError(task.taskKey, this.getErrorMessage(context), 0);
            }
        }

    }
}
