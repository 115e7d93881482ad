package nd.sdp.android.im.sdk.group.verifyStrategy;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/** One way of joining a group (anyone, admin approval, answer, password, pay ...), with its settings. */
public interface IJoinPolicy extends Serializable {
    JoinPolicyType getType();

    boolean isSelected();

    void setSelected(boolean selected);

    List<IParam> getParam();
}
