/*
 * Each setter answers ICommonTaskBuilder<R> rather than a concrete builder, so after one of them
 * only these shared settings and build can be chained without a cast; R is what build returns.
 */
package nd.sdp.android.im.transmit_sdk.task.interfaces.builder;

import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;

/** Settings every transfer task takes; build makes the task. */
public interface ICommonTaskBuilder<R> {
    ICommonTaskBuilder<R> fromPath(String path);

    ICommonTaskBuilder<R> toPath(String path);

    ICommonTaskBuilder<R> getTokenBy(IGetToken token);

    ICommonTaskBuilder<R> getSessionBy(IGetSession session);

    ICommonTaskBuilder<R> groupBy(String tag);

    ICommonTaskBuilder<R> quickTransmitBy(String md5);

    R build();
}
