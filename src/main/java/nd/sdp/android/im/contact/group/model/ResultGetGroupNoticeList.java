/*
 * Carries one page of group notices parsed by Jackson; unknown keys are ignored, and count is
 * taken from the body as is rather than computed from items.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** One page of a group's notices. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupNoticeList {
    /**
     * Defaults to empty, so a body without items yields no notices instead of null.
     */
    @JsonProperty("items")
    private List<GroupNotice> items = new ArrayList<>();
    @JsonProperty("count")
    private int count;

    public ResultGetGroupNoticeList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<GroupNotice> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
