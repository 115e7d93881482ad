/*
 * Message whose recall state is read and written as an int.
 */
package nd.sdp.android.im.sdk.im.message;


public interface IRecallMessage extends ISDPMessage {
    int getRecallFlag();

    void setRecallFlag(int flag);
}
