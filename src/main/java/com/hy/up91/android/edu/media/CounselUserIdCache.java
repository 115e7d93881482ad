/*
 * Fetches a user id from the API on an IO thread and, back on the main thread, stores the raw
 * string in a persistent key-value cache and gives AssistSession that value minus a fixed offset.
 * loadCounselUserId refreshes both from the network. getCachedUserId restores the session value
 * from the cache without a network call.
 */
package com.hy.up91.android.edu.media;

import android.text.TextUtils;

import com.nd.android.lesson.model.ValueOfUserId;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.commons.cache.KeyValueCache;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.view.util.ViewUtil;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CounselUserIdCache {
    /**
     * A single entry under userIdKey holds the last id string the server returned, unadjusted.
     */
    private static KeyValueCache<String,String> userIdCache
            = new KeyValueCache<String, String>(AppContext2.getContext(),"AUC_USER_ID",String.class);
    private static String userIdKey = "AUC_USER_ID_KEY";

    // 从不执行，仅保留对 Hack 类的引用
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface Callback{
        void onDone();
    }

    /**
     * The callback fires only for a non-null response. On error the message is shown to the user
     * and the callback is never called.
     */
    public static void loadCounselUserId(final Callback callback){
        AppClient.INSTANCE.getApi().getCounselUserId().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ValueOfUserId>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(ValueOfUserId valueOfUserId) {
                handleUserId(valueOfUserId);
            }

            private void handleUserId(ValueOfUserId valueOfUserId){
                if(valueOfUserId != null){
                    userIdCache.put(userIdKey, valueOfUserId.getUserIdOfXNCounsel());
                    // The session value is the server id minus 39317570, while the cache keeps the
                    // raw string. For example, a server id of 39317600 sets the session to 30.
                    AssistSession.getInstance().setCounselUserId(Long.valueOf(valueOfUserId.getUserIdOfXNCounsel()) - 39317570);
                    if(callback != null){
                        callback.onDone();
                    }
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
               handleError(throwable);
            }

            private void handleError(Throwable throwable){
                ViewUtil.showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Returns the raw cached id, or 0 when nothing or an empty string is cached. As a side effect
     * it sets the offset-adjusted session id, so the two values differ by the offset.
     */
    public static long getCachedUserId(){
        String userId = userIdCache.get(userIdKey);
        long result = 0;
        if(!TextUtils.isEmpty(userId)){
            AssistSession.getInstance().setCounselUserId(Long.valueOf(userId) - 39317570);
            result = Long.valueOf(userId);
        }
        return result;
    }
}
