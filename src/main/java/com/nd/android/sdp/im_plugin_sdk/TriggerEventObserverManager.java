/*
 * Routes named actions to subscribers through one RxJava PublishSubject per action name.
 * getActionObservable creates a subject on first request, and notifyObservers pushes a params map
 * to its current subscribers.
 */
package com.nd.android.sdp.im_plugin_sdk;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum TriggerEventObserverManager {

    INSTANCE;

    private Map<String, PublishSubject<Map<String, Object>>> mActionsMap;

    TriggerEventObserverManager(){
        mActionsMap = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Map<String, Object>> getActionObservable(String actionName) {
        PublishSubject<Map<String, Object>> ps = mActionsMap.get(actionName);
        if (ps == null) {
            // All callers asking for the same name share this one subject.
            ps = PublishSubject.create();
            mActionsMap.put(actionName, ps);
        }

        // asObservable hides the subject, so subscribers can listen but cannot emit.
        return ps.asObservable();
    }

    /**
     * Only names already requested through getActionObservable have a subject to receive params;
     * params for any other name are dropped.
     */
    public void notifyObservers(String actionName, Map<String, Object> params) {
        PublishSubject<Map<String, Object>> ps = mActionsMap.get(actionName);
        if (ps != null) {
            // A PublishSubject delivers only to current subscribers; later subscribers do not see
            // this map.
            ps.onNext(params);
        }
    }
}
