package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/** Members of a group whose info changed. */
public class MemberChanged {
    private final long gid;
    private final List<String> uris;

    public MemberChanged(long gid, List<String> uris) {
        this.gid = gid;
        this.uris = uris;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return gid;
    }

    public List<String> getUris() {
        return uris;
    }
}
