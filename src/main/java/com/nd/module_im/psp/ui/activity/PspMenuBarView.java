/*
 * Builds a horizontal bar of equal-width text cells, one for each menu in the list, for an
 * official-account chat. Tapping a cell either pops up that menu's sub menus anchored to the cell,
 * or opens the menu's url through AppFactory page routing. Tapping a sub menu item opens that item
 * the same way. show and hide switch the bar between VISIBLE and GONE.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.nd.module_im.im.widget.chat_bottom.IBottomMenuView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

/**
 * The menu bar of an official account: one cell per top menu. A menu with sub menus opens them in
 * a popup; a menu with a url opens that page.
 */
class PspMenuBarView extends IBottomMenuView {

    PspMenuBarView(Context context, List<OfficialAccountMenu> menus) {
        super(context);
        setOrientation(HORIZONTAL);
        for (OfficialAccountMenu menu : menus) {
            // Width 0 with weight 1 splits the bar evenly, so with three menus each cell gets a
            // third of the width.
            addView(createCell(menu), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private View createCell(final OfficialAccountMenu menu) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        // A minimum height of 48dp converted to pixels, so at a density of 2.0 a cell is at least
        // 96 px tall.
        cell.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        cell.setText(menu.getTitle());
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<OfficialAccountMenu> subMenus = menu.getSubMenus();
                // A null or empty sub menu list falls through to open, so a menu without children
                // acts on the first tap.
                if (subMenus != null && !subMenus.isEmpty()) {
                    showSubMenus(v, subMenus);
                } else {
                    open(menu);
                }
            }
        });
        return cell;
    }

    private void showSubMenus(View anchor, final List<OfficialAccountMenu> subMenus) {
        PopupMenu popup = new PopupMenu(getContext(), anchor);
        for (int i = 0; i < subMenus.size(); i++) {
            // Each item's id is its index in subMenus, which the click listener uses to find the
            // menu again; the item with id 2 opens subMenus.get(2).
            popup.getMenu().add(0, i, i, subMenus.get(i).getTitle());
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                open(subMenus.get(item.getItemId()));
                return true;
            }
        });
        popup.show();
    }

    private void open(OfficialAccountMenu menu) {
        // A menu whose url is null or empty does nothing when tapped.
        if (!TextUtils.isEmpty(menu.getUrl())) {
            AppFactory.instance().goPage(getContext(), menu.getUrl());
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        setVisibility(GONE);
    }
}
