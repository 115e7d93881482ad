/*
 * Serves both as the Jackson form of an official account and as its row in contact_sdk_psp, where
 * psp_id is the primary key taken from the server rather than generated. Follow info and menus are
 * parsed from JSON but marked transient for the table, so only the flat fields are stored. Two
 * instances are equal when their psp_id matches, whatever their other fields.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;

/**
 * An official account: its id, name, uri (the chat party), conversation, kind ("SUB" or "ENT"), whether it
 * shows (is_visible), its order weight, my follow state and its menus.
 */
@Table(name = "contact_sdk_psp")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountDetail implements Serializable {
    @JsonProperty("psp_id")
    @Id
    @NoAutoIncrement
    @Column(column = "_psp_id")
    private long psp_id;
    @JsonProperty("psp_name")
    @Column(column = "_psp_name")
    private String psp_name;
    /**
     * Parsed and stored as a number, while OfficialAccountWrapper looks an account up by passing
     * text to the _uri column query.
     */
    @JsonProperty("uri")
    @Column(column = "_uri")
    private long uri;
    @JsonProperty("conv_id")
    @Column(column = "_conv_id")
    private String conv_id;
    @JsonProperty("type")
    @Column(column = "_type")
    private String type;
    @JsonProperty("is_visible")
    @Column(column = "_is_visible")
    private int is_visible;
    @JsonProperty("weight")
    @Column(column = "_weight")
    private int weight;
    @JsonProperty("avatar")
    @Column(column = "_avatar")
    private String avatar;
    @JsonProperty("description")
    @Column(column = "_description")
    private String description;
    @JsonProperty("follow_info")
    @Transient
    private OfficialAccountFollowInfo followInfo;
    @JsonProperty("menus")
    @Transient
    private List<OfficialAccountMenu> menus;

    public OfficialAccountDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getPsp_id() {
        return psp_id;
    }

    public String getPsp_name() {
        return psp_name;
    }

    public long getUri() {
        return uri;
    }

    public String getConv_id() {
        return conv_id;
    }

    public String getType() {
        return type;
    }

    public int getIs_visible() {
        return is_visible;
    }

    public int getWeight() {
        return weight;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public OfficialAccountFollowInfo getFollowInfo() {
        return followInfo;
    }

    public List<OfficialAccountMenu> getMenus() {
        return menus;
    }

    @Override
    public boolean equals(Object o) {
        // Identity rests on psp_id alone, so a stored copy and a fresh fetch of the same account
        // are equal, and a hash set keeps just one of them.
        return o instanceof OfficialAccountDetail && ((OfficialAccountDetail) o).psp_id == psp_id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does: id 5 gives 5, and 4294967297
        // gives 0 because its high word 1 cancels its low bit.
        return (int) (psp_id ^ (psp_id >>> 32));
    }
}
