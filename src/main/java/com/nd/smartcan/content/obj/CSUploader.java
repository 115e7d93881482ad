/*
 * Starts file uploads to network-disk storage, either as background tasks handed to DataTransfer
 * or synchronously on the calling thread, and attaches progress listeners to running tasks. Each
 * asynchronous method builds a task key, validates its arguments and reports failures through the
 * caller's listener. It then joins an existing task or builds DataProcessOptions holding a
 * token-based or session-based processor plus request properties. Listeners for a task are
 * collected in an UploadDataProcessListener pool kept in the static mDataProcessListenerMap under
 * the task key, where addUploadProcessListener and removeUploadProcessListener later find it. The
 * synchronous methods throw on bad input and call processData directly, returning the Dentry it
 * yields or null. Whenever iGetToken is non-null it is used and iGetSession is ignored.
 */
package com.nd.smartcan.content.obj;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.content.obj.listener.UploadDataProcessListener;
import com.nd.smartcan.content.obj.upload.UploadCoverDataProcessorBySession;
import com.nd.smartcan.content.obj.upload.UploadCoverDataProcessorByToken;
import com.nd.smartcan.content.obj.upload.UploadCoverPathDataProcessorBySession;
import com.nd.smartcan.content.obj.upload.UploadCoverPathDataProcessorByToken;
import com.nd.smartcan.content.obj.upload.UploadDataProcessorBySession;
import com.nd.smartcan.content.obj.upload.UploadDataProcessorByToken;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 上传服务类
 *
 */
public class CSUploader {
    /**
     * Log tag, used when a quick upload attempt fails.
     */
    public static final String TAG = CSUploader.class.getSimpleName();

    public CSUploader(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * The shared instance is created lazily. volatile plus the second null check inside the lock
	 * make concurrent first callers receive one fully constructed object. The constructor is
	 * public, so other instances can exist, but they all share the static listener map.
	 */
	private static volatile CSUploader instance = null;
	
	protected static CSUploader getInstance(){
		if(instance == null){
			synchronized(CSUploader.class){
				if(instance == null){
					instance = new CSUploader();
				}
			}
		}
		return instance;
	}
	
	/**文件上传数据处理监听集合，key：taskId，value：文件上传数据处理监听*/
	public static final Map<String, UploadDataProcessListener> mDataProcessListenerMap = Collections.
			synchronizedMap(new HashMap<String, UploadDataProcessListener>());
	
	
	/**
	 * 上传文件
	 * @param serviceName 组件名称
	 * @param localPath 文件本地地址
	 * @param remoteDstPath 文件储存的网盘全路径：文件名称（包括扩展名）+路径，如/home/filename.txt
	 * @param uploadUrl 上传文件域名
	 * @param scope 权限作用域标识
	 * @param dataProcessListener 文件处理监听
	 * @param iGetToken 网盘获取Token接口，Token与Session二选一有值，Token优先
	 * @param iGetSession 个人网盘获取Session接口，Token与Session二选一有值，Token优先
	 * @param iNotify 网盘鉴权失败后通知接口
	 * @return key为空表示没有通过校验，否则为该上传任务的key
	 */
	protected String upload(String serviceName, String localPath, final String remoteDstPath, final String uploadUrl, final int scope,
			final IUploadProcessListener dataProcessListener, IGetToken iGetToken, IGetSession iGetSession, INotify iNotify) {
		// The key is computed from remoteDstPath and localPath before any validation, so the
		// failure callbacks below receive it even though the method then returns an empty key.
		DefaultKeyGenerator keyGenerator =new DefaultKeyGenerator();
		String key = keyGenerator.generate(remoteDstPath, localPath, false);
		
		// With no listener there is nobody to notify, so no callback is made, nothing starts and
		// the empty key is returned.
		if(dataProcessListener == null){
			key = "";
		}else if(TextUtils.isEmpty(serviceName)) {
            dataProcessListener.onNotifyFail(key, new Exception("serviceName must not be null"));
            key = "";
		}else if(TextUtils.isEmpty(localPath)) {
			dataProcessListener.onNotifyFail(key, new Exception("localPath must not be null"));
			key = "";
		}else if(TextUtils.isEmpty(remoteDstPath)) {
			dataProcessListener.onNotifyFail(key, new Exception("remoteDstPath must not be null"));
			key = "";
		}else if(iGetToken == null && iGetSession == null) {
			dataProcessListener.onNotifyFail(key, new Exception("iGetToken、iGetSession must not all null"));
			key = "";
		}else {
			// When DataTransfer already has a task under this key, no second upload starts. The
			// caller's listener joins that task's pool, which is created here if the map has none,
			// and the generated key is returned.
			if(DataTransfer.getInstance().isTaskExist(key)){
				if(mDataProcessListenerMap.containsKey(key)){
					mDataProcessListenerMap.get(key).addProcessListener(dataProcessListener);
				}else{
					UploadDataProcessListener dataProcessListenerPool = new UploadDataProcessListener();
					dataProcessListenerPool.addProcessListener(dataProcessListener);
					
					mDataProcessListenerMap.put(key, dataProcessListenerPool);
				}
			}else {
				// There is no live task, so any pool still stored under this key is discarded
				// before the new upload registers its own.
				if(mDataProcessListenerMap.containsKey(key)){
					mDataProcessListenerMap.remove(key);
				}
				
				// This splits the full remote path into a file name and a parent directory.
				// "/home/filename.txt" splits to ["", "home", "filename.txt"], so name is
				// "filename.txt", the loop builds "/home/" and dropping the last slash gives
				// "/home". "/a.txt" gives the path "". A value with no '/' leaves the buffer
				// empty, and deleteCharAt(-1) then throws StringIndexOutOfBoundsException.
				String[] pathSplit = remoteDstPath.split("/");
				String name = pathSplit[pathSplit.length-1].toString();
				StringBuffer path = new StringBuffer();
				
				for (int i = 0; i < pathSplit.length - 1; i ++) {
					path.append(pathSplit[i]).append("/");
				}
				path.deleteCharAt(path.length() - 1);
				
				// These request properties reach the processor through the options: scope, file
				// name, parent path and serviceName.
				Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
				requestPropertyHashMap.put("scope", scope);
				requestPropertyHashMap.put("name", name);
				requestPropertyHashMap.put("path", path.toString());
				requestPropertyHashMap.put("serviceName", serviceName);
				
                DataProcessOptions options;
				// The token takes precedence when both are set. The session branch runs only when
				// iGetToken is null, and the earlier check guarantees iGetSession is non-null
				// then.
				if (iGetToken != null) {
                    UploadDataProcessorByToken dataProcessor = new UploadDataProcessorByToken(uploadUrl, iGetToken, iNotify);
                    options = new DataProcessOptions.Builder()
                            .dataProcessor(dataProcessor)
                            .requestPropertyHashMap(requestPropertyHashMap)
                            .build();
                } else {
                    UploadDataProcessorBySession dataProcessor = new UploadDataProcessorBySession(uploadUrl, iGetSession, iNotify);
                    options = new DataProcessOptions.Builder()
                            .dataProcessor(dataProcessor)
                            .requestPropertyHashMap(requestPropertyHashMap)
                            .build();
                }

                // The pool is the listener that DataTransfer receives for the task. The caller's
                // listener is the first one added to it.
                UploadDataProcessListener dataProcessListenerPool = new UploadDataProcessListener();
				dataProcessListenerPool.addProcessListener(dataProcessListener);
				
				// The pool is stored under the key returned by upFile, not the generated one, and
				// that key is returned. Later listener lookups must use this returned value.
				key = DataTransfer.getInstance().upFile(remoteDstPath, localPath, dataProcessListenerPool, options, false);
				mDataProcessListenerMap.put(key, dataProcessListenerPool);
			}
		}
		return key;
	}

	/**
	 * 同步上传文件
	 * @param serviceName 组件名称
	 * @param localPath 文件本地地址
	 * @param remoteDstPath 文件储存的网盘全路径：文件名称（包括扩展名）+路径，如/home/filename.txt
	 * @param uploadUrl 上传文件域名
	 * @param scope 权限作用域标识
	 * @param iGetToken 网盘获取Token接口，Token与Session二选一有值，Token优先
	 * @param iGetSession 个人网盘获取Session接口，Token与Session二选一有值，Token优先
	 * @param iNotify 网盘鉴权失败后通知接口
	 * @return 如果上传成功，返回Dentry对象，否则返回null
	 * @throws Exception 上传异常信息错误
	 */
	protected Dentry uploadSync(String serviceName, String localPath, final String remoteDstPath, final String uploadUrl, final int scope,
							   IGetToken iGetToken, IGetSession iGetSession, INotify iNotify) throws Exception {
		// Unlike upload, invalid arguments throw here instead of being reported to a listener, and
		// no task key, pool or DataTransfer task is involved.
		if(TextUtils.isEmpty(serviceName)) throw new Exception("serviceName must not be null");
		if(TextUtils.isEmpty(localPath)) throw new Exception("localPath must not be null");
		if(TextUtils.isEmpty(remoteDstPath)) throw new Exception("remoteDstPath must not be null");
		if(iGetToken == null && iGetSession == null) throw new Exception("iGetToken、iGetSession must mot all null");
		// This uses the same name and path split as upload, so remoteDstPath must contain a '/'.
		// For example, "/home/filename.txt" gives path "/home".
		String[] pathSplit = remoteDstPath.split("/");
		String name = pathSplit[pathSplit.length-1].toString();
		StringBuffer path = new StringBuffer();

		for (int i = 0; i < pathSplit.length - 1; i ++) {
			path.append(pathSplit[i]).append("/");
		}
		path.deleteCharAt(path.length() - 1);

		Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
		requestPropertyHashMap.put("scope", scope);
		requestPropertyHashMap.put("name", name);
		requestPropertyHashMap.put("path", path.toString());
		requestPropertyHashMap.put("serviceName", serviceName);

        Object obj;
        // processData runs on the calling thread, with null passed for the remaining arguments.
        // Any result that is not a Dentry, including null, ends in a null return. Exceptions
        // thrown by the processor propagate to the caller.
        if (iGetToken != null) {
            UploadDataProcessorByToken dataProcessorByToken = new UploadDataProcessorByToken(uploadUrl, iGetToken, iNotify);
            obj = dataProcessorByToken.processData(remoteDstPath, localPath, null, null, requestPropertyHashMap, null);
            if (obj instanceof Dentry) {
                return (Dentry) obj;
            }
        } else {
            UploadDataProcessorBySession dataProcessorBySession = new UploadDataProcessorBySession(uploadUrl, iGetSession, iNotify);
            obj = dataProcessorBySession.processData(remoteDstPath, localPath, null, null, requestPropertyHashMap, null);
            if (obj instanceof Dentry) {
                return (Dentry)obj;
            }
        }

		return null;
	}

	/**
	 * 根据dentryId覆盖上传文件
	 * @param serviceName 组件名称
	 * @param localPath 文件本地地址
	 * @param dentryId 需要覆盖的网盘文件唯一id
	 * @param uploadUrl 上传文件域名
	 * @param scope 权限作用域标识
	 * @param dataProcessListener 文件处理监听
	 * @param iGetToken 网盘获取Token接口，Token与Session二选一有值，Token优先
	 * @param iGetSession 个人网盘获取Session接口，Token与Session二选一有值，Token优先
	 * @param iNotify 网盘鉴权失败后通知接口
	 * @return key为空表示没有通过校验，否则为该上传任务的key
	 */
	protected String uploadCoverById(String serviceName, String localPath, final UUID dentryId, final String uploadUrl, final int scope,
			final IUploadProcessListener dataProcessListener, IGetToken iGetToken, IGetSession iGetSession, INotify iNotify) {
		// The task key is built from the dentry id's string form instead of a remote path. When
		// dentryId is null, null is passed to the generator, and the check below then rejects the
		// call.
		DefaultKeyGenerator keyGenerator =new DefaultKeyGenerator();
		String key = keyGenerator.generate(dentryId == null ? null : dentryId.toString(), localPath, false);
		
		if(dataProcessListener == null){
			key = "";
		}else if(TextUtils.isEmpty(serviceName)) {
            dataProcessListener.onNotifyFail(key, new Exception("serviceName must not be null"));
            key = "";
		}else if(TextUtils.isEmpty(localPath)) {
            dataProcessListener.onNotifyFail(key, new Exception("localPath must not be null"));
            key = "";
		}else if(dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
            dataProcessListener.onNotifyFail(key, new Exception("dentryId must not be null"));
            key = "";
		}else if(iGetToken == null && iGetSession == null) {
            dataProcessListener.onNotifyFail(key, new Exception("iGetToken、iGetSession must not all null"));
            key = "";
		}else {
			// An existing task is joined the same way as in upload: the listener is added to its
			// pool and no second upload starts.
			if(DataTransfer.getInstance().isTaskExist(key)){
				if(mDataProcessListenerMap.containsKey(key)){
					mDataProcessListenerMap.get(key).addProcessListener(dataProcessListener);
				}else{
					UploadDataProcessListener dataProcessListenerPool = new UploadDataProcessListener();
					dataProcessListenerPool.addProcessListener(dataProcessListener);
					
					mDataProcessListenerMap.put(key, dataProcessListenerPool);
				}
			}else {
				if(mDataProcessListenerMap.containsKey(key)){
					mDataProcessListenerMap.remove(key);
				}
				
				// No name or path is sent for an overwrite by id. The processor receives the UUID
				// object itself under dentryId, whereas uploadCoverByIdSync stores its string
				// form.
				Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
				requestPropertyHashMap.put("scope", scope);
				requestPropertyHashMap.put("dentryId", dentryId);
				requestPropertyHashMap.put("serviceName", serviceName);

                DataProcessOptions options;
				// The token is preferred over the session, as in upload, but the cover-by-id
				// processors are used.
				if (iGetToken != null) {
                    UploadCoverDataProcessorByToken dataProcessorByToken = new UploadCoverDataProcessorByToken(uploadUrl, iGetToken, iNotify);
                    options = new DataProcessOptions.Builder()
                            .dataProcessor(dataProcessorByToken)
                            .requestPropertyHashMap(requestPropertyHashMap)
                            .build();
                } else {
                    UploadCoverDataProcessorBySession dataProcessorBySession = new UploadCoverDataProcessorBySession(uploadUrl, iGetSession, iNotify);
                    options = new DataProcessOptions.Builder()
                            .dataProcessor(dataProcessorBySession)
                            .requestPropertyHashMap(requestPropertyHashMap)
                            .build();
                }

                UploadDataProcessListener dataProcessListenerPool = new UploadDataProcessListener();
                dataProcessListenerPool.addProcessListener(dataProcessListener);
				
				// The dentry id string takes the place of the remote path argument of upFile. The
				// pool is registered under the key that upFile returns.
				key = DataTransfer.getInstance().upFile(dentryId.toString(), localPath, dataProcessListenerPool, options, false);
				mDataProcessListenerMap.put(key, dataProcessListenerPool);
			}
		}
		return key;
	}
	
	/**
	 * 根据网盘路径覆盖上传文件
	 * @param serviceName 组件名称
	 * @param localPath 文件本地地址
	 * @param remoteDstPath 文件储存的网盘全路径：文件名称（包括扩展名）+路径，如/home/filename.txt
	 * @param uploadUrl 上传文件域名
	 * @param scope 权限作用域标识
	 * @param dataProcessListener 文件处理监听
	 * @param iGetToken 网盘获取Token接口，Token与Session二选一有值，Token优先
	 * @param iGetSession 个人网盘获取Session接口，Token与Session二选一有值，Token优先
	 * @param iNotify 网盘鉴权失败后通知接口
	 * @return key为空表示没有通过校验，否则为该上传任务的key
	 */
	protected String uploadCoverByPath(String serviceName, String localPath, final String remoteDstPath, final String uploadUrl, final int scope,
			final IUploadProcessListener dataProcessListener, IGetToken iGetToken, IGetSession iGetSession, INotify iNotify) {
		// Keying, validation and listener registration match upload. Only the processors chosen
		// later differ.
		DefaultKeyGenerator keyGenerator =new DefaultKeyGenerator();
		String key = keyGenerator.generate(remoteDstPath, localPath, false);
		
		if(dataProcessListener == null){
			key = "";
		}else if(TextUtils.isEmpty(serviceName)) {
            dataProcessListener.onNotifyFail(key, new Exception("serviceName must not be null"));
            key = "";
		}else if(TextUtils.isEmpty(localPath)) {
            dataProcessListener.onNotifyFail(key, new Exception("localPath must not be null"));
            key = "";
		}else if(remoteDstPath == null || TextUtils.isEmpty(remoteDstPath.toString())) {
			dataProcessListener.onNotifyFail(key, new Exception("remoteDstPath must not be null"));
			key = "";
		}else if(iGetToken == null && iGetSession == null) {
            dataProcessListener.onNotifyFail(key, new Exception("iGetToken、iGetSession must not all null"));
            key = "";
		}else {
			if(DataTransfer.getInstance().isTaskExist(key)){
				if(mDataProcessListenerMap.containsKey(key)){
					mDataProcessListenerMap.get(key).addProcessListener(dataProcessListener);
				}else{
					UploadDataProcessListener dataProcessListenerPool = new UploadDataProcessListener();
					dataProcessListenerPool.addProcessListener(dataProcessListener);
					
					mDataProcessListenerMap.put(key, dataProcessListenerPool);
				}
			}else {
				if(mDataProcessListenerMap.containsKey(key)){
					mDataProcessListenerMap.remove(key);
				}
				
				// The parent path and file name are derived as in upload. For example,
				// "/docs/a.txt" gives path "/docs" and name "a.txt".
				String[] pathSplit = remoteDstPath.split("/");
				String name = pathSplit[pathSplit.length-1].toString();
				StringBuffer path = new StringBuffer();
				
				for (int i = 0; i < pathSplit.length - 1; i ++) {
					path.append(pathSplit[i]).append("/");
				}
				path.deleteCharAt(path.length() - 1);
				
				Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
				requestPropertyHashMap.put("scope", scope);
				requestPropertyHashMap.put("name", name);
				requestPropertyHashMap.put("path", path.toString());
				requestPropertyHashMap.put("serviceName", serviceName);

                DataProcessOptions options;
				// The token processor is chosen whenever iGetToken is set. Otherwise the session
				// processor is used.
				if (iGetToken != null) {
                    UploadCoverPathDataProcessorByToken dataProcessorByToken = new UploadCoverPathDataProcessorByToken(uploadUrl, iGetToken, iNotify);
                    options = new DataProcessOptions.Builder()
                            .dataProcessor(dataProcessorByToken)
                            .requestPropertyHashMap(requestPropertyHashMap)
                            .build();
                } else {
                    UploadCoverPathDataProcessorBySession dataProcessorBySession = new UploadCoverPathDataProcessorBySession(uploadUrl, iGetSession, iNotify);
                    options = new DataProcessOptions.Builder()
                            .dataProcessor(dataProcessorBySession)
                            .requestPropertyHashMap(requestPropertyHashMap)
                            .build();
                }

                // The new pool is registered under the key returned by upFile, replacing any entry
                // removed above.
                UploadDataProcessListener dataProcessListenerPool = new UploadDataProcessListener();

				dataProcessListenerPool.addProcessListener(dataProcessListener);
				
				key = DataTransfer.getInstance().upFile(remoteDstPath, localPath, dataProcessListenerPool, options, false);
				mDataProcessListenerMap.put(key, dataProcessListenerPool);
			}
		}
		return key;
	}

	/**
	 * 根据dentryId同步覆盖上传文件
	 * @param serviceName 组件名称
	 * @param localPath 文件本地地址
	 * @param dentryId 需要覆盖的网盘文件唯一id
	 * @param uploadUrl 上传文件域名
	 * @param scope 权限作用域标识
	 * @param iGetToken 网盘获取Token接口，Token与Session二选一有值，Token优先
	 * @param iGetSession 个人网盘获取Session接口，Token与Session二选一有值，Token优先
	 * @param iNotify 网盘鉴权失败后通知接口
	 * @return 如果上传成功，返回Dentry对象，否则返回null
	 */
	protected Dentry uploadCoverByIdSync(String serviceName, String localPath, final UUID dentryId, final String uploadUrl, final int scope,
										IGetToken iGetToken, IGetSession iGetSession, INotify iNotify) throws Exception{
		// Invalid arguments throw, in the same order that uploadCoverById reports them.
		if(TextUtils.isEmpty(serviceName)) throw new Exception("serviceName must not be null");
		if(TextUtils.isEmpty(localPath)) throw new Exception("localPath must not be null");
		if(dentryId == null || TextUtils.isEmpty(dentryId.toString())) throw new Exception("dentryId must not be null");
		if(iGetToken == null && iGetSession == null) throw new Exception("iGetToken、iGetSession must not all null");

		Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
		requestPropertyHashMap.put("scope", scope);
		// dentryId is stored here as a string, and the same string is passed as the first argument
		// of processData.
		requestPropertyHashMap.put("dentryId", dentryId.toString());
		requestPropertyHashMap.put("serviceName", serviceName);

        Object obj;
        // The cover processor runs on the calling thread. A non-Dentry result becomes null, and
        // exceptions from the processor propagate.
        if (iGetToken != null) {
            UploadCoverDataProcessorByToken dataProcessorByToken = new UploadCoverDataProcessorByToken(uploadUrl, iGetToken, iNotify);
            obj = dataProcessorByToken.processData(dentryId.toString(), localPath, null, null, requestPropertyHashMap, null);
            if (obj instanceof Dentry) {
                return (Dentry) obj;
            }
        } else {
            UploadCoverDataProcessorBySession dataProcessorBySession = new UploadCoverDataProcessorBySession(uploadUrl, iGetSession, iNotify);
            obj = dataProcessorBySession.processData(dentryId.toString(), localPath, null, null, requestPropertyHashMap, null);
            if (obj instanceof Dentry) {
                return (Dentry)obj;
            }
        }
		return null;
	}
	
	/**
	 * 根据网盘路径同步覆盖上传文件
	 * @param serviceName 组件名称
	 * @param localPath 文件本地地址
	 * @param remoteDstPath 文件储存的网盘全路径：文件名称（包括扩展名）+路径，如/home/filename.txt
	 * @param uploadUrl 上传文件域名
	 * @param scope 权限作用域标识
	 * @param iGetToken 网盘获取Token接口，Token与Session二选一有值，Token优先
	 * @param iGetSession 个人网盘获取Session接口，Token与Session二选一有值，Token优先
	 * @param iNotify 网盘鉴权失败后通知接口
	 * @return 如果上传成功，返回Dentry对象，否则返回null
	 */
	protected Dentry uploadCoverByPathSync(String serviceName, String localPath, final String remoteDstPath, final String uploadUrl, final int scope,
										  IGetToken iGetToken, IGetSession iGetSession, INotify iNotify) throws Exception{
		// These checks throw in the same order as uploadCoverByPath reports them, before any path
		// parsing.
		if(TextUtils.isEmpty(serviceName)) throw new Exception("serviceName must not be null");
		if(TextUtils.isEmpty(localPath)) throw new Exception("localPath must not be null");
		if(remoteDstPath == null || TextUtils.isEmpty(remoteDstPath.toString())) throw new Exception("remoteDstPath must not be null");
		if(iGetToken == null && iGetSession == null) throw new Exception("iGetToken、iGetSession must not all null");

		// The same split applies as in upload: "/home/filename.txt" gives name "filename.txt" and
		// path "/home", and a value without '/' throws StringIndexOutOfBoundsException.
		String[] pathSplit = remoteDstPath.split("/");
		String name = pathSplit[pathSplit.length-1].toString();
		StringBuffer path = new StringBuffer();

		for (int i = 0; i < pathSplit.length - 1; i ++) {
			path.append(pathSplit[i]).append("/");
		}
		path.deleteCharAt(path.length() - 1);

		Map<String, Object> requestPropertyHashMap = new HashMap<String, Object>();
		requestPropertyHashMap.put("scope", scope);
		requestPropertyHashMap.put("name", name);
		requestPropertyHashMap.put("path", path.toString());
		requestPropertyHashMap.put("serviceName", serviceName);

        Object obj;
        // The path-cover processor runs synchronously. Only a Dentry result is returned, and
        // everything else becomes null.
        if (iGetToken != null) {
            UploadCoverPathDataProcessorByToken dataProcessorByToken = new UploadCoverPathDataProcessorByToken(uploadUrl, iGetToken, iNotify);
            obj = dataProcessorByToken.processData(remoteDstPath, localPath, null, null, requestPropertyHashMap, null);
            if (obj instanceof Dentry) {
                return (Dentry) obj;
            }
        } else {
            UploadCoverPathDataProcessorBySession dataProcessorBySession = new UploadCoverPathDataProcessorBySession(uploadUrl, iGetSession, iNotify);
            obj = dataProcessorBySession.processData(remoteDstPath, localPath, null, null, requestPropertyHashMap, null);
            if (obj instanceof Dentry) {
                return (Dentry) obj;
            }
        }

		return null;
	}
	
	/**
	 * 通过MD5值尝试秒传
	 * @param serviceName 组件名称
	 * @param md5 文件的MD5值
	 * @param remoteDstPath 文件储存的网盘全路径：文件名称（包括扩展名）+路径，如/home/filename.txt
	 * @param scope 权限作用域标识
	 * @param iGetToken 网盘获取Token接口，Token与Session二选一有值，Token优先
	 * @param iGetSession 个人网盘获取Session接口，Token与Session二选一有值，Token优先
	 * @return 秒传成功返回Dentry，否则返回null
	 */
	protected Dentry tryQuickUploadByMd5(String serviceName, String md5, final String remoteDstPath, int scope, IGetToken iGetToken, IGetSession iGetSession) throws Exception {
		// No file content is read. Only the MD5, name, path and scope go to
		// UploadRestDAO.tryQuickUpload. Invalid arguments throw before any request is made.
		if(TextUtils.isEmpty(serviceName)) throw new Exception("serviceName must not be null");
		if(TextUtils.isEmpty(md5)) throw new Exception("md5 must not be null");
		if(TextUtils.isEmpty(remoteDstPath)) throw new Exception("remoteDstPath must not be null");
		if(iGetToken == null && iGetSession == null) throw new Exception("iGetToken、iGetSession must not all null");

		// The split happens outside the try block, so a remoteDstPath without '/' throws to the
		// caller instead of being logged.
		String[] pathSplit = remoteDstPath.split("/");
		String name = pathSplit[pathSplit.length-1].toString();
		StringBuffer path = new StringBuffer();

		for (int i = 0; i < pathSplit.length - 1; i ++) {
			path.append(pathSplit[i]).append("/");
		}
		path.deleteCharAt(path.length() - 1);
		
		Object resultObj = null;
		if (!TextUtils.isEmpty(md5)) {
			try{
				HashMap<String,Object> paramsMap=new HashMap<String,Object>();
				paramsMap.put("path",path);
				paramsMap.put("name",name);
				paramsMap.put("md5",md5);
				paramsMap.put("scope", scope);

                // In the token branch the DAO receives the IGetToken itself. Otherwise the session
                // is fetched once here with getSession, and its value is passed.
                if (iGetToken != null) {
                    UploadRestDAO uploadRestDAO = new UploadRestDAO();
                    resultObj = uploadRestDAO.tryQuickUpload(serviceName, paramsMap, iGetToken);
                } else {
                    UploadRestDAO uploadRestDAO = new UploadRestDAO();
                    resultObj = uploadRestDAO.tryQuickUpload(serviceName, paramsMap, iGetSession.getSession());
                }
				if (resultObj != null) {
					// A result whose string form is "CS/SESSION_NOT_FOUND" gives null. Any other
					// result that is not a Dentry also falls through to null.
					if (resultObj.toString().equals("CS/SESSION_NOT_FOUND")) {
						return null;
					}else if (resultObj instanceof Dentry) {
						return (Dentry) resultObj;
					}
				}
			} catch (Exception e) {
                // Errors from the request are only logged. A failed attempt and a result that is
                // not a Dentry therefore look the same to the caller: both return null.
                Log.e(TAG, "秒传失败，异常信息：" + e.getMessage());
			}
		}
		return null;
	}
	
	/**
	 * 设置文件进度监听
	 * @param taskId 任务id
	 * @param addListener 文件上传任务数据处理监听
	 * @return 是否为一个已存在的任务
	 */
	protected boolean addUploadProcessListener(final String taskId, final IUploadProcessListener addListener) throws Exception {
		// Only a null listener throws. An unknown taskId is not an error: the method returns false
		// and the listener is not stored.
		if(addListener == null) throw new Exception("listener must not be null");
		
		boolean result = false;
		// taskId must be a key returned by one of the upload methods. Within this class, pools are
		// removed only when a new upload with the same key starts. A true result therefore shows
		// only that a pool exists, not that the task is still running.
		if(mDataProcessListenerMap.containsKey(taskId)) {
			mDataProcessListenerMap.get(taskId).addProcessListener(addListener);
			result = true;
		}
		return result;
	}
	
	/**
	 * 移除文件进度监听
	 * @param taskId 任务id
	 * @param removeListener 文件上传任务数据处理监听
	 * @return 是否为一个已存在的任务
	 */
	protected boolean removeUploadProcessListener(final String taskId, final IUploadProcessListener removeListener) throws Exception {
		// The result is true whenever a pool exists for taskId, whether or not removeListener was
		// registered in it.
		if(removeListener == null) throw new Exception("listener must not be null");
		
		boolean result = false;
		if(mDataProcessListenerMap.containsKey(taskId)) {
			mDataProcessListenerMap.get(taskId).removeProcessListener(removeListener);
			result = true;
		}
		return result;
	}
}
