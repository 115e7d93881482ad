/*
 * Sends a secret and app code through the app API with an MD5 signature of secret, then appCode,
 * then a fixed salt, and maps each response entry to one Boolean from getDataOrError.
 */
package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.AppService;
import com.nd.smartcan.commons.util.security.MD5;

import rx.Observable;
import rx.functions.Func1;

public class CheckKeyPairTask extends BaseRepository implements AppService.KeyPairCheckContract {
    @Override
    public Observable<Boolean> checkKeyPair(String secret, String appCode) {
        // Swapping the argument order changes the digest.
        return getAppApi().checkKeyPair(secret, appCode, MD5.getMD5(secret + appCode + "YOUR_SIGN_SALT")).flatMap(new Func1() {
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
