/*
 * Lists three language choices in a ListView through LanguageAdapter. When the save button is
 * pressed, it applies the adapter's selection through AppFactory and closes. The old language is
 * read before the new one is set, so the change event can carry both.
 */
package com.nd.setting.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elnerel.nd.social.settingui.LanguageAdapter;
import com.elnerel.nd.social.settingui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.model.LanguageItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick the app language (settings row "language", page cmp://com.nd.social.appsetting/language);
 * saving makes the chosen type the app's language and sends event_app_language_changed with it and the one it replaces.
 */
public class LanguageActivity extends Activity implements View.OnClickListener {

    private LanguageAdapter adapter;

    public LanguageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_language);
        ListView listView = (ListView) findViewById(R.id.lv_setting_language);
        adapter = new LanguageAdapter(this);
        // Display order is fixed: follow-system first, then Simplified Chinese, then English. The
        // types "default", "zh-CN" and "en" are the values passed on to setAppLanguageType.
        List<LanguageItem> languages = new ArrayList<>();
        languages.add(new LanguageItem(getString(R.string.setting_language_default), "default"));
        languages.add(new LanguageItem(getString(R.string.setting_language_zh_cn), "zh-CN"));
        languages.add(new LanguageItem(getString(R.string.setting_language_en), "en"));
        adapter.setLanguages(languages);
        listView.setAdapter(adapter);
        // onClick is registered only on this button, so nothing is applied until save is pressed.
        findViewById(R.id.btn_setting_language_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LanguageItem selected = adapter.getSelected();
        // With no selection nothing is applied or sent, but the screen still closes. Choosing the
        // current language again still fires the event, since nothing compares the two.
        if (selected != null) {
            MapScriptable param = new MapScriptable();
            param.put("new_app_language", selected.getLanguageType());
            // This must be read before setAppLanguageType below; swapping the two lines would
            // report the new language as the old one.
            param.put("old_app_language", AppFactory.instance().getAppLanguageType());
            AppFactory.instance().setAppLanguageType(selected.getLanguageType());
            // The event is fired after the change, so handlers reading the app language already
            // see the new value.
            AppFactory.instance().triggerEvent(this, "event_app_language_changed", param);
        }
        finish();
    }
}
