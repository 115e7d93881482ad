package nd.sdp.android.im.transmit_sdk.query;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import java.util.List;

/**
 * 查询操作，对CSClient的只读操作封装
 * 
 */
public class QueryHelper {

	public QueryHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 根据tag，获取csclient上保存的所有任务info
	 * 
	 * @param tag tag
	 * @return List<TaskInfo> 任务info列表
	 */
	public static List<TaskInfo> getTaskInfos(String tag){
		// Goes straight to CSClient on every call; nothing here is cached.
		return CSClient.getTasks(tag);
	}
	
	/**
	 * 根据status，type，tag组装条件，从csclient上查询所有任务info
	 * 
	 * @param tag tag
	 * @param status 状态
	 * @param type 类型
	 * @return List<TaskInfo> 任务info列表
	 */
	public static List<TaskInfo> getTaskInfos(String tag, int status, int type){
		// Status and type go to CSClient as given; BatchQueryBuilder passes 0 and -1 when they are
		// unset.
		return CSClient.getTasks(tag, status, type);
	}
	
	/**
	 * 根据任务id，从csclient上查询指定任务info
	 * 
	 * @param taskid 任务id
	 * @return TaskInfo 任务info
	 */
	public static TaskInfo getTaskInfo(String taskid){
		// A null id returns null without calling CSClient.
		return taskid == null ? null : CSClient.getTaskInfo(taskid);
	}
}
