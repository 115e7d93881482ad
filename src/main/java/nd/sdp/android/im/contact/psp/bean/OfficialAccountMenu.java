/*
 * Holds one node of an official account's menu tree as Jackson reads it from JSON, with unknown
 * properties ignored. Each node carries its own sub-menus under "sub_menus", so a menu of any
 * depth is a chain of these objects. The getters only read; only deserialization sets the fields.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A menu of an official account's chat: its title, what it does (type, key or url) and its sub-menus. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountMenu implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private String type;
    @JsonProperty("key")
    private String key;
    @JsonProperty("url")
    private String url;
    /**
     * Starts as an empty list, so getSubMenus returns a list rather than null when the JSON has no
     * "sub_menus".
     */
    @JsonProperty("sub_menus")
    private List<OfficialAccountMenu> subMenus = new ArrayList<>();

    public OfficialAccountMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public List<OfficialAccountMenu> getSubMenus() {
        return subMenus;
    }
}
