package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** My settings of the group service (whether my groups are private). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupUserConf {
    @JsonProperty("privacy")
    private int privacy;

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }
}
