package com.nd.sdp.userinfoview.sdk.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** How long stored user infos stay valid, in milliseconds. */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface InvalidDuration {
}
