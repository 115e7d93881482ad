/*
 * One tappable row of the settings screen. setData shows the entry's name and styles it from the
 * shared config. It then fills the description from the first result of the entry's onLoad event,
 * triggered through AppFactory. It also builds a pressed, focused and default background from
 * images in the assets. Tapping the row opens the entry's page, and until setData receives a
 * non-null entry, a tap does nothing.
 */
package com.nd.component.Setting;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.component.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.IOException;
import java.io.InputStream;

public class SettingItem extends LinearLayout implements View.OnClickListener{

	private TextView titleView;

	private TextView desView;

	private ConfigSettingItem data;

	public SettingItem(Context context) {
		super(context);
		initView();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SettingItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.maincomponent_setting_item, this , true);

		this.titleView = (TextView)findViewById(R.id.txt_title);

		this.desView = (TextView)findViewById(R.id.txt_des);

		// The whole row is the click target, so onClick ignores which view it is given.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(data != null){
			AppFactory.instance().goPage(getContext(), data.getPage());
		}
	}

	public void setData(ConfigSettingItem data){
		// A null entry leaves the row untouched and data unset, so clicks stay ignored.
		if(data == null) return;
		this.data = data;
		this.titleView.setText(this.data.getName());

		ConfigProperty property = SettingManager.getInstance().getConfig().property;
		if(property != null){
			this.titleView.setTextSize(property.getFontSize());

			this.titleView.setTextColor(property.getFontColor());

			desView.setTextColor(property.getDesFontColor());

			desView.setTextSize(property.getDesFontSize());
		}

		// Only a describe key in the first returned map is shown; with no result or no such key,
		// the description keeps its inflated text.
		MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(getContext(), data.getOnLoad(), null);
		if(mapScriptables != null && mapScriptables.length > 0){
			Object obj = mapScriptables[0].get("describe");
			if(obj != null)desView.setText(obj.toString());
		}

		setBackgroundDrawable(createBackground(data.getImage(), data.getImageSelected()));
	}

	/**
	 * Order matters: StateListDrawable uses the first matching entry, so the empty state set must
	 * come last as the catch-all. The pressed and focused states each load their own copy of the
	 * selected image.
	 */
	private StateListDrawable createBackground(String defaultImage, String seletedImage){
		StateListDrawable stateListDrawable = new StateListDrawable();

		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				loadDrawable(seletedImage));

    	/* focused */
		stateListDrawable.addState(new int[] { android.R.attr.state_focused },
				loadDrawable(seletedImage));

		stateListDrawable.addState(new int[] {}, loadDrawable(defaultImage));

		return stateListDrawable;
	}
	
	/**
	 * Looks the name up under app_factory/images/ in the assets, e.g. "a.png" opens
	 * app_factory/images/a.png. Returns null for an empty name or a file that cannot be opened.
	 * Once opened, the stream is closed whether decoding succeeds or not.
	 */
	private BitmapDrawable loadDrawable(String fileName){
		BitmapDrawable drawable = null;
		
		if(!TextUtils.isEmpty(fileName)){
			fileName = "app_factory/images/" + fileName;

			InputStream localizedImages = null;

			try {
				localizedImages = getContext().getAssets().open(fileName);

				drawable = new BitmapDrawable(getContext().getResources(), BitmapFactory.decodeStream(localizedImages));
			} catch (IOException e) {
				LogHandler.e("SettingItem", "getDrawable " + " " +  e.getMessage());
			} finally {
				if (localizedImages != null) {
					try {
						localizedImages.close();
					} catch (IOException e) {
						LogHandler.e("SettingItem", "getDrawable " + " " +  e.getMessage());
					}
				}
			}
		}
		
		return drawable;
	}
}
