/*
 * Reads an annotation's elements reflectively into a name-to-value map.
 */
package com.nd.android.commons.bus.inner.reader;

import com.nd.sdp.imapp.fix.Hack;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Reads the element values of an annotation instance, by element name.
 */
public class AnnotationElementsReader {

    public AnnotationElementsReader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HashMap<String, Object> getElements(Annotation annotation) throws Exception {
        HashMap<String, Object> elements = new HashMap<>();
        // An annotation type's declared methods are its elements.
        for (Method method : annotation.annotationType().getDeclaredMethods()) {
            // Elements take no parameters, so any other declared method is skipped.
            if (method.getParameterTypes().length == 0) {
                method.setAccessible(true);
                // invoke returns the element's value, with defaults filled in. Reflection failures
                // propagate to the caller.
                elements.put(method.getName(), method.invoke(annotation));
            }
        }
        return elements;
    }
}
