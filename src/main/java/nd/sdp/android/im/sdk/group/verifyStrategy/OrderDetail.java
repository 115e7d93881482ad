package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.nd.sdp.imapp.fix.Hack;

/** What a payment shows of a paid join: the group's picture, name, introduction and the price. */
public class OrderDetail {
    public String pic;
    public String name;
    public String desc;
    public String money;

    public OrderDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
