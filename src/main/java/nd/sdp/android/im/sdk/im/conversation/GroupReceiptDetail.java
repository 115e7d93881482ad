/*
 * Jackson-bound list of receipt detail entries taken from the items array; the list starts empty,
 * so a missing field yields an empty list, and it is returned itself rather than copied.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupReceiptDetail {
    @JsonProperty("items")
    private List<ReceiptDetailInfo> detailInfoList = new ArrayList<>();

    public GroupReceiptDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ReceiptDetailInfo> getDetailInfoList() {
        return detailInfoList;
    }
}
