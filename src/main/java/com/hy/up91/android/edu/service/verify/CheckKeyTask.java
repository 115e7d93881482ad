/*
 * Sends the key through the app API unsigned and maps each response entry to a single Boolean from
 * getDataOrError.
 */
package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.AppService;

import rx.Observable;
import rx.functions.Func1;

public class CheckKeyTask extends BaseRepository implements AppService.KeyCheckContract {
    @Override
    public Observable<Boolean> checkKey(String key) {
        // The raw Func1 forces an unchecked cast; a response of another type fails with
        // ClassCastException when it is emitted.
        return getAppApi().checkKey(key).flatMap(new Func1() {
            @Override
            public Object call(Object o) {
                return wrapResult((BaseEntry<Boolean>) o);
            }

            public Observable<Boolean> wrapResult(BaseEntry<Boolean> baseEntry) {
                return Observable.just(baseEntry.getDataOrError());
            }
        });
    }
}
