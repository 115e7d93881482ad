/*
 * Fetches multi-language resources and templates over REST. The base URL from setBaseUrl is joined
 * with a fixed path, the requested ids are appended comma-separated, and ClientResource performs a
 * GET whose response is mapped into the matching result class.
 */
package nd.sdp.android.im.core.multiLanguage;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceResult;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplateResult;

public class ResourceDao implements IResourceDao {

    /**
     * Empty until setBaseUrl is called, so until then the URIs are bare paths.
     */
    private String baseUrl = "";

    public ResourceDao() {
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public String getResourceUri() {
        return baseUrl + "/agents/langs/resources?ids=";
    }

    @Override
    public String getTemplateResourceUri() {
        return baseUrl + "/agents/langs/templates?ids=";
    }

    @Override
    public LanguageResourceResult getLanguageResource(String[] ids) throws ResourceException {
        LanguageResourceResult result = null;
        // Null or empty ids skip the request and return null.
        if (ids != null && ids.length > 0) {
            StringBuilder sb = new StringBuilder(getResourceUri());
            for (String id : ids) {
                sb.append(id).append(",");
            }
            // Drops the trailing comma: ids {"a","b"} give baseUrl +
            // "/agents/langs/resources?ids=a,b".
            String url = sb.substring(0, sb.length() - 1);
            ClientResource resource = new ClientResource(url);
            // A ResourceException from the request propagates to the caller.
            result = resource.get(LanguageResourceResult.class);
        }
        return result;
    }

    @Override
    public LanguageTemplateResult getLanguageTemplate(String[] ids) throws ResourceException {
        LanguageTemplateResult result = null;
        // Same steps as getLanguageResource, but against the templates path.
        if (ids != null && ids.length > 0) {
            StringBuilder sb = new StringBuilder(getTemplateResourceUri());
            for (String id : ids) {
                sb.append(id).append(",");
            }
            String url = sb.substring(0, sb.length() - 1);
            ClientResource resource = new ClientResource(url);
            result = resource.get(LanguageTemplateResult.class);
        }
        return result;
    }
}
