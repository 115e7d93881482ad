/*
 * Turns a MenuFragmentTag into a new fragment: PaperFragment comes from its newInstance factory
 * and the other two from their constructors. The given Bundle, when not null, becomes the
 * fragment's arguments.
 */
package com.hy.up91.android.edu.view.base;

import android.os.Bundle;

import com.hy.up91.android.edu.view.fragment.OffLineCourseFragment;
import com.hy.up91.android.edu.view.fragment.PaperFragment;
import com.hy.up91.android.edu.view.fragment.RaceFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;

public class MenuFragmentFactory {

    public static AssistFragment create(MenuFragmentTag tag, Bundle args) {

        AssistFragment fragment = null;

        // A null tag throws NullPointerException here, since a Java switch on an enum reads its
        // ordinal.
        switch (tag) {
            case PaperFragment:
                fragment = PaperFragment.newInstance();
                break;
            case RaceFragment:
                fragment = new RaceFragment();
                break;
            case OffLineCourseFragment:
                fragment = new OffLineCourseFragment();
                break;
            // Each current constant has a case, so a null result comes only from a tag added
            // without one.
            default:
                break;
        }

        if (null != fragment) {
            if (null != args) {
                fragment.setArguments(args);
            }
        }
        return fragment;
    }
}
