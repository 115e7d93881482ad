/*
 * Base activity for skinnable chat screens that passes every lifecycle callback to a Navi emitter.
 * Listeners added through addListener receive each event, and so does the RxLifecycle provider
 * built in a field. Setup callbacks call super first and then emit. Teardown callbacks (pause,
 * stop, destroy) emit first and then call super, so listeners run before the superclass tears
 * down. onResume and onPause also report page start and page end through EventAspect, keyed by the
 * runtime class name.
 */
package com.nd.module_im.common.activity_skin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.android.common.res.partialSkin.base.BasePartialSkinActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.navi.Event;
import com.trello.navi.NaviComponent;
import com.trello.rxlifecycle.navi.NaviLifecycle;

/**
 * 换肤Activity基类
 */
public abstract class BaseChatSkinActivity extends BasePartialSkinActivity implements NaviComponent {
    /**
     * Simple name of the runtime subclass, not of this base class; for a subclass named
     * ChatActivity the page events carry "ChatActivity".
     */
    private String pageName = this.getClass().getSimpleName();

    /**
     * Must be declared before the provider below: field initializers run in order, and building
     * the provider adds listeners on this component, which forwards them to this emitter.
     */
    private final com.trello.navi.internal.NaviEmitter naviDelegate = com.trello.navi.internal.NaviEmitter.createActivityEmitter();
    /**
     * Subclasses use this provider to bind Rx streams to the activity's lifecycle; it only sees
     * the events that the overrides below hand to the emitter.
     */
    private com.trello.rxlifecycle.ActivityLifecycleProvider activityLifecycleProvider = NaviLifecycle.createActivityLifecycleProvider(this);

    public BaseChatSkinActivity() {
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviDelegate.onCreate(savedInstanceState);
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
    protected void onResume() {
        super.onResume();
        naviDelegate.onResume();
        // Page start is reported after super.onResume and after listeners got the resume event; a
        // plain resume event with no page name follows.
        EventAspect.triggerEvent(this, "onPageStart", pageName, null);
        EventAspect.triggerEvent(this, "onResume", null, null);
    }

    @Override
    protected void onPause() {
        // Listeners get the pause event before super.onPause runs; the page-end report comes only
        // after both.
        naviDelegate.onPause();
        super.onPause();
        EventAspect.triggerEvent(this, "onPageEnd", pageName, null);
        EventAspect.triggerEvent(this, "onPause", null, null);
    }

    @Override
    protected void onDestroy() {
        // Emitting destroy before super lets listeners release their work before super.onDestroy
        // runs.
        naviDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        naviDelegate.onStart();
    }

    @Override
    protected void onStop() {
        naviDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        naviDelegate.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        naviDelegate.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        naviDelegate.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        naviDelegate.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        naviDelegate.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Listeners hear the back press only after super.onBackPressed has handled it, and by
        // default that has already started finishing the activity.
        super.onBackPressed();
        naviDelegate.onBackPressed();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        naviDelegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        naviDelegate.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        naviDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        naviDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        naviDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the provider created at construction; every call returns the same instance.
     */
    public com.trello.rxlifecycle.ActivityLifecycleProvider getActivityLifecycleProvider() {
        return activityLifecycleProvider;
    }
}
