/*
 * Plain View that draws a three-state checkbox by swapping its background drawable, and keeps the
 * current CheckState for callers to read back.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.model.CheckState;
import com.nd.sdp.imapp.fix.Hack;

public class CustCheckBox extends View {


    private CheckState state;

    public CustCheckBox(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // Every constructor starts unchecked with the normal drawable.
        state = CheckState.uncheck;
        setBackgroundResource(R.drawable.general_checkbox_icon_normal);
    }

    public void setState(CheckState state){
        // Only check, uncheck and soncheck change the drawable; a state not listed here keeps the
        // current background but is still stored.
        switch (state){
            case check:
                setBackgroundResource(R.drawable.general_checkbox_icon_pressed);
                break;
            case uncheck:
                setBackgroundResource(R.drawable.general_checkbox_icon_normal);
                break;
            case soncheck:
                setBackgroundResource(R.drawable.chat_checkbox_icon_multiple);
                break;
        }
        this.state = state;
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling shows the disabled drawable but keeps the stored state. Enabling again leaves
        // this drawable in place until the next setState.
        if (!enabled) {
            setBackgroundResource(R.drawable.general_checkbox_icon_unenable);
        }
    }

    public CheckState getState(){
        return state;
    }
}
