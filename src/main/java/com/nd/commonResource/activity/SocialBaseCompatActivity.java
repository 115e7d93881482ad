/*
 * Compat-activity base that repeats BaseActivity's ActivityTracker registration in onCreate and
 * removal in onDestroy. It also offers a static helper that sets a menu icon from the current
 * skin.
 */
package com.nd.commonResource.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import utils.ActivityTracker;

/**
 * 用来统一处理Activity跟随调用才能捕获事件
 */
public class SocialBaseCompatActivity extends CommonBaseCompatActivity {

    public SocialBaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }

    /**
     * Asks the skin for the drawable of the given resource id. When the skin returns none, it logs
     * a warning and falls back to setting the icon straight from that same resource id.
     */
    public static void setMenuIconFromSkin(MenuItem menuItem, int defaultDrawableId){
        Drawable drawable = CommonSkinUtils.getDrawable(defaultDrawableId);
        if(drawable != null){
            menuItem.setIcon(drawable);
        }else {
            Logger.w("SocialBaseCompatActivity", "setMenuIconFromSkin drawable is empty resId:" + defaultDrawableId);
            menuItem.setIcon(defaultDrawableId);
        }
    }
}
