package nd.sdp.android.im.sdk.group;

/** An IGroupChangedObserver with the interface defaults; subclasses override what they follow. */
public class GroupChangeObserverAdapter implements IGroupChangedObserver {
}
