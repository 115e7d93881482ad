package nd.sdp.android.im.core.utils.xmlUtils;

import com.nd.sdp.imapp.fix.Hack;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/** A field of an object that maps to XML, with its annotation and whether it has been handled yet. */
public class XmlField {
    private final Field field;
    private final Annotation annotation;
    private boolean consumed;

    public XmlField(Field field, Annotation annotation) {
        this.field = field;
        this.annotation = annotation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Field getField() {
        return field;
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setIsConsumed(boolean consumed) {
        this.consumed = consumed;
    }
}
