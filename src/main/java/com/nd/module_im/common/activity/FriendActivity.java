/*
 * Screen that lists friends. onCreate builds the list and adapter, creates a FriendListPresenter
 * with this activity as its callback and calls refresh. The presenter answers through
 * onLoadSuccess or onLoadError, and onDestroy releases it. A tapped row opens a chat with that
 * friend's user id.
 */
package com.nd.module_im.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.friend.contract.FriendListContract;
import com.nd.module_im.friend.list.FriendListAdapter;
import com.nd.module_im.friend.presenter.FriendListPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.friend.Friend;

/**
 * The user's friends (page cmp://com.nd.social.im/friend_list); a tap opens the chat with the
 * friend.
 */
public class FriendActivity extends BaseChatSkinActivity implements FriendListContract.FriendListCallback {

    /**
     * Holds the friends shown in the list; the click listener reads rows back from it by position.
     */
    private FriendListAdapter mAdapter;
    /**
     * Created in onCreate and destroyed in onDestroy; it delivers its results through the callback
     * methods below.
     */
    private FriendListPresenter mPresenter;

    public FriendActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FriendActivity.class);
        // Starting an activity from a context that is not an Activity, such as an application or a
        // service, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_friend_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.im_chat_tab_friend);
        ListView listView = (ListView) findViewById(R.id.lv_friend_list);
        mAdapter = new FriendListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Friend friend = mAdapter.getItem(position);
                ActivityUtil.goChatActivity(FriendActivity.this, friend.getUserId(), null, null, false);
            }
        });
        // The presenter is created only after mAdapter is set, because refresh may answer through
        // onLoadSuccess, which writes into the adapter.
        mPresenter = new FriendListPresenter(this, getResources(), true);
        mPresenter.refresh();
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before super.onDestroy, while the activity is still valid.
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(List<Friend> friends) {
        mAdapter.updateFriends(friends);
    }

    @Override
    public void onLoadError(Throwable e) {
        // A load failure shows only a generic toast, and the list keeps whatever it held before.
        ToastUtils.display(this, R.string.im_chat_operation_failed);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }
}
