/*
 * A SwitchCompat that remembers its change listener. setCheckedFromCode can then detach the
 * listener, change the state and attach it again, so only changes made some other way reach the
 * listener.
 */
package com.nd.module_im.group.setting.item;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A switch whose state can be set by code without telling its listener.
 */
public class SettingSwitch extends SwitchCompat {

    /**
     * Kept here because the listener given to the parent class cannot be read back from it.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public SettingSwitch(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedFromCode(boolean checked) {
        // Detaching first keeps a change made by code, such as showing a saved value, from being
        // handled as if the user had flipped the switch.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
