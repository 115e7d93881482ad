/*
 * Stand-in for ActiveAndroid's @Column (maker's fork: a column may hold a value as JSON text,
 * including a collection of elements).
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";

    boolean isJsonText() default false;

    Class<?> collection() default void.class;

    Class<?> element() default void.class;
}
