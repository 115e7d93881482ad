/*
 * Public entry point: each with overload wraps the given Context, Activity, Fragment or
 * FragmentActivity in a LifecycleManager from LifecycleBinder and returns a Builder. The Builder
 * keeps a check strategy. autoCheck builds a SpellCheckViewHelper on the TextView, sets it as the
 * manager's tracker, and then applies the strategy.
 */
package com.nd.sdp.android.check.spell.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nd.sdp.android.lifecycle.manager.LifecycleBinder;
import com.nd.sdp.android.lifecycle.manager.LifecycleManager;
import com.nd.sdp.android.spell.checker.SpellChecker;

/**
 * 拼写检测客户端
 * <p>
 * 通过Builder风格，可给TextView绑定拼写检测功能。
 */
public class Speller {

    /** @noinspection ConstantConditions*/
    public static class Builder {
        private LifecycleManager mManager;
        private SpellChecker.CheckStrategy strategy;
        private SpellCheckViewHelper spellCheckViewHelper;

        /**
         * Defaults to local-only checking; once autoCheck runs, this replaces the helper's own
         * default of local checks with concurrent server checks.
         */
        public Builder(LifecycleManager manager) {
            strategy = SpellChecker.CheckStrategy.CHECK_FROM_LOCAL;
            mManager = manager;
        }

        /**
         * 设置拼写检测模式
         * <p>
         * -- CHECK_FROM_LOCAL： --代表本地检测 \n
         * -- CHECK_CONCURRENCY_LOCAL_WITH_SERVER:  --本地检测，并发网络检测
         *
         * @param strategy 拼写检测模式
         * @return
         */
        public Builder checkStrategy(SpellChecker.CheckStrategy strategy) {
            // Returns the builder so calls can be chained; only autoCheck calls made afterward use
            // the new strategy.
            this.strategy = strategy;
            return this;
        }

        /**
         * 自动检测
         * 给和EditText设置拼写检测功能。
         *
         * @param textView 居于TextView继承的控件
         */
        public void autoCheck(TextView textView) {
            // The helper already watches text when it is constructed, but the first check waits
            // for the helper's 150 ms debounce, so the strategy set two lines later is the one
            // used; each call replaces the stored helper.
            spellCheckViewHelper = SpellCheckViewHelper.newInstance(textView);
            mManager.setTracker(spellCheckViewHelper);
            spellCheckViewHelper.setSpellCheckStrategy(strategy);
        }
    }

    /**
     * @param context
     *      Context
     */
    public static Builder with(Context context) {
        // Every overload differs only in what it passes to LifecycleBinder.with; the strategy
        // starts at its default.
        return new Builder(LifecycleBinder.with(context));
    }

    /**
     * @param activity
     *      activity
     */
    public static Builder with(Activity activity) {
        return new Builder(LifecycleBinder.with(activity));
    }

    /**
     * @param fragment
     *      support.v4 Fragment
     */
    public static Builder with(android.support.v4.app.Fragment fragment) {
        return new Builder(LifecycleBinder.with(fragment));
    }

    /**
     * @param fragment
     *      fragment
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Builder with(android.app.Fragment fragment) {
        return new Builder(LifecycleBinder.with(fragment));
    }

    /**
     * @param fragmentActivity
     *      FragmentActivity
     */
    public static Builder with(FragmentActivity fragmentActivity) {
        return new Builder(LifecycleBinder.with(fragmentActivity));
    }
}
