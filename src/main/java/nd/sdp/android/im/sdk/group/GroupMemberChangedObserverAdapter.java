package nd.sdp.android.im.sdk.group;

/** An IGroupMemberChangedObserver that ignores everything; subclasses override what they follow. */
public class GroupMemberChangedObserverAdapter implements IGroupMemberChangedObserver {
}
