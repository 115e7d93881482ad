package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.List;

/**
 * The app's loaded configuration: pages (by page URI), services (by component id) and components.
 */
public interface IConfigManager {

    IConfigBean getPageConfigBean(String pageUri);

    IConfigBean getServiceBean(String componentId);

    IConfigBean getComponentConfigBean(String componentId);

    /** The page ids (the "pageid" parameter, or the page URI) configured for a component's page. */
    List<String> getPageIds(String componentId, String pageName);

    /** Every configured page URI. */
    List<String> getAllPageIds();
}
