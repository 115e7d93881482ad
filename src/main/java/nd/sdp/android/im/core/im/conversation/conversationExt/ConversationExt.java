/*
 * Stores one extra of a conversation as a single table row holding the conversation id, the
 * extra's key and the extra's fields as a JSON string. The row id is made from the conversation id
 * and the key, so there is one row per conversation and key.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * One extra of a conversation as stored: the conversation, the extra's key and its JSON.
 */
@Table(name = "conversation_ext")
public class ConversationExt {
    /**
     * The primary key is assigned by the constructor, not by the database, and it is not
     * auto-incremented.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "_id")
    private String id;
    @Column(column = "conversationId")
    private String conversationId;
    @Column(column = "ext_key")
    private String key;
    @Column(column = "ext_value")
    private String value;

    /**
     * Leaves every field null, for rows that are filled in by loading.
     */
    public ConversationExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConversationExt(String conversationId, String key, String value) {
        this.conversationId = conversationId;
        this.key = key;
        this.value = value;
        // For example, conversation "c1" with key "DRAFT" gives the id "c1/DRAFT". A null
        // conversation id or key becomes the text "null" in the id.
        this.id = conversationId + "/" + key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
