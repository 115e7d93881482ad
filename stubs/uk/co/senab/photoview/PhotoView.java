/*
 * Stand-in for the PhotoView library's PhotoView (not served by a registry): an ImageView that reports taps on
 * itself to the view-tap listener. No pinch zoom.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private PhotoViewAttacher.OnViewTapListener mViewTapListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mViewTapListener = listener;
        setClickable(listener != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mViewTapListener != null) {
            mViewTapListener.onViewTap(this, event.getX(), event.getY());
            return true;
        }
        return super.onTouchEvent(event) || mViewTapListener != null;
    }
}
