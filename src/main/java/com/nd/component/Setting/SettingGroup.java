/*
 * One titled block of the settings screen. It inflates a title and a body container, and bindData
 * fills the body with one SettingItem per entry plus a horizontal separator between consecutive
 * entries. The group title's size and color come from the shared SettingManager config.
 */
package com.nd.component.Setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.component.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SettingGroup extends LinearLayout {

	private TextView titleView;

	private LinearLayout body;
	
	public SettingGroup(Context context) {
		super(context);		
		initView();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SettingGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.maincomponent_setting_group, this , true);

		this.titleView = (TextView)findViewById(R.id.txt_title);

		this.body = (LinearLayout) findViewById(R.id.body);
	}



	public void bindData(String groupTitle, List<ConfigSettingItem> settingItems){

		// A null or empty list leaves the whole group blank, title included.
		if(settingItems == null || settingItems.size() == 0) return;

		titleView.setText(groupTitle);

		// Requires SettingManager to hold a loaded config; only the property block inside it is
		// null-checked.
		ConfigProperty property = SettingManager.getInstance().getConfig().property;

		if(property != null){
			titleView.setTextSize(property.getGroupFontSize());

			titleView.setTextColor(property.getGroupFontColor());
		}

		int size = settingItems.size(), index = 0;

		for(ConfigSettingItem item : settingItems){
			SettingItem settingItem = new SettingItem(this.getContext());

			settingItem.setData(item);

			body.addView(settingItem);

			index++;

			// index is incremented after each add, so separators fall only between items: three
			// items give two lines, and one item gives none.
			if(index < size){
				ImageView spliteLine = new ImageView(this.getContext());

				spliteLine.setBackgroundResource(R.drawable.skin_maincomponent_setting_separateline_horizontal);

				LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				layoutParams.setMargins(1, 0, 1, 0);

				spliteLine.setLayoutParams(layoutParams);

				body.addView(spliteLine);
			}
		}
	}
}
