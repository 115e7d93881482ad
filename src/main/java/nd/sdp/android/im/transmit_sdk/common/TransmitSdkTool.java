/*
 * Converts between stored task records, task info beans and SDK task objects. queryByMd5 finds a
 * stored record whose local file still exists and still hashes to the given MD5, and transfer
 * copies that record's fields into a TaskInfo. getTaskFromTaskInfo turns a TaskInfo into a live
 * task. It reuses the one registered in TaskPool under the task id, or else rebuilds it and
 * registers it. translate wraps a batch of TaskInfo as typed ITransmitTaskInfo objects.
 */
package nd.sdp.android.im.transmit_sdk.common;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.FileScope;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.impl.data.TransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractAsyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ICommonTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

/**
 * TaskRecord & TaskInfo transfer tool
 */
public class TransmitSdkTool
{
    public TransmitSdkTool()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * query local file by md5 value
     *
     * @param md5Value file's md5 value
     * @return {@link TaskInfo}
     */
    public static TaskInfo queryByMd5(String md5Value)
    {
        TaskInfo taskInfo = null;

        // A null or empty MD5 returns null without querying the database.
        if (!TextUtils.isEmpty(md5Value))
        {
            TaskRecord taskRecord = TaskOrmDao.queryByMd5(md5Value);
            if (taskRecord != null)
            {
                File localFile = new File(taskRecord.getLocalFilePath());
                // The local file is rehashed rather than relying on the stored record, so a
                // deleted or changed file yields null. For example, a record for a file edited
                // after download gives a different MD5 and is ignored.
                if (localFile.exists() && Md5.getFileMD5(localFile).equals(md5Value))
                {
                    taskInfo = transfer(taskRecord);
                }
            }
        }
        return taskInfo;
    }

    /**
     * transfer {@link TaskRecord} to {@link TaskInfo}
     */
    public static TaskInfo transfer(TaskRecord taskRecord)
    {
        // Copies the record's fields one by one into a new bean; the record itself is not
        // modified.
        TaskInfo taskInfo = new TaskInfo();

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

        return taskInfo;
    }

    /**
     * get task from task info
     */
    public static IAsyncTask<ITransmitTaskInfo> getTaskFromTaskInfo(TaskInfo taskInfo)
    {
        IAsyncTask<ITransmitTaskInfo> task = null;
        if (taskInfo != null)
        {
            // A task already in the pool is returned as is, so repeated calls for one task id get
            // the same instance. A null taskInfo returns null.
            task = (IAsyncTask<ITransmitTaskInfo>) TaskPool.INSTANCE.getTask(taskInfo.getTaskId());
            if (task == null)
            {
                ICommonTaskBuilder taskBuilder;
                String fromPath;
                String toPath;

                // Direction comes from the task type. An upload goes from the local file to the
                // remote path. Any type other than UPLOAD is treated as a download from the remote
                // path to the local file.
                if (TransmitType.getType(taskInfo.getTaskType()) == TransmitType.UPLOAD)
                {
                    FileScope scope = FileScope.getScope(taskInfo.getScope());
                    IUploadTaskBuilder uploadTaskBuilder = TransmitManager.taskBuilder(taskInfo.getServiceName()).forUpload();
                    // setPublic is applied only when the stored scope is PUBLIC; any other scope
                    // keeps the default upload builder.
                    taskBuilder = (scope == FileScope.PUBLIC) ? uploadTaskBuilder.setPublic() : uploadTaskBuilder;
                    toPath = taskInfo.getRemotePath();
                    fromPath = taskInfo.getLocalFilePath();
                }
                else
                {
                    taskBuilder = TransmitManager.taskBuilder(taskInfo.getServiceName()).forDownload();
                    fromPath = taskInfo.getRemotePath();
                    toPath = taskInfo.getLocalFilePath();
                }

                /**
                 * quick transmit by sign
                 */
                task = (IAsyncTask<ITransmitTaskInfo>) taskBuilder.quickTransmitBy(taskInfo.getSign())
                        .toPath(toPath)
                        .fromPath(fromPath)
                        .groupBy(taskInfo.getTag())
                                .build();

                ((AbstractAsyncTask) task).setStatus(TransmitStatus.getStatus(taskInfo.getStatus()));

                // The status is restored from the stored value before the task is pooled.
                // Registering the task here makes the next call for this id reuse it instead of
                // building it again.
                TaskPool.INSTANCE.addTask(taskInfo.getTaskId(), task);
            }
        }
        return task;
    }

    @NonNull
    public static List<ITransmitTaskInfo> translate(List<TaskInfo> taskInfo)
    {
        // Returns an empty list for null input, matching @NonNull. Each TaskInfo becomes a
        // TransmitTaskInfo subtype chosen by its task type and filled from it, keeping the input
        // order.
        List<ITransmitTaskInfo> result = new ArrayList<>();
        if (taskInfo != null)
        {
            for (TaskInfo task : taskInfo)
            {
                TransmitTaskInfo transmitTask = (TransmitTaskInfo) TransmitTaskInfo.createByType(task.getTaskType());
                transmitTask.initFromTaskInfo(task);
                result.add(transmitTask);
            }
        }
        return result;
    }
}
