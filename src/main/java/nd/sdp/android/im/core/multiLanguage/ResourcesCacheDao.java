/*
 * Keeps the resource texts and templates of one language in two concurrent maps keyed by id.
 * Saving adds or overwrites entries, lookups read them, and reset switches the language and
 * empties both maps. Entries with a null id or value are dropped when saved.
 */
package nd.sdp.android.im.core.multiLanguage;

import com.nd.sdp.imapp.fix.Hack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

/** Resources and templates of one language, in memory; reset switches language and forgets them. */
public class ResourcesCacheDao implements IResourceCacheDao {
    private String language;
    /**
     * Concurrent maps let several threads read and save without locks; only reset is synchronized.
     */
    private final Map<String, String> resources = new ConcurrentHashMap<>();
    private final Map<String, String> templates = new ConcurrentHashMap<>();

    public ResourcesCacheDao(String language) {
        this.language = language;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getCurrentLanguage() {
        return language;
    }

    @Override
    public synchronized void reset(String language) {
        this.language = language;
        // Both maps are emptied, so texts saved for the previous language are dropped.
        resources.clear();
        templates.clear();
    }

    @Override
    public void saveLanguageResources(List<LanguageResourceInfo> list) {
        if (list == null) {
            return;
        }
        for (LanguageResourceInfo info : list) {
            // ConcurrentHashMap rejects null keys and values, so such entries are skipped instead
            // of stored.
            if (info.getId() != null && info.getValue() != null) {
                resources.put(info.getId(), info.getValue());
            }
        }
    }

    /** The known texts of the ids; an unknown id maps to null. */
    @Override
    public Map<String, String> getLanguageResources(String[] ids) {
        Map<String, String> map = new HashMap<>();
        if (ids != null) {
            for (String id : ids) {
                // A plain HashMap holds the result because unknown ids map to null, which a
                // ConcurrentHashMap would not accept; for example, ids {a, b} with only a known
                // give {a=text, b=null}.
                map.put(id, resources.get(id));
            }
        }
        return map;
    }

    @Override
    public void saveLanguageTemplate(List<LanguageTemplate> list) {
        if (list == null) {
            return;
        }
        for (LanguageTemplate t : list) {
            if (t.getId() != null && t.getTemplate() != null) {
                templates.put(t.getId(), t.getTemplate());
            }
        }
    }

    @Override
    public String getLanguageTemplate(String templateId) {
        // A null id returns null at once, because ConcurrentHashMap.get throws on a null key.
        return templateId == null ? null : templates.get(templateId);
    }
}
