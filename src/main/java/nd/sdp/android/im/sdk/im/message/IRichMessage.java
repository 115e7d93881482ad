/*
 * Rich message that gives its display content, a search-text check and its recall text.
 */
package nd.sdp.android.im.sdk.im.message;

public interface IRichMessage extends ISDPMessage {
    String getDisplayContent();

    void checkSearchText();

    String getRecallMsg();
}
