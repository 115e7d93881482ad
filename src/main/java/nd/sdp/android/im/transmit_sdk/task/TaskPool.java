/*
 * Maps task id to IAsyncTask in a ConcurrentHashMap held by an enum singleton. addTask replaces
 * any task stored under the same id, getTask returns null for a null or unknown id, and both log
 * the id under the FILE_TRANSMIT tag.
 */
package nd.sdp.android.im.transmit_sdk.task;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

/**
 * 缓存传递任务的池
 * 
 *
 */
public enum TaskPool{

	INSTANCE;

	private ConcurrentHashMap<String, IAsyncTask> mCachedTransmitTask = new ConcurrentHashMap<String,IAsyncTask>();

	TaskPool() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 添加任务
	 * 
	 * @param taskId 任务Id
	 * @param task 传递任务
	 */
	public <T extends IAsyncTask> void addTask(String taskId, T task) {
		Log.d("FILE_TRANSMIT", "add task:"+taskId);
		mCachedTransmitTask.put(taskId, task);
	}

	/**
	 * 获取任务
	 * 
	 * @param taskId 任务Id
	 * @return 传递任务
	 */
	public <T> T getTask(String taskId) {
		Log.d("FILE_TRANSMIT", "get task:"+taskId);
		return taskId == null ? null :(T)mCachedTransmitTask.get(taskId);
	}

	/**
	 * 删除任务
	 * 
	 * @param taskId 任务Id
	 */
	public void removeTask(String taskId) {
		// A null id makes ConcurrentHashMap.remove throw NullPointerException.
		mCachedTransmitTask.remove(taskId);
	}

	/**
	 * 清空被缓存任务
	 */
	public void clear() {
		mCachedTransmitTask.clear();
	}
}
