/*
 * Fixes the fragment lifecycle to three hooks called in order. createView builds the view from the
 * inflater alone, initViews runs once the view exists, and initData runs after the activity is
 * created.
 */
package com.nd.hy.android.reader.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    /**
     * Final, so subclasses supply their view only through createView; the container and saved
     * state are not passed on.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
    }

    protected abstract View createView(LayoutInflater inflater);

    protected void initViews() {
    }

    protected void initData() {
    }
}
