/*
 * Builds a fixed list of seventeen component descriptions made of nested maps and string lists,
 * creating a fresh copy on every call with no input and no shared state. The single method uses a
 * stack of containers. Each new map or list is pushed, attached to the container just below it,
 * filled, then popped, so the stack depth always equals the current nesting depth. Each entry map
 * holds a "component" map with a name and a namespace. It may also hold "native-android" and
 * "native-ios" maps, each with one "class" string, and it always holds a "type" list of strings.
 * The root list is pushed first, is the only thing left at the end, and is what gets returned.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Has no fields, so every instance builds identical data and calls on one instance never affect
 * another.
 */
public class G_app_components implements IJsonListCreator {
    /**
     * Does no setup. Its one statement sits behind a guard that is constant false, so constructing
     * an instance has no observable effect.
     */
    public G_app_components() {
        // Boolean.FALSE unboxes to false, so this branch is never taken and nothing is printed.
        // The list built by createList does not depend on it in any way.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a newly built list on each call because nothing is cached. A caller may therefore
     * modify the result without changing what later calls return. All casts below are to raw Map
     * and ArrayList, so a reordered push or pop that leaves the wrong kind of container at the
     * parent slot fails at run time with ClassCastException, not at compile time.
     */
    @Override
    public ArrayList<Object> createList() {
        //Stack
        // The container being filled sits just below the newly pushed child on the stack.
        Stack<Object> objectStack = new Stack<>();
        // The root list is sized for the seventeen entries that follow. It stays at stack index 0
        // for the whole method and is removed only by the final pop. The capacity is just a sizing
        // hint, so adding an eighteenth entry would grow the list rather than fail.
        objectStack.push(new ArrayList<Object>(17));
        // Each entry map's capacity matches its key count. It is 4 when the entry has component,
        // native-android, native-ios and type, and 3 when native-android is absent. The entry is
        // added to the root immediately after the push, before it has any keys. This works because
        // the same reference is filled in afterwards, so the list sees every later put.
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // At depth three the component map goes under the "component" key of the entry found at
        // size minus two, and then receives name and namespace. Because these are LinkedHashMaps,
        // iterating an entry yields its keys in insertion order: component, native-android,
        // native-ios, type.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "flashchat");
        ((Map)objectStack.peek()).put("namespace", "com.nd.social");
        // This pop must come right after a child is filled. Without it, the next push would treat
        // the finished child as its parent. For example, "native-android" would end up inside the
        // component map instead of beside it in the entry map.
        objectStack.pop();
        // Each platform map has exactly one key, "class". Here the key is stored with an empty
        // string as its value, so a reader finds the key present.
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        // The type list is sized to the number of strings added, three here: native-ios, library,
        // native-android. The list keeps the insertion order shown.
        objectStack.push(new ArrayList<Object>(3));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("library");
        ((ArrayList)objectStack.peek()).add("native-android");
        // Two pops close an entry. The first removes the type list and the second removes the
        // entry map. That leaves only the root list, so the next entry's push finds the root at
        // size minus two. The depth traced here goes three, two, one.
        objectStack.pop();
        objectStack.pop();
        // The second entry has the three-key shape. It has no native-android map and its type list
        // holds only native-ios and library. That is why the entry map is sized 3 and the list is
        // sized 2.
        objectStack.push(new LinkedHashMap<String, Object>(3));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "mui-imagecropper");
        ((Map)objectStack.peek()).put("namespace", "com.nd.social");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        // There are only two type strings because this entry has no android map. The list size
        // again matches what is added.
        objectStack.push(new ArrayList<Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("library");
        objectStack.pop();
        // This second closing pop returns the stack to the root alone, as the invariant for
        // starting a new entry requires.
        objectStack.pop();
        // This entry goes back to the four-key shape and has the same structure and type list as
        // the first entry. Only the component name differs.
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "mui-videocontroller");
        ((Map)objectStack.peek()).put("namespace", "com.nd.social");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(3));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("library");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // This is the first entry whose platform class strings are not empty. Android gets a
        // dotted, fully qualified class name and iOS gets a bare name, so the two platforms do not
        // share a naming format.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "userinfo-view-single-app");
        ((Map)objectStack.peek()).put("namespace", "com.nd.sdp.component");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "UserViewComponent");
        objectStack.pop();
        // Although both class strings are now set, this entry's type list still contains library
        // alongside the two platform strings.
        objectStack.push(new ArrayList<Object>(3));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("library");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // This entry has both platform maps, so the entry map holds four keys. Its type list,
        // however, has two items and no library, which is why that list is sized 2 further down.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "uc_component");
        ((Map)objectStack.peek()).put("namespace", "com.nd.sdp");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "com.nd.sdp.uc.UcComponent");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "UCComponent");
        objectStack.pop();
        // This is the two-item type shape: native-ios and native-android only. Entries with this
        // shape in this list always set both class strings.
        objectStack.push(new ArrayList<Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // This entry follows the same four-key, two-type shape as the previous one, with its own
        // namespace and a class name for each platform.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "main_component");
        ((Map)objectStack.peek()).put("namespace", "com.nd.smartcan.appfactory");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "com.nd.component.MainComponent");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "APFMainComponent");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        // This is the third and last but one entry without native-android. It matches the second
        // entry's shape, so it has capacity 3 and a two-item type list with library.
        objectStack.push(new LinkedHashMap<String, Object>(3));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "inputpanel");
        ((Map)objectStack.peek()).put("namespace", "com.nd.sdp.component");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("library");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // This entry has the four-key shape with three types and non-empty class strings on both
        // platforms.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "aggregationsearchcomponent");
        ((Map)objectStack.peek()).put("namespace", "com.nd.sdp.component");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "AggregateSearchComponent");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(3));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("library");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // Here both class strings are empty and the type list has three items, the same pattern as
        // the first three entries.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "muitiplephoto");
        ((Map)objectStack.peek()).put("namespace", "com.nd.sdp.component");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(3));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("library");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // This entry uses the two-type shape with both platform classes named, like the earlier
        // two-item entries.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "bk101");
        ((Map)objectStack.peek()).put("namespace", "com.nd.sdp.ele");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "com.hy.up91.android.edu.BeikaoPlatformComponent");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "BeikaoPlatformComponent");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // This entry is mixed. Its android class string is empty while its iOS class is named, and
        // the type list still lists both platforms without library.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "common_skin_component");
        ((Map)objectStack.peek()).put("namespace", "com.nd.sdp");
        objectStack.pop();
        // Even with an empty value, the android map is created and attached, so a reader checking
        // for the native-android key finds it.
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "CommonSkinComponent");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // This entry follows the same two-type pattern, with a dotted android class name and a
        // bare iOS name.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "im");
        ((Map)objectStack.peek()).put("namespace", "com.nd.social");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "com.nd.module_im.appFactoryComponent.IMComponent");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "IMSComponent");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // This entry also uses the two-type pattern, with class names set for both platforms.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "cscom");
        ((Map)objectStack.peek()).put("namespace", "com.nd.sdp.library");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "com.nd.sdp.cs.CsComponent");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "CSComponent");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // This is the last two-type entry in the list. Both its platform class strings are set.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "jssdk");
        ((Map)objectStack.peek()).put("namespace", "com.nd.sdp.appfactory");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "APFJavascriptSDKComponent");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // This entry has both class strings empty and three types including library, the same
        // shape as the imagepicker entry that follows.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "audiorecordingview");
        ((Map)objectStack.peek()).put("namespace", "com.nd.sdp.component");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(3));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("library");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(4));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        // This entry has the same shape as the previous entry. Only the component name differs.
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "imagepicker");
        ((Map)objectStack.peek()).put("namespace", "com.nd.sdp.component");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-android", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        objectStack.push(new ArrayList<Object>(3));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("library");
        ((ArrayList)objectStack.peek()).add("native-android");
        objectStack.pop();
        objectStack.pop();
        // The final entry has the three-key shape again: no android map, with the entry map sized
        // 3.
        objectStack.push(new LinkedHashMap<String, Object>(3));
        ((ArrayList)objectStack.get(objectStack.size() - 2)).add(objectStack.peek());
        objectStack.push(new LinkedHashMap<String, Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("component", objectStack.peek());
        ((Map)objectStack.peek()).put("name", "mui-pullrefreshview");
        ((Map)objectStack.peek()).put("namespace", "com.nd.social");
        objectStack.pop();
        objectStack.push(new LinkedHashMap<String, Object>(1));
        ((Map)objectStack.get(objectStack.size() - 2)).put("native-ios", objectStack.peek());
        ((Map)objectStack.peek()).put("class", "");
        objectStack.pop();
        // Two type strings are added, matching the capacity of 2. This completes the seventeenth
        // and last entry.
        objectStack.push(new ArrayList<Object>(2));
        ((Map)objectStack.get(objectStack.size() - 2)).put("type", objectStack.peek());
        ((ArrayList)objectStack.peek()).add("native-ios");
        ((ArrayList)objectStack.peek()).add("library");
        objectStack.pop();
        // After this pop only the root list remains at index 0. The pop on the return line then
        // empties the stack, and its cast succeeds because that object is the ArrayList pushed
        // first. If any pop above were missing, the remaining top would be an entry map or a type
        // list. The cast or the returned structure would then be wrong.
        objectStack.pop();
        //List
        return (ArrayList) objectStack.pop();
    }
}
