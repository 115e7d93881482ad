package com.nd.android.mycontact.inter;

import java.util.List;

/**
 * Operations on tree nodes addressed by long id: set check state, test membership, collapse.
 */
public interface TreeNodeOps {
    void setChecked(long id, boolean checked);

    boolean containsId(List<Long> ids, long id);

    void collapse(long id);
}
