/*
 * UTF-8 text body: the constructors encode the string once into the inherited byte array, typed
 * text/plain; charset=UTF-8 unless a subclass passes another type, and toString decodes it back.
 * convertToBytes also encodes TypedMultipart's part headers.
 */
package com.nd.android.smartcan.network.mime;

import com.nd.sdp.imapp.fix.Hack;
import java.io.UnsupportedEncodingException;

/**
 * A UTF-8 text body.
 */
public class TypedString extends TypedByteArray {

    public TypedString(String string) {
        super("text/plain; charset=UTF-8", convertToBytes(string));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected TypedString(String mimeType, String string) {
        super(mimeType, convertToBytes(string));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static byte[] convertToBytes(String string) {
        try {
            return string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this wrap is not reached in practice; a
            // null string fails earlier with NullPointerException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        try {
            return new String(getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError("Must be able to decode UTF-8");
        }
    }
}
