/*
 * Uploads a file to S3-style storage by first asking a token service for signed request data,
 * either as one request or as resumable chunks. Each step posts a multipart form to the caller's
 * upload URL, parses an S3UpLoadToken and copies its Date, Authorization, Url and Host into the
 * header map handed to the IUpLoader. The single upload then confirms the entry through a
 * dentries/actions/valid PUT. The chunked upload initiates, sends each part and then completes.
 * Chunked progress (upload id, init token, part etags) is saved in shared preferences, so a later
 * call with the same inputs skips parts already recorded.
 */
package com.nd.smartcan.content.upload.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedMultipart;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;
import com.nd.smartcan.content.s3.upload.IUpLoader;
import com.nd.smartcan.content.s3.upload.UpLoaderImpl;
import com.nd.smartcan.content.upload.ExtraUploadParam;
import com.nd.smartcan.content.upload.GetFileImpl;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.content.utils.Utils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpResponse;

/**
 * S3上传适配器实现类
 */
public class S3PlatFormAdapter extends PlatformAdapter {
    /**
     * 最大connect时间  10 秒
     */
    private final static int DEFAULT_MAX_CONNECT_TIME = 10 * 1000;

    /**
     * 最大读取时间 1 分钟
     */
    private final static int DEFAULT_MAX_READ_TIME = 60 * 1000;

    /**
     * 最大重试次数
     */
    private final static int MAX_RETRY_TIME = 3;

    /**
     * 最大上传值
     */
    private final static int DEFAULT_MAX_UPLOAD_LENGTH = 5 * 1024 * 1024; // 5M

    /**
     * Performs the storage calls: single put, multipart initiate, part upload and complete, and
     * builds tokenParams for a chunk type.
     */
    private IUpLoader mS3UpLoader;
    /**
     * Copies a byte range of the source file into a temporary file for each chunk and deletes that
     * file after use.
     */
    private GetFileImpl mIGetFile;

    private static final String TAG = S3PlatFormAdapter.class.getSimpleName();

    public S3PlatFormAdapter() {
        mS3UpLoader = new UpLoaderImpl();
        mIGetFile = new GetFileImpl();
        // The condition is always false, so this branch never executes at runtime.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 平台上传
     *
     * @param session            上传session
     * @param dentry             构造的数据
     * @param uploadUrl          上传url
     * @param extraUploadParam   额外的上传参数
     * @param mDefaultUploadFile 上传的文件
     * @return Dentry
     */
    @Override
    public Dentry upload(UUID session, Dentry dentry, String uploadUrl, Map<String, Object> extraUploadParam,
                         File mDefaultUploadFile) throws Exception {
        // The token request carries the file's MD5 and length. A failed parse of its response is
        // logged and rethrown, so no upload is attempted.
        S3UpLoadToken mUpLoadToken = null;
        // 1.获取上传Token信息
        String token_result = getUploadToken(uploadUrl, dentry.getName(), dentry.getPath(), Md5.getFileMD5(mDefaultUploadFile), mDefaultUploadFile.length(), extraUploadParam);
        try {
            mUpLoadToken = ClientResourceUtils.stringToObj(token_result, S3UpLoadToken.class);
        } catch (ResourceException e) {
            e.printStackTrace();
            throw e;
        }

        // 2.上传文件至平台S3并且响应
        Map<String, Object> headMap = new HashMap<String, Object>();
        // All four headers come from the token response, none from the caller.
        headMap.put("Date", mUpLoadToken.mUpLoadParams.getmUploadDate());
        headMap.put("Authorization", mUpLoadToken.mUpLoadParams.getmUploadToken());
        headMap.put("Url", mUpLoadToken.mUpLoadParams.getmUploadUrl());
        headMap.put("Host", mUpLoadToken.mUpLoadParams.getmUploadHost());

        String result = mS3UpLoader.putObject(headMap, mDefaultUploadFile);

        // 3.返回有效后的Dentry信息
        if (result.equals("success")) {
            ClientResource mClientResourceInstatnce = null;
            // Up to MAX_RETRY_TIME (3) PUT attempts. A ResourceException moves on to the next try,
            // and after three failures the method returns null rather than throwing.
            for (int i = 0; i < MAX_RETRY_TIME; i++) {
                try {
                    // 获取有效URL地址：dentries/actions/valid
                    String encodedPath = Utils.urlEncode(mUpLoadToken.mPath);
                    mClientResourceInstatnce = new ClientResource("${ContentBaseUrl}" + "dentries/actions/valid" + "?session="
                            + session + "&path=" + encodedPath + "&dentryid=" + mUpLoadToken.mDentryId);
                    mClientResourceInstatnce.setConnectionTimeout(DEFAULT_MAX_CONNECT_TIME);
                    mClientResourceInstatnce.setReadTimeout(DEFAULT_MAX_READ_TIME);
                    Dentry mDentry = mClientResourceInstatnce.put(Dentry.class);
                    return mDentry;
                } catch (ResourceException e) {
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * 平台分块上传
     *
     * @param context           上下文
     * @param listener          监听器方法
     * @param session           上传session
     * @param dentry            上传的dentry
     * @param uploadUrl         上传url
     * @param extraParam        额外的上传参数
     * @param extendUploadParam 扩展上传参数
     * @param defaultUploadFile 默认的上传文件
     * @return Dentry
     */
    @Override
    public Dentry multipartUpload(Context context, IDataProcessListenerForAdapter listener, UUID session, Dentry dentry,
                                  String uploadUrl, Object extraParam, Map<String, Object> extendUploadParam,
                                  File defaultUploadFile) throws Exception {
        S3UpLoadToken mInitUpLoadToken = null;
        int maxUploadLength;

        // The chunk file name defaults to the source file's name, or to empty if the file does not
        // exist. A non-empty "name" in extendUploadParam overrides both.
        String name = "";
        if (defaultUploadFile.exists()) {
            name = defaultUploadFile.getName();
        }

        if (extendUploadParam != null && !TextUtils.isEmpty((String) extendUploadParam.get("name"))) {
            name = (String) extendUploadParam.get("name");
        }

        // Chunk size comes from ExtraUploadParam.maxUploadLength only when it is positive.
        // Otherwise it is 5 * 1024 * 1024 = 5242880 bytes.
        if (extraParam != null && extraParam instanceof ExtraUploadParam) {
            ExtraUploadParam mExtraInputParams = (ExtraUploadParam) extraParam;
            if (mExtraInputParams.maxUploadLength > 0) {
                maxUploadLength = mExtraInputParams.maxUploadLength;
            } else {
                maxUploadLength = DEFAULT_MAX_UPLOAD_LENGTH;
            }
        } else {
            maxUploadLength = DEFAULT_MAX_UPLOAD_LENGTH;
        }

        // Thrown when one chunk fails three times in a row. It is replaced by the IOException if
        // closing the source file fails.
        Exception error_result = new DaoException(1000, "尝试次数超过三次，返回失败");
        long file_multipart_length = defaultUploadFile.length();
        // This is the ceiling of length / chunk size. For example, 12 MB with 5 MB chunks gives
        // ceil(2.4) = 3, and an empty file gives 0.
        int chunk_total = (int) Math.ceil(file_multipart_length * 1.0f / maxUploadLength);

        String upload_id;
        int lastChunk = 0;
        long lastUpFilePos = 0;

        // 1.获取初始化分块上传Token信息
        String mDefaultUploadFileMd5 = Md5.getFileMD5(defaultUploadFile);
        // Resume key: the MD5 of (file MD5 + chunk count + path + name + chunk size), then "_" and
        // the name. Changing any of these, such as maxUploadLength, starts a fresh upload instead
        // of reusing saved parts.
        String ID = MD5.getMD5(mDefaultUploadFileMd5 + chunk_total +
                dentry.getPath() + dentry.getName() + maxUploadLength)
                + "_" + dentry.getName();

        //读取断点续传的相关信息
        SharedPreferencesUtil mSharedPreferencesUtil = new SharedPreferencesUtil(context);
        S3PlatformUploadStatus mS3PlatformUploadStatus = null;
        // Null or an empty string means no saved state. The code clears a key by writing "" rather
        // than removing it.
        String cacheStatus = mSharedPreferencesUtil.getString(ID);

        if (cacheStatus != null && !cacheStatus.equals("")) {
            mS3PlatformUploadStatus = ClientResourceUtils.stringToObj(cacheStatus, S3PlatformUploadStatus.class);
        } else {
            mS3PlatformUploadStatus = new S3PlatformUploadStatus();
        }

        // 如果上次一没有分块上传记录数据，初始化处理
        if (mS3PlatformUploadStatus.getInit_token() == null) {
            // 2.初始化分块上传
            Map<String, Object> headMap = new HashMap<String, Object>();
            // Up to three token requests are made. The loop stops at the first response that
            // parses, and headMap is filled from that token.
            for (int i = 0; i < MAX_RETRY_TIME; i++) {
                String token_result = getInitiateMultipartUploadToken(uploadUrl, dentry.getName(), dentry.getPath(), mDefaultUploadFileMd5, file_multipart_length, extendUploadParam);
                try {
                    mInitUpLoadToken = ClientResourceUtils.stringToObj(token_result, S3UpLoadToken.class);
                    headMap.put("Date", mInitUpLoadToken.mUpLoadParams.getmUploadDate());
                    headMap.put("Authorization", mInitUpLoadToken.mUpLoadParams.getmUploadToken());
                    headMap.put("Url", mInitUpLoadToken.mUpLoadParams.getmUploadUrl());
                    headMap.put("Host", mInitUpLoadToken.mUpLoadParams.getmUploadHost());
                    break;
                } catch (ResourceException e) {
                    e.printStackTrace();
                }
            }

            // Null here means all three parse attempts failed.
            if (mInitUpLoadToken == null) {
                throw new Exception("初始化分块上传的Token信息获取");
            }
            upload_id = mS3UpLoader.initiateMultipartUpload(headMap);

            Log.d(TAG, "从接口取初始化分块上传结果：uploadId=" + upload_id);
            if (upload_id == null || TextUtils.isEmpty(upload_id)) {
                //获取的uploadId为空，直接抛异常
                throw new Exception("初始化分块上传失败");
            }

            //缓存初始化的记录
            mS3PlatformUploadStatus.setUpload_id(upload_id);
            mS3PlatformUploadStatus.setInit_token(mInitUpLoadToken);

            // This is saved before any part is sent, so a later call with the same key reuses this
            // upload id instead of initiating again.
            mSharedPreferencesUtil.putString(ID, ClientResourceUtils.turnObjectToJsonParams(mS3PlatformUploadStatus));
        } else { // 否则读取之前已经初始化好的分块数据并使用
            mInitUpLoadToken = mS3PlatformUploadStatus.getInit_token();
            upload_id = mS3PlatformUploadStatus.getUpload_id();

            Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId=" + upload_id);
        }

        // This also covers saved state that has a token but an empty upload id. Clearing the key
        // makes the next call initiate afresh.
        if (TextUtils.isEmpty(upload_id)) {
            //缓存清空
            mSharedPreferencesUtil.putString(ID, "");
            //如果id不存在就直接抛异常
            throw new Exception("初始化分块上传失败");
        }
        ArrayList<String> etags = null;
        // etags holds one entry per uploaded part, in chunk order. Its size is the number of
        // leading chunks already on the server.
        if (mS3PlatformUploadStatus.getEtags() == null) {
            etags = new ArrayList<>();
            mS3PlatformUploadStatus.setEtags(etags);
            mSharedPreferencesUtil.putString(ID, ClientResourceUtils.turnObjectToJsonParams(mS3PlatformUploadStatus));
        } else {
            etags = mS3PlatformUploadStatus.getEtags();
        }

        // 3.分块上传
        int reTryCount = 0;
        // The loop runs until the whole file is covered or the same chunk fails three times in a
        // row. reTryCount resets after each success or skip.
        while (lastUpFilePos < file_multipart_length && reTryCount < MAX_RETRY_TIME) {
            // The chunk end is clamped to the file length. A 12 MB file with 5 MB chunks gives the
            // ranges 0–5 MB, 5–10 MB and 10–12 MB.
            long endPos = lastUpFilePos + maxUploadLength > file_multipart_length ? file_multipart_length : lastUpFilePos + maxUploadLength;
            // 读取数据块
            Log.d(TAG, "读取要上传的分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            RandomAccessFile mRandomAccessFile = null;
            try {
                // The source file is opened and closed once per chunk, and only the range copy
                // reads it.
                mRandomAccessFile = new RandomAccessFile(defaultUploadFile.getPath(), "r");
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getMessage());
                error_result = e;
                throw e;
            }
            // The copy is made even for chunks that will be skipped as already uploaded. Each
            // branch below deletes it.
            File tempFile = mIGetFile.getCopyFileWithName(context, name, mRandomAccessFile, lastUpFilePos, endPos);
            try {
                mRandomAccessFile.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                error_result = e;
            }
            Log.d(TAG, "拷贝获取上传的文件");

            // A null copy ends the call with an exception, and the saved resume state is left as
            // it is.
            if (tempFile == null) {
                throw new Exception("分包失败，本地存储空间不足");
            }

            // 查看状态
            if (listener.isStop()) {
                mIGetFile.dealWithAfterUpLoad(tempFile);
                Log.d(TAG, "停止上传,删除临时文件 ");
                return null;
            }

            // Pause returns null with the saved state intact, so a later call with the same inputs
            // resumes after the recorded parts.
            if (listener.isPause()) {
                return null;
            }

            //如果批次大于有记录数量大时，重新上传文件
            if ((lastChunk + 1) > etags.size()) {
                // 3.1.获取第N个分块上传Token信息
                Map<String, Object> headMap = new HashMap<String, Object>();
                // The tokenParams JSON is built by string concatenation from the upload id, the
                // init token's object name and the 1-based chunk number.
                String multipartUploadPartTokenParams = "{\"uploadId\":\"" + upload_id +
                        "\",\"objectName\":\"" + mInitUpLoadToken.mUpLoadParams.getmObjectName() +
                        "\",\"chunkNum\":" + (lastChunk + 1) + "}";
                Log.d(TAG, "multipartUploadPartTokenParams：" + multipartUploadPartTokenParams);


                S3UpLoadToken mPartUpLoadToken = null;
                // This uses the same retry pattern as initiation: up to three requests, stopping
                // at the first parsable token.
                for (int i = 0; i < MAX_RETRY_TIME; i++) {
                    String token_result = getMultipartUploadPartToken(uploadUrl, dentry.getName(), dentry.getPath(), multipartUploadPartTokenParams, extendUploadParam);
                    try {
                        mPartUpLoadToken = ClientResourceUtils.stringToObj(token_result, S3UpLoadToken.class);
                        headMap.put("Date", mPartUpLoadToken.mUpLoadParams.getmUploadDate());
                        headMap.put("Authorization", mPartUpLoadToken.mUpLoadParams.getmUploadToken());
                        headMap.put("Url", mPartUpLoadToken.mUpLoadParams.getmUploadUrl());
                        headMap.put("Host", mPartUpLoadToken.mUpLoadParams.getmUploadHost());
                        break;
                    } catch (ResourceException e) {
                        e.printStackTrace();
                    }
                }

                if (mPartUpLoadToken == null) {
                    throw new Exception("第N个分块上传的Token信息获取失败：" + multipartUploadPartTokenParams);
                }

                // 3.2.上传文件
                String result = mS3UpLoader.multipartUploadPartByFile(headMap, upload_id, tempFile);
                Log.d(TAG, "第{" + (lastChunk + 1) + "}分块上传结果：" + result);

                // On success, progress reports this chunk's end byte. The etag is persisted before
                // advancing, so an interruption after this point does not resend the chunk.
                if (!TextUtils.isEmpty(result)) {//返回正常的上传任务结果
                    listener.onNotifyProgress(endPos, file_multipart_length);
                    etags.add(result);
                    mSharedPreferencesUtil.putString(ID, ClientResourceUtils.turnObjectToJsonParams(mS3PlatformUploadStatus));
                    reTryCount = 0;
                    lastChunk++;
                    //删除临时文件
                    mIGetFile.dealWithAfterUpLoad(tempFile);
                    Log.d(TAG, "第{" + lastChunk + "}分块上传成功，并删除第{" + lastChunk + "}分块的临时文件");
                    lastUpFilePos = endPos;
                } else {
                    //没有正常返回，执行重新上传
                    //删除临时文件
                    mIGetFile.dealWithAfterUpLoad(tempFile);
                    Log.d(TAG, "第{" + (lastChunk + 1) + "}分块上传失败，尝试重新上传...同时删除第{" + (lastChunk + 1) + "}分块的临时文件");
                    // Failure leaves lastUpFilePos and lastChunk unchanged, so the next pass
                    // re-copies and resends the same range.
                    reTryCount++;
                }
            } else {
                // The chunk is already recorded, so the loop advances without a network call.
                reTryCount = 0;
                lastChunk++;

                mIGetFile.dealWithAfterUpLoad(tempFile);
                Log.d(TAG, "第{" + lastChunk + "}分块已经上传服务端，无需再次上传");

                lastUpFilePos = endPos;
            }
        }


        //超过尝试次数,返回错误信息
        if (reTryCount >= MAX_RETRY_TIME) {
            // Reached only when the loop ended on three consecutive failures of one chunk. The
            // resume state is kept.
            throw error_result;
        }

        // 4.完成分块上传
        Map<String, Object> headMap = new HashMap<String, Object>();
        // The completion tokenParams carry only the upload id and object name, with no chunk
        // number.
        String completeMultipartUploadTokenParams = "{\"uploadId\":\"" + upload_id +
                "\",\"objectName\":\"" + mInitUpLoadToken.mUpLoadParams.getmObjectName() + "\"}";
        Log.d(TAG, "completeMultipartUploadTokenParams：" + completeMultipartUploadTokenParams);

        // 4.1.获取完整性上传Token
        S3UpLoadToken mCompeteUpLoadToken = null;
        // Up to three requests are made. headMap is filled from the first token that parses.
        for (int i = 0; i < MAX_RETRY_TIME; i++) {
            String token_result = getCompleteMultipartUploadToken(uploadUrl, dentry.getName(), dentry.getPath(),
                    completeMultipartUploadTokenParams, extendUploadParam);
            try {
                mCompeteUpLoadToken = ClientResourceUtils.stringToObj(token_result, S3UpLoadToken.class);
                headMap.put("Date", mCompeteUpLoadToken.mUpLoadParams.getmUploadDate());
                headMap.put("Authorization", mCompeteUpLoadToken.mUpLoadParams.getmUploadToken());
                headMap.put("Url", mCompeteUpLoadToken.mUpLoadParams.getmUploadUrl());
                headMap.put("Host", mCompeteUpLoadToken.mUpLoadParams.getmUploadHost());
                break;
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }

        // Here and when completion fails, the resume key is cleared, so the next call starts a new
        // multipart upload.
        if (mCompeteUpLoadToken == null) {
            mSharedPreferencesUtil.putString(ID, "");
            throw new Exception("完成分块上传的Token信息获取失败：" + completeMultipartUploadTokenParams);
        }

        // 4.2.完成分块上传
        try {
            // All etags, in chunk order, are passed to finish the upload.
            mS3UpLoader.completeMultipartUpload(headMap, upload_id, etags);
        } catch (Exception e) {
            mSharedPreferencesUtil.putString(ID, "");
            throw e;
        }

        //删除断点续传的缓存信息
        mSharedPreferencesUtil.putString(ID, "");

        //回填上传后的dentry信息
        dentry.setDentryId(mInitUpLoadToken.mDentryId);
        // The ids come from the init token, whether saved or fresh, not from the completion
        // response. The caller's dentry is modified and returned.
        dentry.setParentId(mInitUpLoadToken.mParentId);

        return dentry;
    }

    /**
     * 获取上传Token信息
     */
    private String getUploadToken(String sUrlOfSCS, String name, String path, String dentryMD5, long dentrySize, Map<String, Object> extraParam) {
        // Sends a POST (method 1) multipart form. Extra params go in first, then name, path, md5,
        // size and tokenParams, so these fixed keys override same-named extras.
        HttpResponse mHttpResponse = null;
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        // The request is sent once at the network layer, and any repeats are left to the caller.
        networkRequest.getRetryPolicy().setMaxNumRetries(0);//取消网络铿查时的重连
        networkRequest.resetUrl(sUrlOfSCS);
        networkRequest.method(1);

        HashMap<String, Object> fields = new HashMap();

        //将额外参数传入
        fields.putAll(extraParam);

        // chunkType 0 marks a single-part upload, while the chunked steps use 1, 2 and 3.
        int chunkType = 0;

        fields.put("name", name);
        fields.put("path", path);
        fields.put("md5", dentryMD5);
        fields.put("size", dentrySize);
        fields.put("tokenParams", mS3UpLoader.getTokenParams(chunkType));

        // Each field is sent as its toString() text, so size 12582912 becomes "12582912".
        TypedMultipart multipart = new TypedMultipart();
        Set keys;
        if (fields != null) {
            keys = fields.keySet();
            Iterator iterator = keys.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                String key = (String) iterator.next();
                TypedString typedString = new TypedString(fields.get(key).toString());
                multipart.addPart(key, typedString);
            }
        }

        networkRequest.output(multipart);

        try {
            // A PerformException is logged, and the response stays null when it reaches
            // readFromInputStream.
            mHttpResponse = networkClient.performRequest(networkRequest);
        } catch (PerformException e) {
            e.printStackTrace();
        }

        return ClientResourceUtils.readFromInputStream(mHttpResponse);
    }

    /**
     * 取得初始化token
     */
    private String getInitiateMultipartUploadToken(String sUrlOfSCS, String name, String path, String dentryMD5,
                                                   long dentrySize, Map<String, Object> extraParam) {
        HttpResponse mHttpResponse = null;
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);//取消网络铿查时的重连
        networkRequest.resetUrl(sUrlOfSCS);
        networkRequest.method(1);

        HashMap<String, Object> fields = new HashMap();

        //将额外参数传入
        if (extraParam != null) {
            fields.putAll(extraParam);
        }

        // chunkType 1 requests the initiation token. direct is always sent as 1 because isDirect
        // is fixed true.
        int chunkType = 1;
        boolean isDirect = true;

        fields.put("name", name);
        fields.put("path", path);
        fields.put("md5", dentryMD5);
        fields.put("size", dentrySize);
        fields.put("direct", isDirect ? 1 : 0);
        fields.put("chunkType", chunkType);
        fields.put("tokenParams", mS3UpLoader.getTokenParams(chunkType));

        TypedMultipart multipart = new TypedMultipart();
        Set keys;
        if (fields != null) {
            keys = fields.keySet();
            Iterator iterator = keys.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                String key = (String) iterator.next();
                TypedString typedString = new TypedString(fields.get(key).toString());
                multipart.addPart(key, typedString);
            }
        }

        networkRequest.output(multipart);

        try {
            mHttpResponse = networkClient.performRequest(networkRequest);
        } catch (PerformException e) {
            e.printStackTrace();
        }

        return ClientResourceUtils.readFromInputStream(mHttpResponse);
    }

    /**
     * 获取第N个分块上传Token信息
     */
    private String getMultipartUploadPartToken(String sUrlOfSCS, String name, String path, String multipartParams, Map<String, Object> extraParam) {
        HttpResponse mHttpResponse = null;
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);//取消网络铿查时的重连
        networkRequest.resetUrl(sUrlOfSCS);
        networkRequest.method(1);

        HashMap<String, Object> fields = new HashMap();

        //将额外参数传入
        if (extraParam != null) {
            fields.putAll(extraParam);
        }

        // chunkType 2 requests a part token. No md5 or size is sent, and tokenParams carries the
        // caller's JSON with the chunk number.
        int chunkType = 2;
        boolean isDirect = true;

        fields.put("name", name);
        fields.put("path", path);
        fields.put("direct", isDirect ? 1 : 0);
        fields.put("chunkType", chunkType);
        fields.put("tokenParams", multipartParams);

        TypedMultipart multipart = new TypedMultipart();
        Set keys;
        if (fields != null) {
            keys = fields.keySet();
            Iterator iterator = keys.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                String key = (String) iterator.next();
                TypedString typedString = new TypedString(fields.get(key).toString());
                multipart.addPart(key, typedString);
            }
        }
        networkRequest.output(multipart);

        try {
            mHttpResponse = networkClient.performRequest(networkRequest);
        } catch (PerformException e) {
            e.printStackTrace();
        }

        return ClientResourceUtils.readFromInputStream(mHttpResponse);
    }


    /**
     * 获取完整性上传Token
     */
    private String getCompleteMultipartUploadToken(String sUrlOfSCS, String name, String path, String uploadResults, Map<String, Object> extraParam) {
        HttpResponse mHttpResponse = null;
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        networkRequest.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        networkRequest.getRetryPolicy().setMaxNumRetries(0);//取消网络铿查时的重连
        networkRequest.resetUrl(sUrlOfSCS);
        networkRequest.method(1);
        HashMap<String, Object> fields = new HashMap();

        //将额外参数传入
        if (extraParam != null) {
            fields.putAll(extraParam);
        }

        // chunkType 3 requests the completion token. Unlike the part and initiation requests, it
        // sends no direct field.
        int chunkType = 3;

        fields.put("name", name);
        fields.put("path", path);
        fields.put("chunkType", chunkType);
        fields.put("tokenParams", uploadResults);

        TypedMultipart multipart = new TypedMultipart();
        Set keys;
        if (fields != null) {
            keys = fields.keySet();
            Iterator iterator = keys.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                String key = (String) iterator.next();
                TypedString typedString = new TypedString(fields.get(key).toString());
                multipart.addPart(key, typedString);
            }
        }
        networkRequest.output(multipart);
        try {
            mHttpResponse = networkClient.performRequest(networkRequest);
        } catch (PerformException e) {
            e.printStackTrace();
        }

        return ClientResourceUtils.readFromInputStream(mHttpResponse);
    }
}
