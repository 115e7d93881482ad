/*
 * Extends the public UserInfoView with what internal code reads and writes on a view: user data,
 * info key, creation id, a visibility flag, a reset and whether a max width was applied.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.support.annotation.Nullable;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.UserInfoView;

/**
 * View
 */
public interface IUserInfoViewInternal extends UserInfoView {

    /**
     * Accepts null.
     */
    void setDbUserInfo(@Nullable DBUserInfo info);

    void setInfoKey(InfoKey key);

    InfoKey getInfoKey();

    void setCreateId(long id);

    long getCreateId();

    DBUserInfo getDbUserInfo();

    boolean isVisibility();

    void setVisibility(boolean visibility);

    void reset();

    boolean hasSetMaxWidth();
}
