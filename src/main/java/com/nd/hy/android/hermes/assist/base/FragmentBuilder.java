/*
 * Fluent helper that fills a fragment's arguments Bundle before use. of wraps a given fragment,
 * the put methods add values to a Bundle created on first use, and build attaches that Bundle and
 * returns the same fragment.
 */
package com.nd.hy.android.hermes.assist.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class FragmentBuilder<T extends Fragment> {

    private Bundle arguments;

    private T fragment;

    private FragmentBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T extends Fragment> FragmentBuilder<T> of(@NonNull T t) {
        FragmentBuilder<T> builder = new FragmentBuilder<>();
        builder.fragment = t;
        return builder;
    }

    public Bundle getArguments()
    {
        // The Bundle is created on the first put, so a builder with no puts leaves the fragment's
        // arguments untouched.
        if (null == arguments) {
            arguments = new Bundle();
        }
        return arguments;
    }

    public T build()
    {
        // When nothing was put, any arguments already on the fragment are kept. Otherwise
        // setArguments replaces them with this Bundle.
        if (null != arguments) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    public FragmentBuilder<T> putInt(String key, int value)
    {
        getArguments().putInt(key, value);
        return this;
    }

    public FragmentBuilder<T> putString(String key, String value)
    {
        getArguments().putString(key, value);
        return this;
    }

    public FragmentBuilder<T> putBoolean(String key, boolean value)
    {
        getArguments().putBoolean(key, value);
        return this;
    }

    public FragmentBuilder<T> putSerializable(String key, Serializable value)
    {
        getArguments().putSerializable(key, value);
        return this;
    }

}
