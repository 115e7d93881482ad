/*
 * Keeps one process-wide ConcurrentHashMap from task id to ITransmitTaskInfo, held by an enum
 * singleton. getTransmitInfo reads the map and, on a miss, loads the TaskInfo through QueryHelper,
 * builds a typed TransmitTaskInfo from its task type and stores it, so later lookups of that id
 * return the same object. getTransmitInfoFromCache only reads the map. The list queries never
 * touch the map: they ask QueryHelper each time and translate the result.
 */
package nd.sdp.android.im.transmit_sdk.task;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.query.QueryHelper;
import nd.sdp.android.im.transmit_sdk.task.impl.data.TransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * 存储使用过的任务的Info类
 * 
 *
 */
public enum TaskInfoPool{

	INSTANCE;

	private ConcurrentHashMap<String, ITransmitTaskInfo> mCachedTransmitInfo = new ConcurrentHashMap<String, ITransmitTaskInfo>();

	TaskInfoPool() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 清除池中的全部元素
	 */
	public void clear() {
		mCachedTransmitInfo.clear();
	};

	/**
	 * 添加元素
	 * 
	 * @param taskId taskId
	 * @param info ITransmitTaskInfo的子类
	 */
	public void putTransmitInfo(String taskId, ITransmitTaskInfo info) {
		if (taskId == null || info == null) {
			return;
		}
		// The first info stored for an id is kept and later puts for that id are ignored, so
		// replacing an entry needs removeTransmitInfo first.
		if(!mCachedTransmitInfo.containsKey(taskId)){
			mCachedTransmitInfo.put(taskId, info);
		}
	};

	/**
	 * 移除某个任务
	 * 
	 * @param taskId taskId
	 */
	public void removeTransmitInfo(String taskId) {
		if (taskId == null) {
			return;
		}
		mCachedTransmitInfo.remove(taskId);
	};

	/**
	 * 根据标签查询所有的TransmitInfo
	 * 
	 * @param tag 标签
	 * @return 查询到的所有的ITransmitTaskInfo
	 */
	public List<ITransmitTaskInfo> getTransmitInfos(String tag) {
		return TransmitSdkTool.translate(QueryHelper.getTaskInfos(tag));
	}

	/**
	 * 根据tag、状态、类型查询符合条件的info
	 * 
	 * @param tag tag
	 * @param status 状态
	 * @param type 类型
	 * @return List<ITransmitTaskInfo> tagInfo列表
	 */
	public List<ITransmitTaskInfo> getTransmitInfos(String tag, int status, int type) {
		return TransmitSdkTool.translate(QueryHelper.getTaskInfos(tag, status, type));
	}

	/**
	 * 根据taskId来获取对应的Info类。先从缓存中获取，缓存中没有时从本地查询并存入缓存。
	 * 
	 * @param taskId taskId
	 * @return ITransmitTaskInfo的子类
	 */
	public <T extends ITransmitTaskInfo> T getTransmitInfo(String taskId) {
		// taskId must not be null: ConcurrentHashMap.get throws NullPointerException on a null
		// key.
		ITransmitTaskInfo info = mCachedTransmitInfo.get(taskId);
		if(info == null){
			TaskInfo taskInfo = QueryHelper.getTaskInfo(taskId);
			if(taskInfo != null){
				info = TransmitTaskInfo.createByType(taskInfo.getTaskType());
				((TransmitTaskInfo) info).initFromTaskInfo(taskInfo);
				mCachedTransmitInfo.put(taskId, info);
			}
		}
		// The cast is unchecked, so a wrong T fails only where the caller uses the result; null
		// means no task with this id was found.
		return (T) info;
	}

	/**
	 * 仅在本地查询当前缓存的info
	 * 
	 * @param taskId taskId
	 * @return T extends ITransmitTaskInfo 
	 */
	@Nullable
	public <T extends ITransmitTaskInfo> T getTransmitInfoFromCache(String taskId) {
		return  (T) mCachedTransmitInfo.get(taskId);
	}
}
