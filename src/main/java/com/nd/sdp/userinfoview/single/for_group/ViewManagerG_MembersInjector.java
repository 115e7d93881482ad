/*
 * Fills ViewManagerG's injected fields from five providers, either all at once through
 * injectMembers or one field at a time through the static inject methods. Every provider except
 * the buffer one is asked for its value during injection. The buffer provider is wrapped in a Lazy
 * instead, so the buffer is first created when ViewManagerG asks for it. create is a static
 * shortcut for the constructor.
 */
package com.nd.sdp.userinfoview.single.for_group;

import android.content.Context;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewManagerG_MembersInjector implements MembersInjector<ViewManagerG> {
    private final Provider<Logger2> mILogProvider;
    private final Provider<Context> mContextProvider;
    private final Provider<IFactory> mIFactoryProvider;
    private final Provider<IBuffer> mIBufferLazyProvider;
    private final Provider<IUIVSOperator> mIUIVSOperatorProvider;

    public ViewManagerG_MembersInjector(Provider<Logger2> mILogProvider,
                   Provider<Context> mContextProvider,
                   Provider<IFactory> mIFactoryProvider,
                   Provider<IBuffer> mIBufferLazyProvider,
                   Provider<IUIVSOperator> mIUIVSOperatorProvider) {
        // These asserts only run when Java assertions are enabled; otherwise a null provider is
        // stored and fails on the first injection that uses it.
        assert mILogProvider != null;
        this.mILogProvider = mILogProvider;
        assert mContextProvider != null;
        this.mContextProvider = mContextProvider;
        assert mIFactoryProvider != null;
        this.mIFactoryProvider = mIFactoryProvider;
        assert mIBufferLazyProvider != null;
        this.mIBufferLazyProvider = mIBufferLazyProvider;
        assert mIUIVSOperatorProvider != null;
        this.mIUIVSOperatorProvider = mIUIVSOperatorProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<ViewManagerG> create(Provider<Logger2> mILogProvider,
                                                       Provider<Context> mContextProvider,
                                                       Provider<IFactory> mIFactoryProvider,
                                                       Provider<IBuffer> mIBufferLazyProvider,
                                                       Provider<IUIVSOperator> mIUIVSOperatorProvider) {
        return new ViewManagerG_MembersInjector(mILogProvider,
                                                mContextProvider,
                                                mIFactoryProvider,
                                                mIBufferLazyProvider,
                                                mIUIVSOperatorProvider);
    }

    @Override
    public void injectMembers(ViewManagerG instance) {
        // Checked before any provider is called, so a null target triggers no dependency creation.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get may build its dependency right now, so these lines create the logger, context,
        // factory and operator in this order.
        instance.mILog = mILogProvider.get();
        instance.mContext = mContextProvider.get();
        instance.mIFactory = mIFactoryProvider.get();
        // The field is a Lazy, so it gets the provider passed through DoubleCheck.lazy.
        // mIBufferLazyProvider.get() is not called here.
        instance.mIBufferLazy = dagger.internal.DoubleCheck.lazy(mIBufferLazyProvider);
        // Last field filled; after this line every injected field of the instance is set.
        instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
    }

    /**
     * The static methods below set a single field and, unlike injectMembers, do not check the
     * instance for null.
     */
    public static void injectMILog(ViewManagerG instance, Provider<Logger2> mILogProvider) {
        instance.mILog = mILogProvider.get();
    }

    public static void injectMContext(ViewManagerG instance, Provider<Context> mContextProvider) {
        instance.mContext = mContextProvider.get();
    }

    public static void injectMIFactory(ViewManagerG instance, Provider<IFactory> mIFactoryProvider) {
        instance.mIFactory = mIFactoryProvider.get();
    }

    public static void injectMIBufferLazy(ViewManagerG instance, Provider<IBuffer> mIBufferLazyProvider) {
        // DoubleCheck.lazy keeps the first value it gets, so this Lazy yields the same buffer on
        // every get.
        instance.mIBufferLazy = dagger.internal.DoubleCheck.lazy(mIBufferLazyProvider);
    }

    public static void injectMIUIVSOperator(ViewManagerG instance, Provider<IUIVSOperator> mIUIVSOperatorProvider) {
        instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
    }
}
