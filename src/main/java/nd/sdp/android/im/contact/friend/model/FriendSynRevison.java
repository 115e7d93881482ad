package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** Server revisions of each friend list; a list whose revision moved past the local one is synced again. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendSynRevison {
    @JsonProperty("friend")
    public long friendRev;
    @JsonProperty("tag")
    public long tagRev;
    @JsonProperty("blacklist")
    public long blackListRev;
    @JsonProperty("request")
    public long requestRev;
    @JsonProperty("concern")
    public long concernRev;

    public FriendSynRevison() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
