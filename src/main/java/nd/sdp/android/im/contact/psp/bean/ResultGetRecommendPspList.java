/*
 * Holds the "items" array of recommended official accounts as Jackson reads it, with other
 * properties ignored.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** A page of recommended official accounts. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetRecommendPspList {
    /**
     * Starts as an empty list, so getItems returns an empty list rather than null when the reply
     * has no "items".
     */
    @JsonProperty("items")
    private List<OfficialAccountDetail> items = new ArrayList<>();

    public ResultGetRecommendPspList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<OfficialAccountDetail> getItems() {
        return items;
    }
}
