package nd.sdp.android.im.sdk.group.verifyStrategy;

/** What a payment shows of a paid join: the group's picture, name, introduction and the price. */
public class OrderDetail {
    public String pic;
    public String name;
    public String desc;
    public String money;
}
