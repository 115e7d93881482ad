/*
 * Enum singleton that relays the user's login-detail list and keeps a copy of the last one.
 * onQuerySelfLoginInfoResult refreshes the cached copy and emits the list. removeLoginInfo drops
 * one entry from a copy of the cache and feeds it back through that same method, so subscribers of
 * getQueryObservable see the shortened list.
 */
package nd.sdp.android.im.core.im.publishSubject;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Description: 查询自己详细登录信息结果PublishSubject,等待异步拉取自己的在线信息历史列表
 */
public enum QuerySelfLoginDetailSubject {

    INSTANCE;

    /**
     * Copy of the last emitted list. It is null before the first result and after a null result.
     */
    private List<LoginDetailInfo> loginInfos;
    private PublishSubject<List<LoginDetailInfo>> loginInfoSubject = PublishSubject.create();

    QuerySelfLoginDetailSubject() {
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onQuerySelfLoginInfoResult(List<LoginDetailInfo> result) {
        if (result == null) {
            this.loginInfos = null;
        } else {
            if (this.loginInfos == null) {
                this.loginInfos = new ArrayList<>();
            } else {
                this.loginInfos.clear();
            }
            loginInfos.addAll(result);
        }
        // Emits the caller's list itself rather than the cache, and passes null through unchanged.
        loginInfoSubject.onNext(result);
    }

    public Observable<List<LoginDetailInfo>> getQueryObservable(){
        return loginInfoSubject.asObservable();
    }

    /**
     * 移除指定平台的第一条登录信息，并重新发布列表
     */
    public void removeLoginInfo(@Nullable String platFormDesc) {

        if (loginInfos == null || loginInfos.isEmpty()) {
            return;
        }

        // Works on a copy because onQuerySelfLoginInfoResult clears the cache before refilling it
        // from the list it is given.
        ArrayList<LoginDetailInfo> newInfoList = new ArrayList<>(loginInfos);

        if (platFormDesc != null) {
            for (LoginDetailInfo info : newInfoList) {

                if (info.platform.getDesc().equals(platFormDesc)) {
                    // The break ends the loop right after the removal, so iteration never
                    // continues over the changed list. Only the first matching entry is removed.
                    newInfoList.remove(info);
                    break;
                }
            }
        }

        this.onQuerySelfLoginInfoResult(newInfoList);
    }

}
