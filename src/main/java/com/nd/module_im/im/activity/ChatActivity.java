package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.viewInterface.burn.BurnModeHost;
import com.nd.module_im.viewInterface.chat.effect.EffectTextActivity;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

/**
 * Hosts one chat screen. Extras (see ActivityUtil.getChatIntent): "type" the ChatFragment class,
 * "contactId", "conversationId", "name", and optionally "custom", "system" and
 * "PARAM_SEARCHED_MSG_TIME"; all are handed to the fragment as its arguments.
 */
public class ChatActivity extends BaseChatSkinActivity implements ChatFragment.ChatUIInterface, BurnModeHost,
        EffectTextActivity {

    private ChatFragment mChatFragment;
    private Class<?> mFragmentClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_chat);
        Object type = getIntent().getSerializableExtra("type");
        mFragmentClass = type instanceof Class && ChatFragment.class.isAssignableFrom((Class<?>) type)
                ? (Class<?>) type : ChatFragment_P2P.class;
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl_chat_container);
        if (existing instanceof ChatFragment) {
            mChatFragment = (ChatFragment) existing;
            return;
        }
        try {
            mChatFragment = (ChatFragment) mFragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create chat page " + mFragmentClass, e);
        }
        mChatFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_container, mChatFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String conversationId = getIntent().getStringExtra("conversationId");
        if (!TextUtils.isEmpty(conversationId)) {
            IMGlobalVariable.setCurrChatConversationId(conversationId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        IMGlobalVariable.setCurrChatConversationId(null);
    }

    @Override
    public void onBackPressed() {
        if (mChatFragment != null && mChatFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onChatError() {
        finish();
    }

    @Override
    public boolean isBurnMode(String contactId) {
        return mFragmentClass != null && ChatFragment_BurnMsgGroup.class.isAssignableFrom(mFragmentClass);
    }

    /** Effect text can be sent in chats; the input bar still checks the flash-chat switch. */
    @Override
    public boolean isEffectTextEnable() {
        return true;
    }

    /** The effect message the chat wants played (newly received ones). */
    @Override
    public Observable<ISDPMessage> getNeedEffectTextMessage() {
        if (mChatFragment == null || mChatFragment.getChatPresenter() == null) {
            return Observable.empty();
        }
        return mChatFragment.getChatPresenter().getNeedEffectTextMessage();
    }
}
