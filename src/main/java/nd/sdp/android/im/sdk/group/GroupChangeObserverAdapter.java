package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

/** An IGroupChangedObserver with the interface defaults; subclasses override what they follow. */
public class GroupChangeObserverAdapter implements IGroupChangedObserver {
    public GroupChangeObserverAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
