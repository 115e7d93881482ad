/*
 * Makes an UploadTask from the settings gathered by CommonUploadTaskBuilder: initTask puts the
 * shared settings on the task, and then the scope and the after-upload work are set.
 */
package nd.sdp.android.im.transmit_sdk.task.impl.builder;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.transmit_sdk.task.impl.task.upload.UploadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

/** Builds a background upload of a local file to a path of the content service. */
public class UploadTaskBuilder extends CommonUploadTaskBuilder<IUploadTask, IUploadTaskBuilder>
        implements IUploadTaskBuilder {

    public UploadTaskBuilder(String serviceName) {
        super(serviceName);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUploadTask build() {
        UploadTask task = new UploadTask();
        initTask(task);
        // The scope goes to the task as its int, 0 for PRIVATE and 1 for PUBLIC.
        task.setScope(mScope.getValue());
        task.setDoAfterTransmit(mDoAfterTransmit);
        // Runs last, once every setting, including the after-upload work, is on the task.
        task.prepareTransmitInfo();
        return task;
    }
}
