/*
 * Reads an annotation's element values once, at construction, into a map keyed by element name
 * through AnnotationElementsReader, so subclasses can fetch them with getElement. getElement needs
 * that map, so it only works after a successful read and before cleanup() clears it.
 */
package com.nd.android.commons.bus.inner.base;

import android.util.Log;

import com.nd.android.commons.bus.inner.reader.AnnotationElementsReader;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.Annotation;
import java.util.HashMap;

public abstract class Ann<T extends Annotation> {
    protected static final String NAME = "name";

    private static final String TAG = "Ann";
    private HashMap<String, Object> elements;
    /**
     * Static: after one failed read, every later instance of any subclass skips reading and keeps
     * a null map.
     */
    private static boolean hackSuccess = true;

    public Ann(T anno) {

        if (hackSuccess) {
            try {
                elements = AnnotationElementsReader.getElements(anno);
            } catch (Exception e) {
                Log.wtf(TAG, e);
                hackSuccess = false;
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected final boolean hackSuccess() {
        return hackSuccess;
    }

    protected final Object getElement(String name) {
        return elements.get(name);
    }

    protected final void cleanup(){
        elements = null;
    }

}
