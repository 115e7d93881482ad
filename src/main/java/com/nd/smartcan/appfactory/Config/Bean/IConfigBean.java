package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

/**
 * Read access to one configuration block (a component's, a service's or a page's properties).
 * Groups are lists of maps under a property name, e.g. the items of a tab page.
 */
public interface IConfigBean {

    String getProperty(String key, String defaultValue);

    int getPropertyInt(String key, int defaultValue);

    boolean getPropertyBool(String key, boolean defaultValue);

    void setProperty(String key, String value);

    int getGroupItemCount(String groupName);

    String getProperty(String groupName, int index, String key);

    Map<String, Object> getPropertyMap(String groupName, int index, String key);

    Map<String, Object> getPropertyMap();

    /** A property holding a page URI; the default when empty. */
    PageUri getPropertyPageUri(String key, PageUri defaultValue);
}
