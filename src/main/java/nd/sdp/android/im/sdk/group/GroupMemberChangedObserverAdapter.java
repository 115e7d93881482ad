package nd.sdp.android.im.sdk.group;

/** An IGroupMemberChangedObserver with the interface defaults; subclasses override what they follow. */
public class GroupMemberChangedObserverAdapter implements IGroupMemberChangedObserver {
}
