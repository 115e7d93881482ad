/*
 * Sets the logger on a ViewManager. create accepts four providers but keeps only the logger's, and
 * injectMembers reads it on each call.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.content.Context;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;

import javax.inject.Provider;

import dagger.MembersInjector;

/** Fills ViewManager's injected fields from providers. */
public final class ViewManager_MembersInjector implements MembersInjector<ViewManager> {
    private final Provider<Logger2> mILogProvider;

    public ViewManager_MembersInjector(Provider<Logger2> mILogProvider) {
        this.mILogProvider = mILogProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The component hands the buffer, context and operator too; ViewManager injects only the log. */
    public static MembersInjector<ViewManager> create(Provider<Logger2> mILogProvider, Provider<IBuffer> mIBufferProvider,
                                                      Provider<Context> mContextProvider,
                                                      Provider<IUIVSOperator> mIUIVSOperatorProvider) {
        return new ViewManager_MembersInjector(mILogProvider);
    }

    @Override
    public void injectMembers(ViewManager instance) {
        // A null instance is rejected with a NullPointerException that names the cause, before any
        // field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Takes whatever the provider returns at injection time; if the provider is scoped, all
        // managers share one logger.
        instance.mILog = mILogProvider.get();
    }
}
