/*
 * Acts as an Rx action that casts each received value to CharSequence and sets it as the
 * TextView's text; a value of another type throws ClassCastException.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class TextViewSetter implements Action1 {
    final ColElement element;
    final TextView view;

    TextViewSetter(ColElement element, TextView view) {
        this.element = element;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        setText((CharSequence)o);
    }

    public void setText(CharSequence text1){
        view.setText(text1);
    }
}
