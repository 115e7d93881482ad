/*
 * Base screen that themes itself, sets up an optional toolbar and adapts when it is hosted inside
 * a container activity. onCreate creates the skin and applies getThemeResId before the superclass
 * runs. setContentView(int) then finds the toolbar, and onDestroy releases the skin. Whether the
 * parent activity implements IContainInterface decides three things: the context the theme is
 * built on, whether the toolbar hides its back icon, and whether startActivityForResult is
 * forwarded to the parent. Subclasses change the theme, title and back behaviour by overriding
 * getThemeResId, getTitleResId and onNavigateBack.
 */
package com.nd.ent;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.ent.base.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;

public class BaseActivity extends AppCompatActivity implements IStatusBarInterface {

    /**
     * Built once by getThemeWrapper and then reused, so getTheme returns the same theme on every
     * call.
     */
    private ContextThemeWrapper themeWrapper;
    private Toolbar toolbar;

    /**
     * Stays null when AppFactory was not initialised at onCreate; releaseSkin checks for that.
     */
    private Skin skin;
    /**
     * Holds the toolbar's icon as it was before hideNavigationIcon cleared it, and stays null
     * otherwise.
     */
    protected Drawable navigationIcon;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The skin is created and the theme set before super.onCreate, so the theme is already in
        // place when the superclass builds the window and its views.
        initSkin();
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Only this overload sets up the toolbar; views set through the other setContentView
        // overloads get no toolbar setup.
        super.setContentView(layoutResID);
        setupToolbar();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
        releaseSkin();
    }

    @Override
    public final Resources.Theme getTheme() {
        // The theme comes from the wrapper, which in a container is based on the parent activity
        // instead of this one.
        return getThemeWrapper().getTheme();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Inside a container the parent activity launches the intent instead of this one.
        if (isInContainer()) {
            getParent().startActivityForResult(intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        if (isInContainer()) {
            getParent().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getStatusBarColor() {
        // The result is black before Lollipop, and also whenever the theme style has no
        // statusBarColor attribute.
        int color = ContextCompat.getColor(this, android.R.color.black);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray array = obtainStyledAttributes(getThemeResId(), new int[]{android.R.attr.statusBarColor});
            color = array.getColor(0, color);
            array.recycle();
        }
        return color;
    }

    private void initSkin() {
        // The skin is created only once AppFactory reports that it is initialised; otherwise skin
        // stays null.
        if (AppFactory.instance().isInited()) {
            skin = Skin.create(this, getDelegate(), getThemeResId());
        }
    }

    private void releaseSkin() {
        if (skin != null) {
            skin.release();
        }
    }

    /**
     * 初始化Toolbar，只在Toolbar存在时有效
     */
    private void setupToolbar() {
        // A missing view, or a view of another type, leaves toolbar null and skips everything
        // below.
        View temp = findViewById(R.id.toolbar);
        if (temp instanceof Toolbar) {
            toolbar = (Toolbar) temp;
            toolbar.setTitle(getTitleResId());
            // In a container the back icon is removed, but the click listener is still set.
            if (isInContainer()) {
                hideNavigationIcon();
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    onNavigateBack();
                }
            });
        }
    }

    private ContextThemeWrapper getThemeWrapper() {
        if (themeWrapper == null) {
            // The parent seen on the first call decides the wrapper's base context for the rest of
            // the activity's life.
            if (isInContainer()) {
                themeWrapper = new ContextThemeWrapper(getParent(), getThemeResId());
            } else {
                themeWrapper = new ContextThemeWrapper(this, getThemeResId());
            }
        }
        return themeWrapper;
    }

    // public, as it overrides ContextThemeWrapper.getThemeResId(), public in the android-all that the build compiles against
    @StyleRes
    public int getThemeResId() {
        return R.style.entbase_Theme;
    }

    @StringRes
    protected int getTitleResId() {
        return R.string.entbase_title;
    }

    protected void hideNavigationIcon() {
        // Reads toolbar without a null check, so it may run only after setupToolbar has set that
        // field.
        navigationIcon = toolbar.getNavigationIcon();
        toolbar.setNavigationIcon(null);
    }

    protected void onNavigateBack() {
        finish();
    }

    protected final boolean isInContainer() {
        // Returns false when there is no parent, since null fails instanceof.
        return getParent() instanceof IContainInterface;
    }
}
