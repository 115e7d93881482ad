/*
 * Lists the places a group search can look. The constants carry no codes, so only their names and
 * declaration order tell them apart.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** Where a group search looks. */
public enum GroupSearchType {
    GroupSearchByKeyword,
    GroupSearchFromDatabase,
    DiscussionSearchFromDatabase,
    DepartmentGroupSearchFromDatabase,
    GroupSearchByGroupNumber;

    GroupSearchType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
