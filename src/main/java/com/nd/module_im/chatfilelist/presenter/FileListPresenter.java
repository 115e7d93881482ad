/*
 * Defines the contract between a chat file list screen and its presenter: the presenter loads the
 * conversation, pages and searches the files of one chat, drives downloads, deletes, forwards or
 * saves files, and reports back through the nested view callbacks. bindSession supplies the chat
 * type, target id and conversation id that later calls work on. In the implementation in this
 * document, bindSession also sets up the download manager, so it must come before any download
 * call. release ends the presenter's background work and listeners.
 */
package com.nd.module_im.chatfilelist.presenter;

import android.content.Context;

import com.nd.module_im.chatfilelist.model.FileItem;
import com.nd.module_im.chatfilelist.model.FileListPage;
import com.nd.module_im.chatfilelist.model.FileListResult;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 文件列表通用接口
 *
 */
public interface FileListPresenter {


    /**
     * 绑定文件所在会话信息
     * @param chatType  会话类型
     * @param targetId 会话Id
     * @param convId    会话标识
     */
    void bindSession(int chatType, long targetId, String convId);

    /**
     * 加载会话信息，会触发到 {@link com.nd.module_im.chatfilelist.presenter.FileListPresenter.FileListView#showConversation(IConversation)} 回调，此回调在主线程执行
     */
    void loadSession(int chatType, long targetId);

    /**
     * 刷新文件列表
     */
    void refreshFiles(boolean loadMore, long lastPageTime);

    /**
     * 根据关键字搜索文件
     */
    void searchFiles(String keyword, boolean loadMore, long lastPageTime);

    /**
     * 预览文件
     */
    void previewFile(FileItem fileInfo);


    /**
     * 尝试打开文件
     */
    boolean tryOpenFile(Context context, FileItem fileInfo);

    /**
     * 开始下载文件
     */
    boolean startDownload(FileItem fileInfo);

    /**
     * 暂停下载文件
     */
    boolean pauseDownload(FileItem fileInfo);

    /**
     * 继续下载文件
     */
    boolean resumeDownload(FileItem fileInfo);

    /**
     * 取消文件下载
     */
    void cancelDownload(String taskKey);

    /**
     * 删除文件，根据文件状态，行为可能不一样
     */
    void deleteFile(FileItem fileInfo);


    /**
     * 保存到自己的网盘
     */
    void saveToNetdisk(FileItem fileInfo);

    /**
     * 转发文件
     */
    void forwardFile(FileItem item);

    /**
     * 查询是否可以加载更多
     */
    boolean canLoadMore();

    /**
     * 释放资源
     */
    void release();

    /**
     * 文件列表视图回调
     */
    interface FileListView {
        /**
         * 文件列表视图加载
         */
        void showFileList(FileListResult fileListResult);

        /**
         * Receives a page of the FileListPage kind, the type the search loader emits with its
         * keyword, hasMore and loadMore flags already set.
         */
        void showFileListPage(FileListPage<FileItem> page);

        /**
         * 显示会话
         */
        void showConversation(IConversation conv);

        /**
         * 显示加载内容，主要用于搜索
         */
        void showLoading(boolean isShowLoading);

        /**
         * 显示弹出框
         */
        void showProgressDialog();

        /**
         * 隐藏弹出框
         */
        void hideProgressDialog();

        /**
         * 显示错误信息
         */
        void showErrorMessage(String errorMessage);

        /**
         * Like showErrorMessage, but also passes the exception behind the message.
         */
        void showError(String errorMessage, Exception e);

        /**
         * 删除文件的回调
         */
        void onDeleteResult(boolean deleteSuccess, FileItem fileId);

        /**
         * 显示Toast
         */
        void showToast(int resourceId);

        /**
         * Closes the screen; in this document it is called when loading the conversation fails and
         * when the bound official account is unsubscribed.
         */
        void finishPage();

        /**
         * 刷新文件的内容
         */
        void updateItem(FileItem item);

        /**
         * 更新上传进度
         */
        void onUploadProgress(String recordKey, long currentSize, long totalSize);

        /**
         * 下载进度
         */
        void onDownloadProgress(String filePath,long currentSize, long totalSize);

        /**
         * 下载暂停回调
         */
        void onDownloadPaused(String filePath);

        /**
         * 取消下载回调
         */
        void onDownloadCancelled(String filePath);

        /**
         * Receives what is needed to show one file's detail: the target URL, a token, the MD5, the
         * original path and the size in bytes.
         */
        void showFileDetail(String targetUrl, String token, final String md5, String originPath, long filesize);

        /**
         * filePath is the key the download manager reported. absPath is the local file path looked
         * up from it, and it is null when that lookup failed or found nothing.
         */
        void onDownloadComplete(String filePath,String absPath);
    }
}
