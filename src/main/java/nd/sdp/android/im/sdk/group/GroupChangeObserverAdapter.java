package nd.sdp.android.im.sdk.group;

/** An IGroupChangedObserver that ignores everything; subclasses override what they follow. */
public class GroupChangeObserverAdapter implements IGroupChangedObserver {
}
