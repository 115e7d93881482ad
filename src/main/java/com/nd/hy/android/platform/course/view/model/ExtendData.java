package com.nd.hy.android.platform.course.view.model;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Extra named values a course or resource of the study platform carries for its host app. A
 * value put with "keep" set is one the platform hands back to the host (for example when it
 * reports progress); the others stay for the host's own lookups.
 */
public class ExtendData implements Serializable {

    private final Map<String, Object> values = new HashMap<String, Object>();
    private final Set<String> keptKeys = new HashSet<String>();

    public ExtendData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void put(String key, Object value, boolean keep) {
        values.put(key, value);
        if (keep) {
            keptKeys.add(key);
        } else {
            keptKeys.remove(key);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean isKept(String key) {
        return keptKeys.contains(key);
    }
}
