package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds a single value that can be set, read and cleared.
 *
 * @param <T>
 */
public class ValueHolder<T> {
    
    private T value;

    public ValueHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setValue(T value) {
        this.value = value;
    }
    
    /**
     * After clear(), getValue() returns null until setValue is called again.
     */
    public void clear() {
        value = null;
    }
    
    public T getValue() {
        return value;
    }

}
