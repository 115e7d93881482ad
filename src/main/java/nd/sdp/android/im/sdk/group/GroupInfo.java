package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

/** Base facts of a group, handed to observers when they change. */
public class GroupInfo {

    public GroupInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
