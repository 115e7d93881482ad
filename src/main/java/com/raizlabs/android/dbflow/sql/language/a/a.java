/*
 * Stores a model class and a j; a() and toString() forward to whatever b() returns, so overriding
 * b() changes both.
 */
package com.raizlabs.android.dbflow.sql.language.a;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.h;
import com.raizlabs.android.dbflow.sql.language.j;
import com.raizlabs.android.dbflow.structure.f;

/**
 * Description: Base class that holds a model class and its name.
 */
public abstract class a<P extends b> implements b<P>, h {

    final Class<? extends f> a;

    protected j b;

    /**
     * Arguments are stored unchecked; with a null query and b() not overridden, a() and toString()
     * throw NullPointerException.
     */
    protected a(
        Class<? extends f> modelClass, j query) {
        this.a = modelClass;
        this.b = query;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public j b() {
        return b;
    }

    @Override
    public String a() {
        return b().a();
    }

    @Override
    public String toString() {
        return b().toString();
    }
}
