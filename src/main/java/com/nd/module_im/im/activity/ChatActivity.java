package com.nd.module_im.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.module_im.viewInterface.burn.BurnModeManagerImpl;
import com.nd.module_im.viewInterface.burn.BurnModeHost;
import com.nd.module_im.viewInterface.chat.effect.EffectTextActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Hosts one chat screen. Extras (see ActivityUtil.getChatIntent): "type" the ChatFragment class,
 * "contactId", "conversationId", "name", and optionally "custom", "system" and
 * "PARAM_SEARCHED_MSG_TIME"; all are handed to the fragment as its arguments.
 */
public class ChatActivity extends BaseChatSkinActivity implements ChatFragment.ChatUIInterface, BurnModeHost,
        EffectTextActivity {

    private ChatFragment mChatFragment;
    private Class<?> mFragmentClass;
    private Subscription mThemeChanges;

    public ChatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object type = getIntent().getSerializableExtra("type");
        mFragmentClass = type instanceof Class && ChatFragment.class.isAssignableFrom((Class<?>) type)
                ? (Class<?>) type : ChatFragment_P2P.class;
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl_chat_container);
        if (existing instanceof ChatFragment) {
            mChatFragment = (ChatFragment) existing;
        } else {
            try {
                mChatFragment = (ChatFragment) mFragmentClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create chat page " + mFragmentClass, e);
            }
            mChatFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        }
        // The chat's theme (burn, birthday, festival, friend or normal) is chosen before the views are made;
        // a strategy that learns later that its theme applies makes the screen start again.
        String contactId = getIntent().getStringExtra("contactId");
        setSysTheme(ChatThemeManager.INSTANCE.getTheme((Class<? extends ChatFragment>) mFragmentClass, contactId,
                new BurnModeManagerImpl(contactId, this), null, mChatFragment.getFragmentLifecycleProvider()).getThemeResId());
        setContentView(R.layout.im_chat_activity_chat);
        mThemeChanges = ChatThemeManager.INSTANCE.observeThemeChanges().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        recreate();
                    }
                });
        if (existing != mChatFragment) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_container, mChatFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        mThemeChanges.unsubscribe();
        super.onDestroy();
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

    /** The input bar starts its choosers from this Activity (plain request codes): their results go to the chat page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mChatFragment != null && (requestCode >> 16) == 0) {
            mChatFragment.onActivityResult(requestCode, resultCode, data);
        }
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
