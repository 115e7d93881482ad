/*
 * Holds an immutable pairing of an int key with a value of any type; both are set once in the
 * constructor and only read afterwards.
 */
package com.nd.android.lesson.view.base;

import com.nd.sdp.imapp.fix.Hack;

public class KeyValue<T> {

    private int key;
    private T value;

    public KeyValue(int key, T value) {

        this.key = key;
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
