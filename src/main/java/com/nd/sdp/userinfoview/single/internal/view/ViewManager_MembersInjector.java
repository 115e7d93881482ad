package com.nd.sdp.userinfoview.single.internal.view;

import android.content.Context;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

/** Fills ViewManager's injected fields from providers. */
public final class ViewManager_MembersInjector implements MembersInjector<ViewManager> {
    private final Provider<Logger2> mILogProvider;
    private final Provider<IBuffer> mIBufferProvider;
    private final Provider<Context> mContextProvider;
    private final Provider<IUIVSOperator> mIUIVSOperatorProvider;

    public ViewManager_MembersInjector(Provider<Logger2> mILogProvider, Provider<IBuffer> mIBufferProvider,
                                       Provider<Context> mContextProvider, Provider<IUIVSOperator> mIUIVSOperatorProvider) {
        this.mILogProvider = mILogProvider;
        this.mIBufferProvider = mIBufferProvider;
        this.mContextProvider = mContextProvider;
        this.mIUIVSOperatorProvider = mIUIVSOperatorProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<ViewManager> create(Provider<Logger2> mILogProvider, Provider<IBuffer> mIBufferProvider,
                                                      Provider<Context> mContextProvider,
                                                      Provider<IUIVSOperator> mIUIVSOperatorProvider) {
        return new ViewManager_MembersInjector(mILogProvider, mIBufferProvider, mContextProvider, mIUIVSOperatorProvider);
    }

    @Override
    public void injectMembers(ViewManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mILog = mILogProvider.get();
        instance.mIBufferLazy = DoubleCheck.lazy(mIBufferProvider);
        instance.mContext = mContextProvider.get();
        instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
    }
}
