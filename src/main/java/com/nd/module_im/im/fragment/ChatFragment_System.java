/*
 * Implements the system-message chat screen, which reports chat type 3 and uses its own presenter
 * in place of the base chat presenter. initPresenter creates the system presenter, attaches this
 * view and stores the same object in mChatPresenter, so code using either field reaches one
 * instance. initActivityEvent registers a receiver on the host activity for the conversation-id
 * action, and onDestroy unregisters it. The options menu turns the detail item into a
 * clear-history button, and selecting that item asks the presenter to delete history.
 */
package com.nd.module_im.im.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IChatFragment_SystemPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_SystemPresenter;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ChatFragment_System extends ChatFragment implements IChatFragment_SystemPresenter.IView {
    public static final int CHAT_TYPE_AGENT = 3;
    /**
     * Set in initPresenter and kept with its own interface type, so system-only calls such as
     * deleteHistory and addExtMenuItem need no cast.
     */
    IChatFragment_SystemPresenter mSystemPresenter;
    /**
     * Null until initActivityEvent runs, so onDestroy only unregisters once a receiver exists.
     */
    private BroadcastReceiver mBroadcastReceiver;

    public ChatFragment_System() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initPresenter() {
        mSystemPresenter = new ChatFragment_SystemPresenter();
        mSystemPresenter.onViewAttached(this);
        mChatPresenter = mSystemPresenter;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null){
            // Unregisters from the activity it was registered on in initActivityEvent, so
            // getActivity() must still be non-null at this point.
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the conversation-id action is handled, and mConversationId is read when the
                // broadcast arrives, not when the receiver is built.
                if ("ACTION_GET_CONVERSATION_ID".equals(intent.getAction())) {
                    mSystemPresenter.goChattoGetConversationId(context, intent, mConversationId);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GET_CONVERSATION_ID");

        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Reuses the detail item added by the base menu, so super.onCreateOptionsMenu must run
        // first for findItem to return it.
        MenuItem menuitem = menu.findItem(R.id.chat_menu_detail);
        // Prefers a skinned trash icon and falls back to the bundled drawable when the skin gives
        // none.
        Drawable clearBg = PartialSkinUtils.getDrawable(getActivity(), R.drawable.general_top_icon_trash_android);
        if(clearBg != null){
            menuitem.setIcon(clearBg);
        } else{
            menuitem.setIcon(R.drawable.general_top_icon_trash_android);
        }
        menuitem.setTitle(R.string.im_chat_clear_history);

        mSystemPresenter.addExtMenuItem(menu);
    }

    @Override
    public int getChatType(){
        return CHAT_TYPE_AGENT;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The detail item became clear-history in onCreateOptionsMenu, so here it deletes history
        // and consumes the event instead of passing it to the base class.
        if (id == R.id.chat_menu_detail){
            mSystemPresenter.deleteHistory();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
