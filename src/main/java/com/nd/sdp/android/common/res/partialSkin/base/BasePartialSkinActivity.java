/*
 * Activity base whose skin is built from a partial skin package when the partial skin manager
 * allows it, and from the parent's default otherwise. Subclasses choose the package by overriding
 * getPartialSkinPath.
 */
package com.nd.sdp.android.common.res.partialSkin.base;

import android.support.annotation.NonNull;

import com.nd.android.skin.Skin;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinManager;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 使用局部皮肤的 Activity 基类：允许局部换肤时，界面取局部皮肤的资源
 */
public class BasePartialSkinActivity extends CommonBaseCompatActivity {

    public BasePartialSkinActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected Skin skinCreate() {
        if (PartialSkinManager.INSTANCE.isAllowedToSkin()) {
            // Passes the activity, its compat delegate, its theme id and the subclass's package
            // path. With the default getPartialSkinPath, that path is null.
            return PartialSkinUtils.create(this, getDelegate(), getThemeId(), getPartialSkinPath());
        }
        return super.skinCreate();
    }

    /**
     * 局部皮肤包路径，默认无
     */
    protected String getPartialSkinPath() {
        return null;
    }
}
