/*
 * Builds a fixed, nested page-configuration map from string constants and returns it through
 * createMap. Each top-level key is a page identifier: four component page URIs and the plain key
 * "tab". Each value is a map with a "component" map (name and namespace), a "page_name", a
 * "properties" map and a "template". A Stack of maps tracks the current nesting level while
 * entries are written. Every call builds new maps and lists and keeps no state between calls, so
 * callers may change the result freely.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 语言包配置文件
 * PLEASE DO NOT DIRECTLY EDIT THIS FILE
 * 请勿手动修改
 */
public class G_zhCN_pages_pages implements IJsonMapCreator {
    public G_zhCN_pages_pages() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> createMap() {
        // The stack always holds the path from the root map down to the map now being filled, and
        // the root stays at the bottom. Each nested map is pushed, attached to its parent, and
        // later popped so that the parent is on top again.
        Stack<Object> __objs = new Stack<>();
        __objs.push(new LinkedHashMap<String, Object>(4));
        // destination is reassigned from peek() after every push and pop, so all puts go into the
        // map on top of the stack.
        Map<String, Object> destination = (Map<String, Object>) __objs.peek();
        __objs.push(new LinkedHashMap<String, Object>(4));
        // The child map is put into the parent while destination still refers to the parent. Only
        // after that does destination move down to the child. Swapping these two steps would
        // attach the child to itself instead of to the page entry.
        destination.put("cmp://com.nd.sdp.uc_component/login", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        __objs.push(new LinkedHashMap<String, Object>(2));
        destination.put("component", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        destination.put("name", "uc_component");
        destination.put("namespace", "com.nd.sdp");
        // Popping the component map and then peeking makes the page entry the destination again,
        // so "page_name", "properties" and "template" end up as siblings of "component".
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        destination.put("page_name", "login");
        // Every property value is a String, including flags written as "false" and numbers written
        // as "0". An empty string marks a property with no configured value, so readers of this
        // map must parse the text themselves and must treat "" as unset.
        __objs.push(new LinkedHashMap<String, Object>(32));
        destination.put("properties", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        destination.put("account_hint", "");
        destination.put("auto_login", "");
        destination.put("customer_service_phone", "");
        // Both list properties are stored as one comma-separated string and are not split here.
        // Splitting, if any, is left to whoever reads the property.
        destination.put("email_host_list", "http://mail.qq.com/,http://mail.163.com/,http://mail.126.com/,http://mail.sina.com.cn/,http://mail.10086.cn/,http://mail.sohu.com/,http://mail.263.net/,http://vip.sina.com.cn/,http://vipmail.163.com/,http://mail.21cn.com/,http://mail.tom.com,http://mail.foxmail.com,http://mail.189.cn,http://mail.yeah.net/,https://www.outlook.com/,http://mail.yahoo.com,https://www.live.com/,https://mail.google.com,https://www.gmx.com,https://mail.aol.com,https://www.zoho.com/mail/,http://mail.lycos.com/,https://www.inbox.com/login.aspx?gdi=true,https://www.hushmail.com/");
        destination.put("email_suffix_list", "@qq.com,@163.com,@126.com,@sina.com,@139.com,@sohu.com,@263.net,@vip.sina.com,@vip.163.com,@21cn.com,@tom.com,@foxmail.com,@189.cn,@yeah.net,@outlook.com,@yahoo.com,@hotmail.com,@gmail.com,@gmx.com,@aol.com,@zoho.com,@lycos.com,@inbox.com,@hushmail.com");
        destination.put("login_success_page", "");
        // Among the login properties, only this one refers to another component page. It is a URI
        // pointing at a separate login guide page, not a value of this login page.
        destination.put("login_uri", "cmp://com.nd.sdp.ele.bk101/login_guide");
        destination.put("logo", "");
        destination.put("on_account_register_button_click", "");
        destination.put("on_reset_password_button_click", "");
        destination.put("open_forget_password", "");
        destination.put("open_guide_login", "false");
        destination.put("open_need_complete_userinfo", "");
        destination.put("open_register_account", "");
        destination.put("open_register_account_by_email", "false");
        destination.put("open_third_bind", "false");
        destination.put("open_third_login", "");
        destination.put("open_third_login_text", "");
        destination.put("password", "");
        // The password level is kept as the text "0", not as an integer.
        destination.put("password_level", "0");
        destination.put("psw_hint", "");
        destination.put("show_password_switch", "false");
        destination.put("show_user_agreement", "false");
        destination.put("take_over_app_key_android", "");
        destination.put("take_over_app_key_ios", "");
        destination.put("take_over_app_secret_android", "");
        destination.put("take_over_app_secret_ios", "");
        destination.put("take_over_login_url_android", "");
        destination.put("take_over_login_url_ios", "");
        destination.put("uc_is_landscape", "");
        destination.put("user_agreement_url", "");
        destination.put("user_name", "");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        destination.put("template", "cmp://com.nd.sdp.uc_component/login");
        __objs.pop();
        // After the properties map and then the page entry are popped, only the root is left on
        // the stack, so the next page entry is added at the top level.
        destination = (Map<String, Object>) __objs.peek();
        __objs.push(new LinkedHashMap<String, Object>(4));
        // The chat list entry has the same four-key shape as the login entry, with three
        // properties.
        destination.put("cmp://com.nd.social.im/chat_list", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        __objs.push(new LinkedHashMap<String, Object>(2));
        destination.put("component", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        destination.put("name", "im");
        destination.put("namespace", "com.nd.social");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        destination.put("page_name", "chat_list");
        __objs.push(new LinkedHashMap<String, Object>(3));
        destination.put("properties", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        destination.put("im_community_enabled", "false");
        destination.put("im_contact_click", "");
        destination.put("im_recent_more_icon", "");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        destination.put("template", "cmp://com.nd.social.im/chat_list");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        __objs.push(new LinkedHashMap<String, Object>(4));
        destination.put("cmp://com.nd.social.im/group_detail", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        __objs.push(new LinkedHashMap<String, Object>(2));
        destination.put("component", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        destination.put("name", "im");
        destination.put("namespace", "com.nd.social");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        destination.put("page_name", "group_detail");
        __objs.push(new LinkedHashMap<String, Object>(1));
        destination.put("properties", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        destination.put("im_group_space_url", "");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        destination.put("template", "cmp://com.nd.social.im/group_detail");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        __objs.push(new LinkedHashMap<String, Object>(4));
        destination.put("cmp://com.nd.social.im/org_tree", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        __objs.push(new LinkedHashMap<String, Object>(2));
        destination.put("component", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        destination.put("name", "im");
        destination.put("namespace", "com.nd.social");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        destination.put("page_name", "org_tree");
        __objs.push(new LinkedHashMap<String, Object>(1));
        destination.put("properties", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        destination.put("im_support_vorg", "true");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        destination.put("template", "cmp://com.nd.social.im/org_tree");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        // the "tab" page that MainContainerActivity opens after sign-in (main?pageid=tab)
        __objs.push(new LinkedHashMap<String, Object>(4));
        // Unlike the other top-level keys, this one is the bare word "tab" rather than a component
        // URI, so lookups must use that exact key.
        destination.put("tab", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        __objs.push(new LinkedHashMap<String, Object>(2));
        destination.put("component", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        destination.put("name", "main_component");
        destination.put("namespace", "com.nd.smartcan.appfactory");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        // The page name here is "main", not "tab". Code that looks up by key and code that looks
        // up by page name see different strings.
        destination.put("page_name", "main");
        __objs.push(new LinkedHashMap<String, Object>(2));
        destination.put("properties", __objs.peek());
        destination = (Map<String, Object>) __objs.peek();
        // The items list is placed into properties before it is filled. The map holds the same
        // list object, so the adds that follow show up in the map without any second put.
        java.util.List<Object> tabItems = new java.util.ArrayList<Object>(2);
        destination.put("items", tabItems);
        // options is always an empty list in this configuration.
        destination.put("options", new java.util.ArrayList<Object>(0));
        // Each tab item maps "page" to the page URI that the tab opens, "text" to its label, and
        // "image" and "image_selected" to drawable resource names. Items are added in display
        // order, so the chat list tab comes first and the second tab comes last.
        Map<String, Object> tabItem = new LinkedHashMap<String, Object>(4);
        tabItem.put("page", "cmp://com.nd.social.im/chat_list");
        tabItem.put("text", "消息");
        tabItem.put("image", "maincomponent_tab_msg_normal");
        tabItem.put("image_selected", "maincomponent_tab_msg_selected");
        tabItems.add(tabItem);
        // A new map is assigned to tabItem only after the first item has been added to the list,
        // so the two items stay separate objects.
        tabItem = new LinkedHashMap<String, Object>(4);
        tabItem.put("page", "cmp://com.nd.smartcan.appfactory.demo.main_component/main_self_tab");
        tabItem.put("text", "我的");
        tabItem.put("image", "maincomponent_tab_me_normal");
        tabItem.put("image_selected", "maincomponent_tab_me_selected");
        tabItems.add(tabItem);
        // These two pops climb from the properties map back to the root, with the tab entry in
        // between, and leave the root as the only element on the stack.
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        destination.put("template", "cmp://com.nd.smartcan.appfactory.main_component/main");
        __objs.pop();
        destination = (Map<String, Object>) __objs.peek();
        // At this point the stack holds just the root map, so peek returns the whole
        // configuration.
        return (Map<String, Object>) __objs.peek();
    }
}
