/*
 * Contract for one displayed piece of user info: the Android view to place, a numeric type and an
 * info-type string, the DBUserInfo and InfoKey it shows, a creation id, the isAuto and isMono
 * flags, visibility and maximum-width settings, and reset.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.view.View;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.single.UserInfoView;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

/** A small view showing one item of a user's infos. */
public interface IParticle extends UserInfoView {
    View getView();

    int getType();

    String getDbUserInfoType();

    void setDbUserInfo(DBUserInfo info);

    DBUserInfo getDbUserInfo();

    void setInfoKey(InfoKey infoKey);

    InfoKey getInfoKey();

    void setCreateId(long createId);

    long getCreateId();

    boolean isAuto();

    boolean isMono();

    boolean isVisibility();

    void setVisibility(boolean visibility);

    void setMaxWidth(float maxWidth);

    boolean hasSetMaxWidth();

    void reset();
}
