/*
 * Shows a plain list of text lines passed in the "strings" intent extra, as sent by
 * ShowPerformActivity for a tapped row. onCreate binds an adapter to the lines field and creates
 * the skin. onResume fills lines from the intent, and onDestroy releases the skin before calling
 * super.
 */
package com.nd.component;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;

import java.util.ArrayList;

public class ShowPerformDetailActivity extends ListActivity {

    ArrayList<String> lines = new ArrayList<String>();
    private Skin skin;

    public ShowPerformDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skin = Skin.create (this);
        setListAdapter(new ArrayAdapter<String>(this, R.layout.maincomponent_showperform_item, android.R.id.text1, lines));
        // 设置状态栏颜色
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent () != null) {
            ArrayList<String> items = getIntent().getStringArrayListExtra("strings");
            // A missing or empty extra leaves the current lines in place. Otherwise the lines are
            // replaced and the adapter is told to redraw.
            if (items != null && !items.isEmpty()) {
                lines.clear();
                lines.addAll(items);
                ((ArrayAdapter)getListAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        skin.release();
        super.onDestroy();
    }
}
