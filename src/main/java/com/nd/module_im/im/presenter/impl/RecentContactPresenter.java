package com.nd.module_im.im.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.util.SortedList;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.chatlist.ChatListLoader;
import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Presenter of the recent-chats list: loads the rows from the IM SDK's conversation list (updates
 * follow it), the total unread count for the title, and the connection and network state.
 * While the list is being scrolled, updates wait and the latest is applied afterwards.
 */
public class RecentContactPresenter implements IRecentContactPresenter {

    private final IView mView;
    private Subscription mItemsSubscription;
    private boolean mHold;
    private List<ConversationItem> mPending;
    private BroadcastReceiver mNetworkReceiver;

    private final IIMObserver mImObserver = new IIMObserver() {
        @Override
        public void onIMConnectionStatusChanged(final IMConnectionStatus status) {
            AndroidSchedulers.mainThread().createWorker().schedule(new rx.functions.Action0() {
                @Override
                public void call() {
                    mView.onIMConnectionStatusChanged(status);
                }
            });
        }

        @Override
        public void onForceOffLine() {
            AndroidSchedulers.mainThread().createWorker().schedule(new rx.functions.Action0() {
                @Override
                public void call() {
                    mView.onForceOffLine();
                }
            });
        }
    };

    public RecentContactPresenter(IView view) {
        this.mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Context context() {
        if (mView instanceof Fragment && ((Fragment) mView).getActivity() != null) {
            return ((Fragment) mView).getActivity();
        }
        return IMGlobalVariable.getContext();
    }

    @Override
    public void registerImObserver() {
        _IMManager.instance.addIMObserver(mImObserver);
        registerNetworkChangeListener();
    }

    @Override
    public void unregisterImObserver() {
        _IMManager.instance.removeIMObserver(mImObserver);
    }

    @Override
    public void registerNetworkChangeListener() {
        if (mNetworkReceiver != null || context() == null) {
            return;
        }
        mNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                mView.onNetworkChanged(info != null && info.isConnected());
            }
        };
        context().registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void unregisterNetworkChangeListener() {
        if (mNetworkReceiver != null && context() != null) {
            context().unregisterReceiver(mNetworkReceiver);
        }
        mNetworkReceiver = null;
    }

    @Override
    public void getConversations() {
        mView.setProgressVisible(true);
        if (mItemsSubscription != null) {
            mItemsSubscription.unsubscribe();
        }
        mItemsSubscription = new ChatListLoader().getItemsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ConversationItem>>() {
                    @Override
                    public void call(List<ConversationItem> items) {
                        mView.setProgressVisible(false);
                        if (mHold) {
                            mPending = items;
                        } else {
                            applyItems(items);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setProgressVisible(false);
                        throwable.printStackTrace();
                    }
                });
    }

    private void applyItems(List<ConversationItem> items) {
        mView.beginBatchedUpdates();
        mView.getSortedList().replaceAll(items);
        mView.endBatchedUpdates();
        mView.setUnReadCount(ConversationUtils.getUnreadMessageCount());
    }

    @Override
    public void holdRectContactUpdate(boolean shouldHold) {
        mHold = shouldHold;
        if (!shouldHold && mPending != null) {
            List<ConversationItem> items = mPending;
            mPending = null;
            applyItems(items);
        }
    }

    /**
     * Scrolls to the next row with unread messages after the visible ones (after the previous last
     * visible row if that is further), starting again from the top when there is none below.
     */
    @Override
    public void scrollToNextUnreadMsg(int mPreVisibleLastItemPosition, int mFirstVisibleItemPosition, int mLastVisibleItemPosition) {
        SortedList<ConversationItem> list = mView.getSortedList();
        int size = list.size();
        if (size == 0) {
            return;
        }
        int start = Math.max(mFirstVisibleItemPosition, mPreVisibleLastItemPosition) + 1;
        for (int n = 0; n < size; n++) {
            int index = (start + n) % size;
            ConversationItem item = list.get(index);
            if (item.getConversation() != null && item.getConversation().getUnreadMessageAmount() > 0
                    && !ConversationUtils.isNoDisturb(item.getConversation().getConversationId())) {
                if (Math.abs(index - mFirstVisibleItemPosition) > mLastVisibleItemPosition - mFirstVisibleItemPosition + 1) {
                    mView.scrollToPosition(index);
                } else {
                    mView.smoothScrollToPosition(index);
                }
                return;
            }
        }
        mView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        if (mItemsSubscription != null) {
            mItemsSubscription.unsubscribe();
            mItemsSubscription = null;
        }
    }
}
