package com.nd.sdp.userinfoview.sdk.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** The application context, as the user-info graph provides it. */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface AppContext {
}
