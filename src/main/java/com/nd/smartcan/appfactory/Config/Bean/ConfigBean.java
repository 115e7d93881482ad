/*
 * Wraps a property map as an IConfigBean, reading every value as text. The constructor copies the
 * given map once into a LinkedHashMap, which keeps insertion order. Every typed getter goes
 * through getProperty and then trims and parses the text, falling back to the caller's default. A
 * group is a List stored under a property name, and the group getters look up the Map at a given
 * index in that list. setProperty and getPropertyMap work on the same internal map, so a write
 * through one shows in the other.
 */
package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An {@link IConfigBean} over a property map. Values of any type are read as text.
 */
public class ConfigBean implements IConfigBean {

    /**
     * Only the top-level entries are copied in, so nested lists and maps are still shared with
     * whoever built the source map.
     */
    private final Map<String, Object> mProperties;

    public ConfigBean(Map<String, ?> properties) {
        mProperties = new LinkedHashMap<>();
        // A null source leaves the bean empty, and every getter then returns its default or null.
        if (properties != null) {
            mProperties.putAll(properties);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getProperty(String key, String defaultValue) {
        Object v = mProperties.get(key);
        // A key that is missing or mapped to null gives the default; anything else goes through
        // String.valueOf, so Integer 5 becomes "5" and Boolean true becomes "true".
        return v == null ? defaultValue : String.valueOf(v);
    }

    @Override
    public int getPropertyInt(String key, int defaultValue) {
        String v = getProperty(key, null);
        if (v == null) {
            return defaultValue;
        }
        try {
            // Surrounding blanks are accepted, so " 42 " gives 42, but "4.5" or "" throws and
            // falls to the default.
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            // a value that is no number takes the default
            return defaultValue;
        }
    }

    @Override
    public boolean getPropertyBool(String key, boolean defaultValue) {
        String v = getProperty(key, null);
        if (v == null || v.trim().length() == 0) {
            return defaultValue;
        }
        // Only "true", in any case, gives true, so "yes" or "1" give false rather than the
        // default; only a missing or blank value gives the default.
        return Boolean.parseBoolean(v.trim());
    }

    @Override
    public void setProperty(String key, String value) {
        mProperties.put(key, value);
    }

    private List<?> group(String groupName) {
        Object g = mProperties.get(groupName);
        // A property that exists but is not a List counts as no group.
        return g instanceof List ? (List<?>) g : null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> item(String groupName, int index) {
        List<?> g = group(groupName);
        // An out-of-range index returns null instead of throwing IndexOutOfBoundsException.
        if (g == null || index < 0 || index >= g.size()) {
            return null;
        }
        Object o = g.get(index);
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    @Override
    public int getGroupItemCount(String groupName) {
        List<?> g = group(groupName);
        // A missing group counts as zero items, so a loop from 0 to this count never calls item
        // with a bad index.
        return g == null ? 0 : g.size();
    }

    @Override
    public String getProperty(String groupName, int index, String key) {
        Map<String, Object> m = item(groupName, index);
        Object v = m == null ? null : m.get(key);
        // Unlike the single-key getter, there is no default here, so a caller must handle null.
        return v == null ? null : String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getPropertyMap(String groupName, int index, String key) {
        Map<String, Object> m = item(groupName, index);
        Object v = m == null ? null : m.get(key);
        return v instanceof Map ? (Map<String, Object>) v : null;
    }

    @Override
    public Map<String, Object> getPropertyMap() {
        // This returns the live internal map rather than a copy, so changes made through it show
        // in later getProperty calls.
        return mProperties;
    }

    @Override
    public PageUri getPropertyPageUri(String key, PageUri defaultValue) {
        String v = getProperty(key, null);
        // A blank value gives the default, so a PageUri is only ever built from non-empty trimmed
        // text.
        return v == null || v.trim().length() == 0 ? defaultValue : new PageUri(v.trim());
    }
}
