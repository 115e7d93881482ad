/*
 * Builds a fixed two-level map from component keys to page names, where each page maps to a
 * one-entry settings map whose _allow_guest value is the string "true". createMap creates a new
 * tree on every call and shares nothing between calls. Each outer key joins a namespace and a
 * component name with a dot, matching the namespace and name pairs in G_app_service, for example
 * com.nd.sdp plus uc_component. The page beikao_splash under com.nd.sdp.ele.bk101 is also the one
 * named in the launcher value of G_app_config.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Stateless implementation of IJsonMapCreator; the constructor's Hack branch is skipped because
 * Boolean.FALSE unboxes to false.
 */
public class G_app_page_attributes implements IJsonMapCreator {

    public G_app_page_attributes() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> createMap() {
        // The stack only holds the root: it is pushed once and never popped, so each peek() is the
        // root map. Each page map must be put under its component before the line that writes
        // _allow_guest into it, or get returns null and the call throws NullPointerException.
        Stack<Object> stack = new Stack<Object>();
        // Capacity 4 matches the four component keys, and insertion order is kept, so iteration
        // follows the put order below. The flag is stored as text, so a reader comparing it to a
        // boolean must parse it first.
        stack.push(new LinkedHashMap<String, Object>(4));
        ((Map<String, Object>)stack.peek()).put("com.nd.sdp.component.userinfo-view-single-app", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.component.userinfo-view-single-app")).put("userview", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.component.userinfo-view-single-app")).get("userview")).put("_allow_guest", "true");
        ((Map<String, Object>)stack.peek()).put("com.nd.sdp.ele.bk101", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.ele.bk101")).put("beikao_splash", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.ele.bk101")).get("beikao_splash")).put("_allow_guest", "true");
        ((Map<String, Object>)stack.peek()).put("com.nd.sdp.uc_component", new LinkedHashMap<String, Object>(4));
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.uc_component")).put("login", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.uc_component")).get("login")).put("_allow_guest", "true");
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.uc_component")).put("logout", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.uc_component")).get("logout")).put("_allow_guest", "true");
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.uc_component")).put("register", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.uc_component")).get("register")).put("_allow_guest", "true");
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.uc_component")).put("third_login_success", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.sdp.uc_component")).get("third_login_success")).put("_allow_guest", "true");
        ((Map<String, Object>)stack.peek()).put("com.nd.smartcan.appfactory.main_component", new LinkedHashMap<String, Object>(3));
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.smartcan.appfactory.main_component")).put("benchmark", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.smartcan.appfactory.main_component")).get("benchmark")).put("_allow_guest", "true");
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.smartcan.appfactory.main_component")).put("main", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.smartcan.appfactory.main_component")).get("main")).put("_allow_guest", "true");
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.smartcan.appfactory.main_component")).put("webview", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)((Map<String, Object>)stack.peek()).get("com.nd.smartcan.appfactory.main_component")).get("webview")).put("_allow_guest", "true");
        return (Map<String, Object>) stack.peek();
    }
}
