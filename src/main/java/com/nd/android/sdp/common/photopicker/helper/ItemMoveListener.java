package com.nd.android.sdp.common.photopicker.helper;

/**
 * Told when a dragged item moves from one position to another.
 */
public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
