/*
 * Lets another app share text into IM by picking a person or group from the contact selector. The
 * text is saved as that conversation's draft, and then the chat opens. When no user is logged in,
 * onCreate keeps a copy of the incoming Intent in a static field, sets waitingForLogin, opens the
 * login page and finishes. start later rebuilds the screen from that copy and clears both. The
 * shared text comes from the standard Intent.EXTRA_TEXT first, falling back to EXTRA_SHARED_TEXT.
 */
package com.nd.module_im.search_v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.search_v2.item.GroupItem;
import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 其他应用分享到 IM：选一个联系人或群，打开与之的聊天并带上分享的文字。
 * 未登录时先去登录，登录后由 IM 组件重新打开本界面。
 */
public class ShareInSelectContactActivity extends SelectContactActivity {

    /** 分享时未登录，正在等登录完成 */
    public static volatile boolean waitingForLogin = false;

    public static final String EXTRA_SHARED_TEXT = "shared_text";

    /** 等待登录时保存的分享内容 */
    private static Intent sPendingShare;

    public ShareInSelectContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 以保存的分享内容打开选择界面
     */
    public static void start(Context context) {
        waitingForLogin = false;
        Intent intent = new Intent(context, ShareInSelectContactActivity.class);
        if (sPendingShare != null) {
            // putExtras(Intent) copies only the extras of the stored Intent, not its action or
            // type. The stored copy is dropped right after, so a later start with nothing stored
            // opens the selector with no shared text.
            intent.putExtras(sPendingShare);
            sPendingShare = null;
        }
        // Needed because start takes any Context, and starting an activity from a non-Activity
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (UCManager.getInstance().getCurrentUser() == null) {
            // super.onCreate must still be called before finish, because Android throws if an
            // Activity returns from onCreate without calling it.
            super.onCreate(savedInstanceState);
            sPendingShare = new Intent(getIntent());
            waitingForLogin = true;
            AppFactory.instance().goPage(this, "cmp://com.nd.sdp.uc_component/login");
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
    }

    private String getSharedText() {
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // Example: an Intent carrying both extras yields EXTRA_TEXT. With neither extra the result
        // is null, and saveDraft then stores nothing.
        return text != null ? text : getIntent().getStringExtra(EXTRA_SHARED_TEXT);
    }

    /**
     * 分享的文字存为该会话的草稿，再打开聊天
     */
    @Override
    protected void onItemClick(View view, SearchItem item) {
        String text = getSharedText();
        IConversation conversation = null;
        if (item instanceof PersonItem) {
            PersonItem person = (PersonItem) item;
            conversation = _IMManager.instance.getConversation(person.getUid(), EntityGroupType.P2P);
            saveDraft(conversation, text);
            ActivityUtil.goChatActivity(this, person.getUid(), null, person.getDisplayName(), false);
        } else if (item instanceof GroupItem) {
            GroupItem group = (GroupItem) item;
            conversation = _IMManager.instance.getConversation(group.getId(), EntityGroupType.GROUP);
            saveDraft(conversation, text);
            ActivityUtil.goChatActivity(this, group.getId(), group.getName(), group.getDescription(), true);
        }
        // Finishes after any tap. An item that is neither a PersonItem nor a GroupItem opens no
        // chat.
        finish();
    }

    private static void saveDraft(IConversation conversation, String text) {
        if (conversation != null && text != null) {
            conversation.saveDraft(text);
        }
    }
}
