/*
 * Holds the template items Jackson reads from the "items" JSON array, each an id with texts keyed
 * by language, and turns them into LanguageTemplate objects for one language on request. Each call
 * builds a fresh list and keeps no state.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Templates as the server hands them out: each with its texts by language. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageTemplateResult {
    public LanguageTemplateResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        @JsonProperty("id")
        public String id;
        @JsonProperty("values")
        public Map<String, String> values = new HashMap<>();

        public Item() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @JsonProperty("items")
    private List<Item> items = new ArrayList<>();

    /** The templates in the language (another language when it has none). */
    public List<LanguageTemplate> parseLanguageTemplate(String language) {
        List<LanguageTemplate> list = new ArrayList<>();
        for (Item item : items) {
            String value = item.values.get(language);
            // Fallback when the language is missing: the first text the values map yields; an item
            // with no texts gives a null template, and the language field still names the
            // requested language, not the one used.
            if (value == null && !item.values.isEmpty()) {
                value = item.values.values().iterator().next();
            }
            list.add(new LanguageTemplate(item.id, language, value));
        }
        return list;
    }
}
