/*
 * Shows the group's level as a choice row in the group settings screen and opens the level web
 * page when tapped. loadData sets the row title and starts an asynchronous fetch of the level text
 * on the io scheduler. The result reaches a LevelTextSubscriber on the main thread, and that
 * subscriber writes it into valueView. Each fetch is held in one CompositeSubscription so release
 * can cancel it before the item is discarded.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.level2.GroupLevelMonitor;
import com.nd.module_im.group.setting.item.SettingChoiceItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.contact.group.GroupFactory;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群等级列表项目
 */
public class GroupLevelItem extends SettingChoiceItem {
    /**
     * Holds the level-text fetches; clear in release cancels them but, unlike unsubscribe, leaves
     * the composite usable for later additions.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * @param activity Activity
     */
    public GroupLevelItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadData() {
        titleView.setText(R.string.im_chat_group_level);
        loadLevel();
    }

    private void loadLevel() {
        // The group id is passed as a string, and the current text size of valueView is rounded to
        // whole pixels and passed too; io for the lookup and mainThread for delivery let the
        // subscriber touch the view.
        subscriptions.add(GroupLevelMonitor.getInstance().getLevelText(appContext,
                String.valueOf(groupId),
                0,
                Math.round(valueView.getTextSize()),
                true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LevelTextSubscriber(this)));
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群等级");
        // The group id goes into the query string before the route fragment; for group 123 the
        // result is the base URL followed by "/?gid=123#/grade".
        String baseUrl = GroupFactory.getLevelH5BaseUrl() + "/?gid=" + groupId + "#/grade";
        AppFactory.instance().goPage(appContext, baseUrl);
    }

    @Override
    public void release() {
        subscriptions.clear();
    }
}
