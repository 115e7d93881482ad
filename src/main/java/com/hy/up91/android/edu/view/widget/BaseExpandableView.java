package com.hy.up91.android.edu.view.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.hy.up91.android.edu.view.listener.ItemButtonClickListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A row of a chapter tree that opens and closes its children, with a button at its right; the
 * screen its practice opens is the target.
 */
public abstract class BaseExpandableView extends LinearLayout {

    public interface ItemExpandStateListener {
        void onExpand(Object data);
    }

    protected ItemExpandStateListener itemExpandStateListener;
    protected ItemButtonClickListener itemRightButtonClickListener;
    protected Class<? extends Activity> target;

    public BaseExpandableView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItemExpandStateListener(ItemExpandStateListener listener) {
        this.itemExpandStateListener = listener;
    }

    public void setItemRightButtonClickListener(ItemButtonClickListener listener) {
        this.itemRightButtonClickListener = listener;
    }

    public void setTarget(Class<? extends Activity> target) {
        this.target = target;
    }
}
