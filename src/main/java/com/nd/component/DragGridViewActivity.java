/*
 * Screen for rearranging tab items between two drag-enabled grids: the upper grid holds the shown
 * items and the lower one the extra items, and each grid is linked to the other's adapter and
 * vertical span. When the user leaves by the back key or the back button, both lists are written
 * as JSON under show_items and more_items. If either adapter reports a change, the caller is told
 * through an app event or an OK result. A global finish broadcast also closes the screen, and
 * onDestroy releases the adapters, the receiver and the skin.
 */
package com.nd.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Adapter;

import com.nd.android.skin.Skin;
import com.nd.component.util.MainComponentUtils;
import com.nd.component.util.TabItemManager;
import com.nd.component.view.DragGridView;
import com.nd.component.view.TagGridAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DragGridViewActivity extends Activity {

	private TagGridAdapter showAdapter;
	private TagGridAdapter moreAdapter;
	private DragGridView showGridView;
	private DragGridView moreGridView;
	private BroadcastReceiver finishReceiver;
	private static final String logTag = DragGridViewActivity.class.getSimpleName();
	private Skin skin;

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a reference to
	 * Hack.
	 */
	public DragGridViewActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skin = Skin.create(this);
		setContentView(R.layout.maincomponent_drag_gridview_activity);
		StatusBarUtils.setDefaultWindowStatusBarColor(this);

		showGridView = (DragGridView) findViewById(R.id.dragGridView_show);
		showAdapter = new TagGridAdapter(this,TabItemManager.getShowItems(this));
		showAdapter.setAllowStick(true);
		showGridView.setAdapter(showAdapter);
		showGridView.setNumColumns(showAdapter.getCount());
		showGridView.setDragResponseMS(0L);
		showGridView.setNumColumns(5);

		moreGridView = (DragGridView) findViewById(R.id.dragGridView_more);
		moreGridView.setNumColumns(5);
		moreGridView.setDragResponseMS(0L);
		moreAdapter = new TagGridAdapter(this, TabItemManager.getMoreItems(this));
		// Caps the lower grid at its own count plus the shown count minus one; for example, 3
		// extra and 5 shown items give a cap of 7.
		moreAdapter.setMaxCount( moreAdapter.getCount() + showAdapter.getCount() -1);
		moreAdapter.bindGridView(moreGridView,(int)getResources().getDimension(R.dimen.skin_maincomponent_dp73));
		moreGridView.setAdapter(moreAdapter);
		moreAdapter.setAllowStick(false);
		// An empty lower grid is given the dp73 dimension as its height.
		if (moreAdapter.getCount() == 0){
			moreGridView.getLayoutParams().height = (int)getResources().getDimension(R.dimen.skin_maincomponent_dp73);
		}
		// Each grid is handed the other grid's adapter; together with the drop bounds set in
		// alignGridViews, this pairs the grids in both directions.
		showGridView.setOtherAdapter(moreAdapter);
		moreGridView.setOtherAdapter(showAdapter);
		// Bounds are set only after the next layout pass, because the view positions and heights
		// are not known yet inside onCreate.
		alignGridViews();

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				saveAndFinish();
			}
		});

		// The receiver registered here is unregistered in onDestroy, so the two calls must stay
		// paired.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finish all activity");
		finishReceiver = new BroadcastReceiver() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals("finish all activity")){
					DragGridViewActivity.this.finish();
				}
			}
		};
		this.registerReceiver(finishReceiver,intentFilter);
	}

	/**
	 * Writes each adapter item as a JSON object with the keys image, text, image_selected, page
	 * and _stick, in adapter order, and stores the array string under key. An empty adapter stores
	 * an empty string instead of an empty array. Items must be HashMaps or the cast throws.
	 */
	private void saveAdapterData(Adapter adapter, String key) {
		if (adapter == null || TextUtils.isEmpty(key)) {
			return;
		}
		JSONArray jsonArray = new JSONArray();
		for ( int i = 0 ; i < adapter.getCount() ;i++) {
			JSONObject jsonObject = new JSONObject();
            HashMap<String,Object> item = (HashMap<String, Object>) adapter.getItem(i);
            try {
                jsonObject.put("image", item.get("image"));
				jsonObject.put("text", item.get("text"));
				jsonObject.put("image_selected", item.get("image_selected"));
				jsonObject.put("page", item.get("page"));
                jsonObject.put("_stick", item.get("_stick"));
            } catch (JSONException e) {
                Logger.w(logTag,"writeAdapterData JSON 出错" + e.getMessage());
            }
            jsonArray.put(jsonObject);
        }
		if (jsonArray.length() > 0) {
			MainComponentUtils.saveSharedString(this, jsonArray.toString(), key);
		}else{
			MainComponentUtils.saveSharedString(this, "", key);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//拦截后退键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndFinish();
		}
		return false;
	}

	/**
	 * Both lists are saved on every exit, whether or not they changed; only the notification
	 * depends on isDataChanged.
	 */
	private void saveAndFinish() {
		saveAdapterData(showAdapter,"show_items");
		saveAdapterData(moreAdapter,"more_items");
		//发送状态通知
		if (showAdapter.isDataChanged() || moreAdapter.isDataChanged()) {
            Intent intent = getIntent();
            boolean isGoPageForResultMd;
            // Without an intent, result mode is used.
            if (intent != null) {
                isGoPageForResultMd = intent.getBooleanExtra("is_go_page_for_result", false);
            } else {
                isGoPageForResultMd = false;
            }
            if (isGoPageForResultMd) {
                // In event mode, the source_uri extra is copied into the event data when it is
                // present.
                MapScriptable data = new MapScriptable<>();
                if (intent.hasExtra("source_uri")) {
                    data.put("source_uri", intent.getStringExtra("source_uri"));
                }
                AppFactory.instance().triggerEvent(this, "cmp://com.nd.smartcan.appfactory.demo.main_component/tags_is_modified", data);
            } else {
                // Otherwise the launching intent is returned with RESULT_OK; finish follows in
                // either branch.
                setResult(Activity.RESULT_OK, getIntent());
            }
		}
		finish();
	}


	/**
	 * Called by the adapters after an item moved; the grid sizes changed, so the drop bounds are
	 * linked again.
	 */
	public void onDataChanged() {
		alignGridViews();
	}

	/**
	 * Each call tells one grid the vertical span of the other after layout, so the two calls cover
	 * both directions.
	 */
	public void alignGridViews() {
		linkGridLayout(showGridView, moreGridView);
		linkGridLayout(moreGridView, showGridView);
	}

	private void linkGridLayout(final DragGridView fromView, final DragGridView toView) {
		fromView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first call, so each linkGridLayout call sets
				// the bounds once; onDataChanged adds fresh listeners.
				fromView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Bottom is top plus height; for example, y 120 and height 300 give drop bounds
				// from 120 to 420 in the parent's coordinates.
				double bottom = (double) fromView.getY() + fromView.getHeight();
				toView.setDropBounds(fromView.getY(), (float) bottom);
			}
		});
	}

	@Override
	protected void onDestroy() {
        if(showAdapter != null){
            showAdapter.clear();
            showAdapter = null;
        }
        if(moreAdapter != null){
            moreAdapter.clear();
            moreAdapter = null;
        }
        unregisterReceiver(finishReceiver);
        finishReceiver = null;
        skin.dispose();
        super.onDestroy();
    }
}
