/*
 * Shows a test screen where touching the root layout pops up a menu at the touch point. The menu
 * dialog is built on the first touch with sixteen titled items, and each item's callback toasts
 * that item's own title. Later touches reuse the same dialog and only show it at the new
 * coordinates.
 */
package com.nd.module_popmenu.test;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.nd.module_popmenu.PopMenuDialog;
import com.nd.module_popmenu.R;
import com.nd.module_popmenu.model.PopMenuItem;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ModulePopMenuTestActivity extends CommonBaseCompatActivity {

    private View rootLayout;
    private PopMenuDialog menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popmenu_activity_test);

        rootLayout = findViewById(R.id.root_layout);

        // The background drawable is looked up by name at runtime; getIdentifier returns 0 when no
        // such drawable exists, so the background is left unchanged in that case.
        int rid = getResources().getIdentifier("im_bg_test_3", "drawable", getPackageName());
        if (rid > 0) {
            rootLayout.setBackgroundResource(rid);
        }

        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int tx = (int) event.getX();
                int ty = (int) event.getY();
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    showMenuAt(tx, ty);
                    break;

                default:
                    break;
                }

                // Returning true consumes every event so the layout keeps receiving the rest of
                // the gesture, though only ACTION_DOWN opens the menu.
                return true;
            }
        });
    }

    private void showMenuAt(int tx, int ty) {
        // The dialog and its items are created once and cached in the field, so repeated touches
        // don't rebuild the list.
        if (menu == null) {
            menu = new PopMenuDialog(this);

            List<PopMenuItem> items = new ArrayList<PopMenuItem>();
            for (int i = 0; i < 16; i++) {
                PopMenuItem item = new PopMenuItem();
                item.setTitle("Title [ " + i + " ]");
                item.setCallback(new Runnable() {
                    @Override
                    public void run() {
                        // Each runnable captures its own loop item, so tapping the fourth entry
                        // toasts "Title [ 3 ]".
                        Toast.makeText(ModulePopMenuTestActivity.this, item.getTitle(), Toast.LENGTH_SHORT).show();
                    }
                });

                items.add(item);
            }

            menu.setMenuItems(items);
        }

        menu.showFrom(this, tx, ty);
    }
}
