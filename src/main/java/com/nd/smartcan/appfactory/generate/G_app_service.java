/*
 * Builds a fixed list of seven component settings. Each is a map with a component map of name and
 * namespace and a properties map of string keys to string values, mostly service base addresses.
 * createList writes every entry with literal add and put calls and returns a brand-new list on
 * each call, so there is no shared state and no call order to keep. The namespace and name of each
 * entry, joined with a dot, give component keys of the form used in G_app_page_attributes, and all
 * four keys there match an entry here, for example com.nd.sdp.ele with bk101.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonListCreator and returns a list root through createList; it has no fields, so one
 * instance can be reused.
 */
public class G_app_service implements IJsonListCreator {

    /**
     * No setup happens here, and createList can be called right after construction.
     */
    public G_app_service() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            // Boolean.FALSE unboxes to false at run time, so this print is skipped; being a field
            // read and not a constant, it keeps the Hack reference in place.
            System.out.println(Hack.class);
        }
    }

    /**
     * Each value in the tree is typed Object, so every step down casts it back to ArrayList or
     * Map, and these casts on erased generics are unchecked. Each one holds only because the same
     * position was filled with that type just above. Entries are reached with get(0) to get(6)
     * right after each add, so the index in every line must equal the number of entries added
     * before it. Inserting a new component in the middle means renumbering all later get calls, or
     * properties land in the wrong component.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<Object> createList() {
        // The stack only holds the root list: one push and no pop, so every peek() below returns
        // that list. A component or properties map must be put into its entry before the lines
        // that write inside it; reversed, get returns null and the next put throws
        // NullPointerException. Values that repeat across entries, such as ContentBaseUrl in the
        // entries at index 2 and 3, live in separate maps, so changing one leaves the other as it
        // is.
        Stack<Object> stack = new Stack<Object>();
        // The list is sized for its seven entries. Each entry and inner map gets a capacity equal
        // to the number of keys later put into it: 2 for every entry and component map, and 5, 25,
        // 9, 2, 2, 1 and 2 for the seven properties maps in order. These are hints, not limits.
        // For the 25-key map at index 1, the table rounds up to 32 buckets with a threshold of 24
        // at load factor 0.75, so the 25th put triggers one resize to 64; content and iteration
        // order are unaffected.
        stack.push(new ArrayList<Object>(7));
        ((ArrayList<Object>)stack.peek()).add(new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(0)).put("component", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(0)).get("component")).put("name", "bk101");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(0)).get("component")).put("namespace", "com.nd.sdp.ele");
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(0)).put("properties", new LinkedHashMap<String, Object>(5));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(0)).get("properties")).put("base_url", "http://svc04.example");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(0)).get("properties")).put("lesson_raw_api", "http://svc05.example");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(0)).get("properties")).put("notify_url", "http://svc06.example/alipay/notify");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(0)).get("properties")).put("raw_api", "http://svc07.example");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(0)).get("properties")).put("return_url", "http://svc06.example/alipay/return");
        ((ArrayList<Object>)stack.peek()).add(new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).put("component", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("component")).put("name", "im");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("component")).put("namespace", "com.nd.social");
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).put("properties", new LinkedHashMap<String, Object>(25));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("AGENT_AVATAR_SERVICE", "product_content_im_agent_avata");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("AGENT_URL", "https://svc08.example/v0.2/api");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("APP_MENU_URL", "https://svc09.example/v0.1");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("CHAT_BACKGROUND_URL", "https://svc10.example/v1.0/api");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("CHAT_ROOM_CS_SERVER_NAME", "chatroom");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("CHAT_ROOM_URL", "https://svc11.example");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("CS_SERVER_NAME", "chatroom");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("ENTITY_GROUP_URL", "https://svc12.example/v0.2/api");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("FRIEND_URL", "https://svc13.example/v0.1");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("GROUP_AVATAR_SERVICE", "im_group_file");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("GROUP_URL", "https://svc14.example/v0.2");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("HISTORY_MSG_URL", "https://svc15.example/v2.0/");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("IM_CHAT_SERVICE", "im_conversation_file");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("IM_CONFIG_URL", "https://svc16.example");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("IM_CONV_FILE_URL", "https://svc17.example/v0.2");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("IM_GROUP_FILE_SERVICE", "im_group_file");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("IM_GROUP_FILE_URL", "https://svc18.example/v0.2");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("IM_GROUP_LEVEL_H5_URL", "https://svc19.example");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("IM_GROUP_ROLE_SYSTEM_H5_URL", "https://svc20.example");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("IM_LBS_HOST", "svc21.example");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("IM_LBS_HOST_PORT", "22200");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("IM_RECOMMEND_GROUP_URL", "https://svc22.example/v0.1/api");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("MEETING_URL", "https://svc23.example");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("PSP_URL", "https://svc24.example/v1.8");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(1)).get("properties")).put("QRCODE_LOGIN_URL", "https://svc25.example/v2.0");
        ((ArrayList<Object>)stack.peek()).add(new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).put("component", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).get("component")).put("name", "uc_component");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).get("component")).put("namespace", "com.nd.sdp");
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).put("properties", new LinkedHashMap<String, Object>(9));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).get("properties")).put("CSAvatarInstance", "cscommon");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).get("properties")).put("CSSessionUrl", "http://svc26.example/v0.1/");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).get("properties")).put("CaptchaBaseUrl", "https://svc27.example/v0.1/");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).get("properties")).put("ContentBaseUrl", "http://svc28.example/v0.1/");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).get("properties")).put("ContentDownBaseUrl", "http://svc29.example/v0.1/");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).get("properties")).put("OXUCBaseUrl", "https://svc30.example/v0.93/");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).get("properties")).put("UCBaseUrl", "https://svc31.example/v0.93/");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).get("properties")).put("UCNewVersionBaseUrl", "https://svc32.example/v1.0/");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(2)).get("properties")).put("UCVORGBaseUrl", "https://svc33.example/v0.1/");
        ((ArrayList<Object>)stack.peek()).add(new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(3)).put("component", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(3)).get("component")).put("name", "cscom");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(3)).get("component")).put("namespace", "com.nd.sdp.library");
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(3)).put("properties", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(3)).get("properties")).put("ContentBaseUrl", "http://svc28.example/v0.1/");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(3)).get("properties")).put("ContentDownBaseUrl", "http://svc29.example/v0.1/");
        ((ArrayList<Object>)stack.peek()).add(new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(4)).put("component", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(4)).get("component")).put("name", "main_component");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(4)).get("component")).put("namespace", "com.nd.smartcan.appfactory");
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(4)).put("properties", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(4)).get("properties")).put("exception_collection_host", "http://svc34.example");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(4)).get("properties")).put("report_service_host", "https://svc35.example");
        ((ArrayList<Object>)stack.peek()).add(new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(5)).put("component", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(5)).get("component")).put("name", "aggregationsearchcomponent");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(5)).get("component")).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(5)).put("properties", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(5)).get("properties")).put("PORTAL_URL", "https://svc36.example/v1.0");
        ((ArrayList<Object>)stack.peek()).add(new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(6)).put("component", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(6)).get("component")).put("name", "userinfo-view-single-app");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(6)).get("component")).put("namespace", "com.nd.sdp.component");
        ((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(6)).put("properties", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(6)).get("properties")).put("host", "https://svc37.example/v0.1");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)stack.peek()).get(6)).get("properties")).put("my_page_url", "https://svc38.example/v0.1");
        // Returns the root list, cast back from Object. Nothing else holds a reference to this
        // tree, so the caller owns it and may change it without affecting later calls. Every
        // property value is a String, including IM_LBS_HOST_PORT, which holds digits that a
        // consumer must parse to use as a port number. Map keys are case-sensitive, so the mixed
        // casing of names across entries, such as CSSessionUrl next to base_url, has to be matched
        // exactly.
        return (ArrayList<Object>) stack.peek();
    }
}
