package com.raizlabs.android.dbflow.sql.language;

/**
 * Description: The SET part of an UPDATE query.
 */
public class n<TModel extends com.raizlabs.android.dbflow.structure.f> extends c_2<TModel> implements q<TModel> {

    private e a;

    private com.raizlabs.android.dbflow.sql.b_2 b;

    /**
     * Holds the UPDATE part and the SET conditions that the query text joins.
     */
    protected n(com.raizlabs.android.dbflow.sql.b_2 update, e conditions) {
        super(null);
        this.a = conditions;
        this.b = update;
    }

    /**
     * Each call wraps this SET clause and the given conditions in a new p.
     */
    public p<TModel> a(k... conditions) {
        return new p<>(this, conditions);
    }

    @Override
    public long a(com.raizlabs.android.dbflow.structure.database.g databaseWrapper) {
        // Runs through a p built with an empty condition array.
        return a(new k[0]).a(databaseWrapper);
    }

    @Override
    public String a() {
        // Query text is the text of b, then "SET ", then the text of a.
        return new com.raizlabs.android.dbflow.sql.c_2<>(b.a()).b((Object) "SET ").b((Object) a.a()).b().a();
    }

    @Override
    public com.raizlabs.android.dbflow.sql.b_2 g() {
        return b;
    }
}
