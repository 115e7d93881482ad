/*
 * Holds one template text for one id and language, filled by Jackson from the "id", "language" and
 * "template" JSON fields, unknown fields ignored, or by the three-argument constructor; it offers
 * getters only.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** A message template in one language. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageTemplate {
    @JsonProperty("id")
    private String id;
    @JsonProperty("language")
    private String language;
    @JsonProperty("template")
    private String template;

    public LanguageTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * LanguageTemplateResult.parseLanguageTemplate builds these; template may be null there when
     * the server item has no texts.
     */
    public LanguageTemplate(String id, String language, String template) {
        this.id = id;
        this.language = language;
        this.template = template;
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

    public String getTemplate() {
        return template;
    }
}
