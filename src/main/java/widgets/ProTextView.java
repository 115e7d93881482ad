/*
 * A TextView whose link touches are handled by LinkTouchHandler, a movement method shared through
 * one instance. On down or move, the span under the finger becomes pending, and on release the
 * pending URL span is clicked. The view and handler share the package-visible linkClicked flag:
 * onTouchEvent clears it before each event and the handler sets it when it consumes one. While
 * linkClickable is true, the view reports an event consumed only if that flag was set, so a touch
 * starting outside links is left unconsumed. setTextViewHTML supplies the Spannable text that the
 * span lookups need.
 */
package widgets;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;

public class ProTextView extends TextView {

    boolean linkClickable = true;
    boolean linkClicked = false;

    public ProTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public ProTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared per event so the result below reflects only this event's link handling.
        linkClicked = false;
        if (getLayout() == null) {
            if (getText() instanceof Spannable) {
                // Without a layout, dispatch any pending link click directly.
                LinkTouchHandler.getInstance().dispatchPendingClick(this, (Spannable) getText(),
                        event.getAction() == MotionEvent.ACTION_UP);
                linkClicked = true;
            }
        }
        // TextView forwards the event to its movement method here, which is where LinkTouchHandler
        // can set linkClicked.
        boolean result = super.onTouchEvent(event);
        if (linkClickable) {
            // TextView's own result is discarded. A down outside any link leaves linkClicked
            // false, so false is returned even if TextView consumed the event.
            result = linkClicked;
        }
        return result;
    }

    /**
     * Always reports the long click as handled.
     */
    @Override
    public boolean performLongClick() {
        // Since super is not called, no registered OnLongClickListener is invoked.
        return true;
    }

    /**
     * Link movement method that keeps the touched link pending and
     * clicks it when the touch is released.
     */
    public static class LinkTouchHandler extends LinkMovementMethod {
        /**
         * Lazily created single instance. Its pending fields are shared by every view using
         * getInstance(), so only one gesture is tracked at a time.
         */
        static LinkTouchHandler instance;

        /**
         * Holds the value replaceUrlSpan returned when tracking of an image span began.
         */
        private ContentUtils.TaggedImageSpan pendingSpanClick;
        /**
         * URL span to click on release; null means a release clicks nothing.
         */
        private ContentUtils.URLSpanNoUnderline pendingUrlSpan;

        public LinkTouchHandler() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static LinkTouchHandler getInstance() {
            if(instance == null) {
                instance = new LinkTouchHandler();
            }
            return instance;
        }

        /**
         * Passes a pending image span back to replaceUrlSpan with false. The URL span is clicked
         * only when up is true, but it is cleared either way, so a cancelled gesture never clicks
         * on a later release.
         */
        public void dispatchPendingClick(TextView textView, Spannable buffer, boolean up) {

            if(pendingSpanClick != null) {
                ContentUtils.replaceUrlSpan(textView, pendingSpanClick, buffer, false, null);
                pendingSpanClick = null;
            }

            if(up && pendingUrlSpan != null) {
                pendingUrlSpan.onClick(textView);
            }
            pendingUrlSpan = null;
        }

        @Override
        public boolean onTouchEvent(TextView textView, Spannable buffer, MotionEvent event) {
            try {
                int action = event.getAction();

                if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
                    if (action == MotionEvent.ACTION_UP) {
                        dispatchPendingClick(textView, buffer, true);
                        if (textView instanceof ProTextView) {
                            ((ProTextView) textView).linkClicked = true;
                        }
                        // Every release returns here, pending or not, so Touch.onTouchEvent never
                        // receives an up event.
                        return true;
                    }
                    //Some other action type, such as hover, etc.
                    dispatchPendingClick(textView, buffer, false);
                } else {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Converts view coordinates to layout coordinates: a touch at x 120 with total
                    // left padding 20 and scrollX 50 becomes x 150.
                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();

                    x += textView.getScrollX();
                    y += textView.getScrollY();

                    Layout layout = textView.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    // getSpans(off, off) returns only spans covering that single character offset.
                    ContentUtils.URLSpanNoUnderline[] links = buffer.getSpans(off, off,
                            ContentUtils.URLSpanNoUnderline.class);


                    if (action == MotionEvent.ACTION_MOVE) {

                        ContentUtils.TaggedImageSpan[] organicSpanClicks = buffer.getSpans(off , off, ContentUtils.TaggedImageSpan.class);
                        // Moving off the pending image span, or onto one with a different tag,
                        // ends the old gesture without a click before a new target is chosen.
                        if (pendingSpanClick != null && (organicSpanClicks.length == 0 || !pendingSpanClick.getTag().equals(organicSpanClicks[0].getTag()))) {
                            dispatchPendingClick(textView, buffer, false);
                        }


                        if(organicSpanClicks.length != 0) {
                            // For an image span, only a URLImageClickSpan at the same offset is
                            // taken as the click target.
                            pendingSpanClick = ContentUtils.replaceUrlSpan(textView, organicSpanClicks[0], buffer, true, null);
                            for(ContentUtils.URLSpanNoUnderline span : links) {
                                if(span instanceof ContentUtils.URLImageClickSpan) {
                                    pendingUrlSpan = span;
                                    break;
                                }
                            }
                        }
                        else if (links.length != 0) {
                            pendingUrlSpan = links[0];
                        } else {
                            pendingUrlSpan = null;
                        }


                        // Every move is reported as consumed, even when no span lies under the
                        // finger.
                        if (textView instanceof ProTextView) {
                            ((ProTextView) textView).linkClicked = true;
                        }
                        return true;
                    }

                    // On down, tracking starts only over a URL span; otherwise the event goes to
                    // the default Touch handling.
                    if (links.length != 0) {
                        ContentUtils.TaggedImageSpan[] spanClicks = buffer.getSpans(off , off, ContentUtils.TaggedImageSpan.class);
                        if(spanClicks.length != 0) {
                            pendingSpanClick = ContentUtils.replaceUrlSpan(textView, spanClicks[0], buffer, true, null);
                            for(ContentUtils.URLSpanNoUnderline span : links) {
                                if(span instanceof ContentUtils.URLImageClickSpan) {
                                    pendingUrlSpan = span;
                                    break;
                                }
                            }
                        }
                        else {
                            pendingUrlSpan = links[0];
                        }
                        if (textView instanceof ProTextView) {
                            ((ProTextView) textView).linkClicked = true;
                        }
                        return true;
                    }
                }

                return Touch.onTouchEvent(textView, buffer, event);
            } catch (NullPointerException e) {
                // A failed layout lookup leaves the event unhandled.
                return false;
            }
        }
    }

    public void setTextViewHTML(String html)
    {
        Spanned result = Html.fromHtml(html);
        // Copying the Spanned into a SpannableStringBuilder hands setText Spannable text, which
        // the instanceof check in onTouchEvent and the handler's span lookups rely on.
        SpannableStringBuilder spannable = new SpannableStringBuilder(result);
        setText(spannable);
    }
}
