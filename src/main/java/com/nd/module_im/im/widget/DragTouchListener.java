/*
 * Passes every touch on the list to the drag controller's gesture handler and returns its answer.
 */
package com.nd.module_im.im.widget;

import android.view.MotionEvent;
import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hands the list's touch events to the drag controller's gesture handler.
 */
class DragTouchListener implements View.OnTouchListener {
    final DragListController controller;

    DragTouchListener(DragListController controller) {
        this.controller = controller;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so the view's own touch handling does not run; false
        // lets the event through.
        return controller.gestureListener.onTouchEvent(event);
    }
}
