/*
 * Declares the remote side of language resources. setBaseUrl sets the base address, two getters
 * report the resource and template URIs, and the fetch methods take id arrays and may throw
 * ResourceException.
 */
package nd.sdp.android.im.core.multiLanguage;

import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceResult;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplateResult;

/** Fetches language resources and templates from the agent service. */
public interface IResourceDao {
    void setBaseUrl(String baseUrl);

    String getResourceUri();

    String getTemplateResourceUri();

    LanguageResourceResult getLanguageResource(String[] ids) throws ResourceException;

    LanguageTemplateResult getLanguageTemplate(String[] ids) throws ResourceException;
}
