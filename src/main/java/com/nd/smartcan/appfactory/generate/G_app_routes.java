/*
 * Returns an empty, insertion-ordered map from createMap, built fresh on each call, so callers get
 * a mutable map with no entries.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_app_routes implements IJsonMapCreator {

    public G_app_routes() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> createMap() {
        Stack<Object> stack = new Stack<Object>();
        // Capacity 0 is accepted, and the map still grows when entries are put.
        stack.push(new LinkedHashMap<String, Object>(0));
        return (Map<String, Object>) stack.peek();
    }
}
