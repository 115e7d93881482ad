/*
 * Renders link text as images inside spannable text and supplies clickable link spans.
 * createUrlSpanDrawable inflates a styled TextView, sets its text and its pressed or normal
 * background, and captureViewAsDrawable measures, lays out and snapshots that view into a
 * BitmapDrawable. replaceUrlSpan swaps an attached TaggedImageSpan for a freshly rendered one over
 * the same range, so the pressed look is shown by rebuilding the image. URLSpanNoUnderline colors
 * text by its SpanType and routes clicks to a ClickListener according to that type.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;

public final class ContentUtils {

    public static Drawable captureViewAsDrawable(Context ctx, TextView view) {
        // UNSPECIFIED in both directions lets the view take its own content size instead of being
        // limited by any parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // Layout must follow measure, because getWidth and getHeight stay 0 until the view is laid
        // out, and Bitmap.createBitmap rejects a zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Translating by the scroll offset moves the visible content to the bitmap origin.
        c.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(c);
        view.setDrawingCacheEnabled(true);
        Bitmap cacheBmp = view.getDrawingCache();
        // The cache bitmap is copied into a mutable ARGB_8888 bitmap so the image survives
        // destroyDrawingCache on the next line.
        Bitmap bmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
        view.destroyDrawingCache();

        BitmapDrawable d = new BitmapDrawable(ctx.getResources(), bmp);
        // The bounds are set to the bitmap's own size because ImageSpan sizes and draws the
        // drawable from its bounds.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }

    public static Drawable createUrlSpanDrawable(Context ctx, boolean isPressed, String str) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView tvUrl = (TextView) inflater.inflate(R.layout.wblst_url_textview, null);
        // A null str shows the default link label resource. An empty string is shown as it is.
        if (str == null) {
            tvUrl.setText(R.string.wblst_url_text);
        } else {
            tvUrl.setText(str);
        }
        if (isPressed) {
            tvUrl.setBackgroundResource(R.drawable.wblst_url_bg_press);
        } else {
            tvUrl.setBackgroundResource(R.drawable.wblst_url_bg_normal);
        }

        return captureViewAsDrawable(ctx, tvUrl);
    }

    /**
     * Returns null when span was not attached to spannable. Otherwise the new span covers the same
     * start and end, and label is given the text again so it redraws with the new image.
     */
    public static TaggedImageSpan replaceUrlSpan(TextView label, TaggedImageSpan span, Spannable spannable, boolean updateToPressed, String label_str) {
        TaggedImageSpan newTis = null;
        int start = spannable.getSpanStart(span);
        int end = spannable.getSpanEnd(span);
        // The positions are read before removal because getSpanStart and getSpanEnd return -1 once
        // a span is no longer attached.
        spannable.removeSpan(span);
        if (start != -1 && end != -1) {
            newTis = new TaggedImageSpan(ContentUtils.createUrlSpanDrawable(label.getContext(), updateToPressed, label_str));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the image from spreading over text inserted at either
            // edge of its range.
            spannable.setSpan(newTis, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.setText(spannable);
        }
        return newTis;
    }

    public static class TaggedImageSpan extends ImageSpan {
        private String tag;

        public TaggedImageSpan(Drawable d) {
            super(d);
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Receives resolved click targets: a topic id for hashtags, the URL with its first and last
     * characters stripped for links, and the raw span URL for mentions.
     */
    public static interface ClickListener {

        void onTopicClick(Context ctx, long id);

        void onLinkClick(Context ctx, String url);

        void onAtClick(Context ctx, String url);
    }

    public static class URLImageClickSpan extends URLSpanNoUnderline {

    }

    /**
     * The constructor passes a null URL to URLSpan, and equals and onClick call methods on both
     * getURL() and spanType. Both must therefore be set before those methods are used.
     */
    public static class URLSpanNoUnderline extends URLSpan {

        protected SpanType spanType;
        protected Object spanData;
        protected ClickListener clickListener;

        public enum SpanType {
            URL, AT, HASHTAGS;

            SpanType() {
                if (Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Underlining is turned off after super applies the default link style, so this
            // setting overrides the inherited underline.
            super.updateDrawState(ds);

            ds.setUnderlineText(false);
            // URL spans get one color. AT, HASHTAGS and any other value share a second color.
            switch (spanType) {
                case URL:
                    ds.setColor(0xFFE76812);
                    break;
                case AT:
                case HASHTAGS:
                default:
                    ds.setColor(0xFF3A7383);
                    break;
            }
        }

        public boolean equals(Object o) {
            if (o instanceof URLSpanNoUnderline) {
                URLSpanNoUnderline span = (URLSpanNoUnderline) o;
                // Two spans are equal when their type and URL match. The listener and spanData are
                // ignored, which matches hashCode.
                return span.spanType.equals(spanType)
                        && span.getURL().equals(getURL());
            } else {
                return false;
            }
        }

        @Override
		public int hashCode() {
			String url = getURL();
			// The value is 31 times the type's hash plus the URL's hash, with a null type or a
			// null URL counting as 0.
			return 31 * (spanType == null ? 0 : spanType.hashCode()) + (url == null ? 0 : url.hashCode());
		}

        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            String content = getURL();
            switch (spanType) {
                case URL:
                    // The first and last characters are stripped, so "(abc)" becomes "abc", and
                    // "()" passes an empty string. A URL of one character or none fires no
                    // callback.
                    if (content.length() > 1) {
                        content = content.substring(1, content.length() - 1);
                        if (clickListener != null) {
                            clickListener.onLinkClick(context, content);
                        }
                    }
                    break;
                case AT:
                    if (clickListener != null) {
                        clickListener.onAtClick(context, content);
                    }
                    break;
                case HASHTAGS:
                    // A topic click fires only when spanData is a Long. This case then falls
                    // through into default, which only breaks.
                    if (spanData instanceof Long) {
                        Long id = (Long) spanData;
                        if (clickListener != null) {
                            clickListener.onTopicClick(context, id);
                        }
                    }
                default:
                    break;
            }

        }

        /**
         * The constructor is protected, so instances come only from subclasses or from this
         * package.
         */
        protected URLSpanNoUnderline() {
            super((String) null);
        }
    }
}
