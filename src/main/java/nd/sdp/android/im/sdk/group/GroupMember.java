/*
 * Defines one group member as both a Jackson-mapped and an ORM-mapped row. Its primary key id is
 * derived as gid + "/" + uri and is rebuilt whenever setGi or setUri runs. equals and hashCode use
 * that id alone. reflashGroupMember asks the group service for the member first and falls back to
 * the local table when the service returns null.
 */
package nd.sdp.android.im.sdk.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;

/**
 * A member of a group: who (uri), the nick name in the group, its role and grade.
 */
@Table(name = "contact_sdk_group_member")
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMember implements Serializable {
    /**
     * No JSON property and no auto-increment: the key is always the derived id from fixId.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "_id")
    private String id;
    @JsonProperty("gid")
    @Column(column = "_gid")
    private String gid;
    @JsonProperty("uri")
    @Column(column = "_uri")
    private String uri;
    /**
     * The JSON nick_name is kept in column _note, under the field name note.
     */
    @JsonProperty("nick_name")
    @Column(column = "_note")
    private String note;
    @JsonProperty("nick_name_sequencer")
    @Column(column = "_sequencer")
    private String nameSimpleSequencer;
    @JsonProperty("role_id")
    @Column(column = "_role_id")
    private int roleId;
    @JsonProperty("grade")
    @Column(column = "_grade")
    private int grade;
    @JsonProperty("join_time")
    @Column(column = "_join_time")
    private long joinTime;
    @JsonProperty("ext_info")
    @Transient
    private Map<String, Object> memberExtInfo;

    /**
     * id stays null until setGi or setUri is called.
     */
    public GroupMember() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupMember(long gid, String uri) {
        setGi(String.valueOf(gid));
        this.uri = uri;
        // setGi already ran fixId while uri was still unset. This second call rebuilds the id once
        // uri is known: gid 7 and uri "u1" give "7/null", then "7/u1".
        fixId();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void fixId() {
        // String concatenation turns a null part into "null". After setGi("5") alone, the id is
        // "5/null".
        id = gid + "/" + uri;
    }

    public String getGi() {
        return gid;
    }

    public void setGi(String gid) {
        this.gid = gid;
        fixId();
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
        fixId();
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNameSimpleSequencer() {
        return nameSimpleSequencer;
    }

    public void setNameSimpleSequencer(String nameSimpleSequencer) {
        this.nameSimpleSequencer = nameSimpleSequencer;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        // A null Integer becomes 0, since the field is a primitive int.
        this.roleId = roleId == null ? 0 : roleId;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public Map<String, Object> getMemberExtInfo() {
        // Returns the map itself, so changes made by a caller show up in this member.
        return memberExtInfo;
    }

    public void setMemberExtInfo(Map<String, Object> memberExtInfo) {
        this.memberExtInfo = memberExtInfo;
    }

    /**
     * Fetches the member again from the group service and stores it; the stored copy when the service has
     * none, or null when neither knows the member.
     */
    public static GroupMember reflashGroupMember(long gid, String uri) {
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        // The service result is tried first. When it is null, the locally stored copy is returned
        // as is, and nothing is written.
        GroupMember member = operator.getGroupMemberDetail(gid, uri);
        if (member == null) {
            member = operator.dbGetGroupMemberByUri(gid, uri);
            return member;
        }
        // setGi also rebuilds id from gid and uri before the save, so the stored row gets its
        // derived key.
        member.setGi(String.valueOf(gid));
        operator.dbSaveOrUpdateGroupMember(member);
        return member;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the derived id; an object with a null id matches nothing.
        return o instanceof GroupMember && id != null && id.equals(((GroupMember) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes.
        return id == null ? 0 : id.hashCode();
    }
}
