/*
 * Stand-in for the PhotoView library's PhotoViewAttacher (not served by a registry): only its tap listener type.
 */
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
