/*
 * Asks the app API for a status check with no arguments or signature and maps each response entry
 * to one Boolean from getDataOrError.
 */
package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.AppService;

import rx.Observable;
import rx.functions.Func1;

public class CheckStatusTask extends BaseRepository implements AppService.StatusCheckContract {
    @Override
    public Observable<Boolean> checkStatus() {
        // flatMap with Observable.just yields exactly one Boolean per response entry.
        return getAppApi().checkStatus().flatMap(new Func1() {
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
