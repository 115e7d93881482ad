/*
 * Checks four user-entered fields through the app API. It signs them with an MD5 of the four
 * values concatenated in argument order plus a fixed salt, sends the values and signature, and
 * turns each response entry into a single Boolean via getDataOrError.
 */
package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.AppService;
import com.nd.smartcan.commons.util.security.MD5;

import rx.Observable;
import rx.functions.Func1;

public class CheckFourFieldTask extends BaseRepository implements AppService.FourFieldCheckContract {
    @Override
    public Observable<Boolean> checkFourFields(String cardName, String studentUname, String validateCode1, String validateCode2) {
        // A null argument becomes the text "null" in the concatenation.
        String sign = MD5.getMD5(cardName + studentUname + validateCode1 + validateCode2 + "YOUR_SIGN_SALT");
        return getAppApi().checkFourFields(cardName, studentUname, validateCode1, validateCode2, sign).flatMap(new Func1() {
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
