/*
 * A checked exception for picker failures that carries only a message.
 */
package com.nd.android.sdp.common.photopicker.utils;

import com.nd.sdp.imapp.fix.Hack;

public class PickerException extends Exception {

    public PickerException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
