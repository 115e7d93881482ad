/*
 * Turns an adapter's first data-change notification into a one-shot Observable that tells whether
 * the adapter then holds any items.
 */
package com.nd.android.sdp.photoviewpager.longclick;

import android.database.DataSetObserver;
import android.widget.ListAdapter;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * 用于将 Adapter 数据源转化为 Observable 的帮助类
 */
public class AdapterObservable {
    public AdapterObservable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * listAdapter了解是否有数据
     * @param listAdapter
     * @return
     */
    public static Observable<Boolean> onceHasData(final ListAdapter listAdapter) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {

                // Each subscription registers its own observer, and nothing is emitted until the
                // adapter reports a change such as notifyDataSetChanged. Subscribing to an adapter
                // that is already filled produces no value on its own.
                listAdapter.registerDataSetObserver(new DataSetObserver() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onChanged() {
                        super.onChanged();
                        // Emits the result of the count check and then completes. For example, a
                        // count of 3 gives true and a count of 0 gives false.
                        subscriber.onNext(listAdapter.getCount() > 0);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
