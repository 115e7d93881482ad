/*
 * Same fragment container as FragmentContainerActivity, except that isNavigationEnabled returns
 * false.
 */
package com.nd.component;

import com.nd.sdp.imapp.fix.Hack;

public class SubFragmentContainerActivity extends FragmentContainerActivity {
    public SubFragmentContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    boolean isNavigationEnabled() {
        return false;
    }
}
