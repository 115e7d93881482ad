package com.nd.android.skin;

/**
 * A host (usually an activity) that owns a {@link Skin} and can set its platform theme directly.
 */
public interface SkinHost {
    Skin getSkin();

    void setSysTheme(int theme);
}
