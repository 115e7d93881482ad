/*
 * Shows the "my" tab screen, with a count of new tab items and an entry to the tab editor.
 * onCreate applies the skin, the layout and the status bar colour, and shows the count from
 * TabItemManager only when it is above zero. Tapping the entry opens set_tab with an encoded
 * source_uri, hides the local count, and fires handler_badget_change_event with an invisible badge
 * for main_self_tab, so the tab's badge is cleared too. The skin created in onCreate is disposed
 * in onDestroy.
 */
package com.nd.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.component.util.TabItemManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MainSelfTabActivity extends Activity {
	private TextView tagCountView;
	private Skin skin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skin = Skin.create(this);
		setContentView(R.layout.maincomponent_self_tab);
		StatusBarUtils.setDefaultWindowStatusBarColor(MainSelfTabActivity.this);
		tagCountView = (TextView) findViewById(R.id.tv_tag_count_msg);
		int n = TabItemManager.countNewMoreItems(this);
		// A count of zero or less hides the view with INVISIBLE, which keeps its layout space.
		if(n > 0){
			tagCountView.setText(String.valueOf(n));
			tagCountView.setVisibility(View.VISIBLE);
		}else{
			tagCountView.setVisibility(View.INVISIBLE);
		}
		
		bindSetTagsClick();
	}

	private void bindSetTagsClick() {
		findViewById(R.id.rl_set_tags).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到tab管理页面
				String uri = "";
				
				try {
					// source_uri is itself a URI, so it is URL-encoded to keep its ':' and '/'
					// from breaking the outer query. UTF-8 is a charset every Java platform must
					// support, so uri is not expected to stay empty.
					uri = "cmp://com.nd.smartcan.appfactory.demo.main_component/set_tab?source_uri="+URLEncoder.encode("cmp://com.nd.android.test2/setting", "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				AppFactory.instance().goPage(MainSelfTabActivity.this, uri);
				tagCountView.setVisibility(View.INVISIBLE);
				
				//我的角标, 隐藏
				BadgetStatus badgetStatus = new BadgetStatus();
				// An invisible HAVE_MSG badge clears the "my" tab badge set by getNewTabCount.
				badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
				badgetStatus.setIsVisible(false);
				MapScriptable mapScriptable = new MapScriptable();
				mapScriptable.put("key_handler_badget_change_event_param", badgetStatus);
				mapScriptable.put("key_handler_badget_change_event_param_page_name", "main_self_tab");
				AppFactory.instance().triggerEvent(MainSelfTabActivity.this, "handler_badget_change_event", mapScriptable);
			}
		});
	}
	

	@Override
	protected void onDestroy() {
		// The skin is released before the activity's own teardown.
		skin.dispose();
		super.onDestroy();
	}
}
