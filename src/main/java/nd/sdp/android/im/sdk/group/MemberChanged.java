package nd.sdp.android.im.sdk.group;

/** Members of a group whose info changed. */
public class MemberChanged {
}
