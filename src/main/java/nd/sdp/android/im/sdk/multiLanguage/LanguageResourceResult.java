/*
 * Holds the resource items Jackson reads from the "items" JSON array, each an id with texts keyed
 * by language. parsStringList must run before getInfoList or getInfoMaps, which return null until
 * then. It picks one text per item for the given language and stores it both as a list of
 * LanguageResourceInfo and as a map from item id to text.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resources as the server hands them out: each with its texts by language. parsStringList picks one
 * language.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageResourceResult {
    public LanguageResourceResult() {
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
    @JsonIgnore
    private List<LanguageResourceInfo> infoList;
    @JsonIgnore
    private Map<String, String> infoMaps;

    public void parsStringList(String language) {
        infoList = new ArrayList<>();
        infoMaps = new HashMap<>();
        for (Item item : items) {
            String value = item.values.get(language);
            // When the item has no text in that language, whichever entry the values map yields
            // first is used; an item with no values keeps a null text.
            if (value == null && !item.values.isEmpty()) {
                value = item.values.values().iterator().next();
            }
            infoList.add(new LanguageResourceInfo(item.id, language, value));
            // Duplicate ids keep two list entries but only the later text in the map.
            infoMaps.put(item.id, value);
        }
    }

    public List<LanguageResourceInfo> getInfoList() {
        return infoList;
    }

    public Map<String, String> getInfoMaps() {
        return infoMaps;
    }

    public int size() {
        return items.size();
    }
}
