/*
 * Serves the download side of CSClient: each asynchronous method checks its arguments, builds a
 * direct-download URL, picks a file downloader by authorization mode and queues the task on
 * DataTransfer, while the synchronous variants run DownloadDataProcessor on the calling thread and
 * return the file. Asynchronous calls report through a DownloadDataProcessListener kept in the
 * shared mDataProcessListenerMap under the task tag. That listener fans each event out to every
 * IDownLoadProcessListener added for the tag, so a repeated request for a running task only joins
 * that task. tryQuickDownload finds a finished download through the task database and checks it by
 * MD5.
 */
package com.nd.smartcan.content.obj;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.download.DownloadDataProcessor;
import com.nd.smartcan.content.obj.download.FileDownLoader;
import com.nd.smartcan.content.obj.download.FileDownLoaderBySession;
import com.nd.smartcan.content.obj.download.FileDownLoaderByToken;
import com.nd.smartcan.content.obj.download.FileDownLoaderByUrl;
import com.nd.smartcan.content.obj.listener.DownloadDataProcessListener;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CSDownLoader {

    /**
     * Lazily created shared instance; volatile lets other threads see the reference once it is
     * published by getInstance.
     */
    private volatile static CSDownLoader instance = null;           //CSDownLoader 单例对象

    private static final String TAG = CSDownLoader.class.getSimpleName();

    public CSDownLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test inside the lock stops two racing threads from each building one.
     */
    protected static CSDownLoader getInstance() {
        if (instance == null) {
            synchronized (CSUploader.class){
                if (instance == null) {
                    instance = new CSDownLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 通过路径下载文件
     *  同一文件的重复下载会被过滤
     * @param dService      下载对应的服务
     * @param dentryPath            文件路径
     * @param downloadPath  文件本地保存位置
     * @param saveSession
     * @param downloadable  尺寸
     * @param dListener          下载监听器
     * @param getToken
     * @param getSession
     * @return 下载任务的标识
     */
    protected String downloadByPath(final String dService, final String dentryPath, String downloadPath,
            final String saveSession, final int downloadable,
            IDownLoadProcessListener dListener, IGetToken getToken, IGetSession getSession) {

        String tag = "";

        // The tag is computed before any validation so that failure callbacks below can still
        // report a key; it is derived only from the remote path and the local target, so the same
        // pair always maps to the same task.
        tag = new DefaultKeyGenerator().generate(dentryPath, downloadPath, true);

        // 1. 检查文件路径
        if (dListener == null) {
            // With no listener there is nobody to notify, so the call returns the empty string
            // silently; callers treat "" as no task started.
            return "";
        }
        // Each failed check notifies the listener with the precomputed tag and returns "" instead
        // of throwing, unlike the synchronous variant.
        if (TextUtils.isEmpty(dService)) {
            dListener.onNotifyFail(tag, new Exception("serviceName must not be null"));
            return "";
        }
        if (TextUtils.isEmpty(dentryPath)) {
            dListener.onNotifyFail(tag, new Exception("remotePath must not be null"));
            return "";
        }
        if (TextUtils.isEmpty(downloadPath)) {
            dListener.onNotifyFail(tag, new Exception("localPath must not be null"));
            return "";
        }

        // 2. 检查任务是否已存在
        if (DataTransfer.getInstance().isTaskExist(tag)) {
            // This is where duplicate downloads are filtered: the new listener joins the running
            // task's aggregator (or a fresh one is registered if none was stored) and no second
            // transfer is queued.
            if (mDataProcessListenerMap.containsKey(tag)) {
                mDataProcessListenerMap.get(tag).addProcessListener(dListener);
            } else {
                DownloadDataProcessListener listener = new DownloadDataProcessListener();
                listener.addProcessListener(dListener);
                mDataProcessListenerMap.put(tag, listener);
            }
            return tag;
        }

        // 3. 清除旧的监听
        if (mDataProcessListenerMap.containsKey(tag)) {
            // The task is no longer known to DataTransfer, so any entry left under this tag
            // belongs to a finished or dropped task and is removed so its old listeners do not
            // receive events from the new one.
            mDataProcessListenerMap.remove(tag);
        }

        // The base URL stays as the literal ${ContentDownBaseUrl} placeholder here; Uri.encode
        // with "/" as an allowed character keeps path separators, e.g. "/a b/c.jpg" becomes
        // "/a%20b/c.jpg".
        String downUrl = "${ContentDownBaseUrl}download/actions/direct" + "?path="
                + Uri.encode(dentryPath, "/") + "&serviceName=" + dService;
        String suffix = "serviceName=" + dService;
        // Size is added only when positive: dService "svc" and 120 give suffix
        // "serviceName=svc&size=120"; 0 or a negative value leaves just "serviceName=svc". The
        // suffix goes to the token downloader so its token covers the same query.
        if (downloadable > 0) {
            downUrl = downUrl + "&size=" + downloadable;
            suffix = suffix + "&size=" + downloadable;
        }

        DataProcessOptions options;

        // Token authorization wins when both callbacks are given; session is used only without a
        // token, and with neither the plain FileDownLoader is used.
        if (getToken != null) {
            options = new DataProcessOptions.Builder()
                    .dataProcessor(new DownloadDataProcessor(dService, downUrl, saveSession))
                    .fileDownloader(new FileDownLoaderByToken(getToken, dentryPath, null, suffix))
                    .build();
        } else if (getSession != null) {
            options = new DataProcessOptions.Builder()
                    .dataProcessor(new DownloadDataProcessor(dService, downUrl, saveSession))
                    .fileDownloader(new FileDownLoaderBySession(getSession))
                    .build();
        } else {
            options = new DataProcessOptions.Builder()
                    .dataProcessor(new DownloadDataProcessor(dService, downUrl, saveSession))
                    .fileDownloader(new FileDownLoader())
                    .build();
        }

        // 4. 加入下载队列
        DownloadDataProcessListener listener = new DownloadDataProcessListener();
        listener.addProcessListener(dListener);
        // DataTransfer returns the key it actually registered, so the local tag is replaced and
        // that value is what the caller receives and what later listener calls must use.
        tag = DataTransfer.getInstance().downFile(dentryPath, downloadPath, listener, options);
        // The aggregator is stored only after queuing, under the returned key, so
        // addDownloadProcessListener and later duplicate requests can find it.
        mDataProcessListenerMap.put(tag, listener);

        return tag;
    }

    /**
     * 通过路径下载文件（同步）
     * @param dService
     * @param dentryPath
     * @param downloadPath
     * @param saveSession
     * @param size
     * @param getToken
     * @param getSession
     * @return
     * @throws Exception
     */
    protected File downloadByPathSync(final String dService, final String dentryPath, String downloadPath,
                                      final String saveSession, final int size, IGetToken getToken,
                                      IGetSession getSession) throws Exception {

        // 1. 检查文件路径
        if (TextUtils.isEmpty(dService)) {
            // The synchronous variant reports invalid arguments by throwing rather than through a
            // listener, and performs no duplicate check or listener registration.
            throw new Exception("serviceName must not be null");
        }
        if (TextUtils.isEmpty(dentryPath)) {
            throw new Exception("remotePath must not be null");
        }
        if (TextUtils.isEmpty(downloadPath)) {
            throw new Exception("localPath must not be null");
        }

        File dowloadFile;

        String downUrl = "${ContentDownBaseUrl}download/actions/direct" + "?path="
                + Uri.encode(dentryPath, "/") + "&serviceName=" + dService;
        String suffix = "serviceName=" + dService;
        if (size > 0) {
            downUrl = downUrl + "&size=" + size;
            suffix = suffix + "&size=" + size;
        }

        // Same token-then-session-then-anonymous priority as downloadByPath; syncProcessData
        // blocks until the transfer finishes or throws.
        if (getToken != null) {
            dowloadFile = (File) new DownloadDataProcessor(dService, downUrl, saveSession).syncProcessData(
                    downloadPath, new FileDownLoaderByToken(getToken, dentryPath, null, suffix), null, null);
        } else if (getSession != null) {
            dowloadFile = (File) new DownloadDataProcessor(dService, downUrl, saveSession).syncProcessData(
                    downloadPath, new FileDownLoaderBySession(getSession), null, null);
        } else {
            dowloadFile = (File) new DownloadDataProcessor(dService, downUrl, saveSession).syncProcessData(
                    downloadPath, new FileDownLoader(), null, null);
        }

        // A null result fails the instanceof test, and a result whose file is not on disk is also
        // turned into null, so callers get either an existing file or null.
        return dowloadFile instanceof File ? (dowloadFile.exists() ? dowloadFile : null) : null;
    }

    /**
     * 使用ID下载
     * @param dService
     * @param dentryId
     * @param downloadPath
     * @param saveSession
     * @param downloadable
     * @param dListener
     * @param getToken
     * @param getSession
     * @return
     */
    protected String downloadById(final String dService, final UUID dentryId, String downloadPath,
            final String saveSession, final int downloadable,
            IDownLoadProcessListener dListener, IGetToken getToken, final IGetSession getSession) {

        String tag = "";

        // A null dentryId yields an empty tag, so the failure callback for that case receives ""
        // as its key.
        tag = dentryId == null ? "" : new DefaultKeyGenerator().generate(dentryId.toString(), downloadPath, true);

        // 1. 检查文件路径
        if (dListener == null) {
            return "";
        }
        if (TextUtils.isEmpty(dService)) {
            dListener.onNotifyFail(tag, new Exception("serviceName must not be null"));
            return "";
        }
        if (dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
            dListener.onNotifyFail(tag, new Exception("dentryId must not be null"));
            return "";
        }
        if (TextUtils.isEmpty(downloadPath)) {
            dListener.onNotifyFail(tag, new Exception("localPath must not be null"));
            return "";
        }

        // 2. 判断是否重复任务
        if (DataTransfer.getInstance().isTaskExist(tag)) {
            if (mDataProcessListenerMap.containsKey(tag)) {
                mDataProcessListenerMap.get(tag).addProcessListener(dListener);
            } else {
                DownloadDataProcessListener listener = new DownloadDataProcessListener();
                listener.addProcessListener(dListener);
                mDataProcessListenerMap.put(tag, listener);
            }
            return tag;
        }

        // 3. 清除旧的监听
        if (mDataProcessListenerMap.containsKey(tag)) {
            mDataProcessListenerMap.remove(tag);
        }

        // The id goes into the query as UUID text, which needs no URL encoding, in place of the
        // encoded path used by downloadByPath.
        String downUrl = "${ContentDownBaseUrl}download/actions/direct"
                + "?dentryId=" + dentryId.toString() + "&serviceName=" + dService;
        String suffix = "serviceName=" + dService;
        if (downloadable > 0) {
            downUrl = downUrl + "&size=" + downloadable;
            suffix = suffix + "&size=" + downloadable;
        }

        DataProcessOptions options;

        // Unlike downloadByPath, session takes precedence here: the token downloader is chosen
        // only when no session callback is given, and it receives the id instead of a path.
        if (getToken != null && getSession == null) {
            options = new DataProcessOptions.Builder()
                    .dataProcessor(new DownloadDataProcessor(dService, downUrl, saveSession))
                    .fileDownloader(new FileDownLoaderByToken(getToken, null, dentryId.toString(), suffix))
                    .build();
        } else if (getSession != null) {
            options = new DataProcessOptions.Builder()
                    .dataProcessor(new DownloadDataProcessor(dService, downUrl, saveSession))
                    .fileDownloader(new FileDownLoaderBySession(getSession))
                    .build();
        } else {
            options = new DataProcessOptions.Builder()
                    .dataProcessor(new DownloadDataProcessor(dService, downUrl, saveSession))
                    .fileDownloader(new FileDownLoader())
                    .build();
        }

        //4. 添加到下载队列中
        DownloadDataProcessListener listener = new DownloadDataProcessListener();
        listener.addProcessListener(dListener);
        // The dentry id string, not a path, is the remote key handed to DataTransfer, matching the
        // id used to generate the tag above.
        tag = DataTransfer.getInstance().downFile(dentryId.toString(), downloadPath, listener, options);
        mDataProcessListenerMap.put(tag, listener);

        return tag;
    }

    /**
     * 使用ID下载同步
     * @param dService
     * @param dentryId
     * @param downloadPath
     * @param saveSession
     * @param size
     * @param getToken
     * @param getSession
     * @return
     * @throws Exception
     */
    protected File downloadByIdSync(final String dService, final UUID dentryId, String downloadPath,
                                    final String saveSession, final int size,
                                    IGetToken getToken, final IGetSession getSession) throws Exception {

        // 1. 检查文件路径
        if (TextUtils.isEmpty(dService)) {
            throw new Exception("serviceName must not be null");
        }
        if (dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
            throw new Exception("dentryId must not be null");
        }
        if (TextUtils.isEmpty(downloadPath)) {
            throw new Exception("localPath must not be null");
        }

        File dowloadFile;

        String downUrl = "${ContentDownBaseUrl}download/actions/direct"
                + "?dentryId=" + dentryId.toString() + "&serviceName=" + dService;
        String suffix = "serviceName=" + dService;
        if (size > 0) {
            downUrl = downUrl + "&size=" + size;
            suffix = suffix + "&size=" + size;
        }

        // Same session-over-token priority as downloadById, so both id variants authorize a given
        // call the same way.
        if (getToken != null && getSession == null) {
            dowloadFile = (File)new DownloadDataProcessor(dService, downUrl, saveSession).syncProcessData(
                    downloadPath, new FileDownLoaderByToken(getToken, null, dentryId.toString(), suffix), null, null);
        } else if (getSession != null) {
            dowloadFile = (File)new DownloadDataProcessor(dService, downUrl, saveSession).syncProcessData(
                    downloadPath, new FileDownLoaderBySession(getSession), null, null);
        } else {
            dowloadFile = (File)new DownloadDataProcessor(dService, downUrl, saveSession).syncProcessData(
                    downloadPath, new FileDownLoader(), null, null);
        }

        return dowloadFile instanceof File ? (dowloadFile.exists() ? dowloadFile : null) : null;
    }

    /**
     * 直接通过url下载
     * @param dService
     * @param downUrl
     * @param fileName
     * @param saveSession
     * @param downloadlistsner
     * @return
     */
    protected String downloadByUrl(final String dService, String downUrl, String fileName, final String saveSession,
            IDownLoadProcessListener downloadlistsner) {

        // The key comes from the full URL and the local file name, so the same URL saved to two
        // different files counts as two tasks.
        String tag = new DefaultKeyGenerator().generate(downUrl, fileName, true);

        if (downloadlistsner == null) {
            return "";
        }
        // No service name check is made here; dService may be empty and is only handed on to
        // DownloadDataProcessor.
        if (TextUtils.isEmpty(downUrl)) {
            downloadlistsner.onNotifyFail(tag, new Exception("url must not be null"));
            return "";
        }
        if (TextUtils.isEmpty(fileName)) {
            downloadlistsner.onNotifyFail(tag, new Exception("localPath must not be null"));
            return "";
        }

        // 判断是否重复
        if (DataTransfer.getInstance().isTaskExist(tag)) {
            if (mDataProcessListenerMap.containsKey(tag)) {
                mDataProcessListenerMap.get(tag).addProcessListener(downloadlistsner);
            } else {
                DownloadDataProcessListener listener = new DownloadDataProcessListener();
                listener.addProcessListener(downloadlistsner);
                mDataProcessListenerMap.put(tag, listener);
            }
            return tag;
        }

        // 清除旧的监听
        if (mDataProcessListenerMap.containsKey(tag)) {
            mDataProcessListenerMap.remove(tag);
        }

        // FileDownLoaderByUrl is always used, so no token or session is obtained and the URL must
        // already carry whatever access it needs.
        DataProcessOptions options = new DataProcessOptions.Builder()
                .dataProcessor(new DownloadDataProcessor(dService, downUrl, saveSession))
                .fileDownloader(new FileDownLoaderByUrl())
                .build();

        //添加到下载队列中
        DownloadDataProcessListener listener = new DownloadDataProcessListener();
        listener.addProcessListener(downloadlistsner);
        tag = DataTransfer.getInstance().downFile(downUrl, fileName, listener, options);
        mDataProcessListenerMap.put(tag, listener);

        return tag;
    }

    /**
     * 直接通过url下载(同步)
     * @param dService
     * @param downUrl
     * @param fileName
     * @param saveSession
     * @return
     */
    protected File downloadByUrlSync(final String dService, String downUrl, String fileName,
                                     final String saveSession) throws Exception {

        File dowloadFile;

        if (TextUtils.isEmpty(downUrl)) {
            throw new Exception("url must not be null");
        }
        if (TextUtils.isEmpty(fileName)) {
            throw new Exception("localPath must not be null");
        }

        // Runs the transfer on the calling thread; exceptions from the processor propagate to the
        // caller.
        dowloadFile = (File) new DownloadDataProcessor(dService, downUrl, saveSession).syncProcessData(
                                            fileName, new FileDownLoaderByUrl(), null, null);

        return dowloadFile instanceof File ? (dowloadFile.exists() ? dowloadFile : null) : null;
    }

    /**
     * 数据库检查已下载
     * @param md5
     * @return
     */
    protected File tryQuickDownload(String md5) throws Exception {
        File localFile = null;
        // Only the database record for this MD5 is consulted; a record with a null or empty local
        // path counts as not downloaded.
        TaskRecord dataInfo = TaskOrmDao.queryByMd5(md5);
        if (dataInfo != null && dataInfo.getLocalFilePath() != null
                && !dataInfo.getLocalFilePath().equals("")) {  // 判断本地文件是否存在
            File tempfile = new File(dataInfo.getLocalFilePath());
            if(tempfile.exists()){
                String fileMd5 = Md5.getFileMD5(tempfile);
                // The file's digest is recomputed and compared with exact String.equals, so a
                // changed or replaced file, or an MD5 given in a different letter case, is not
                // reused and null is returned.
                if(fileMd5.equals(md5)){
                    localFile = tempfile;
                }
            }
        }
        return localFile;
    }

    /**
     * 加监听
     *
     * @param key      任务的tag
     * @param listener 加入的监听
     * @return 如果任务存在，监听加入成功返回true；如果任务不存在，返回false
     */
    protected boolean addDownloadProcessListener(String key, IDownLoadProcessListener listener) throws Exception {
        boolean res = false;

        if (listener == null) {
            throw new Exception("listener must not be null");
        }

        // A listener can only be attached to a tag that already has an aggregator, i.e. one
        // returned by an asynchronous download method; unknown keys give false.
        if (mDataProcessListenerMap.containsKey(key)) {
            mDataProcessListenerMap.get(key).addProcessListener(listener);
            res = true;
        }

        return res;
    }

    /**
     * 去掉监听
     *
     * @param key      任务的id
     * @param listener 去掉的监听
     * @return 如果任务存在返回true；否则返回false
     */
    protected boolean removeDownloadProcessListener(String key, IDownLoadProcessListener listener) throws Exception {
        boolean res = false;

        if (listener == null) {
            throw new Exception("listener must not be null");
        }

        if (mDataProcessListenerMap.containsKey(key)) {
            // Returns true whenever the tag exists, whether or not this listener was actually
            // registered on it.
            mDataProcessListenerMap.get(key).removeProcessListener(listener);
            res = true;
        }
        return res;
    }

    /**
     * Shared by all download calls and public; the synchronized wrapper makes each single get, put
     * or remove atomic, and entries stay until a later request for the same tag replaces them.
     */
    public final static Map<String, DownloadDataProcessListener> mDataProcessListenerMap = Collections
            .synchronizedMap(new HashMap<String, DownloadDataProcessListener>());
}
