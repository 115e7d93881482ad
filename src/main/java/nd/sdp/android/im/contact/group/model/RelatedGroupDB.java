package nd.sdp.android.im.contact.group.model;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/** A related group from the group service's list, as stored (one row a group). */
@Table(name = "contact_sdk_related_group")
public class RelatedGroupDB extends RelatedGroup {
    @Id
    @NoAutoIncrement
    @Column(column = "_key")
    public long key;

    public RelatedGroupDB() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Keyed by the group. */
    public void fixKey() {
        key = gid;
    }
}
