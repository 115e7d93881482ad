/*
 * AppCompat activity base that owns a Skin for its whole lifetime and hands it to other code
 * through SkinHost. Theme ids and menu inflation are routed through the skin. setTheme only
 * records the id for the skin, while setSysTheme reaches the real Activity theme.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuInflater;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinHost;
import com.nd.android.skin.callback.SkinListener;
import com.nd.android.skin.inflater.SkinContext;
import com.nd.android.skin.inflater.SkinMenuInflater;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseAppCompatActivity extends AppCompatActivity implements SkinHost, SkinListener {

    private int mThemeId = 0;
    protected Skin mSkin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the skin is built from mThemeId as left by any earlier setTheme call, and
        // the subclass hook runs, both before super.onCreate.
        mSkin = skinCreate();
        applyThemeStyle();
        super.onCreate(savedInstanceState);
    }

    protected
    @NonNull
    Skin skinCreate() {
        return Skin.create(this, getDelegate(), mThemeId);
    }

    /**
     * Hook for subclasses; called before super.onCreate.
     */
    protected void applyThemeStyle() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSkin != null) {
            mSkin.release();
        }
    }

    @Override
    public Skin getSkin() {
        return mSkin;
    }

    @Override
    public void setTheme(@StyleRes int theme) {
        // Does not call super, so the Activity's own theme stays unchanged; setSysTheme is the
        // path to the framework theme.
        mThemeId = theme;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void isSelectable(String type) {
    }

    public int getThemeId() {
        return mThemeId;
    }

    @Override
    public void setSysTheme(@StyleRes int theme) {
        super.setTheme(theme);
    }

    @Override
    public
    @NonNull
    MenuInflater getMenuInflater() {
        // A new themed context and inflater are built on every call, reading the current skin
        // theme id each time.
        SkinContext themedContext = new SkinContext(this, SkinContext.getSkinThemeId());
        return new SkinMenuInflater(this, themedContext);
    }

    public BaseAppCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
