/*
 * Presents all community-group conversations as one fixed entry in the chat list.
 * getConversationsObservable takes the stream from observeConversations and passes it through
 * three steps. CommunityGroupFilter keeps only community groups and sorts them, NonEmptyListFilter
 * drops empty lists, and CommunityConversationSetter stores the first conversation in the item's
 * conversation field. The name and avatar come from fixed resources, and both time methods report
 * Long.MAX_VALUE.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.CommunityConversationListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

public class CommunityConversationItem extends AbstractConversationItem{

    public CommunityConversationItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<List<IConversation>> getConversationsObservable() {
        // Order matters here: the setter reads index 0, so the empty-list filter must run before
        // it. A list that filters down to nothing is swallowed instead of emitted.
        return observeConversations()
                .map(new CommunityGroupFilter(this))
                .filter(new NonEmptyListFilter(this))
                .doOnNext(new CommunityConversationSetter(this));
    }

    @NonNull
    @Override
    public Observable<CharSequence> getDisplayNameObservable(Context context, int flag) {
        return Observable.just((CharSequence) context.getString(R.string.im_chat_community_group));
    }

    @Override
    public void bindAvatar(ImageView imageView) {
        ImageLoader.getInstance().displayImage(
                "drawable://" + R.drawable.chat_system_icon_collective, imageView);
    }

    @Override
    public void bindView(View view) {
        CommunityConversationListActivity.start(view.getContext());
    }

    @Override
    public void onViewClicked(View view) {
    }

    @Override
    public boolean canShowMenu(View view) {
        return false;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setReadMsgId(long msgId) {
    }

    @Override
    public long getLastMsgTime() {
        // Long.MAX_VALUE is larger than any real message time.
        return Long.MAX_VALUE;
    }

    @Override
    public Observable<Long> getLatestTime() {
        return Observable.just(Long.MAX_VALUE);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other, whatever conversation it has stored.
        return o instanceof CommunityConversationItem;
    }
}
