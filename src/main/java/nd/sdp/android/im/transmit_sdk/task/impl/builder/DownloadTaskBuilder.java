/*
 * Makes a DownloadTask from the settings gathered by CommonDownloadTaskBuilder: initTask puts the
 * shared settings on the task, and then the picture size is set if one was chosen.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.transmit_sdk.task.impl.task.download.DownloadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IDownloadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;

/** Builds a background download of a dentry (or remote path) to a local file. */
public class DownloadTaskBuilder extends CommonDownloadTaskBuilder<IDownloadTask, IDownloadTaskBuilder>
        implements IDownloadTaskBuilder {

    public DownloadTaskBuilder(String serviceName) {
        super(serviceName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IDownloadTask build() {
        DownloadTask task = new DownloadTask();
        initTask(task);
        // Without sizeOfPic no size is set on the task.
        if (mSize != null) {
            task.setSize(mSize.getSize());
        }
        // Runs last, once every setting is on the task.
        task.prepareTransmitInfo();
        return task;
    }
}
