/*
 * Loads the detail map shown by the group settings view and keeps it current. The constructor
 * registers three SDK listeners; release removes them, cancels pending work and drops the view, so
 * it must be called when the screen goes away. loadDetail fetches the group detail, then the
 * current user's member record, then that member's role, and finally converts the policy codes,
 * delivering one map on the main thread. Pushed changes go through onDetailLoaded, which runs the
 * same enrichment on the pushed map without the loading indicator.
 */
package com.nd.module_im.group.setting.presenter;

import com.nd.module_im.group.setting.mvp.IGroupSettingPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群设置的Presenter
 */
public class GroupSettingPresenter implements IGroupSettingPresenter {

    private IGroupChangedObserver groupObserver = new GroupChangeObserver(this);
    private IGroupMemberChangedObserver memberObserver = new MemberRoleChangeObserver(this);
    private IGroupLevelFunctionListener levelListener = new LevelFunctionListener(this);

    /**
     * Package-private so the actions and observers in this package can reach it; release sets it
     * to null.
     */
    IGroupSettingPresenter.IView view;

    long groupId;

    /**
     * The running loadDetail subscription, or null when none is running; the loaded, error and
     * complete actions reset it to null, and that reset is what reopens loadDetail.
     */
    Subscription subscription;

    /**
     * The enrichments of pushed group changes; release() cancels those still running.
     */
    final CompositeSubscription changeSubscriptions = new CompositeSubscription();

    /**
     * constructor
     *
     * @param view    view
     * @param groupId group id
     */
    public GroupSettingPresenter(IGroupSettingPresenter.IView view, long groupId) {
        this.view = view;
        this.groupId = groupId;

        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberObserver);
        GroupManager.getInstance().getLevelFunction().addFunctionChangedListener(levelListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadDetail(boolean showLoading) {

        if (subscription == null) {  //防止重入
            // MemberRoleChangeObserver passes false, so reloads after a role change happen without
            // the loading indicator.
            if (showLoading) {
                view.showLoading();
            }

            //获取群组基本信息，先获取当前用户角色的ID, 再获取角色详情
            subscription = MyGroups.INSTANCE
                    .getDetailObservable(groupId)
                    .flatMap(createRoleFunc())
                    .flatMap(createMemberFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DetailLoadedAction(this),
                            new DetailErrorAction(this),
                            new DetailCompleteAction(this));
        }
    }

    /**
     * First flatMap step, which adds "group_member" to the map through GroupMemberOnSubscribe.
     */
    private Func1<Map<String, Object>, Observable<Map<String, Object>>> createRoleFunc() {
        return new RoleMapFunc(this);
    }

    /**
     * Second flatMap step, which fetches that member's role, merges it into the map and then
     * converts the policy codes.
     */
    private Func1<Map<String, Object>, Observable<Map<String, Object>>> createMemberFunc() {
        return new RoleQueryFunc(this);
    }

    /**
     * Package-private because RoleQueryFunc appends it as the last step of its own stream.
     */
    final Func1<Map<String, Object>, Map<String, Object>> createPolicyFunc() {
        return new PolicyMapFunc(this);
    }

    /**
     * Not guarded like loadDetail, so overlapping pushes each run their own enrichment; each
     * subscription stays in changeSubscriptions until release.
     */
    void onDetailLoaded(Map<String, Object> detail) {
        changeSubscriptions.add(Observable.just(detail)
                .flatMap(createRoleFunc())
                .flatMap(createMemberFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailNextAction(this), new DetailIgnoreErrorAction(this)));
    }

    @Override
    public void release() {
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberObserver);
        GroupManager.getInstance().getLevelFunction().removeFunctionChangedListener(levelListener);

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // unsubscribe, unlike clear, closes the composite for good, so any onDetailLoaded call
        // after release has its new work unsubscribed at once.
        changeSubscriptions.unsubscribe();
        view = null;
    }

}
