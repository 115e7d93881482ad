/*
 * Reads upload task records stored through TaskOrmDao and returns them as TaskInfo copies.
 * Stopping and pausing tasks are delegated to DataTransfer. Each query goes straight to the ORM
 * layer, and each record is converted field by field in taskRecordToTaskInfo.
 */
package com.nd.smartcan.content.obj;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.datatransfer.DataTransfer;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务管理
 *
 */
public class TasksManager {
	public TasksManager(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * The shared instance is created lazily with double-checked locking. The public constructor
	 * still allows separate instances, and they behave the same because the class holds no other
	 * state.
	 */
	private static volatile TasksManager instance = null;
	
	public static TasksManager getInstance(){
		if(instance == null){
			synchronized(TasksManager.class){
				if(instance == null){
					instance = new TasksManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 获取任务列表
	 * @param serviceName 组件名称
	 * @return 任务List，没有任务时返回null
	 */
	protected List<TaskInfo> getTasks(String serviceName) {
		// The result is null, not an empty list, when the query returns null or no rows, so
		// callers must check for null.
		List<TaskInfo> taskInfos = null;
		List<TaskRecord> taskRecords = TaskOrmDao.queryTasks(serviceName);
		if (taskRecords != null && taskRecords.size() > 0) {
			taskInfos = new ArrayList<TaskInfo>();
			for (int i = 0; i< taskRecords.size(); i ++) {
				taskInfos.add(taskRecordToTaskInfo(taskRecords.get(i)));
			}
		}
		return taskInfos;
	}
	
	/**
	 * 分页获取任务列表
	 * @param serviceName 组件名称
	 * @param offset 跳过前xx个数据
	 * @param limit 取xx个数据
	 * @return 任务List，没有任务时返回null
	 */
	protected List<TaskInfo> getTasks(String serviceName, int offset, int limit) {

		List<TaskInfo> taskInfos = null;
		// offset and limit pass unchanged to TaskOrmDao. For example, offset 20 with limit 10 asks
		// for rows 21 to 30. A page past the end yields null, the same as having no tasks.
		List<TaskRecord> taskRecords = TaskOrmDao.queryTasks(serviceName, offset, limit);
		if (taskRecords != null && taskRecords.size() > 0) {
			taskInfos = new ArrayList<TaskInfo>();
			for (int i = 0; i< taskRecords.size(); i ++) {
				taskInfos.add(taskRecordToTaskInfo(taskRecords.get(i)));
			}
		}
		return taskInfos;
	}

	/**
	 * 根据taskId获取任务信息
	 * @param taskId 任务id
	 * @param tag 任务标识
	 * @return 获取到的任务，失败则返回null
	 */
	protected TaskInfo getTaskInfo(String taskId, int tag) {

		// The lookup matches both taskId and tag. The result is null when no record matches.
		TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, tag);
		return taskRecord != null ? taskRecordToTaskInfo(taskRecord) : null;
	}
	
	/**
	 * 根据taskId获取任务信息
	 * @param taskId 任务id
	 * @return 获取到的任务，失败则返回null
	 */
	protected TaskInfo getTaskInfo(String taskId) {

		TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId);
		return taskRecord != null ? taskRecordToTaskInfo(taskRecord) : null;
	}
	
	/**
	 * taskRecord转taskInfo
	 * @param taskRecord 任务信息数据库实体
	 * @return taskInfo 转换后的任务，taskRecord为null时返回null
	 */
	private TaskInfo taskRecordToTaskInfo(TaskRecord taskRecord) {
		// Every field is copied one by one. A field added to TaskRecord stays invisible in
		// TaskInfo until a copy line is added here.
		TaskInfo taskInfo = null;
		if (taskRecord != null ) {
			taskInfo = new TaskInfo();
			taskInfo.setTaskId(taskRecord.getTaskId());
			taskInfo.setTaskType(taskRecord.getTaskType());
			taskInfo.setServiceName(taskRecord.getServiceName());
			taskInfo.setDentryId(taskRecord.getDentryId());
			taskInfo.setRemotePath(taskRecord.getRemotePath());
			taskInfo.setLocalFilePath(taskRecord.getLocalFilePath());
			taskInfo.setLocalTmpFilePath(taskRecord.getLocalTmpFilePath());
			taskInfo.setSignType(taskRecord.getSignType());
			taskInfo.setSign(taskRecord.getSign());
			taskInfo.setTotalLength(taskRecord.getTotalLength());
			taskInfo.setProcessedLength(taskRecord.getProcessedLength());
			taskInfo.setThumbSize(taskRecord.getThumbSize());
			taskInfo.setTag(taskRecord.getTag());
			taskInfo.setStatus(taskRecord.getStatus());
			taskInfo.setAuthType(taskRecord.getAuthType());
			taskInfo.setErrorInfo(taskRecord.getErrorInfo());
			taskInfo.setLastModify(taskRecord.getLastModify());
			taskInfo.setScope(taskRecord.getScope());
		}
		return taskInfo;
	}
	
	/**
	 * 停止文件上传任务
	 * @param taskId 任务id
	 * @return DataTransfer停止任务的结果
	 */
	protected static boolean stop(String taskId) {
		// stop and pause both call DataTransfer.stop. They differ only in the second argument,
		// which is true here and false in pause.
		return DataTransfer.getInstance().stop(taskId, true);
	}
	
	/**
	 * 暂停文件上传任务
	 * @param taskId 任务id
	 * @return DataTransfer停止任务的结果
	 */
	protected static boolean pause(String taskId) {
		return DataTransfer.getInstance().stop(taskId, false);
	}
}
