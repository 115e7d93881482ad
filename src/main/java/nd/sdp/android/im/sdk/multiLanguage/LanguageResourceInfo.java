/*
 * Holds one resource's text in one language, filled by Jackson from the "id", "language" and
 * "value" JSON fields, unknown fields ignored, or by the three-argument constructor; it has
 * getters only.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** The text of one resource in one language. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageResourceInfo {
    @JsonProperty("id")
    private String id;
    @JsonProperty("language")
    private String language;
    @JsonProperty("value")
    private String value;

    public LanguageResourceInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * LanguageResourceResult.parsStringList builds these from a server item, the chosen language
     * and that item's text.
     */
    public LanguageResourceInfo(String id, String language, String value) {
        this.id = id;
        this.language = language;
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getValue() {
        return value;
    }
}
