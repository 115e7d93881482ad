/*
 * Holds the InitializationStatus annotation, which is kept in class files but cannot be read at
 * runtime.
 */
package com.nd.ent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Initialization {

    @Retention(RetentionPolicy.CLASS)
    public @interface InitializationStatus {
    }
}
