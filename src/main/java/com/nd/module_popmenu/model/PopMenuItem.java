package com.nd.module_popmenu.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One cell of the PopMenuDialog grid: a title, an icon given by resource id or by drawable name,
 * and what a tap does. The tap runs either the Runnable set by setCallback, or the
 * PopMenuItemOnClickListener given to the three-argument constructor.
 */
public class PopMenuItem {

    private String title;
    private int iconResId;
    private String iconResName;
    private Runnable callback;
    private PopMenuItemOnClickListener onClickListener;

    public PopMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PopMenuItem(String title, int iconResId, PopMenuItemOnClickListener onClickListener) {
        this.title = title;
        this.iconResId = iconResId;
        this.onClickListener = onClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getIconResName() {
        return iconResName;
    }

    public void setIconResName(String iconResName) {
        this.iconResName = iconResName;
    }

    public Runnable getCallback() {
        return callback;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public PopMenuItemOnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(PopMenuItemOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
