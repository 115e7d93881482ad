package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.AppService;

import rx.c_2;
import rx.functions.Func1;

public class CheckStatusTask extends BaseRepository implements AppService.StatusCheckContract {
    @Override
    public c_2<Boolean> checkStatus() {
        return getAppApi().checkStatus().c(new Func1() {
            @Override
            public Object call(Object o) {
                // No parameters are sent; the cast is unchecked for the Boolean argument, and a
                // non-BaseEntry item throws ClassCastException.
                return wrapResult((BaseEntry<Boolean>) o);
            }

            public c_2<Boolean> wrapResult(BaseEntry<Boolean> baseEntry) {
                return c_2.a(baseEntry.getDataOrError());
            }
        });
    }
}
