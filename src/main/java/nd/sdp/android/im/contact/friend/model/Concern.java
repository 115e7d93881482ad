package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import java.io.Serializable;

/** A user I am concerned about: their messages may shake the phone and ring with a chosen sound. */
@Table(name = "contact_sdk_concern")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Concern implements Serializable {
    @JsonProperty("uri")
    @Id
    @NoAutoIncrement
    @Column(column = "_uri")
    public String uri;
    @JsonProperty("shake")
    @Column(column = "_shake")
    public int shake;
    @JsonProperty("ring_path")
    @Column(column = "_ring_path")
    public String ringPath;

    public Concern() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Concern(String uri) {
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUri() {
        return uri;
    }

    public int getShake() {
        return shake;
    }

    public void setShake(int shake) {
        this.shake = shake;
    }

    public String getRingPath() {
        return ringPath;
    }

    public void setRingPath(String ringPath) {
        this.ringPath = ringPath;
    }
}
