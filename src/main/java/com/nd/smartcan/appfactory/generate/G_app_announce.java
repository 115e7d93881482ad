/*
 * Each call to createMap builds a new nested map tree of native components. The root map has one
 * key, native, which holds a list of nine entry maps; each entry gives an iOS class name, a
 * component map with name and namespace, and in most cases an Android class, with a type key on
 * two of them. The tree is built with a Stack whose top is always the container being filled: each
 * new map or list is pushed, attached to its parent through peek, filled through a local variable,
 * then popped. Pushes and pops must stay paired so that only the root is left on the stack to be
 * returned. LinkedHashMap keeps every map's keys in the order they are put.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The data is all hard-coded and the class has no fields and reads no input, so each call returns
 * a separate tree with identical contents.
 */
public class G_app_announce implements IJsonMapCreator {
  public G_app_announce() {
    // The condition is the constant false, so the print never runs and construction has no effect
    // at runtime beyond a compile-time reference to Hack.
    if (false) System.out.println(Hack.class);
  }
    @Override
    public Map<String, Object> createMap() {
        // The stack holds the path from the root down to the container being filled, so peek
        // always yields the innermost open map or list.
        Stack<Object> stack = new Stack<>();
        // The root is pushed here and never popped, which is what lets the final peek return it;
        // capacity 1 matches its single key, native.
        stack.push(new LinkedHashMap<String, Object>(1));{ // root
          Map<String, Object> root = ( Map<String, Object> ) stack.peek();

          // Capacity 9 equals the number of entries added below, but it is only a sizing hint, so
          // adding a tenth entry needs no other change.
          stack.push(new ArrayList(9));
          root.put("native", stack.peek() );{ // (9 * {})
            ArrayList<Object> _9nullsPnativeS = ( ArrayList<Object> ) stack.peek();

            // Capacity 4 covers android, component, ios and type; only this entry and the fourth
            // carry type, with the value library.
            stack.push(new LinkedHashMap<String, Object>(4));
            _9nullsPnativeS.add(stack.peek() );{ // {}
              Map<String, Object> _nullPnativeS = ( Map<String, Object> ) stack.peek();
              _nullPnativeS.put("android", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");

              // The component map is attached to the entry before it is filled, so the puts below
              // go into the same object the entry already references.
              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPnativeS.put("component", stack.peek() );{ // component
                Map<String, Object> _componentPnullPnativeS = ( Map<String, Object> ) stack.peek();
                _componentPnullPnativeS.put("name", "userinfo-view-single-app");
                _componentPnullPnativeS.put("namespace", "com.nd.sdp.component");
                // Each pop must match one push: a missing pop leaves an inner container on top, so
                // the final peek would return it instead of the root, and the cast there would
                // fail if that container were a list.
                stack.pop();
              }
              _nullPnativeS.put("ios", "UserViewComponent");
              _nullPnativeS.put("type", "library");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(3));
            _9nullsPnativeS.add(stack.peek() );{ // {}
              Map<String, Object> _nullPnativeS = ( Map<String, Object> ) stack.peek();
              _nullPnativeS.put("android", "com.nd.sdp.uc.UcComponent");

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPnativeS.put("component", stack.peek() );{ // component
                Map<String, Object> _componentPnullPnativeS = ( Map<String, Object> ) stack.peek();
                _componentPnullPnativeS.put("name", "uc_component");
                _componentPnullPnativeS.put("namespace", "com.nd.sdp");
                stack.pop();
              }
              _nullPnativeS.put("ios", "UCComponent");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(3));
            _9nullsPnativeS.add(stack.peek() );{ // {}
              Map<String, Object> _nullPnativeS = ( Map<String, Object> ) stack.peek();
              _nullPnativeS.put("android", "com.nd.component.MainComponent");

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPnativeS.put("component", stack.peek() );{ // component
                Map<String, Object> _componentPnullPnativeS = ( Map<String, Object> ) stack.peek();
                _componentPnullPnativeS.put("name", "main_component");
                _componentPnullPnativeS.put("namespace", "com.nd.smartcan.appfactory");
                stack.pop();
              }
              _nullPnativeS.put("ios", "APFMainComponent");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(4));
            _9nullsPnativeS.add(stack.peek() );{ // {}
              Map<String, Object> _nullPnativeS = ( Map<String, Object> ) stack.peek();
              _nullPnativeS.put("android", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPnativeS.put("component", stack.peek() );{ // component
                Map<String, Object> _componentPnullPnativeS = ( Map<String, Object> ) stack.peek();
                _componentPnullPnativeS.put("name", "aggregationsearchcomponent");
                _componentPnullPnativeS.put("namespace", "com.nd.sdp.component");
                stack.pop();
              }
              _nullPnativeS.put("ios", "AggregateSearchComponent");
              _nullPnativeS.put("type", "library");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(3));
            _9nullsPnativeS.add(stack.peek() );{ // {}
              Map<String, Object> _nullPnativeS = ( Map<String, Object> ) stack.peek();
              _nullPnativeS.put("android", "com.hy.up91.android.edu.BeikaoPlatformComponent");

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPnativeS.put("component", stack.peek() );{ // component
                Map<String, Object> _componentPnullPnativeS = ( Map<String, Object> ) stack.peek();
                _componentPnullPnativeS.put("name", "bk101");
                _componentPnullPnativeS.put("namespace", "com.nd.sdp.ele");
                stack.pop();
              }
              _nullPnativeS.put("ios", "BeikaoPlatformComponent");

              stack.pop();
            }

            // This entry has no android key, only component and ios, hence capacity 2;
            // get("android") on it returns null.
            stack.push(new LinkedHashMap<String, Object>(2));
            _9nullsPnativeS.add(stack.peek() );{ // {}
              Map<String, Object> _nullPnativeS = ( Map<String, Object> ) stack.peek();

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPnativeS.put("component", stack.peek() );{ // component
                Map<String, Object> _componentPnullPnativeS = ( Map<String, Object> ) stack.peek();
                _componentPnullPnativeS.put("name", "common_skin_component");
                _componentPnullPnativeS.put("namespace", "com.nd.sdp");
                stack.pop();
              }
              _nullPnativeS.put("ios", "CommonSkinComponent");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(3));
            _9nullsPnativeS.add(stack.peek() );{ // {}
              Map<String, Object> _nullPnativeS = ( Map<String, Object> ) stack.peek();
              _nullPnativeS.put("android", "com.nd.module_im.appFactoryComponent.IMComponent");

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPnativeS.put("component", stack.peek() );{ // component
                Map<String, Object> _componentPnullPnativeS = ( Map<String, Object> ) stack.peek();
                _componentPnullPnativeS.put("name", "im");
                _componentPnullPnativeS.put("namespace", "com.nd.social");
                stack.pop();
              }
              _nullPnativeS.put("ios", "IMSComponent");

              stack.pop();
            }

            stack.push(new LinkedHashMap<String, Object>(3));
            _9nullsPnativeS.add(stack.peek() );{ // {}
              Map<String, Object> _nullPnativeS = ( Map<String, Object> ) stack.peek();
              _nullPnativeS.put("android", "com.nd.sdp.cs.CsComponent");

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPnativeS.put("component", stack.peek() );{ // component
                Map<String, Object> _componentPnullPnativeS = ( Map<String, Object> ) stack.peek();
                _componentPnullPnativeS.put("name", "cscom");
                _componentPnullPnativeS.put("namespace", "com.nd.sdp.library");
                stack.pop();
              }
              _nullPnativeS.put("ios", "CSComponent");

              stack.pop();
            }

            // Ninth and last entry; once it is popped the native list is back on top.
            stack.push(new LinkedHashMap<String, Object>(3));
            _9nullsPnativeS.add(stack.peek() );{ // {}
              Map<String, Object> _nullPnativeS = ( Map<String, Object> ) stack.peek();
              _nullPnativeS.put("android", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");

              stack.push(new LinkedHashMap<String, Object>(2));
              _nullPnativeS.put("component", stack.peek() );{ // component
                Map<String, Object> _componentPnullPnativeS = ( Map<String, Object> ) stack.peek();
                _componentPnullPnativeS.put("name", "jssdk");
                _componentPnullPnativeS.put("namespace", "com.nd.sdp.appfactory");
                stack.pop();
              }
              _nullPnativeS.put("ios", "APFJavascriptSDKComponent");

              stack.pop();
            }

            // Pops the native list, leaving only the root on the stack.
            stack.pop();
          }
        }

        // Returns the root; the cast is unchecked, so it yields the right object only while every
        // push after the root's has a matching pop.
        return ( Map<String, Object> ) stack.peek();
    }
}
