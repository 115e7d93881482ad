package nd.sdp.android.im.sdk.group.verifyStrategy.param;

import java.io.Serializable;

/** A setting of a join policy (the question, the price ...). */
public interface IParam extends Serializable {
}
