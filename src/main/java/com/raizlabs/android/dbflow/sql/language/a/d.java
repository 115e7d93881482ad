/*
 * Subclass of a built from a model class and a query object; the String constructor wraps the text
 * in j first. a(long) boxes the value as a Long and passes it, with the inherited b, through the
 * static d.a and then b.
 */
package com.raizlabs.android.dbflow.sql.language.a;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.j;
import com.raizlabs.android.dbflow.structure.f;

public class d extends a<d> {

    public d(
        Class<? extends f> modelClass,
        String query) {
        this(modelClass, new j(query));
    }

    public d(
        Class<? extends f> modelClass, j query) {
        super(modelClass, query);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public com.raizlabs.android.dbflow.sql.language.d a(long value) {
        return com.raizlabs.android.dbflow.sql.language.d.a(b).b(Long.valueOf(value));
    }
}
