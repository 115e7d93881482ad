package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** One page of changes of my group list; end is 1 on the last page. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupSyn {
    @JsonProperty("items")
    public List<GroupSyn> groupSyns = new ArrayList<>();
    @JsonProperty("end")
    public int end;

    public ResultGroupSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
