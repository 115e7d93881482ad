/*
 * Declares a store for the resource texts and templates of one language: reset switches the
 * language, the save methods add entries, and the getters look them up by id.
 */
package nd.sdp.android.im.core.multiLanguage;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

/** Keeps fetched resources and templates of one language. */
public interface IResourceCacheDao {
    String getCurrentLanguage();

    void reset(String language);

    void saveLanguageResources(List<LanguageResourceInfo> list);

    Map<String, String> getLanguageResources(String[] ids);

    void saveLanguageTemplate(List<LanguageTemplate> list);

    String getLanguageTemplate(String templateId);
}
