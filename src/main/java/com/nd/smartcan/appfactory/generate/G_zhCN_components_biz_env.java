/*
 * Builds a fixed, ordered list of seventeen component entries. Each entry is a map with a nested
 * "component" map, holding a name and a namespace, plus an "env" value of "8". createList uses a
 * raw Stack as a cursor: the root list stays at the bottom, each entry map is pushed while it is
 * filled, and its nested component map is pushed above it so that each put lands in the right map.
 * Each push is matched by a pop, so only the list is left on the stack when it is returned.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

/**
 * Holds no fields, so each call to createList builds and returns a new, independent list.
 */
public class G_zhCN_components_biz_env implements IJsonListCreator{

	/**
	 * Boolean.FALSE unboxes to false, so the print never executes; the statement only names
	 * Hack.class.
	 */
	public G_zhCN_components_biz_env() {
		/**每个HereClass类的构造函数中都有这样一段语句，保证代码在所有运行环境中可按预期执行*/
		if( Boolean.FALSE ){
			System.out.println(Hack.class);
		}
	}

	/**
	 * Entries are appended in a fixed order, and LinkedHashMap keeps the put order of keys, so
	 * iterating the result always yields "component" before "env" in every entry.
	 */
	@Override
	public ArrayList<Object> createList() {

		// The stack is raw, so every peek must be cast to List or LinkedHashMap; a cast that does
		// not match what is on top throws ClassCastException.
		Stack objs = new Stack();
		// The initial capacity of 17 matches the number of entries added below; the list stays at
		// the bottom of the stack for the whole method.
		objs.push( new ArrayList<>(17) );

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		// push returns its argument, so the add on the line above both appends the new entry map
		// to the list and leaves it on top. Here the nested map just stored under "component" is
		// fetched and pushed, so the next two puts go into it.
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "uc_component" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.sdp" );
		// Popping the component map makes the entry map the top again, so "env" sits beside
		// "component" rather than inside it, giving {component={name=uc_component,
		// namespace=com.nd.sdp}, env=8}.
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		// Returns to the list for the next add; without this pop the next peek would be a map, and
		// casting it to List would fail.
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		// Same push, fill, pop, pop pattern as the first entry; only the name and namespace
		// strings differ between blocks.
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "main_component" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.smartcan.appfactory" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "common_skin_component" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.sdp" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "jssdk" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.sdp.appfactory" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "mui-imagecropper" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.social" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		// "env" is stored as the String "8", not a number, in this and every other entry.
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "bk101" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.sdp.ele" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "im" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.social" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "mui-videocontroller" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.social" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "inputpanel" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.sdp.component" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "mui-pullrefreshview" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.social" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "aggregationsearchcomponent" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.sdp.component" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "muitiplephoto" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.sdp.component" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "imagepicker" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.sdp.component" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "audiorecordingview" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.sdp.component" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		// Namespaces are not unique across entries; several blocks share "com.nd.social" or
		// "com.nd.sdp.component", and only the name tells those entries apart.
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "cscom" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.sdp.library" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "userinfo-view-single-app" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.sdp.component" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		objs.pop();

		((List)objs.peek()).add( objs.push( new LinkedHashMap(2) ) );
		 ((LinkedHashMap)objs.peek()).put( "component" , new LinkedHashMap(2) );
		// The seventeenth and last entry, which fills the list to its initial capacity.
		objs.push( ((LinkedHashMap)objs.peek()).get( "component" ) );
		 ((LinkedHashMap)objs.peek()).put( "name" , "flashchat" );
		 ((LinkedHashMap)objs.peek()).put( "namespace" , "com.nd.social" );
		objs.pop();
		 ((LinkedHashMap)objs.peek()).put( "env" , "8" );
		// This final pop leaves the list as the only item on the stack.
		objs.pop();


		// peek returns the list without removing it; the unchecked cast holds only because every
		// earlier push has been popped, so adding a block with an unmatched push would make this
		// cast fail.
		return (ArrayList<Object>)objs.peek();
	}
}
