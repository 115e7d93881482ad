/*
 * Concrete subclass of a, with itself as a's type parameter P.
 */
package com.raizlabs.android.dbflow.sql.language.a;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.j;
import com.raizlabs.android.dbflow.structure.f;

public class c extends a<c> {

    public c(
        Class<? extends f> modelClass,
        String query) {
        // Builds a j from the text and delegates, so both constructors end in the same super call.
        this(modelClass, new j(query));
    }

    public c(
        Class<? extends f> modelClass, j query) {
        super(modelClass, query);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
