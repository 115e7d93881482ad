package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.view.View;

import com.nd.sdp.userinfoview.group.internal.GroupViewManager;

/** A row view of one user (avatar, name, labels) that the group view manager fills. */
public interface IUserInfoGroupView {
    View getView();

    Context getContext();

    GroupViewManager.MyRequest getMyRequest();

    void setMyRequest(GroupViewManager.MyRequest request);

    /** A view put between the avatar and the texts. */
    void setInsertView(View insertView);

    void setWidth(int width);
}
