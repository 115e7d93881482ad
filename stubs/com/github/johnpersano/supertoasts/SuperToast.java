// Stand-in for SuperToasts (com.github.johnpersano.supertoasts, not served by Maven Central): called members only.
package com.github.johnpersano.supertoasts;

import android.content.Context;
import android.widget.Toast;

/** A toast with a text, a duration in ms and a gravity, shown as a plain Android toast. */
public class SuperToast {

    private final Toast toast;

    private SuperToast(Context context, CharSequence text, int duration) {
        toast = Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static SuperToast create(Context context, CharSequence text, int duration) {
        return new SuperToast(context, text, duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
