/*
 * Renders the UPDATE clause text for one model class: a() starts with UPDATE, adds OR and the
 * conflict action's name when one other than NONE is held, then appends what FlowManager.a gives
 * for the class.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Description: The UPDATE part of a query.
 */
public class o<TModel extends com.raizlabs.android.dbflow.structure.f> implements com.raizlabs.android.dbflow.sql.b_2 {

  private Class<TModel> b;

  private ConflictAction a;

  public o(Class<TModel> table) {
    this.b = table;
  }

  @Override
  public String a() {
    com.raizlabs.android.dbflow.sql.c_2 query = new com.raizlabs.android.dbflow.sql.c_2<>("UPDATE ");
    if (a != null && !a.equals(ConflictAction.NONE)) {
      query.b((Object) "OR").a((Object) a.name());
    }
    query.b((Object) FlowManager.a(b)).b();
    return query.a();
  }
}
