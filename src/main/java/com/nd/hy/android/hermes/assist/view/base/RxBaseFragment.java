package com.nd.hy.android.hermes.assist.view.base;

/**
 * Base fragment of the modules that work with Rx and injected services.
 */
public abstract class RxBaseFragment extends BaseFragment {
}
