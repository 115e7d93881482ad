package nd.sdp.android.im.sdk.group;

/** One member whose info in a group changed. */
public class GroupMemberModificationInfo {
}
