/*
 * Each call to createMap builds a new map tree of app settings: an android map holding a minimum
 * SDK value, plus sixteen further keys covering environment flags, hosts, the launcher and
 * language settings. It follows the same stack procedure as G_app_announce: push a container,
 * attach it with peek, fill it through a local variable, then pop. The variables configProot and
 * configNenableProot are read with peek at moments when only the root is on the stack, so
 * everything put through them lands in the root itself rather than in a nested map. At the end
 * only the root remains on the stack, and it is returned.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The data is all hard-coded and the class has no fields, so every call returns a separate tree
 * with the same contents.
 */
public class G_app_app implements IJsonMapCreator {
  public G_app_app() {
    // The condition is the constant false, so the print never runs and the constructor does
    // nothing at runtime.
    if (false) System.out.println(Hack.class);
  }
    @Override
    public Map<String, Object> createMap() {
        Stack<Object> stack = new Stack<>();
        // Capacity 17 equals the root's final key count: android plus the sixteen keys from appid
        // through update_host that are put through configProot and configNenableProot.
        stack.push(new LinkedHashMap<String, Object>(17));{ // root
          Map<String, Object> root = ( Map<String, Object> ) stack.peek();

          stack.push(new LinkedHashMap<String, Object>(1));
          root.put("android", stack.peek() );{ // android
            Map<String, Object> androidProot = ( Map<String, Object> ) stack.peek();
            // The SDK level is stored as the string "15", not a number, so readers must parse it
            // themselves.
            androidProot.put("versionMinSdk", "15");

            stack.pop();
          }

          // The android map was popped just above, so peek returns the root; configProot is the
          // root itself, and each put through it adds a root-level key.
          Map<String, Object> configProot = ( Map<String, Object> ) stack.peek();
          configProot.put("appid", "");
          // build_time is the only numeric value and is boxed to Long; dns_enable and env hold
          // strings such as "true" and "8", so readers must treat them as text, not as Boolean or
          // Integer.
          configProot.put("build_time", 1498635505852L);
          configProot.put("dns_enable", "true");
          configProot.put("env", "8");
          configProot.put("env_client", "preproduction");
          configProot.put("history_url", "https://app-history-server.example/");
          configProot.put("label", "");

          stack.push(new LinkedHashMap<String, Object>(3));
          // The keys chs, zh and default all map to zh-CN, so a lookup by any of the three gives
          // the same code.
          configProot.put("language_default", stack.peek() );{ // language_default
            Map<String, Object> language_defaultPconfigProot = ( Map<String, Object> ) stack.peek();
            language_defaultPconfigProot.put("chs", "zh-CN");
            language_defaultPconfigProot.put("default", "zh-CN");
            language_defaultPconfigProot.put("zh", "zh-CN");

            stack.pop();
          }

          // Peek again returns the root, so configNenableProot is the same object as configProot,
          // and language_enable is also a root-level key.
          Map<String, Object> configNenableProot = ( Map<String, Object> ) stack.peek();

          stack.push(new ArrayList(1));
          configNenableProot.put("language_enable", stack.peek() );{ // (1 * {})
            ArrayList<Object> _1nullPlanguage_enablePconfigNenableProot = ( ArrayList<Object> ) stack.peek();
            // The list holds a plain string, not a map.
            _1nullPlanguage_enablePconfigNenableProot.add("zh-CN");

            stack.pop();
          }

          // Nothing is left pushed at this point, so this reassignment leaves configProot pointing
          // to the same root map as before.
          configProot = ( Map<String, Object> ) stack.peek();

          stack.push(new ArrayList(1));
          // language_group is a list of lists: one inner list holding zh-CN, which is [["zh-CN"]]
          // in JSON form.
          configProot.put("language_group", stack.peek() );{ // (1 * {})
            ArrayList<Object> _1nullPlanguage_groupPconfigProot = ( ArrayList<Object> ) stack.peek();

            // While the inner list is on top the stack depth is three (root, outer list, inner
            // list); the two pops below unwind it in reverse order.
            stack.push(new ArrayList(1));
            _1nullPlanguage_groupPconfigProot.add(stack.peek() );{ // (1 * {})
              ArrayList<Object> _1nullPnullPlanguage_groupPconfigProot = ( ArrayList<Object> ) stack.peek();
              _1nullPnullPlanguage_groupPconfigProot.add("zh-CN");

              stack.pop();
            }

            stack.pop();
          }

          // Seven language entries follow, and each entry map's capacity of 3 matches its keys
          // alias, display and name.
          stack.push(new ArrayList(7));
          configProot.put("language_list", stack.peek() );{ // (7 * {})
            ArrayList<Object> _7nullsPlanguage_listPconfigProot = ( ArrayList<Object> ) stack.peek();

            stack.push(new LinkedHashMap<String, Object>(3));
            _7nullsPlanguage_listPconfigProot.add(stack.peek() );{ // {}
              Map<String, Object> _nullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();

              // alias gives a code for each platform, and it can differ from name: the entry named
              // id maps to in on Android, and zh-HK maps to zh-Hant-HK on iOS.
              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPlanguage_listPconfigProot.put("alias", stack.peek() );{ // alias
                Map<String, Object> _aliasPnullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();
                _aliasPnullPlanguage_listPconfigProot.put("android", "en");
                _aliasPnullPlanguage_listPconfigProot.put("ios", "en");

                stack.pop();
              }
              _nullPlanguage_listPconfigProot.put("display", "English");
              _nullPlanguage_listPconfigProot.put("name", "en");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(3));
            _7nullsPlanguage_listPconfigProot.add(stack.peek() );{ // {}
              Map<String, Object> _nullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPlanguage_listPconfigProot.put("alias", stack.peek() );{ // alias
                Map<String, Object> _aliasPnullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();
                _aliasPnullPlanguage_listPconfigProot.put("android", "zh-CN");
                _aliasPnullPlanguage_listPconfigProot.put("ios", "zh-Hans");

                stack.pop();
              }
              // The display values are non-ASCII literals, so the source must be compiled with the
              // encoding it was saved in, such as UTF-8, for the strings to come out intact.
              _nullPlanguage_listPconfigProot.put("display", "简体（大陆）");
              _nullPlanguage_listPconfigProot.put("name", "zh-CN");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(3));
            _7nullsPlanguage_listPconfigProot.add(stack.peek() );{ // {}
              Map<String, Object> _nullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPlanguage_listPconfigProot.put("alias", stack.peek() );{ // alias
                Map<String, Object> _aliasPnullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();
                _aliasPnullPlanguage_listPconfigProot.put("android", "zh-HK");
                _aliasPnullPlanguage_listPconfigProot.put("ios", "zh-Hant-HK");

                stack.pop();
              }
              _nullPlanguage_listPconfigProot.put("display", "繁体（香港）");
              _nullPlanguage_listPconfigProot.put("name", "zh-HK");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(3));
            _7nullsPlanguage_listPconfigProot.add(stack.peek() );{ // {}
              Map<String, Object> _nullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPlanguage_listPconfigProot.put("alias", stack.peek() );{ // alias
                Map<String, Object> _aliasPnullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();
                _aliasPnullPlanguage_listPconfigProot.put("android", "zh-TW");
                _aliasPnullPlanguage_listPconfigProot.put("ios", "zh-Hant");

                stack.pop();
              }
              _nullPlanguage_listPconfigProot.put("display", "繁体（台湾）");
              _nullPlanguage_listPconfigProot.put("name", "zh-TW");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(3));
            _7nullsPlanguage_listPconfigProot.add(stack.peek() );{ // {}
              Map<String, Object> _nullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPlanguage_listPconfigProot.put("alias", stack.peek() );{ // alias
                Map<String, Object> _aliasPnullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();
                _aliasPnullPlanguage_listPconfigProot.put("android", "in");
                _aliasPnullPlanguage_listPconfigProot.put("ios", "id");

                stack.pop();
              }
              _nullPlanguage_listPconfigProot.put("display", "Indonesia");
              _nullPlanguage_listPconfigProot.put("name", "id");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(3));
            _7nullsPlanguage_listPconfigProot.add(stack.peek() );{ // {}
              Map<String, Object> _nullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPlanguage_listPconfigProot.put("alias", stack.peek() );{ // alias
                Map<String, Object> _aliasPnullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();
                _aliasPnullPlanguage_listPconfigProot.put("android", "th");
                _aliasPnullPlanguage_listPconfigProot.put("ios", "th");

                stack.pop();
              }
              _nullPlanguage_listPconfigProot.put("display", "ไทย");
              _nullPlanguage_listPconfigProot.put("name", "th");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(3));
            _7nullsPlanguage_listPconfigProot.add(stack.peek() );{ // {}
              Map<String, Object> _nullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPlanguage_listPconfigProot.put("alias", stack.peek() );{ // alias
                Map<String, Object> _aliasPnullPlanguage_listPconfigProot = ( Map<String, Object> ) stack.peek();
                _aliasPnullPlanguage_listPconfigProot.put("android", "ar");
                _aliasPnullPlanguage_listPconfigProot.put("ios", "ar");

                stack.pop();
              }
              _nullPlanguage_listPconfigProot.put("display", "عربي");
              _nullPlanguage_listPconfigProot.put("name", "ar");

              stack.pop();
            }

            // Pops language_list, leaving only the root, so the remaining puts through configProot
            // add root-level keys.
            stack.pop();
          }

          configProot.put("launcher", "cmp://com.nd.sdp.ele.bk101/beikao_splash");
          configProot.put("lite_app_host", "https://lite-app-server.example/");
          configProot.put("scope", "component_function");
          configProot.put("stage", "release");
          configProot.put("update_host", "https://portal-android-grey.example/");
        }

        // Returns the root; the unchecked cast is correct only because the root is the one item
        // left, as every later push above has a matching pop.
        return ( Map<String, Object> ) stack.peek();
    }
}
