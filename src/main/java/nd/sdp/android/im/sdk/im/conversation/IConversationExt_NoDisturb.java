/*
 * Extra info with a no-disturb flag that can be read and written.
 */
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversationExt_NoDisturb extends IConversationExt {
    boolean isNoDisturb();

    void setNoDisturb(boolean noDisturb);
}
