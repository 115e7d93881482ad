package com.nd.smartcan.content.obj;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 *	智能云客户端
 *
 *	提供上传、下载及任务管理的静态接口, 包括异步接口和同步接口
*/
public class CSClient {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and the constructor only references
     * Hack.class. Every member of this class is static, so instances hold no state.
     */
    public CSClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 文件上传
     * @param uuid      目录id
	 * @param filePath  本地文件路径，如 "/mnt/sdcard/dcim/1.jpg"
	 * @param remotePath 远程路径
	 * @param temp_id   临时的dentryuuid，用于区分不同的上传任务
	 * @param tokenAddPeroid
	 * @param sa 		异步上传的回调接口以及进度接口
     * @param gettoken  获取tokeninfo的回调接口
     * @param getSession 获取session的回调接口
     * @return task_id 上传任务id
    */
    public static String upload(String uuid, String filePath, String remotePath, String temp_id, int tokenAddPeroid,
    		IUploadProcessListener sa, IGetToken gettoken, IGetSession getSession) {
        // Same as the overload below, with null passed for notify. The returned task id comes
        // straight from the CSUploader singleton.
        return CSUploader.getInstance().upload(uuid, filePath, remotePath, temp_id, tokenAddPeroid, sa, gettoken, getSession, null);
    }

    /**
     * 文件上传
     * @param uuid      目录id
     * @param filePath  本地文件路径，如 "/mnt/sdcard/dcim/1.jpg"
     * @param remotePath 远程路径
     * @param temp_id   临时的dentryuuid，用于区分不同的上传任务
     * @param tokenAddPeroid
     * @param sa 		异步上传的回调接口以及进度接口
     * @param gettoken  获取tokeninfo的回调接口
     * @param getSession 获取session的回调接口
     * @param notify
     * @return task_id 上传任务id
     */
    public static String upload(String uuid, String filePath, String remotePath, String temp_id, int tokenAddPeroid,
                                IUploadProcessListener sa, IGetToken gettoken, IGetSession getSession, INotify notify) {
        return CSUploader.getInstance().upload(uuid, filePath, remotePath, temp_id, tokenAddPeroid, sa, gettoken, getSession, notify);
    }

    /**
     * 文件上传同步函数
     * @param uuid
     * @param filePath
     * @param remotePath
     * @param temp_id
     * @param tokenAddPeroid
     * @param token
     * @param session
     * @return 上传后的Dentry
     */
    public static Dentry uploadSync(String uuid, String filePath, String remotePath, String temp_id, int tokenAddPeroid,
                                    IGetToken token, IGetSession session) throws Exception {
        // Runs on the calling thread and returns only when CSUploader.uploadSync returns. Failures
        // surface as the thrown Exception, not through a listener.
        return CSUploader.getInstance().uploadSync(uuid, filePath, remotePath, temp_id, tokenAddPeroid, token, session, null);
    }

    /**
     * 文件上传同步函数
     * @param uuid
     * @param filePath
     * @param remotePath
     * @param temp_id
     * @param tokenAddPeroid
     * @param token
     * @param session
     * @param notify
     * @return 上传后的Dentry
     */
    public static Dentry uploadSync(String uuid, String filePath, String remotePath, String temp_id, int tokenAddPeroid,
                                    IGetToken token, IGetSession session, INotify notify) throws Exception {
        return CSUploader.getInstance().uploadSync(uuid, filePath, remotePath, temp_id, tokenAddPeroid, token, session, notify);
    }

    /**
     * 封面上传
     *
     * @param uuid          目录id
    * @param inFileKey     父文件id
    * @param dentryId      文件id
    * @param filePath      要上传的途径
    * @param tokenAddPeroid
    * @param sa            上传的回调接口以及进度接口
    * @param gettoken      获取tokeninfo的回调接口
    * @param getSession    获取session的回调接口
    * @return task_id      封面上传任务id
    */
    public static String uploadCover(String uuid, String inFileKey, UUID dentryId,
                                     String filePath, int tokenAddPeroid,
                                     IUploadProcessListener sa,
                                     IGetToken gettoken, IGetSession getSession) {
        // Identifies the cover's dentry by UUID; uploadCoverByPath takes a remote path instead.
        // notify is passed as null.
        return CSUploader.getInstance().uploadCoverById(uuid, inFileKey, dentryId, filePath, tokenAddPeroid, sa, gettoken, getSession, null);
    }

    /**
     * 封面上传
     *
     * @param uuid          目录id
     * @param inFileKey     父文件id
     * @param dentryId      文件id
     * @param filePath      要上传的途径
     * @param tokenAddPeroid
     * @param sa            上传的回调接口以及进度接口
     * @param gettoken      获取tokeninfo的回调接口
     * @param getSession    获取session的回调接口
     * @param notify
     * @return task_id      封面上传任务id
     */
    public static String uploadCover(String uuid, String inFileKey, UUID dentryId,
                                     String filePath, int tokenAddPeroid,
                                     IUploadProcessListener sa,
                                     IGetToken gettoken, IGetSession getSession, INotify notify) {
        return CSUploader.getInstance().uploadCoverById(uuid, inFileKey, dentryId, filePath, tokenAddPeroid, sa, gettoken, getSession, notify);
    }

    /**
     * 根据路径上传封面
     * @param uuid
     * @param inFileKey
     * @param dentryPath
     * @param filePath
     * @param tokenAddPeroid
     * @param sa
     * @param gettoken
     * @param getSession
     * @return
     */
    public static String uploadCoverByPath(String uuid, String inFileKey, String dentryPath, String filePath,
                                           int tokenAddPeroid, IUploadProcessListener sa, IGetToken gettoken,
                                           IGetSession getSession) {
        // Path-based cover upload. It uses the same delegate as the overload below, with null for
        // notify.
        return CSUploader.getInstance().uploadCoverByPath(uuid, inFileKey, dentryPath, filePath, tokenAddPeroid, sa, gettoken, getSession, null);
    }

    /**
     * 根据路径上传封面
     * @param uuid
     * @param inFileKey
     * @param dentryPath
     * @param filePath
     * @param tokenAddPeroid
     * @param sa
     * @param gettoken
     * @param getSession
     * @param notify
     * @return
     */
    public static String uploadCoverByPath(String uuid, String inFileKey, String dentryPath, String filePath,
                                           int tokenAddPeroid, IUploadProcessListener sa, IGetToken gettoken,
                                           IGetSession getSession, INotify notify) {
        return CSUploader.getInstance().uploadCoverByPath(uuid, inFileKey, dentryPath, filePath, tokenAddPeroid, sa, gettoken, getSession, notify);
    }

    /**
     * 封面上传（同步）
     *
     * @param uuid          目录id
     * @param inFileKey     父文件id
     * @param dentryId      文件id
     * @param filePath      要上传的途径
     * @param tokenAddPeroid
     * @param getToken      获取tokeninfo的回调接口
     * @param getSession    获取session的回调接口
     * @return 上传后的Dentry
     */
    public static Dentry uploadCoverSync(String uuid, String inFileKey, UUID dentryId,
                                     String filePath, int tokenAddPeroid,
                                     IGetToken getToken, IGetSession getSession) throws Exception {
        // Blocking cover upload by dentry UUID with a null notify. Errors are thrown, not reported
        // to a listener.
        return CSUploader.getInstance().uploadCoverByIdSync(uuid, inFileKey, dentryId, filePath, tokenAddPeroid, getToken, getSession, null);
    }

    /**
     * 封面上传（同步）
     *
     * @param uuid          目录id
     * @param inFileKey     父文件id
     * @param dentryId      文件id
     * @param filePath      要上传的途径
     * @param tokenAddPeroid
     * @param getToken      获取tokeninfo的回调接口
     * @param getSession    获取session的回调接口
     * @param notify
     * @return 上传后的Dentry
     */
    public static Dentry uploadCoverSync(String uuid, String inFileKey, UUID dentryId,
                                         String filePath, int tokenAddPeroid,
                                         IGetToken getToken, IGetSession getSession, INotify notify) throws Exception {
        return CSUploader.getInstance().uploadCoverByIdSync(uuid, inFileKey, dentryId, filePath, tokenAddPeroid, getToken, getSession, notify);
    }

    /**
     *
     * 根据路径上传封面（同步）
     * @param uuid
     * @param inFileKey
     * @param dentryPath
     * @param filePath
     * @param tokenAddPeroid
     * @param getToken
     * @param getSession
     * @return
     */
    public static Dentry uploadCoverByPathSync(String uuid, String inFileKey, String dentryPath, String filePath,
                                               int tokenAddPeroid, IGetToken getToken,
                                               IGetSession getSession) throws Exception {
        return CSUploader.getInstance().uploadCoverByPathSync(uuid, inFileKey, dentryPath, filePath, tokenAddPeroid, getToken, getSession, null);
    }

    /**
     *
     * 根据路径上传封面（同步）
     * @param uuid
     * @param inFileKey
     * @param dentryPath
     * @param filePath
     * @param tokenAddPeroid
     * @param getToken
     * @param getSession
     * @param notify
     * @return
     */
    public static Dentry uploadCoverByPathSync(String uuid, String inFileKey, String dentryPath, String filePath,
                                               int tokenAddPeroid, IGetToken getToken,
                                               IGetSession getSession, INotify notify) throws Exception {
        return CSUploader.getInstance().uploadCoverByPathSync(uuid, inFileKey, dentryPath, filePath, tokenAddPeroid, getToken, getSession, notify);
    }

    /**
     * Unlike the other upload entry points, this takes no local file path and no listener. Only
     * the MD5 and the upload path are passed, and no INotify.
     */
    public static Dentry tryQuickUploadByMd5(String md5, String uuid, String uploadPath, int tokenAddPeroid,
                                             IGetToken getToken, IGetSession getSession) throws Exception {
        return CSUploader.getInstance().tryQuickUploadByMd5(md5, uuid, uploadPath, tokenAddPeroid, getToken, getSession);
    }

    /**
     * 添加监听器
     * @param key
     * @param listener
     * @return 是否成功
     */
    public static boolean addUploadProcessListener(String key, IUploadProcessListener listener) throws Exception {
        // key is the task id returned by upload. The boolean result is whatever CSUploader
        // reports.
        return CSUploader.getInstance().addUploadProcessListener(key, listener);
    }

    /**
     * 移除监听器
     * @param key
     * @param listener
     * @return 是否成功
     * @throws Exception
     */
    public static boolean removeUploadProcessListener(String key, IUploadProcessListener listener) throws Exception {
        return CSUploader.getInstance().removeUploadProcessListener(key, listener);
    }

    /**
     * 通过路径下载文件\n
     *  同一文件的重复下载会被过滤
     * @param uuid          服务id
     * @param path          CS路径
     * @param downloadPath  文件本地保存位置
     * @param saveSession
     * @param size
     * @param downloadlistsner  下载监听器
     * @param getToken
     * @param getSession
     * @return 下载任务的唯一ID
     */
    public static String downloadByPath(String uuid, String path, String downloadPath, String saveSession, int size,
            IDownLoadProcessListener downloadlistsner, IGetToken getToken, IGetSession getSession) {
        
        // Returns "" without any callback when downloadlistsner is null. An empty uuid, path or
        // downloadPath also gives "", after onNotifyFail. A repeat request for the same path and
        // downloadPath joins the running task and returns its tag instead of starting a second
        // download.
        return CSDownLoader.getInstance().downloadByPath(uuid, path, downloadPath, saveSession, size, downloadlistsner, getToken, getSession);
    }

    /**
     * 通过路径下载文件（同步）
     * @param uuid
     * @param path
     * @param downloadPath
     * @param saveSession
     * @param size
     * @param getToken
     * @param getSession
     * @return 下载文件
     * @throws Exception
     */
    public static File downloadByPathSync(String uuid, String path, String downloadPath, String saveSession, int size,
                                          IGetToken getToken, IGetSession getSession) throws Exception {
        // Returns null rather than throwing when the processor finishes but the file does not
        // exist on disk.
        return CSDownLoader.getInstance().downloadByPathSync(uuid, path, downloadPath, saveSession, size, getToken, getSession);
    }

    /**
     * 通过id下载文件\n
     *  同一文件的重复下载会被过滤
     * @param dService      下载对应的服务
     * @param dentryId     文件id
     * @param downloadPath  文件本地保存位置
     * @param saveSession
     * @param size
     * @param downloadlistsner  下载监听器
     * @param getToken
     * @param getSession
     * @return 下载任务的唯一ID
     */
    public static String downloadById(String dService, UUID dentryId, String downloadPath, String saveSession,
            int size, IDownLoadProcessListener downloadlistsner, IGetToken getToken, IGetSession getSession) {
        
        // When both getToken and getSession are given, the id-based download uses the session,
        // while downloadByPath uses the token.
        return CSDownLoader.getInstance().downloadById(dService, dentryId, downloadPath, saveSession, size, downloadlistsner, getToken, getSession);
    }

    /**
     * 通过文件id下载（同步）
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
    public static File downloadByIdSync(String dService, UUID dentryId, String downloadPath, String saveSession,
                                        int size, IGetToken getToken,
                                        IGetSession getSession) throws Exception {
        // Blocking id download. Empty arguments throw; a missing result file gives null.
        return CSDownLoader.getInstance().downloadByIdSync(dService, dentryId, downloadPath, saveSession, size, getToken, getSession);
    }

    /**
     * cs url提前获取
     * @return cs url
     * @param uuid
     * @param dentryId
     * @param size
     * @param getToken token的回调接口
     * @param getSession session的回调接口
     */
    public static String getDownloadUrlByDentryId(String uuid, String dentryId, int size,
                                                  IGetToken getToken, IGetSession getSession) throws Exception {
        // The URL is built locally without starting a download. It is null when the token or
        // session callback yields nothing. With neither callback it carries no credential at all.
        return CSObjectManager.getInstance().getDownloadUrlByDentryId(uuid, dentryId, size, getToken, getSession);
    }

    /**
     * 添加监听器
     * @param key
     * @param listener
     * @return 是否成功
     */
    public static boolean addDownLoadProcessListener(String key, IDownLoadProcessListener listener) throws Exception {
        // True only when CSDownLoader's listener map already has an entry for this key. A null
        // listener throws.
        return CSDownLoader.getInstance().addDownloadProcessListener(key, listener);
    }

    /**
     * 移除监听器
     * @param key
     * @param listener
     * @return 是否成功
     * @throws Exception
     */
    public static boolean removeDownLoadProcessListener(String key, IDownLoadProcessListener listener) throws Exception {
        // True means only that the key was found, not that the listener had been registered.
        return CSDownLoader.getInstance().removeDownloadProcessListener(key, listener);
    }

    public static File tryQuickDownload(String md5) throws Exception {
        // Non-null only when a recorded local file for this MD5 still exists and its content still
        // hashes to the same MD5.
        return CSDownLoader.getInstance().tryQuickDownload(md5);
    }

    /**
     * 停止任务
     * @param key 任务标识
     * @return 是否停止成功
     */
    public static boolean stop(String key) {
        // stop and pause call static TasksManager methods, while the query methods below go
        // through TasksManager.getInstance().
        return TasksManager.stop(key);
    }

    /**
     * 暂停任务
     * @param key 任务标识
     * @return 是否暂停成功
     */
    public static boolean pause(String key) {
        return TasksManager.pause(key);
    }

    /**
     * 获取根据key查找的任务列表
     * @param key
     * @return
     */
    public static List<TaskInfo> getTasks(String key) {
        return TasksManager.getInstance().getTasks(key);
    }

    /**
     * 获取列表（根据偏移和个数）
     * @param key
     * @param offset 偏移
     * @param limit 长度
     * @return
     */
    public static List<TaskInfo> getTasks(String key, int offset, int limit) {
        // offset and limit are passed through unchecked.
        return TasksManager.getInstance().getTasks(key, offset, limit);
    }

    /**
     * 获取任务信息
     * @param key key
     * @param processState 进程状态
     * @return
     */
    public static TaskInfo getTaskInfo(String key, int processState) {
        // A null key returns null without touching TasksManager. processState is passed through as
        // given.
        return key == null ? null : TasksManager.getInstance().getTaskInfo(key, processState);
    }

    /**
     * 获取任务信息
     * @param key
     * @return
     */
    public static TaskInfo getTaskInfo(String key) {
        // A null key short-circuits to null here as well.
        return key == null ? null : TasksManager.getInstance().getTaskInfo(key);
    }
}
