/*
 * Base fragment that accepts only a BaseActivity host, keeps a reference to it on attach and
 * inflates views through that host's inflater.
 */
package com.nd.ent;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.nd.sdp.imapp.fix.Hack;

public class BaseFragment extends Fragment {

    private BaseActivity activity;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host context makes attach fail with IllegalStateException.
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        } else {
            throw new IllegalStateException("Only for BaseActivity");
        }
    }

    @Override
    public final LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Ignores savedInstanceState and returns the host activity's inflater, so inflated views
        // use that activity as their context.
        return getHostActivity().getLayoutInflater();
    }

    @NonNull
    protected BaseActivity getHostActivity() {
        return activity;
    }
}
