package nd.sdp.android.im.sdk.group.verifyStrategy;

import java.io.Serializable;

/** A condition someone must meet to join (e.g. be in the organization). */
public interface IJoinCondition extends Serializable {
    String getType();

    boolean isSelected();

    void setSelected(boolean selected);
}
