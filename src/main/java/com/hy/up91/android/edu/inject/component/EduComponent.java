/*
 * Singleton-scoped Dagger component over EduModule exposing EduInjector's injection methods.
 */
package com.hy.up91.android.edu.inject.component;

import com.hy.up91.android.edu.inject.module.EduModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = EduModule.class)
public interface EduComponent extends EduInjector {
}
