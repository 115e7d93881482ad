/*
 * Plain IJoinCondition holding a type string fixed at construction and a selected flag that starts
 * false and can change; GroupJoinPolicy builds these from the model's conditions and writes both
 * fields back in toModel.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;

/** A join condition of a type, selected or not. */
public class BaseJoinCondition implements IJoinCondition {
    private final String type;
    private boolean selected;

    public BaseJoinCondition(String type) {
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getType() {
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
}
