/*
 * Base of the title-bar menu entries. It holds an id, a title string resource and an icon
 * resource, and leaves the click action to subclasses.
 */
package com.nd.module_im.viewInterface.menu.title;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * An entry of the recent-chats "more" menu.
 */
public abstract class TitleMenuItem {
    private final int menuId;
    private final int titleRes;
    private final int iconRes;

    protected TitleMenuItem(int menuId, int titleRes, int iconRes) {
        this.menuId = menuId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getMenuId() {
        return menuId;
    }

    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Defaults to never showing as an action-bar action, so an entry stays in the overflow unless
     * a subclass overrides this.
     */
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    public abstract void onClick(Activity activity);

    /**
     * Equality and hash use only the menu id, so two entries with the same id count as equal
     * whatever their titles or actions.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TitleMenuItem && ((TitleMenuItem) o).menuId == menuId;
    }

    @Override
    public int hashCode() {
        return menuId;
    }
}
