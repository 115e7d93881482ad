package com.nd.android.mycontact.inter;

import java.util.List;

/**
 * Generic tree access that moves between nodes of type T by parent, by children and by long id.
 */
public interface IdTreeSource<T> {
    T getParent(T node);

    long getIdOf(T node);

    List<T> getChildrenById(long parentId);

    T getById(long id);

    List<T> getChildren(T node);
}
