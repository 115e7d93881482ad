package com.nd.hy.android.hermes.assist.view.base;

/**
 * Base screen of the modules that work with Rx and injected services.
 */
public abstract class RxBaseActivity extends BaseActivity {
}
