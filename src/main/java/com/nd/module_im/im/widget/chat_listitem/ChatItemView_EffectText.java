/*
 * Renders a chat bubble whose text plays an animated effect, on the send or receive layout picked
 * at construction. setData binds the message through the helper, shows its time, sets the effect
 * from the message's blink header and plays it once when the message is flagged for auto-play.
 * When the host activity is an EffectTextActivity, setData also wires throttled clicks, the effect
 * listener and a subscription to that activity's stream of messages needing an effect. The playing
 * flag, shared by startEffect and stopEffect, keeps the effect from being started or stopped
 * twice, and release stops the effect and drops the subscription.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper_EffectText;
import com.nd.module_im.viewInterface.chat.effect.EffectTextActivity;
import com.nd.module_im.viewInterface.chat.item.ChatItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.IChatItemHeadSetter;
import com.nd.module_im.viewInterface.chat.item.IChatItemLongClickSetter;
import com.nd.module_im.viewInterface.chat.item.IMultiCheckListener;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.EffectDisplayView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 文字特效气泡view
 *
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_EffectText extends LinearLayout implements IChatItemView, IChatItemHeadSetter, IChatItemLongClickSetter {

    private EffectDisplayView effectView;
    private BaseChatItemViewHelper_EffectText helper;

    /**
     * Package-private so the long-click wrapper set in initViews can reach it; it stays null until
     * setLongClickListener is called.
     */
    View.OnLongClickListener longClickListener;

    // 特效是否正在播放
    boolean playing = false;

    private boolean sendSide;
    private TextView timeView;
    /**
     * Subscription to the activity's need-effect stream for the currently bound message; setData
     * replaces it and release drops it.
     */
    private Subscription subscription;

    public ChatItemView_EffectText(Context context, boolean sendSide) {
        super(context);
        this.sendSide = sendSide;
        // The helper must exist before the next two calls, since both go through it; it is given
        // the layout for this side together with this view.
        this.helper = createHelper(context, sendSide);
        setMultiForwardInvisible(VISIBLE);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews(){
        timeView = (TextView) findViewById(R.id.chat_item_time_tv);
        effectView = (EffectDisplayView) findViewById(R.id.edv_effect_text);
        helper.setFailedIconClick(new ResendClickListener());

        // Long clicks on the effect area go through EffectTextLongClickListener to the listener stored by
        // setLongClickListener.
        effectView.setOnLongClickListener(new EffectTextLongClickListener(this));

    }

    /**
     * Chooses the send or receive bubble layout by sendSide; either way the helper is built around
     * this view.
     */
    @NonNull
    public BaseChatItemViewHelper_EffectText createHelper(Context context, boolean sendSide){
        return sendSide ? new BaseChatItemViewHelper_EffectText(context, R.layout.im_chat_list_item_effect_text_send, this)
                : new BaseChatItemViewHelper_EffectText(context, R.layout.im_chat_list_item_effect_text_receive, this);
    }

    /**
     * 设置消息多选icon是否可见
     */
    public void setMultiForwardInvisible(int visibility){
        helper.setMultiCheckVisibility(visibility);
    }


    @Override
    public void setData(@NonNull ISDPMessage message) {
        helper.setData(message);
        // The upper 32 bits of the message time are taken as seconds and turned into milliseconds:
        // a time whose high word is 1,700,000 gives 1,700,000,000 ms. The multiply is done in
        // long, so it does not wrap at int range.
        String time = TimeUtils.getVTLastTime(1000 * (message.getTime() >> 32),true);
        timeView.setText(time);

        // setData relies on the message being a text message, and any other type fails this cast.
        // Without a blink header, only the helper data and the time are updated.
        ITextMessage textMessage = (ITextMessage) message;
        MessageHeader_Blink msgHead = textMessage.getHeader(MessageHeader_Blink.class);
        if(msgHead != null) {
            // 设置特效类型
            effectView.setEffect(msgHead.getCode(), textMessage.getText());

            // 设置自动播放
            String shouldPlay = message.getExtraValue("KEY_EFFECT_TEXT_AUTO_PLAY");
            // Cleared first because the view may be rebound from another message; startEffect does
            // nothing while playing is true, so a leftover true would block auto-play.
            playing = false;
            if("AutoPlay".equals(shouldPlay)) {
                startEffect();
                // The flag is overwritten with NoPlay, so binding the same message again, for
                // example after scrolling, does not replay the effect.
                message.addExtValue("KEY_EFFECT_TEXT_AUTO_PLAY", "NoPlay", false);
            }

            // listener设置
            Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
            // In any other host, no click, effect or need-effect handling is attached.
            if(activity instanceof EffectTextActivity) {
                final EffectTextActivity effectTextActivity = (EffectTextActivity) activity;

                // 点击事件监听
                RxView.clicks(effectView).throttleFirst(300L, TimeUnit.MILLISECONDS)
                        .subscribe(new EffectClickAction(this, effectTextActivity, message));

                // 特效播放监听
                effectView.setEffectListener(new EffectListener(this, effectTextActivity));

                // The previous subscription is dropped so a rebound view no longer reacts for the
                // message it showed before.
                if(subscription != null){
                    subscription.unsubscribe();
                }
                // Results are delivered on the main thread, where the subscriber can touch this
                // view.
                subscription = effectTextActivity.getNeedEffectTextMessage()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NeedEffectTextSubscriber(this, message));
            }
        }
    }

    /**
     * Resends whatever message is bound when the click happens, read through getData, rather than
     * one captured at construction.
     */
    private class ResendClickListener implements OnClickListener{

        private ResendClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            ISDPMessage message = getData();
            sendMessage(message);
        }
    }

    /**
     * startEffect and stopEffect call the effect view only when the flag actually changes, so a
     * repeated call does nothing.
     */
    void startEffect(){
        if(!playing) {
            playing = true;
            effectView.startEffect();
        }
    }

    void stopEffect(){
        if (playing) {
            effectView.stopEffect();
            playing = false;
        }
    }

    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener onLongClickListener) {
        longClickListener = onLongClickListener;
    }

    @Override
    public void setChatItemHeadLongClick(ChatItemHeadLongClickListener listener) {
        helper.setChatItemHeadLongClick(listener);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        helper.setHeadClickListener(listener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        return template.createTextMenus(getData());
    }

    @Override
    public void release() {
        helper.quitView();
        stopEffect();
        if(subscription != null){
            subscription.unsubscribe();
        }
    }

    @Override
    public void setConversationId(String conversationId) {
        helper.setMessageReadPresenter(conversationId, sendSide);
    }

    @Override
    public void setMultiCheck(boolean show, IMultiCheckListener listener) {
        helper.setMultiCheck(show, listener);
    }

    /**
     * Looks up the conversation by the message's conversation id; when none is found the message
     * is not sent and nothing reports it.
     */
    public void sendMessage(ISDPMessage msg){
        IConversation conversation = _IMManager.instance.getConversation(msg.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(msg);
        }
    }
}
