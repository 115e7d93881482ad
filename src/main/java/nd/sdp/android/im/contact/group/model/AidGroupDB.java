package nd.sdp.android.im.contact.group.model;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupFlag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;

/** A related group that came with a notification of the group assistant, as stored (keyed by the message). */
@Table(name = "contact_sdk_aid_related_group")
public class AidGroupDB extends RelatedGroup {
    @Id
    @NoAutoIncrement
    @Column(column = "_key")
    public long key;

    public AidGroupDB() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AidGroupDB getAidGroupDB(long messageId, long gid, String operator, RelatedGroupStatus status,
                                           RelatedGroupFlag flag, int tag, String convid, String groupName,
                                           String fullSequencer, String simpleSequencer, String note) {
        AidGroupDB db = new AidGroupDB();
        db.key = messageId;
        db.messageId = messageId;
        db.gid = gid;
        db.operator = operator;
        db.setRelatedGroupStatus(status);
        db.flag = flag == null ? 0 : flag.getValue();
        db.tag = tag;
        db.convid = convid;
        db.groupName = groupName;
        db.fullSequencer = fullSequencer;
        db.simpleSequencer = simpleSequencer;
        db.note = note;
        return db;
    }
}
