/*
 * Sends a validation code with an MD5 of the code plus a fixed salt, and maps each response entry
 * to one Boolean from getDataOrError.
 */
package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.AppService;
import com.nd.smartcan.commons.util.security.MD5;

import rx.Observable;
import rx.functions.Func1;

public class CheckSaltedKeyTask extends BaseRepository implements AppService.SaltedKeyCheckContract {
    @Override
    public Observable<Boolean> checkSalted(String validateCode) {
        // Each emitted BaseEntry becomes one Observable.just item, so one response yields one
        // Boolean.
        return getAppApi().checkSaltedKey(validateCode, MD5.getMD5(validateCode + "YOUR_SIGN_SALT")).flatMap(new Func1() {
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
