/*
 * Lists the subscription-account conversations as a folded list by supplying its own presenter to
 * the FoldedConversationListActivity base. getFoldedConversations shows progress and builds one
 * ConversationItem per recent subscription conversation on the io scheduler. On the main thread it
 * then hides the progress and replaces the base's sorted list with the result. A failure hides the
 * progress and shows a toast instead. quit cancels a load that is still running.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.module_im.im.chatlist.ConversationItemFactory2;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The subscription-account conversations folded into one recent-chats row.
 */
public class SubPspsActivity extends FoldedConversationListActivity {

    public SubPspsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SubPspsActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected IFoldedConversationPresenter createPresenter() {
        return new IFoldedConversationPresenter() {
            // Each getFoldedConversations call overwrites this with its newest load, so quit
            // cancels only that one.
            private Subscription subscription;

            // Nothing to prepare here; loading starts only when getFoldedConversations is called.
            @Override
            public void init() {
            }

            @Override
            public void getFoldedConversations() {
                showProgress();
                subscription = Observable.create(new Observable.OnSubscribe<List<ConversationItem>>() {
                    @Override
                    public void call(Subscriber<? super List<ConversationItem>> subscriber) {
                        ConversationItemFactory2 factory = new ConversationItemFactory2();
                        List<ConversationItem> items = new ArrayList<>();
                        // A conversation whose item cannot be built is logged and skipped, so it
                        // does not fail the whole list. With no subscription conversations, an
                        // empty list is emitted.
                        for (IConversation conversation : ConversationUtils.getAllSubPspRecentConversation()) {
                            try {
                                items.add(factory.createItem(conversation));
                            } catch (ConversationItemFactory2.ItemCreateException e) {
                                e.printStackTrace();
                            }
                        }
                        // One emission carries the complete list, so the subscriber replaces the
                        // rows once per load.
                        subscriber.onNext(items);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<ConversationItem>>() {
                            @Override
                            public void call(List<ConversationItem> items) {
                                dismissProgress();
                                // replaceAll swaps the entire content, so conversations gone since
                                // the last load also leave the screen.
                                getSortedList().replaceAll(items);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Progress is hidden on failure too, so the screen never stays
                                // stuck on the spinner.
                                dismissProgress();
                                toast(R.string.im_chat_operation_failed);
                            }
                        });
            }

            @Override
            public void quit() {
                // Null when getFoldedConversations was never called.
                if (subscription != null) {
                    subscription.unsubscribe();
                }
            }
        };
    }

    @Override
    protected int getTitleRes() {
        // Title of the folded subscription list.
        return R.string.im_chat_sub_psp_group;
    }
}
