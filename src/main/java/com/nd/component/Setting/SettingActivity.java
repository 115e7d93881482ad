/*
 * Builds the settings screen from the configuration that SettingManager loads from assets.
 * onCreate reloads that configuration and refills the SettingRegistry singleton with its items. It
 * then styles the title and body from the property block and adds one SettingGroup per group in
 * registry order. When the property allows logout, the header and footer get views from the
 * registry's ViewFactory; the footer gets a built-in exit button if there is no factory or the
 * factory returns null. The Skin created in onCreate is disposed in onDestroy.
 */
package com.nd.component.Setting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.component.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.List;
import java.util.Map;

public class SettingActivity extends FragmentActivity {

	private static final String TAG = SettingActivity.class.getSimpleName();

	private LinearLayout body;

	private TextView titleView;

    private Skin skin;

	private LinearLayout headerLayout;

	private LinearLayout footerLayout;

	public SettingActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.skin = Skin.create(this);
		setContentView(R.layout.maincomponent_setting_activity);
		StatusBarUtils.setDefaultWindowStatusBarColor(this);

		this.body = (LinearLayout) findViewById(R.id.body);

		this.headerLayout = (LinearLayout) findViewById(R.id.header_layout);

		this.footerLayout = (LinearLayout) findViewById(R.id.footer_layout);

		this.titleView = (TextView) findViewById(R.id.txt_title);

		View rootView = findViewById(R.id.activity_body);

		// The boolean result is ignored; if parsing throws, getConfig returns whatever an earlier
		// load stored, which may be null.
		SettingManager.getInstance().loadConfig();

		SettingManager.SettingConfig config = SettingManager.getInstance().getConfig();
		if(config == null){
			LogHandler.e(TAG, "读取配置文件错误");
		}else{
			// Cleared first because the registry is a process-wide singleton and register appends,
			// so a second onCreate would otherwise list every item twice.
			SettingRegistry.getInstance().clear();

			for(ConfigSettingItem item : config.items){
				SettingRegistry.getInstance().register(item);
			}

			rootView.setBackgroundColor(config.property.getBodyBackgroundColor());

			titleView.setText(config.property.getTitle());

			titleView.setBackgroundColor(config.property.getTitleBackgroundColor());

			titleView.setTextSize(config.property.getTitleFontSize());

			titleView.setTextColor(config.property.getTitleFontColor());

			// The registry keeps a LinkedHashMap, so groups appear in the order their first item
			// occurs in the file.
			Map<String, List<ConfigSettingItem>> maps = SettingRegistry.getInstance().getItemsByGroup();

			for(Map.Entry<String, List<ConfigSettingItem>> entry : maps.entrySet()){
				List<ConfigSettingItem> items =  entry.getValue();

				SettingGroup group = new SettingGroup(this);

				group.bindData(entry.getKey(), items);

				body.addView(group);
			}

			// The factory is called twice, once for the header and once for the footer; only the
			// footer's result falls back to the exit button when null.
			if(config.property.isDisplayLogout()){
				SettingRegistry.ViewFactory manager = SettingRegistry.getInstance().getManager();
				if(manager != null){
					this.headerLayout.addView(manager.createView(this));
					View footerView = manager.createView(this);

					if(footerView == null){
						footerLayout.addView(createExitButton());
					}else{
						footerLayout.addView(footerView);
					}
				}else{
					footerLayout.addView(createExitButton());
				}
			}
		}
	}

    @Override
    protected void onDestroy() {
        this.skin.dispose();
        super.onDestroy();
    }

    /**
     * Full-width button with 10dp margins on every side, text size 18 and a 40dp minimum width and
     * height; background, label and text color come from app resources.
     */
    private View createExitButton() {
		Button button = new Button(this);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.setMargins(Tools.dipToPx(this, 10), Tools.dipToPx(this, 10), Tools.dipToPx(this, 10), Tools.dipToPx(this, 10));
		
		button.setLayoutParams(layoutParams);
		
		button.setBackgroundResource(R.drawable.skin_maincomponent_setting_exit_normal_selected);
		
		button.setText(getString(R.string.maincomponent_exist_app));
		
		button.setTextSize(18);
		
		button.setTextColor(getResources().getColor(R.color.skin_maincomponent_white));
		
		button.setMinWidth(Tools.dipToPx(this, 40));
		
		button.setMinHeight(Tools.dipToPx(this, 40));

		// the logout button (property displayLogout) signs out through the uc logout page
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppFactory.instance().goPage(SettingActivity.this, "cmp://com.nd.sdp.uc_component/logout");
			}
		});
		return button;
	}
}
