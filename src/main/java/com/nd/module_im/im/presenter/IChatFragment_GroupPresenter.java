package com.nd.module_im.im.presenter;

import android.view.Menu;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;

/**
 * Presenter of the group chat screen.
 */
public interface IChatFragment_GroupPresenter extends IChatFragmentPresenter {

    void loadGroupMember();

    void addGroupZoneMenuItem(Menu menu);

    void setGetNameSubNull();

    void getUpgradeLevelInfo();

    interface IView extends IChatFragmentPresenter.IView {

        /** Shows the "@ me" tip for these mentions; null removes it. */
        void initTipOperator(ArrayList<AtMeInfo> atMsgList);

        void onGroupLevelChange(Group group, GroupLevelInfo levelInfo);
    }
}
