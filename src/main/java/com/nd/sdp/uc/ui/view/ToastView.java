/*
 * Toast that shows its text in a custom inflated layout. setText writes into that layout's
 * TextView, and the static makeText builds such a toast, sets its text and duration, and returns
 * it unshown.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.uc.R;

public class ToastView extends Toast {

    private TextView tvToast;

    public ToastView(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is null because the toast, through setView, owns the inflated view.
        View v = inflater.inflate(R.layout.uc_component_toast, null);
        tvToast = (TextView) v.findViewById(R.id.tv_toast);
        setView(v);
    }

    @Override
    public void setText(CharSequence s) {
        // Text goes to the custom layout's TextView rather than through Toast's own setText.
        tvToast.setText(s);

    }

    /**
     * The caller must still call show(); duration takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static ToastView makeText(Context context, String text, int duration) {
        ToastView toast = new ToastView(context);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

}
