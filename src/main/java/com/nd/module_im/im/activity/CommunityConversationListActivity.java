/*
 * Fills the folded conversation list with a community presenter and a community title; list,
 * progress and toast handling all come from FoldedConversationListActivity.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.presenter.impl.CommunityConversationPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The community (department group) conversations folded into one recent-chats row.
 */
public class CommunityConversationListActivity extends FoldedConversationListActivity {

    public CommunityConversationListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CommunityConversationListActivity.class);
        // A non-Activity context such as the Application has no task to start into, so Android
        // requires FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected IFoldedConversationPresenter createPresenter() {
        // Called once, from the base class's onCreate.
        return new CommunityConversationPresenter(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_community_group;
    }
}
