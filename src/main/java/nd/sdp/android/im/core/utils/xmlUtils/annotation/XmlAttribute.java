package nd.sdp.android.im.core.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field written as an attribute (name) of the element tag, or as the element's text when name is empty;
 * the element sits under parent (the root when empty). isUrlEncode encodes the value.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlAttribute {
    String tag();

    String name() default "";

    String parent() default "";

    boolean isUrlEncode() default false;
}
