package com.raizlabs.android.dbflow.sql.language;

/**
 * Description: A query that is bound to a model table.
 */
public interface q<TModel extends com.raizlabs.android.dbflow.structure.f> extends com.raizlabs.android.dbflow.sql.b_2 {

    /**
     * Model class this query is bound to.
     */
    Class<TModel> c();

    com.raizlabs.android.dbflow.sql.b_2 g();
}
