package com.nd.module_im.im.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the list's touch events to the drag controller's gesture handler.
 */
class DragTouchListener implements View.OnTouchListener {
    final DragListController controller;

    DragTouchListener(DragListController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return controller.gestureListener.onTouchEvent(event);
    }
}
