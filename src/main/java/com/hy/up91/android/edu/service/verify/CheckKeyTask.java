package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.AppService;

import rx.c_2;
import rx.functions.Func1;

public class CheckKeyTask extends BaseRepository implements AppService.KeyCheckContract {
    @Override
    public c_2<Boolean> checkKey(String key) {
        return getAppApi().checkKey(key).c(new Func1() {
            @Override
            public Object call(Object o) {
                // The raw Func1 receives Object, so this cast is unchecked for the Boolean
                // argument, and a non-BaseEntry item throws ClassCastException.
                return wrapResult((BaseEntry<Boolean>) o);
            }

            public c_2<Boolean> wrapResult(BaseEntry<Boolean> baseEntry) {
                return c_2.a(baseEntry.getDataOrError());
            }
        });
    }
}
