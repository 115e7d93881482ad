/*
 * Associate message with a title, an rid string and an Observable of the messages it contains.
 */
package nd.sdp.android.im.sdk.im.message;

import java.util.List;

import rx.Observable;

public interface IAssociateMessage extends ISDPMessage {
    String getTitle();

    String getRid();

    Observable<List<ISDPMessage>> getMessageListObservable();
}
