/*
 * Contract for a drawable item that scrolls sideways and can test its spacing against another
 * item.
 */
package com.nd.texteffect.view.widget;

import android.graphics.Canvas;

public interface FloatingItem {

    public void draw(Canvas canvas, boolean advance);

    public void setText(CharSequence t);
    
    public double getSpeed();

    public int getWidth();

    public int getX();

    public boolean isOffScreen();

    public boolean collidesWith(FloatingItem another);
}
