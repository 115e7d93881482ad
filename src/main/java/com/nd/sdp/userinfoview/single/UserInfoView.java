package com.nd.sdp.userinfoview.single;

import android.view.View;

/** A view showing one item of a user's infos (avatar, name, a label ...). */
public interface UserInfoView {
    View getView();

    int getType();

    boolean isAuto();

    boolean isMono();

    void setMaxWidth(float maxWidth);
}
