/*
 * Describes how to build one component and keeps the values it is given for later reads. The short
 * constructor passes null for the iOS class name and the type. A null handler list becomes an
 * empty list, and the properties are copied into a new HashMap, which keeps no order. getId joins
 * the namespace and the name with a dot every time; unlike ConfigManager.idOf, it does not drop an
 * empty namespace, so that case still gives a leading dot.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How to build one component: namespace and name (its id is namespace.name), the Android class,
 * the events it handles and its properties.
 */
public class ComponentEntry {

    private final String mNamespace;
    private final String mName;
    private final String mClassName;
    private final String mType;
    /**
     * Kept by reference, so later changes to the caller's list show here.
     */
    private final List<HandlerEventInfo> mHandlerEventInfos;
    private final HashMap<String, Object> mProperties;

    public ComponentEntry(String namespace, String name, String className,
                          List<HandlerEventInfo> handlerEventInfos, Map<String, ?> properties) {
        this(namespace, name, className, null, null, handlerEventInfos, properties);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ComponentEntry(String namespace, String name, String className, String iosClassName, String type,
                          List<HandlerEventInfo> handlerEventInfos, Map<String, ?> properties) {
        mNamespace = namespace;
        mName = name;
        mClassName = className;
        mType = type;
        mHandlerEventInfos = handlerEventInfos == null ? new ArrayList<HandlerEventInfo>() : handlerEventInfos;
        // The property map is copied, so later changes to the caller's map do not reach this
        // entry.
        mProperties = properties == null ? new HashMap<String, Object>() : new HashMap<String, Object>(properties);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return mName;
    }

    /** namespace.name */
    public String getId() {
        // Example: namespace "a" and name "b" give "a.b"; a null namespace gives "null.b" through
        // string concatenation.
        return mNamespace + "." + mName;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getType() {
        return mType;
    }

    public List<HandlerEventInfo> getHandlerEventInfos() {
        return mHandlerEventInfos;
    }

    public Map<String, Object> getProperties() {
        // Returns the entry's own HashMap, so a caller's changes alter this entry.
        return mProperties;
    }
}
