package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

/** An IGroupMemberChangedObserver with the interface defaults; subclasses override what they follow. */
public class GroupMemberChangedObserverAdapter implements IGroupMemberChangedObserver {
    public GroupMemberChangedObserverAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
