/*
 * A horizontally scrolling strip holding one avatar per group id inside a single horizontal
 * LinearLayout. Each avatar view is tagged with its gid, and that tag is how additions, removals
 * and the duplicate check find it. getCount reports how many avatars are currently shown.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The bottom bar of the group picker: one avatar per chosen group, in the order chosen.
 */
public class SelGroupsBottomLayout extends HorizontalScrollView {

    /**
     * The only direct child of the scroll view; all avatars live here, in the order they were
     * added.
     */
    private final LinearLayout container;

    public SelGroupsBottomLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelGroupsBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Shows the chosen group (by gid); a group already shown is not added twice. */
    public void addWidget(String gid) {
        // Tags are compared by equality, so passing the same gid string again leaves the strip
        // unchanged.
        if (container.findViewWithTag(gid) != null) {
            return;
        }
        // 40dp converted to pixels. Example: density 2.0 gives an 80px square with 10px margins
        // left and right.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        ImageView avatar = new ImageView(getContext());
        avatar.setTag(gid);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 8, 0, size / 8, 0);
        container.addView(avatar, params);
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, gid, avatar, true);
        // Scrolls toward the right end, where the newest avatar was appended.
        fullScroll(FOCUS_RIGHT);
    }

    public void removeWidget(String gid) {
        // A gid that was never added finds no view, so the call does nothing.
        View view = container.findViewWithTag(gid);
        if (view != null) {
            container.removeView(view);
        }
    }

    public int getCount() {
        return container.getChildCount();
    }
}
