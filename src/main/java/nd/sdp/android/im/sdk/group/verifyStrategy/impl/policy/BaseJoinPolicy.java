/*
 * Plain IJoinPolicy with a fixed type, a selected flag that starts false, and a param list that
 * callers fill through getParam. getParam returns the field itself rather than a copy, which is
 * how GroupJoinPolicy adds params while loading and reads them back in toModel.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/** A join policy of a type, selected or not, with its settings. */
public class BaseJoinPolicy implements IJoinPolicy {
    private final JoinPolicyType type;
    private boolean selected;
    /**
     * Final and created here, so getParam never returns null.
     */
    private final List<IParam> params = new ArrayList<>();

    public BaseJoinPolicy(JoinPolicyType type) {
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public JoinPolicyType getType() {
        return type;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public List<IParam> getParam() {
        return params;
    }
}
