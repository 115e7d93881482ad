/*
 * Settings row with a title, a description text and a right arrow, bound to a ConfigItem. setData
 * stores the item and shows the arrow only when the item has a go-page event; only then is the row
 * made clickable. loadDescribe fetches the description through the item's GET event on the command
 * queue and writes it in the callback. A click opens the page through AppFactory.goPage. The
 * getters hand out the inflated child views so callers can adjust them.
 */
package com.nd.setting.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.model.ConfigItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RequestCommand;
import com.elnerel.nd.social.settingui.R;

/**
 * 设置页面的配置项控件
 * 
 */

public class SettingItemView extends SettingItemBaseView implements View.OnClickListener {

    // 标题/副标题
    private TextView titleView;
    /**
     * Filled only by loadDescribe's success callback; otherwise it keeps the text from the layout.
     */
    private TextView describeView;
    // 右侧的箭头
    private ImageView arrowView;
    // 控件整体布局
    private View clearCacheView;
    
    /**
     * Item from the last non-null setData call. It is null until then, which makes loadDescribe
     * and onClick do nothing.
     */
    private ConfigItem configItem;
    
    public SettingItemView(Context context) {
        super(context);
        initView(context);
        // 从不执行，仅保留对Hack的类引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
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
        // attachToRoot true places the layout under this view, so the lookups below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.setting_item_view, this, true);
        titleView = (TextView) findViewById(R.id.tv_title);
        describeView = (TextView) findViewById(R.id.tv_describe);
        arrowView = (ImageView) findViewById(R.id.img_right_arrow);
        clearCacheView = findViewById(R.id.setting_rl_clear_cache);
    }

    /**
     * Getters return the inflated child views and the current item themselves, so callers can
     * restyle or read them.
     */
    public ImageView getArrowView() {
        return arrowView;
    }

    public ConfigItem getConfigItem() {
        return configItem;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDescribeView() {
        return describeView;
    }
    
    @Override
    public void setData(ConfigItem configItem) {
        // A null item is ignored and the previous item and views stay as they were.
        if(configItem != null) {
            this.configItem = configItem;
            
            // The arrow is hidden first, so a row given an item without a go-page event shows
            // none. A non-empty go-page event shows the arrow again and sets this view as the
            // container's click listener.
            arrowView.setVisibility(View.GONE);
            
            // 这个控件才会跳转界面
            if (!TextUtils.isEmpty(this.configItem.getEventForGoPage())) {
                arrowView.setVisibility(View.VISIBLE);
                clearCacheView.setOnClickListener(this);
            }

            // 标题
            if (!TextUtils.isEmpty(this.configItem.getTitle())) {
                titleView.setText(this.configItem.getTitle());
            }
        }
    }
    
    /**
     * Runs only with an item and a non-empty GET event. execute calls the event synchronously with
     * an empty map, and onSuccess passes the array to updateDescribe.
     */
    public void loadDescribe() {
        // 只有注册了这个事件才会去请求
        if (configItem != null && !TextUtils.isEmpty(configItem.getEventForGET())) {
            CommandHandler.postCommand(new RequestCommand<MapScriptable[]>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Object execute() throws Exception {
                    return fetchDescribe();
                }

                public final MapScriptable[] fetchDescribe() throws Exception {
                    // 获取描述信息
                    return AppFactory.instance().triggerEventSync(SettingItemView.this.getContext(),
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
                    updateDescribe(result);
                }

                public void updateDescribe(MapScriptable[] result) {
                    // Takes the text from the first map's "status" key. A null or empty array, a
                    // null first map or an empty text leaves the description unchanged.
                    if (result != null && result.length > 0) {
                        MapScriptable status = result[0];
                        if (status != null) {
                            String describe = status.get("status").toString();
                            if (!TextUtils.isEmpty(describe)) {
                                describeView.setText(describe);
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

    @Override
    public void onClick(View v) {
        // 跳转界面
        if (configItem != null && !TextUtils.isEmpty(configItem.getEventForGoPage())) {
            AppFactory.instance().goPage(getContext(), configItem.getEventForGoPage());
        }
    }
}
