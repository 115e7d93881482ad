/*
 * Loads the app configuration from a ConfigFactory once, in the constructor, and then answers
 * lookups from the loaded maps. The constructor reads four resources in turn: the service list,
 * the per-language page map, the page attribute map and the per-language component list. It
 * indexes services and components by the "namespace.name" id that idOf builds from each entry's
 * "component" object. Entries that are not maps, or that have no usable id, are skipped silently.
 * A null factory leaves every index empty. The bean getters wrap the stored maps in new ConfigBean
 * instances, and the page attributes are looked up three levels deep, by component, then page
 * name, then key.
 */
package com.nd.smartcan.appfactory.Config;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.generate.ConfigFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration read through {@link ConfigFactory}: app/service.json (service properties by
 * component id), &lt;lang&gt;/pages/pages.json (page properties by page id) and app/page_attributes.json.
 */
public class ConfigManager implements IConfigManager {

    /**
     * Maps a service id to its "properties" map; if an id appears twice, the later entry replaces
     * the earlier one.
     */
    private final Map<String, Map<String, Object>> mServices = new LinkedHashMap<>();
    /**
     * Maps a page id to the whole page entry, whose "properties", "component" and "page_name" keys
     * are read later.
     */
    private final Map<String, Map<String, Object>> mPages = new LinkedHashMap<>();
    /**
     * Never null, because the constructor falls back to an empty map.
     */
    private final Map<String, Object> mPageAttributes;
    /**
     * Maps a component id to a copy of its entry with the "component" key removed.
     */
    private final Map<String, Map<String, Object>> mComponents = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public ConfigManager(ConfigFactory factory, String language) {
        List<Object> services = factory == null ? null : factory.getJsonList("app_factory/app/service.json");
        if (services != null) {
            for (Object o : services) {
                if (!(o instanceof Map)) {
                    continue;
                }
                Map<String, Object> m = (Map<String, Object>) o;
                String id = idOf(m.get("component"));
                Object props = m.get("properties");
                // A service whose component has no name, or whose properties are not a map, is
                // left out.
                if (id != null && props instanceof Map) {
                    mServices.put(id, (Map<String, Object>) props);
                }
            }
        }

        Map<String, Object> pages = factory == null ? null
                : factory.getJsonMap("app_factory/" + language + "/pages/pages.json");
        if (pages != null) {
            for (Map.Entry<String, Object> e : pages.entrySet()) {
                if (e.getValue() instanceof Map) {
                    mPages.put(e.getKey(), (Map<String, Object>) e.getValue());
                }
            }
        }

        Map<String, Object> attrs = factory == null ? null : factory.getJsonMap("app_factory/app/page_attributes.json");
        // The empty fallback lets getPageAttribute look up keys without a null check.
        mPageAttributes = attrs == null ? new LinkedHashMap<String, Object>() : attrs;

        List<Object> comps = factory == null ? null
                : factory.getJsonList("app_factory/" + language + "/components/biz_env.json");
        if (comps != null) {
            for (Object o : comps) {
                if (o instanceof Map) {
                    // The entry is copied so that removing "component" below leaves the factory's
                    // own map untouched.
                    Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) o);
                    // Removing the descriptor keeps the id object out of the properties the
                    // component bean exposes.
                    String id = idOf(m.remove("component"));
                    if (id != null) {
                        mComponents.put(id, m);
                    }
                }
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** "namespace.name" of a {"name":…, "namespace":…} map. */
    @SuppressWarnings("unchecked")
    public static String idOf(Object component) {
        // Works on a map such as {"namespace":"a","name":"b"} and gives "a.b"; with a missing or
        // empty namespace it gives just "b", and with no name it gives null.
        if (!(component instanceof Map)) {
            return null;
        }
        Map<String, Object> c = (Map<String, Object>) component;
        Object ns = c.get("namespace");
        Object name = c.get("name");
        if (name == null) {
            return null;
        }
        return ns == null || String.valueOf(ns).length() == 0 ? String.valueOf(name) : ns + "." + name;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IConfigBean getPageConfigBean(String pageId) {
        Map<String, Object> page = pageId == null ? null : mPages.get(pageId);
        // An unknown page gives null, while a known page without a "properties" map gives an empty
        // bean, so callers can tell the two cases apart.
        if (page == null) {
            return null;
        }
        Object props = page.get("properties");
        return new ConfigBean(props instanceof Map ? (Map<String, Object>) props : null);
    }

    @Override
    public IConfigBean getServiceBean(String componentId) {
        Map<String, Object> props = componentId == null ? null : mServices.get(componentId);
        // Each call builds a new bean from a copy of the stored map, so setProperty on the bean
        // does not change the loaded configuration.
        return props == null ? null : new ConfigBean(props);
    }

    @Override
    public IConfigBean getComponentConfigBean(String componentId) {
        Map<String, Object> props = componentId == null ? null : mComponents.get(componentId);
        return props == null ? null : new ConfigBean(props);
    }

    @Override
    public List<String> getPageIds(String componentId, String pageName) {
        // Scans every page in pages.json order and returns every match; a null component id or
        // page name gives an empty list.
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : mPages.entrySet()) {
            Map<String, Object> page = e.getValue();
            if (componentId != null && componentId.equals(idOf(page.get("component")))
                    && pageName != null && pageName.equals(page.get("page_name"))) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    @Override
    public List<String> getAllPageIds() {
        // Returns a copy, so callers cannot change the page index through it.
        return new ArrayList<>(mPages.keySet());
    }

    /** A page attribute (e.g. "_allow_guest") of a component's page, or null. */
    @SuppressWarnings("unchecked")
    public String getPageAttribute(String componentId, String pageName, String key) {
        // Example lookup: for {"a.b":{"home":{"_allow_guest":true}}}, the arguments ("a.b",
        // "home", "_allow_guest") give "true".
        Object comp = componentId == null ? null : mPageAttributes.get(componentId);
        if (!(comp instanceof Map)) {
            return null;
        }
        Object page = ((Map<String, Object>) comp).get(pageName);
        if (!(page instanceof Map)) {
            return null;
        }
        Object v = ((Map<String, Object>) page).get(key);
        return v == null ? null : String.valueOf(v);
    }
}
