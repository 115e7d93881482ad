/*
 * Drives the download and upload state shown for one file message in a chat list item, and pushes
 * each state to a DownloadDisplay or an UploadDisplay. The constructor picks a send or receive
 * strategy. setData must run before showLayout or any download call, because it fills in the
 * message, the file, the download URL and the upload task id, and it registers the download
 * listener. showLayout maps the message status either to an upload view, fed by a cached transmit
 * task's observable, or to a download view, fed by getDownloadInfo and by listener events filtered
 * to this item's URL. Every subscription the class makes is held, so destroy can cancel them all
 * and unregister the listener.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.DownloadLogger;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BaseFileHelpReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BaseFileHelpSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IBaseFileHelperStragedy;
import com.nd.module_im.viewInterface.chat.display.DownloadDisplay;
import com.nd.module_im.viewInterface.chat.display.UploadDisplay;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.storage.FileUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import hugo.weaving.DebugLog;

import java.io.File;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class BaseItemFileManager implements IBaseItemFileManager {
    
    private static final String TAG = "BaseItemFileManager";
    
    /** The constant KEY_URL. */
    public static final String KEY_URL = "BaseItemFileManager_downloadUrl";
    
    /**
     * Used for the displays' toasts, for every DownloadManager call and for the network check in
     * download.
     */
    Context mContext;
    
    /**
     * Supplies the status that showLayout switches on, the upload task id extra, the last started
     * download URL under KEY_URL, and the conversation id used to get a session.
     */
    ISDPMessage mMessage;
    
    /**
     * Supplies the remote URL, the md5, the local path and the transmit target file; it is null
     * until setData runs.
     */
    private ISDPFile mISDPFile;
    
    /** 下载url. */
    String mDownloadUrl;
    /**
     * Receives every download state; the upload states go to mUploadDisplay instead.
     */
    private DownloadDisplay mDownloadDisplay;
    private UploadDisplay mUploadDisplay;
    /**
     * Read from the message extra "taskId_upload"; when it is empty, showUploadLayout has no task
     * to query and shows 0 of 1.
     */
    private String mUploadTaskId;
    
    /**
     * Chosen once in the constructor from isSendMessage; only failed-icon clicks and setData's
     * message reach it.
     */
    private IBaseFileHelperStragedy mStragedy;
    
    /** 下载监听器. */
    private DownloadObserver.OnDownloadLisener mOnDownloadListener = new DownloadObserver.OnDownloadLisener() {
        
        // DownloadManager calls this listener for downloads of other URLs too, so each event is
        // first matched against this item's URL.
        @Override
        @DebugLog
        public void onDownloadListener(IDownloadInfo downloadInfo) {
            // For example, an event for another chat item's file returns here without touching
            // this item's display.
            if (isTargetDownloadUrl(downloadInfo.getUrl()) == false) {
                return;
            }
            State state = downloadInfo.getState();
            
            switch (state) {
                // A completed event is shown with its recorded path as is, without the existence
                // check that showLayoutByDownloadState does.
                case COMPLETED:
                    File file = new File(downloadInfo.getFilePath());
                    showDownloadSuccessLayout(file);
                    break;
                case PAUSED:
                    showDownloadPauseLayoutSync(downloadInfo);
                    break;
                case FAILED:
                    showDownloadFailedLayout();
                    break;
                // STOPPED and PREPARED both fall back to the prepare view.
                case STOPPED:
                    showDownloadPrepareLayout();
                    break;
                case PREPARED:
                    showDownloadPrepareLayout();
                    break;
                case LOADING:
                    // Speed is not taken from the event, so the display always gets 0 here.
                    showDownloadingLayout(downloadInfo.getCurrentSize(),
                            downloadInfo.getTotalSize(), 0L);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Kept apart from the composite so that showUploadLayout can cancel just the previous upload
     * query before it starts a new one.
     */
    private Subscription mUploadInfoSubs;
    /**
     * destroy calls clear rather than unsubscribe, so the composite can still accept subscriptions
     * if the object is set up and shown again afterwards.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    
    /**
     * Instantiates a new Base item file manager.
     *
     * @param ct               上下文
     * @param downloadDisplay downloadDisplay 下载的展示
     * @param update           update 上传的展示
     * @param isSendMessage    发送消息
     */
    public BaseItemFileManager(Context ct, DownloadDisplay downloadDisplay, UploadDisplay update,
                               boolean isSendMessage) {
        // Each collaborator goes through ParamUtils.checkNotNull with its own message before it is
        // stored.
        mContext = ParamUtils.checkNotNull(ct, "Context == null");
        mDownloadDisplay = ParamUtils.checkNotNull(downloadDisplay, "IDownloadDisplay ==  null");
        mUploadDisplay = ParamUtils.checkNotNull(update, "IUploadDisplay ==  null");
        // A sent message gets the send strategy, built from the context; a received one gets the
        // receive strategy, which is handed this manager.
        if (isSendMessage) {
            mStragedy = new BaseFileHelpSendStragedy(mContext);
        } else {
            mStragedy = new BaseFileHelpReceiveStragedy(this);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void setData(ISDPMessage message, ISDPFile file) {
        mMessage = ParamUtils.checkNotNull(message, "ISDPMessage == null");
        mISDPFile = ParamUtils.checkNotNull(file, "ISDPFile == null");
        // This must come after mISDPFile is assigned, because initDownloadUrl reads the file's
        // URL.
        mDownloadUrl = initDownloadUrl();
        mUploadTaskId = mMessage.getExtraValue("taskId_upload");
        // The strategy sees the new message before the download listener is registered; only
        // destroy undoes that registration.
        mStragedy.setMessage(mMessage);
        // 注册下载监听
        DownloadManager.INSTANCE.registerDownloadListener(mContext, mOnDownloadListener);
    }
    
    /**
     * 初始化下载Url
     *
     * @return the string
     */
    private String initDownloadUrl() {
        // With no URL, mDownloadUrl becomes null, and isTargetDownloadUrl then rejects every
        // listener event for this item.
        if (mISDPFile == null || TextUtils.isEmpty(mISDPFile.getUrl())) {
            return null;
        }
        return IMStringUtils.getFullImageUrl(mISDPFile.getUrl(), 0);
    }
    
    @Override
    public void doOnFailedIconClicked() {
        mStragedy.failedIconClick();
    }
    
    @Override
    @SuppressWarnings({"fallthrough", "checkstyle:all"})
    public void showLayout() {
        showLayoutByMessageState(mMessage.getStatus());
    }
    
    /**
     * 根据消息状态初始化界面
     *
     * @param state 消息状态
     */
    @DebugLog
    private void showLayoutByMessageState(MessageStatus state) {
        // Both failure statuses pass a null error, so the upload failure view is shown with no
        // specific exception behind it.
        switch (state) {
            case SEND_FAIL:
                // 上传失败
                showUploadFailLayout(null);
                break;
            case RECEIVED:
                showDownloadLayout();
                break;
            case SEND_FORBIDDEN:
                showUploadFailLayout(null);
                break;
            case SEND_SENDING:
                showUploadLayout();
                break;
            case SEND_SUCCESS:
                // A successful message from the current user shows the upload result; one from
                // someone else is handled as a download.
                if (mMessage.isFromSelf()) {
                    showUploadSuccessLayout(null);
                } else {
                    showDownloadLayout();
                }
                break;
            default:
                // Any status not listed above throws, so a new MessageStatus value must be handled
                // here before it reaches showLayout.
                throw new IllegalStateException("illegal message status");
        }
    }
    
    /**
     * 根据上传进度显示进度条.
     *
     * @param current the current
     * @param total   the total
     */
    @DebugLog
    private void showUploadingLayout(long current, long total) {
        mUploadDisplay.showUploading(current, total);
    }
    
    /**
     * 显示上传失败状态
     *
     * @param e the e
     */
    @DebugLog
    final void showUploadFailLayout(Throwable e) {
        // The toast appears only when a non-empty text comes back for the error; the failed view
        // is shown either way.
        String message = ExceptionUtils.getDisplayMessage(mContext, e);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
        mUploadDisplay.showUploadFailed();
    }
    
    /**
     * 显示上传成功状态.
     *
     * @param path the path
     */
    @DebugLog
    private void showUploadSuccessLayout(String path) {
        mUploadDisplay.showUploadSuccess(path);
    }
    
    /**
     * 显示上传中的各种状态
     */
    @DebugLog
    private void showUploadLayout() {
        if (TextUtils.isEmpty(mUploadTaskId)) {
            // Without a task to track, the upload is shown as 0 of 1.
            showUploadingLayout(0, 1);
        } else {
            if (mUploadInfoSubs != null) {
                // Dropping the old subscription first keeps repeated showLayout calls from
                // stacking listeners on the same task.
                mUploadInfoSubs.unsubscribe();
            }
            IAsyncTask<ITransmitTaskInfo> task = TransmitManager.queryBuilder().byTaskId(mUploadTaskId)
                    .queryCachedTask();
            
            // If no cached task exists for the id, nothing is subscribed and the upload display is
            // left as it was.
            if (task != null) {
                initSub(task.getBean().asObservable());
            }
        }
    }
    
    private void initSub(Observable<ITransmitTaskInfo> observable) {
        // Each emission is cast to IUploadTaskInfo and mapped to a view. An error both logs and
        // shows the failure view with that error, while completion is only logged.
        mUploadInfoSubs = observable.compose(RxJavaUtils.<ITransmitTaskInfo>applyDefaultSchedulers()).
                subscribe(new Action1<ITransmitTaskInfo>() {
                              @Override
                              public void call(ITransmitTaskInfo iTransmitTaskInfo) {
                                  showUploadLayoutByTransmitInfo((IUploadTaskInfo) iTransmitTaskInfo);
                              }
                          },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.w(TAG, "query upload info error", throwable);
                                BaseItemFileManager.this.showUploadFailLayout(throwable);
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                Log.d(TAG, "query upload info completed");
                            }
                        });
    }
    
    private Observable<ITransmitTaskInfo> getUploadTaskInfo(String taskId) {
        if (TextUtils.isEmpty(taskId)) return Observable.just(null);
        return TransmitManager.queryBuilder().byTaskId(taskId).queryLocalInfo();
        
    }
    
    /**
     * 根据上传信息显示不同布局.
     *
     * @param info the info
     */
    @DebugLog
    final void showUploadLayoutByTransmitInfo(IUploadTaskInfo info) {
        // A null task info is shown as a failed upload.
        if (info == null) {
            showUploadFailLayout(null);
            return;
        }
        
        // 获取任务状态
        TransmitStatus status = info.getTransmitStatus();
        switch (status) {
            case SUCCESS:
                // 上传成功不代表发消息成功，需要根据消息的状态来切换
                if (MessageStatus.SEND_SUCCESS == mMessage.getStatus()) {
                    showUploadSuccessLayout(info.getLocalPath());
                } else {
                    // For example, a SUCCESS task on a message still in SEND_SENDING stays in the
                    // progress view, showing its progress against its total.
                    showUploadingLayout(info.getProgress(), info.getTotal());
                }
                break;
            case FAIL:
                // 上传失败
                showUploadFailLayout(info.getError());
                break;
            case TRANSMITTING:
            // A paused upload is shown the same way as one in progress, with its progress and
            // total.
            case PAUSE:
                showUploadingLayout(info.getProgress(), info.getTotal());
                break;
            // STOP and any status not listed are shown as failures, with the task's error passed
            // on.
            case STOP:
            default:
                showUploadFailLayout(info.getError());
                break;
        }
    }
    
    /**
     * 根据下载状态显示不同布局.
     */
    @DebugLog
    private void showDownloadLayout() {
        // getDownloadInfo reports false for a missing or invalid record, and both that case and an
        // error end in the prepare view.
        mCompositeSubscription.add(getDownloadInfo()
                .compose(RxJavaUtils.<Pair<Boolean, IDownloadInfo>>applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
                    @Override
                    public void call(Pair<Boolean, IDownloadInfo> booleanDownloadInfoPair) {
                        if (booleanDownloadInfoPair.first) {
                            showLayoutByDownloadState(booleanDownloadInfoPair.second);
                        } else {
                            showDownloadPrepareLayout();
                        }
                        
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showDownloadPrepareLayout();
                    }
                }));
    }
    
    /**
     * Show layout by download state.
     * 通过下载状态获取不同的布局状态
     *
     * @param info the info
     */
    @DebugLog
    final void showLayoutByDownloadState(IDownloadInfo info) {
        // Callers pass the second of a pair only when its first is true, and getDownloadInfo
        // guarantees such a record is valid.
        ParamUtils.checkNotNull(info, "info == null.");
        switch (info.getState()) {
            case PAUSED:
                showDownloadPauseLayoutSync(info);
                break;
            case PREPARED:
                // A PREPARED record is shown as downloading with speed 0, while a PREPARED
                // listener event shows the prepare view.
                showDownloadingLayout(info.getCurrentSize(), info.getTotalSize(), 0);
                break;
            case WAITING:
                showDownloadPrepareLayout();
                break;
            case COMPLETED:
                //获取文件，有可能出现找不到文件的情况
                File file = FileUtils.getFileByPath(info.getFilePath());
                if (FileUtils.isFileExist(file)) {
                    showDownloadSuccessLayout(file);
                } else {
                    // 文件不存在
                    showDownloadPrepareLayout();
                }
                break;
            case FAILED:
                showDownloadFailedLayout();
                break;
            // Any other state, such as LOADING or STOPPED, leaves the download display unchanged.
            default:
                break;
        }
    }
    
    /**
     * 异步的方式显示暂停布局（IM使用下载功能时，需要先去检查是否下载过了，如果没下载过，则去展示下载的状态和进度查询）
     */
    @DebugLog
    final void showDownloadPauseLayoutAsync() {
        // Shows the paused view only when a valid download record exists; otherwise nothing
        // changes, and errors are only printed.
        mCompositeSubscription.add(getDownloadInfo()
                .compose(RxJavaUtils.<Pair<Boolean, IDownloadInfo>>applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
                    @Override
                    public void call(Pair<Boolean, IDownloadInfo> booleanDownloadInfoPair) {
                        if (booleanDownloadInfoPair.first) {
                            showDownloadPauseLayoutSync(booleanDownloadInfoPair.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }
    
    /**
     * 异步的方式展示下载成功的布局
     */
    @DebugLog
    final void showDownloadSuccessLayoutAsync() {
        // Shows success only when getDownloadedFile finds a file for the record's md5; otherwise
        // the display is left unchanged.
        mCompositeSubscription.add(getDownloadedFile().compose(
                RxJavaUtils.<Pair<Boolean, File>>applyDefaultSchedulers()).
                subscribe(new Action1<Pair<Boolean, File>>() {
                    @Override
                    public void call(Pair<Boolean, File> booleanFilePair) {
                        if (booleanFilePair.first) {
                            showDownloadSuccessLayout(booleanFilePair.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }
    
    /**
     * Show download pause layout.
     * 显示下载暂停布局
     *
     * @param info the info
     */
    @DebugLog
    final void showDownloadPauseLayoutSync(IDownloadInfo info) {
        mDownloadDisplay.showDownloadPause(info);
    }
    
    /**
     * Show download failed layout.
     * 显示下载失败
     */
    @DebugLog
    final void showDownloadFailedLayout() {
        mDownloadDisplay.showDownloadFailed();
    }
    
    /**
     * Show downloading layout.
     *
     * @param downloadedSize the downloaded size
     * @param totalSize      the total size
     * @param speed          the speed
     */
    @DebugLog
    final void showDownloadingLayout(long downloadedSize, long totalSize,
                                     long speed) {
        mDownloadDisplay.showDownloading(downloadedSize, totalSize, speed);
    }
    
    /**
     * Show download prepare layout.
     * 显示下载准备布局
     */
    @DebugLog
    final void showDownloadPrepareLayout() {
        mDownloadDisplay.showDownloadPrepare();
    }
    
    /**
     * Show download success layout.
     * 显示下载成功布局
     *
     * @param file the file 文件对象.
     */
    @DebugLog
    final void showDownloadSuccessLayout(File file) {
        mDownloadDisplay.showDownloadSuccess(file);
    }
    
    @Override
    public void download(boolean isResume) {
        // The offline check runs only for a resume. Offline, the download is started again only if
        // a file is already downloaded for the record's md5; otherwise a connection-failure toast
        // is shown.
        if (isResume && !NetWorkUtils.isNetworkAvaiable(mContext)) {
            // 无网络时，已下载过文件才通过SDP文件下载，否则提示连接失败
            mCompositeSubscription.add(getDownloadedFile()
                    .compose(RxJavaUtils.<Pair<Boolean, File>>applyDefaultSchedulers())
                    .subscribe(new Action1<Pair<Boolean, File>>() {
                        @Override
                        public void call(Pair<Boolean, File> booleanFilePair) {
                            if (booleanFilePair.first) {
                                downloadBySDPFile();
                            } else {
                                ToastUtils.display(mContext, R.string.im_chat_connect_failuer_toast);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }));
        } else {
            // Online, or on a fresh start, a valid record restarts the download into the recorded
            // file with the recorded md5, and with no record the target comes from the SDP file.
            mCompositeSubscription.add(getDownloadInfo()
                    .compose(RxJavaUtils.<Pair<Boolean, IDownloadInfo>>applyDefaultSchedulers())
                    .subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
                        @Override
                        public void call(Pair<Boolean, IDownloadInfo> booleanDownloadInfoPair) {
                            if (booleanDownloadInfoPair.first) {
                                File file = FileUtils.getFileByPath(booleanDownloadInfoPair.second.getFilePath());
                                // The current mDownloadUrl is used here even when the record was
                                // found under the earlier URL stored in KEY_URL.
                                startDownload(file, mDownloadUrl, booleanDownloadInfoPair.second.getMd5(), false);
                            } else {
                                downloadBySDPFile();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }));
        }
        
    }
    
    /**
     * Is download info valid boolean.
     *
     * @param info the info
     * @return the boolean
     */
    final boolean isDownloadInfoValid(IDownloadInfo info) {
        // For example, a record whose state is COMPLETED but whose file path is empty counts as
        // invalid, and getDownloadInfo turns it into false.
        return info != null && info.getState() != null && !TextUtils.isEmpty(info.getFilePath());
    }
    
    @Override
    public void pauseDownload() {
        // Pauses by URL, so it acts on whatever download DownloadManager holds under mDownloadUrl.
        DownloadManager.INSTANCE.pause(mContext, mDownloadUrl);
    }
    
    /**
     * 自定义文件路径保存
     */
    final void downloadBySDPFile() {
        // getTransmitFile may throw IMException, which is printed and swallowed; a null file only
        // logs a warning, so in both cases no download starts.
        try {
            File file = mISDPFile.getTransmitFile();
            if (file == null) {
                Log.w(TAG, "mISDPFile.getTransmitFile() return null");
            } else {
                startDownload(file, mDownloadUrl, mISDPFile.getMd5(), false);
            }
        } catch (IMException e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void destroy() {
        // 反注册下载监听
        DownloadManager.INSTANCE.unregisterDownloadListener(mOnDownloadListener);
        // The download listener was unregistered just above; clearing the composite cancels every
        // pending info lookup and download start.
        mCompositeSubscription.clear();
        if (mUploadInfoSubs != null) {
            mUploadInfoSubs.unsubscribe();
        }
    }
    
    @Override
    public Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfo() {
        // Looks up the record for the current URL first, and if that is missing or invalid, tries
        // the URL last stored in the message under KEY_URL. For example, when the file URL changed
        // from A to B and only A was ever downloaded, the lookup for B fails, the extra still
        // holds A, and A's record is returned.
        return DownloadManager.INSTANCE
                .getDownloadInfoObs(mContext, BaseDownloadInfo.class, mDownloadUrl)
                .flatMap(new Func1<Pair<Boolean, IDownloadInfo>, Observable<Pair<Boolean, IDownloadInfo>>>() {
                    @Override
                    public Observable<Pair<Boolean, IDownloadInfo>> call(Pair<Boolean, IDownloadInfo> booleanDownloadInfoPair) {
                        // 检查存储的缓存的下载信息是否是有效的，无效的话在通过SDP重新获取
                        if (!booleanDownloadInfoPair.first || !isDownloadInfoValid(booleanDownloadInfoPair.second)) {
                            String preDownloadUrl = mMessage.getExtraValue(KEY_URL);
                            // 如果获取不了下载信息，并且源下载url和缓存的下载url一直,那么肯定无法获取下载信息，不用在走SDP去下载了
                            if (mDownloadUrl == null ? preDownloadUrl == null : mDownloadUrl.equalsIgnoreCase(preDownloadUrl)) {
                                return Observable.just(Pair.create(false, (IDownloadInfo) null));
                            } else {
                                return DownloadManager.INSTANCE.getDownloadInfoObs(mContext, BaseDownloadInfo.class, preDownloadUrl);
                            }
                        } else {
                            return Observable.just(booleanDownloadInfoPair);
                        }
                    }
                })
                // 检查信息合法性，不合法时，这里都改成false，由外部调用方去检查，减少外部调用的逻辑
                .map(new Func1<Pair<Boolean, IDownloadInfo>, Pair<Boolean, IDownloadInfo>>() {
                    @Override
                    public Pair<Boolean, IDownloadInfo> call(Pair<Boolean, IDownloadInfo> booleanDownloadInfoPair) {
                        // After this map, a true first always comes with a valid record, so
                        // callers only check first before using second.
                        if (!booleanDownloadInfoPair.first || !isDownloadInfoValid(booleanDownloadInfoPair.second)) {
                            return Pair.create(false, (IDownloadInfo) null);
                        } else {
                            return booleanDownloadInfoPair;
                        }
                    }
                });
    }
    
    /**
     * 检查是否是目标下载的url
     *
     * @param url the url
     * @return the boolean
     */
    final boolean isTargetDownloadUrl(String url) {
        // The match is exact and case-sensitive, unlike the comparison in getDownloadInfo; a null
        // or empty event URL never matches.
        return !TextUtils.isEmpty(url) && url.equals(mDownloadUrl);
    }
    
    /**
     * 更新session之后重新下载
     */
    final void startDownloadWithNewSession() {
        // The download starts inside doOnNext, before the scheduler compose, and the subscriber
        // does nothing; without a valid record nothing starts.
        mCompositeSubscription.add(getDownloadInfo()
                .doOnNext(new Action1<Pair<Boolean, IDownloadInfo>>() {
                    @Override
                    public void call(Pair<Boolean, IDownloadInfo> downloadInfoPair) {
                        if (!downloadInfoPair.first) {
                            return;
                        }
                        IDownloadInfo downloadInfo = downloadInfoPair.second;
                        File file = new File(downloadInfo.getFilePath());
                        // Uses the record's own URL, which can be the earlier KEY_URL address, and
                        // asks for a server-side session.
                        startDownload(file, downloadInfo.getUrl(), downloadInfo.getMd5(), true);
                        
                    }
                })
                .compose(RxJavaUtils.<Pair<Boolean, IDownloadInfo>>applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
                    @Override
                    public void call(Pair<Boolean, IDownloadInfo> downloadInfoPair) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }
    
    
    final void startDownload(final File file, final String url, final String md5, final boolean needServerSession) {
        // The session id is fetched and the URL is written to the message when subscribed, before
        // the scheduler compose; building the options and starting the download happen in the
        // subscriber after it.
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String value = getSessionId(needServerSession);
                subscriber.onNext(value);
                subscriber.onCompleted();
            }
        }).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                // 新的下载开始，更新一下下载的url
                mMessage.addExtValue(KEY_URL, url, true);
            }
        }).compose(RxJavaUtils.<String>applyDefaultSchedulers()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                
                // An empty session on a server-session request is only logged, and the download
                // still starts with an empty session parameter.
                if (TextUtils.isEmpty(s) && needServerSession) {
                    Logger.e("ChatListItemVIew", "RefreshSessionThread fail by null session");
                }
                // The file's name and parent directory set where DownloadManager writes, and the
                // session is sent as the "session" URL parameter.
                DownloadOptions options = new DownloadOptionsBuilder().fileName(file.getName())
                        .parentDirPath(file.getParent())
                        .urlParam("session", s)
                        .downloadLogger(DownloadLogger.INSTANCE)
                        .build();
                DownloadManager.INSTANCE.start(mContext, url, md5, options);
                
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
        
    }
    
    @Override
    public IGetVideoCache getVideoCache() {
        // The cache answer ignores the requested string and reports only whether the message
        // file's local path exists, with an empty string as the second value.
        return new IGetVideoCache() {
            @Override
            public Pair<Boolean, String> findVideoCache(String s) {
                File file = FileUtils.getFileByPath(mISDPFile.getLocalPath());
                return Pair.create(FileUtils.isFileExist(file), "");
            }
        };
    }
    
    @Override
    public Observable<Pair<Boolean, File>> getDiskFile() {
        // 优先查找本地文件
        File file = FileUtils.getFileByPath(mISDPFile.getLocalPath());
        if (FileUtils.isFileExist(file)) {
            return Observable.just(Pair.create(true, file));
        } else {
            return getDownloadedFile();
        }
    }
    
    /**
     * Gets downloaded file.
     *
     * @return the downloaded file
     */
    private Observable<Pair<Boolean, File>> getDownloadedFile() {
        // A valid record with a non-empty md5 is resolved to a downloaded file by that md5;
        // anything else yields false with a null file.
        return getDownloadInfo()
                .flatMap(new Func1<Pair<Boolean, IDownloadInfo>, Observable<Pair<Boolean, File>>>() {
                    @Override
                    public Observable<Pair<Boolean, File>> call(Pair<Boolean, IDownloadInfo> booleanDownloadInfoPair) {
                        if (booleanDownloadInfoPair.first && !TextUtils.isEmpty(booleanDownloadInfoPair.second.getMd5())) {
                            return DownloadManager.INSTANCE
                                    .getDownloadedFileObs(mContext, booleanDownloadInfoPair.second.getMd5());
                        } else {
                            return Observable.just(Pair.create(false, (File) null));
                        }
                    }
                });
    }
    
    final String getSessionId(boolean needServerSession) {
        // The session is looked up by the message's conversation id and content type;
        // needServerSession is passed through, and a null session becomes an empty string.
        ISession session = SessionProvider.instance
                .getSessionByConversationId(mMessage.getConversationId(), needServerSession,
                        ContentType.getTypeByString(mMessage.getContentType()));
        return session != null ? session.getSession() : "";
    }
    
}
