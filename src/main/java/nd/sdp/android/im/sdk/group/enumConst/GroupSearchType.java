package nd.sdp.android.im.sdk.group.enumConst;

/** Where a group search looks. */
public enum GroupSearchType {
    GroupSearchByKeyword,
    GroupSearchFromDatabase,
    DiscussionSearchFromDatabase,
    DepartmentGroupSearchFromDatabase,
    GroupSearchByGroupNumber
}
