package com.up91.android.exercise.util.text;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a question body (HTML with pictures) in a text view, numbered when a number is given.
 * Pictures show as grey boxes of their size; with clickable set, links in the body can be tapped.
 */
public class QuestionBodyRenderer {

    public QuestionBodyRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void render(TextView textView, int number, String body, Context context, boolean clickable) {
        if (textView == null) {
            return;
        }
        final float density = context.getResources().getDisplayMetrics().density;
        CharSequence text = Html.fromHtml(body == null ? "" : body, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = new ColorDrawable(0xFFDDDDDD);
                drawable.setBounds(0, 0, (int) (120 * density), (int) (60 * density));
                return drawable;
            }
        }, null);
        textView.setText(number > 0 ? TextUtils.concat(number + ". ", text) : text);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
