package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/** A page of recommended official accounts. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetRecommendPspList {
    @JsonProperty("items")
    private List<OfficialAccountDetail> items = new ArrayList<>();

    public List<OfficialAccountDetail> getItems() {
        return items;
    }
}
