package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/** A user in my blacklist, as stored. */
@Table(name = "contact_sdk_blacklist")
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlackListEntry {
    @JsonProperty("uri")
    @Id
    @NoAutoIncrement
    @Column(column = "_uri")
    public String uri;
    @JsonProperty("create_time")
    @Column(column = "_create_time")
    public long createTime;

    public BlackListEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BlackListEntry(String uri) {
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
