/*
 * Declares the contract between a chat screen's presenter and its view. The presenter side covers
 * setting up the conversation, loading, sending, deleting, recalling and forwarding messages,
 * drafts, unread counts, multi-select lists and results that arrive as Intent data. A view binds
 * through onViewAttached and unbinds through onViewDetached. Through IView the presenter reaches
 * the host activity, the fragment arguments, the adapter, the list and bottom widgets, and UI
 * actions such as tips, lift effects and activity jumps. Message changes arrive as
 * MessageOperation records, each pairing a message with a MsgOperType.
 */
package com.nd.module_im.im.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.helper.ChatMessageHelper;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.im.theme.ChatThemeType;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public interface IChatFragmentPresenter {

    List<ISDPMessage> getSdpMessages();

    ContactCacheType getContactCacheType();

    IChatBottomFactory getBottomMenusFactory();

    void afterGetMessages();

    void afterInitConversation();

    IConversation getConversation();

    void checkConversation();

    void doDeleteMessage(ISDPMessage message);

    void doOnMultiForwardClicked();

    void doOnTopMenuItemClicked(IChatTopMenu item);

    void doOnGetMoreScrollStateChanged(int newState);

    /**
     * Takes a batch rather than one message, so a single call can mix receive, status_change,
     * delete, send and recalled entries.
     */
    void doReceiveMessage(List<MessageOperation> messages);

    /**
     * Receives Intent data, like onCollectionResult, onNetDiskResult, onHandWriteResult and
     * onSmallVideoResult.
     */
    void doSendLocalFile(Intent data);

    void doSendMessage(ISDPMessage message);

    void gotoDetail();

    void initConversation(String id);

    boolean isSupportLift();

    List<ISDPMessage> getMultiCheckList();

    void onCollectionResult(Intent data);

    void onDestroy();

    void onFinished();

    void onNetDiskResult(Intent data);

    void saveDraft(String content);

    void sendMessage(ISDPMessage message);

    void setAllMessageRead();

    void doRecallMessage(ISDPMessage message);

    int getEmotionType();

    String getContactId();

    void initArguments(Bundle bundle);

    void updateEffectText(ISDPMessage message);

    void clearEffectText();

    /**
     * Returns a stream instead of a value, so callers must subscribe to get the message.
     */
    Observable<ISDPMessage> getNeedEffectTextMessage();

    void onHandWriteResult(Intent data);

    void getChatName();

    CharSequence getChatNameString();

    void showForbiddenString();

    /**
     * conversation must not be null, and the returned stream is declared non-null; lastMsg carries
     * no annotation.
     */
    @NonNull
    Observable<List<ISDPMessage>> getMessagesObservable(@NonNull IConversation conversation, ISDPMessage lastMsg);

    void setMultiCheckList(List<ISDPMessage> sdpMessages);

    void onSmallVideoResult(Intent data);

    boolean isValidUploadPath(String path);

    void sendSelectedPictures(ArrayList<String> imgPaths, boolean originalPic);

    /**
     * Paired with setUnreadMessageAmount.
     */
    int getUnreadMessageAmount();

    void setUnreadMessageAmount(int unReadMessageAmount);

    void afterGetMessage(IConversation conversation, List<ISDPMessage> messageList);

    /**
     * Declared as a pair with onViewDetached, for binding and unbinding the view.
     */
    void onViewAttached(IView view);

    void onViewDetached();

    boolean specialProcess(ISDPMessage message);

    /**
     * The five kinds of change that a MessageOperation can carry.
     */
    enum MsgOperType {receive, status_change, delete, send, recalled}
    //聊天消息对象
    class MessageOperation {
        /**
         * Both fields are public and can be changed; the constructor stores its arguments as
         * given, with no checks.
         */
        public ISDPMessage message;
        public MsgOperType operation;

        public MessageOperation(ISDPMessage message, MsgOperType operation) {
            this.message = message;
            this.operation = operation;
        }
    }

    interface IView {

        void doCheckTip();

        boolean IsPause();

        Bundle getFragmentArguments();

        FragmentActivity getHostActivity();

        List<IChatTopMenu> genTopMenus();

        SDPMessageAdapter getAdapter();

        LinearLayoutManager getLayoutManager();

        boolean checkShowPopMessage(int visibleItemCount);

        /**
         * Overloaded by lift(PetalInfo); both versions return a boolean.
         */
        boolean lift(ISDPMessage message);

        void liftWhenIn(List<ISDPMessage> messageList);

        void jumpActivity(Intent intent);

        void jumpActivityForResult(Intent intent, int requestCode);

        void refreshBottomFunction(IConversation conversation);

        boolean lift(PetalInfo petalInfo);

        void resetNoDisturb(boolean isNoDisturb);

        ChatMessageHelper getMultiAudioPlayerHelper();

        void setBtnUnEnable();

        void setEditValue(String gethangeContent);

        ChatFragment.TipOperator getTipOperator();

        void setMultiCheckOpenView();

        boolean cancelMultiCheckView();

        View.OnClickListener getOnTextClick();

        @DrawableRes
        int getGotoDetailIconRes();

        void initAdapter(List<ISDPMessage> sdpMessages, IConversation chatConversation);

        void initMultiAudioPlayerHelper(List<ISDPMessage> sdpMessages);

        ResizeRelativeLayout getRootView();

        RecyclerView getRvMessages();

        ChatPopNewMessage get_tv_new_message();

        RecyclerView.OnScrollListener getOnGetMoreScrollListener();

        ChatBottomView getBottomView();

        ChatThemeType getChatThemeType();

        TextView getTvTitle();
    }
}
