/*
 * Dagger component over CourseStudyDataModule, keeping one instance of each provided object for
 * its own lifetime.
 */
package com.nd.hy.android.platform.course.data.inject.component;

import dagger.Component;

import com.nd.hy.android.platform.course.data.inject.module.CourseStudyDataModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = CourseStudyDataModule.class)
public interface CourseStudyDataComponent extends CourseStudyDataInjector {
}
