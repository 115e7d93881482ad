/*
 * Collects a message through MessageCollector and deletes a collected message, found by its source
 * id, through two synchronous AppFactory events. delete first asks the batch-get event for the
 * fav_id that matches the source id, then fires the delete event with that id, with both steps on
 * an io thread. The view gets a pending dialog, then success or failure on the main thread. Only
 * one delete runs at a time: a call while mDeleteSub is set is ignored, the subscriber clears it
 * when done, and quit cancels a running delete.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.collection.MessageCollector;
import com.nd.module_im.im.presenter.IMultiMsgCollectPresenter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiMsgCollectPresenter implements IMultiMsgCollectPresenter {
    /**
     * Event names and map keys shared with the handlers of these events; the request and response
     * maps below depend on these exact strings.
     */
    private static final String KEY_EVENT_GET_COLLECTION_STAFF = "collection_batch_get_event";
    private static final String KEY_EVENT_DELETE_COLLECTION = "collection_delete_event";

    private static final String KEY_SOURCE_IDS = "source_ids";
    private static final String KEY_RESULT = "result";
    private static final String KEY_ERROR = "error";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_FAV_ID = "fav_id";
    private static final String KEY_TOTAL = "total";


    IView mView;
    /**
     * Set while a delete is running, and serves as the guard that drops overlapping delete calls.
     */
    Subscription mDeleteSub;

    public MultiMsgCollectPresenter(IView view) {
        mView = view;
    }

    @Override
    public void collect(Context context, IAssociateMessage message) {
        MessageCollector.INSTANCE.collect(context, message, true);
    }

    @Override
    public void delete(final Context context, final String sourceId) {
        // A second delete while one is pending does nothing: no dialog and no callback.
        if (mDeleteSub == null) {
            mView.showPending(R.string.im_chat_deleting);
            mDeleteSub = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // The order is required, because the delete event takes the fav_id, which
                        // only the lookup by source id yields.
                        long favId = getCollectStaffFavId(context, sourceId);
                        deleteCollect(context, favId);
                        // The null is only a success signal; onNext ignores the value.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    mDeleteSub = null;
                    mView.dismissPend();
                }

                @Override
                public void onError(Throwable e) {
                    mDeleteSub = null;
                    mView.dismissPend();
                    mView.onDeleteFaild(e);
                }

                @Override
                public void onNext(Object o) {
                    mView.onDeleteSuccess();
                }
            });
        }
    }

    /**
     * Sends a one-element source_ids list, takes the first output map and reads fav_id from its
     * first item. It throws when there is no output, when the output has no items key (using its
     * error entry as the message), or when items is empty. If the first item lacks fav_id, optLong
     * returns 0 instead of throwing.
     */
    final long getCollectStaffFavId(Context context, String sourceId) throws Exception{
        ArrayList<String> paramIds = new ArrayList<>();
        paramIds.add(sourceId);
        MapScriptable param = new MapScriptable();
        param.put(KEY_SOURCE_IDS, paramIds);
        MapScriptable[] outputs = AppFactory.instance().triggerEventSync(context, KEY_EVENT_GET_COLLECTION_STAFF, param);
        if (outputs == null || outputs.length == 0) {
            throw new Exception("result is null");
        }
        MapScriptable result = outputs[0];
        if (!result.containsKey(KEY_ITEMS)) {
            String error = (String) result.get(KEY_ERROR);
            throw new Exception(error);
        }
        JSONArray items = (JSONArray) result.get(KEY_ITEMS);
        if (items.length() == 0) {
            throw new Exception("item is empty");
        }
        JSONObject json = items.getJSONObject(0);
        return json.optLong(KEY_FAV_ID);
    }

    /**
     * Fires the delete event for favId and throws when no output comes back or its result entry is
     * false, using the error entry as the message.
     */
    final void deleteCollect(Context context, long favId) throws Exception {
        MapScriptable param = new MapScriptable();
        param.put(KEY_FAV_ID, favId);
        MapScriptable[] outputs = AppFactory.instance().triggerEventSync(context, KEY_EVENT_DELETE_COLLECTION, param);
        if (outputs == null || outputs.length == 0) {
            throw new Exception("result is null");
        }
        MapScriptable result = outputs[0];
        // The result entry is unboxed directly, so it has to be present as a Boolean; any
        // exception here reaches onError through the caller's catch.
        boolean ok = (Boolean) result.get(KEY_RESULT);
        if (!ok) {
            String error = (String) result.get(KEY_ERROR);
            throw new Exception(error);
        }
    }

    @Override
    public void quit() {
        // Cancels a running delete so its subscriber does not call the view after quit.
        if (mDeleteSub != null) {
            mDeleteSub.unsubscribe();
        }
    }
}
