/*
 * Extra info with an up time, a long that can be read and written.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_Up extends IConversationExt {
    long getUpTime();

    void setUpTime(long upTime);
}
