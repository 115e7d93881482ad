/*
 * Holds a model class and a name wrapped in j in the inherited field b; c is one shared instance
 * with no model class whose toString returns b.e().
 */
package com.raizlabs.android.dbflow.sql.language.a;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.i;
import com.raizlabs.android.dbflow.sql.language.j;
import com.raizlabs.android.dbflow.structure.f;

/**
 * Description: A column reference; {@link #c} stands for all columns ("*").
 */
public class e<T> extends a<e<T>> implements i<T> {

    public static final e c = new e(null, "*") {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            return b.e();
        }
    };

    public e(Class<? extends f> modelClass, String name) {
        // Passes null to the superclass and sets b afterwards only for a non-null name, so a null
        // name leaves b as the superclass left it.
        super(modelClass, null);
        if (name != null) {
            this.b = new j(name);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
