/*
 * Holds one agent record, mapped both to the agent_user table through the ORM annotations and to
 * JSON through Jackson, with uri as the row key. Only locale and localUpdateTime have setters
 * here; the other fields are filled from stored rows or parsed JSON, and unknown JSON keys are
 * skipped.
 */
package nd.sdp.android.im.core.agent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * An agent (app account that sends notifications): its uri, name, avatar, the page it opens and whether its
 * notifications count.
 */
@Table(name = "agent_user")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentUser implements Serializable {
    /**
     * The key is the uri itself, never generated, so it must be set before a record is saved;
     * AgentUserDbOperator finds and deletes records by it.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "uri")
    @JsonProperty("uri")
    private String uri;
    @Column(column = "agentuser")
    @JsonProperty("agentuser")
    private String agentuser;
    @Column(column = "cachename")
    @JsonProperty("cachename")
    private String cachename;
    @Column(column = "url")
    @JsonProperty("url")
    private String url;
    /**
     * Starts true, so a record whose JSON lacks notify_valid still counts as valid.
     */
    @Column(column = "notify_valid")
    @JsonProperty("notify_valid")
    private boolean notifyAccountValid = true;
    @Column(column = "locale")
    private String locale;
    @Column(column = "local_update_time")
    private long localUpdateTime;

    public AgentUser() {
        // Boolean.FALSE unboxes to false, so this branch never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUri() {
        return uri;
    }

    public String getAgentuser() {
        return agentuser;
    }

    public String getCachename() {
        return cachename;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNotifyAccountValid() {
        return notifyAccountValid;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public long getLocalUpdateTime() {
        return localUpdateTime;
    }

    public void setLocalUpdateTime(long localUpdateTime) {
        this.localUpdateTime = localUpdateTime;
    }
}
