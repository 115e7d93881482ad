/*
 * Holds one page of official accounts as Jackson reads it: the accounts under "items" and a
 * "count" value. Unknown properties are ignored, and the getters only read.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** A page of official accounts. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPspInfoList {
    @JsonProperty("items")
    private List<OfficialAccountDetail> items = new ArrayList<>();
    /**
     * Stays 0 when the reply has no "count"; it is taken as sent and is not derived from the size
     * of items.
     */
    @JsonProperty("count")
    private int count;

    public ResultGetPspInfoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<OfficialAccountDetail> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
