package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

/** One page of friends. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFriends {
    @JsonProperty("items")
    private List<Friend> items = new ArrayList<>();
    @JsonProperty("count")
    private int count;

    public ResultGetFriends() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ResultGetFriends(List<Friend> items, int count) {
        this.items = items;
        this.count = count;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Friend> getItems() {
        return items;
    }

    /** The same list as getItems. */
    public List<Friend> getList() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
