/*
 * Settings row that shows a title and an on/off toggle bound to a ConfigItem. setData stores the
 * item and its title. loadStatus then reads the current state through the item's GET event on the
 * command queue and applies it in the callback. Every toggle change sends "status" "1" or "0"
 * through that same event. The loadingStatus flag, shared by the callback and the checked-change
 * listener, stops a loaded state from being sent back. setData must run before the toggle is used,
 * because postStatus reads configItem without a null check.
 */
package com.nd.setting.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.model.ConfigItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RequestCommand;
import com.elnerel.nd.social.settingui.R;

/**
 * 设置页面的switch 状态控件
 * 
 */

public class SettingItemSwitchView extends SettingItemBaseView {

    /**
     * Row container from the inflated layout; it takes the row background instead of this view.
     */
    private TextView titleView;
    private ToggleButton switchButton;
    private View clearCacheView;
    
    /**
     * Item from the last non-null setData call. It is null until then, which makes loadStatus do
     * nothing.
     */
    private ConfigItem configItem;

    /**
     * True only while updateStatus applies a fetched state, so postStatus can tell a loaded change
     * from a user change.
     */
    private boolean loadingStatus;
    
    public SettingItemSwitchView(Context context) {
        super(context);
        initView(context);
        // 从不执行，仅保留对Hack的类引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SettingItemSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingItemSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Routes the background to the inner row container rather than this outer LinearLayout.
     */
    @Override
    public void setBackgroundResource(int resid) {
        clearCacheView.setBackgroundResource(resid);
    }
    
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.setting_item_switch_view, this, true);

        titleView = (TextView) findViewById(R.id.tv_title);
        // In this layout the toggle uses the id img_right_arrow.
        switchButton = (ToggleButton) findViewById(R.id.img_right_arrow);
        clearCacheView = findViewById(R.id.setting_rl_clear_cache);
        // The container has no click handler and is not clickable, so only the toggle reacts to
        // taps.
        clearCacheView.setOnClickListener(null);
        clearCacheView.setClickable(false);

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Every checked-state change repaints the toggle and reports the new state as "1"
                // or "0" under the key "status". setChecked in loadStatus also fires this listener
                // when the state differs, but postStatus skips reporting a loaded value.
                if (isChecked) {
                    // 开启设置
                    switchButton.setBackgroundResource(R.drawable.general_button_switch_open);

                    MapScriptable status = new MapScriptable<>();
                    status.put("status", "1");
                    postStatus(status);
                } else {
                    // 关闭设置
                    switchButton.setBackgroundResource(R.drawable.general_button_switch_close);

                    MapScriptable status = new MapScriptable<>();
                    status.put("status", "0");
                    postStatus(status);
                }
            }
        });
    }

    /**
     * Sends the new state through the item's GET event name, which is the same event loadStatus
     * reads from. It returns early while a loaded state is being applied.
     */
    private void postStatus(MapScriptable status) {
        if (loadingStatus) {
            return;
        }
        // 开启/关闭设置
        AppFactory.instance().triggerEvent(getContext(), configItem.getEventForGET(), status);
    }
    
    /**
     * A null item is ignored and the previous one is kept. An empty title leaves the old text in
     * place.
     */
    @Override
    public void setData(ConfigItem configItem) {
        if(configItem != null) {
            this.configItem = configItem;
            
            // 标题
            if (!TextUtils.isEmpty(this.configItem.getTitle())) {
                titleView.setText(this.configItem.getTitle());
            }
        }
    }

    // 加载当前switch的状态
    public void loadStatus() {
        // Does nothing without an item or with an empty GET event. Otherwise execute calls the
        // event synchronously with an empty map, and onSuccess passes the resulting array to
        // updateStatus.
        if (configItem != null && !TextUtils.isEmpty(configItem.getEventForGET())) {
            CommandHandler.postCommand(new RequestCommand<MapScriptable[]>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Object execute() throws Exception {
                    return fetchStatus();
                }

                public final MapScriptable[] fetchStatus() throws Exception {
                    // 获取开/关状态
                    return AppFactory.instance().triggerEventSync(SettingItemSwitchView.this.getContext(),
                            configItem.getEventForGET(), new MapScriptable<>());
                }
            }, new CommandCallback<MapScriptable[]>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(MapScriptable[] result) {
                    updateStatus(result);
                }

                public void updateStatus(MapScriptable[] result) {
                    // Only the first map's "status" value counts. "0" unchecks, "1" checks, and
                    // any other non-empty value leaves the toggle alone. The flag stays true
                    // around setChecked because setChecked fires the listener when the state
                    // changes. The explicit background call covers the case where the state was
                    // already right and no listener ran. Example: "1" on an unchecked toggle fires
                    // the listener, which paints it open and skips posting.
                    if (result != null && result.length > 0) {
                        MapScriptable status = result[0];
                        if (status != null) {
                            String value = status.get("status").toString();
                            if (!TextUtils.isEmpty(value)) {
                                loadingStatus = true;
                                if (value.equals("0")) {
                                    switchButton.setChecked(false);
                                    switchButton.setBackgroundResource(R.drawable.general_button_switch_close);
                                } else if (value.equals("1")) {
                                    switchButton.setChecked(true);
                                    switchButton.setBackgroundResource(R.drawable.general_button_switch_open);
                                }
                                loadingStatus = false;
                            }
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                }
            });
        }
    }
}
