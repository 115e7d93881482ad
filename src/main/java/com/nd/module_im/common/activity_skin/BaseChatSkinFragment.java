/*
 * Base fragment for skinnable chat screens that hands each lifecycle callback to a Navi fragment
 * emitter. Listeners registered through addListener, and the RxLifecycle provider built from this
 * fragment, are told of attach, create, view, start and resume and of their teardown counterparts.
 * Setup callbacks emit after super. Pause, stop, destroy-view, destroy and detach emit before
 * super, so listeners act before the base class tears down.
 */
package com.nd.module_im.common.activity_skin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.res.partialSkin.base.BasePartialSkinFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.navi.Event;
import com.trello.navi.NaviComponent;
import com.trello.rxlifecycle.navi.NaviLifecycle;

public class BaseChatSkinFragment extends BasePartialSkinFragment implements NaviComponent {

    /**
     * Declared ahead of the provider because creating the provider adds listeners through this
     * component, which needs the emitter to exist already; swapping the two initializers would
     * make that call reach a null field.
     */
    private final com.trello.navi.internal.NaviEmitter naviDelegate = com.trello.navi.internal.NaviEmitter.createFragmentEmitter();
    /**
     * Protected so subclasses can bind streams directly; getFragmentLifecycleProvider returns this
     * same object.
     */
    protected com.trello.rxlifecycle.FragmentLifecycleProvider mFragmentLifecycleProvider = NaviLifecycle.createFragmentLifecycleProvider(this);

    public BaseChatSkinFragment() {
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean handlesEvents(Event... events) {
        return naviDelegate.handlesEvents(events);
    }

    @Override
    public <T> void addListener(Event<T> event, com.trello.navi.Listener<T> listener) {
        naviDelegate.addListener(event, listener);
    }

    @Override
    public <T> void removeListener(com.trello.navi.Listener<T> listener) {
        naviDelegate.removeListener(listener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each attach overload emits its own event, so listeners see whichever overload the
        // framework invokes.
        naviDelegate.onAttach(activity);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Only forwards to super; attaching a child fragment is not passed to the emitter.
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        naviDelegate.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviDelegate.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The create-view event is emitted before super builds the view, so listeners receive it
        // while getView still returns null.
        naviDelegate.onCreateView(savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        naviDelegate.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        naviDelegate.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        naviDelegate.onResume();
    }

    @Override
    public void onPause() {
        // Pause is emitted before super.onPause, the same order as the activity base, so bound
        // work stops first.
        naviDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        naviDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Listeners hear destroy-view before super.onDestroyView, while the view hierarchy still
        // exists.
        naviDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        naviDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        naviDelegate.onDetach();
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        naviDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        naviDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        naviDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the provider created with this fragment; subclasses may also read the field
     * directly.
     */
    public com.trello.rxlifecycle.FragmentLifecycleProvider getFragmentLifecycleProvider() {
        return mFragmentLifecycleProvider;
    }
}
