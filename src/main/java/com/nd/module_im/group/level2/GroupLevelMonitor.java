/*
 * Process-wide singleton that relays group level changes and level-feature toggles from the IM SDK
 * into Rx subjects, and builds per-group level text streams from them. getLevelText emits an empty
 * string at once. Each time the feature's enabled state changes, it switches to a fresh
 * GroupLevelLoader stream and drops the previous one. Results are delivered on the main thread.
 * Because both subjects are PublishSubjects, events fired before a caller subscribes are not
 * replayed.
 */
package com.nd.module_im.group.level2;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public final class GroupLevelMonitor extends GroupChangeObserverAdapter implements IGroupLevelFunctionListener {

    public static GroupLevelMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Created eagerly when the class initialises, so the registration with the group list and the
     * level function happens on first use of the class.
     */
    private static GroupLevelMonitor INSTANCE = new GroupLevelMonitor();
    PublishSubject<Group> groupChanges = PublishSubject.create();
    private PublishSubject<Boolean> levelFunctionChanges = PublishSubject.create();

    private GroupLevelMonitor() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(this);
        GroupManager.getInstance().getLevelFunction().addFunctionChangedListener(this);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onGroupLevelChanged(Group group) {
        groupChanges.onNext(group);
    }

    @Override
    public void onLevelFunctionChanged(boolean flag) {
        levelFunctionChanges.onNext(flag);
    }

    public Observable<CharSequence> getLevelText(Context context, String gid, int leftPadding, int iconHeight, boolean showName) {
        // distinctUntilChanged stops a repeated identical flag from restarting the loader. For
        // example, config true followed by a change event true keeps a single subscription.
        Observable<Boolean> enableObb = Observable.merge(
                IMComConfig.isUseGroupLevelFunction(),
                levelFunctionChanges.asObservable()
                        ).distinctUntilChanged();
        return Observable
            .merge(Observable.just(""),
                enableObb
                    .switchMap(new GroupLevelLoader(this, gid, iconHeight, context, leftPadding, showName))
               .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            );


    }
}
