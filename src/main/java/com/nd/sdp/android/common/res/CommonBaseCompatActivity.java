/*
 * Base activity that initialises Remember, sets the base theme and applies the stored font style
 * before the parent onCreate runs. After creation, it sizes the toolbar divider from the current
 * skin's dimension. It also lets a container take over the back key. Once ndDispatchKeyEvent has
 * routed an event, onBackPressed stops running the default back handling and only flags the press.
 * onKeyUp then reports that back key as unhandled by returning false.
 */
package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.android.skin.inflater.SkinManager;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tumblr.remember.Remember;

/**
 * 通用基类
 * <p>
 * 实现换肤功能基类
 */

public class CommonBaseCompatActivity extends BaseAppCompatActivity {

    private boolean isRunContainer = false;
    private boolean isReplaceDefault = false;

    public CommonBaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Remember must be initialised before initTheme and applyThemeStyle, because FontPref
        // reads the stored font level through it; the store is named after the application
        // package.
        Remember.init(getApplicationContext(), getApplicationContext().getPackageName());
        initTheme();
        CommonStatusBarUtils.setDefaultWindowStatusBarColor(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void applyThemeStyle() {
        super.applyThemeStyle();

        // The stored font style is layered on top of the theme with force set to true, so its
        // attributes override those the base theme already defines.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
    }

    /**
     * 根据皮肤资源设置 toolbar 分割线的高度
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            View toolbarDivider = findViewById(R.id.toolbar_divider);
            if (toolbarDivider != null) {
                ViewGroup.LayoutParams layoutParams = toolbarDivider.getLayoutParams();
                // The height comes from the current skin context, so a skin package can change the
                // divider thickness; any failure, such as a missing resource, is caught and
                // ignored.
                int dividerHeight = SkinManager.getInstance().getSkinContext()
                        .getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dividerHeight
                    );
                }
                layoutParams.height = dividerHeight;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    protected void initTheme() {
        setTheme(R.style.CommonBase_Theme);
    }

    /**
     * 状态栏颜色资源 id，默认为 0
     */
    @ColorRes
    protected int getStatusBarColorResId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        isRunContainer = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // isRunContainer stays true from the first ndDispatchKeyEvent call until onDestroy, so
        // during that time every back press is only recorded in isReplaceDefault and the activity
        // is not finished here.
        if(isRunContainer){
            isReplaceDefault = true;
        }else{
            isReplaceDefault  = false;
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		//返回键已交由容器处理时返回 false
		boolean isback = false;
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			isback = super.onKeyUp(keyCode, event);
			// isReplaceDefault is set only by onBackPressed while a container runs; clearing it
			// here means the next back key-up starts from the default state.
			if(isReplaceDefault){
				isReplaceDefault = false;
				isback = false;
				Logger.w("CommonBaseCompatActivity","该换肤基类向框架抛出事件!");
			}else {
                isReplaceDefault = false;
                return isback;
            }
		}else{
			isback = super.onKeyUp(keyCode, event);
		}
        return isback;
    }

    /**
     * Marks the activity as running inside a container before dispatching, so the back press this
     * event triggers reaches onBackPressed with isRunContainer already set.
     */
    public boolean ndDispatchKeyEvent(KeyEvent event){
        isRunContainer = true;
        return dispatchKeyEvent(event);
    }
}
