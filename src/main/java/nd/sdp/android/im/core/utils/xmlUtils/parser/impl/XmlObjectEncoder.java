/*
 * Encodes an annotated field that holds a nested object, or a list of them, into children of a
 * jsoup element whose tag matches the annotation's parent ignoring case. The field is read by
 * reflection, and a null value adds nothing. For a plain class, appendEncoded appends the root
 * element that XmlParser.encodeToDoc produces for the value. For a field declared as List, it does
 * this for each item in order.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.XmlParser;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlEncoder;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class XmlObjectEncoder implements IXmlEncoder<XmlObject> {

    public XmlObjectEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends nothing and returns true when the encoding is null or has no child nodes; otherwise
     * it appends the first child element of data's encoding and returns false.
     */
    private static boolean appendEncoded(Element element, Object data) {
        Document doc = XmlParser.encodeToDoc(data);
        boolean result = false;
        if (doc == null || doc.childNodeSize() == 0) {
            result = true;
        } else {
            element.appendChild(XmlParser.encodeToDoc(data).child(0));
        }
        return result;
    }

    @Override
    public void encode(Element element, Object data, XmlField xmlField) throws IllegalAccessException {
        if (element == null || data == null || xmlField == null) {
            return;
        }
        if (xmlField.getField() == null) {
            return;
        }
        XmlObject annotation = (XmlObject) xmlField.getAnnotation();
        if (annotation == null) {
            return;
        }

        xmlField.getField().setAccessible(true);
        Object value = xmlField.getField().get(data);
        if (value == null) {
            return;
        }

        String tagName = annotation.tag();
        String parentName = annotation.parent();
        // The tag only has to be non-empty here; the appended element's name comes from the nested
        // object's own encoding, not from annotation.tag().
        if (TextUtils.isEmpty(parentName)
                || TextUtils.isEmpty(tagName)
                || !parentName.equalsIgnoreCase(element.tagName())) {
            return;
        }
        Type genericType = xmlField.getField().getGenericType();
        if (genericType instanceof Class) {
            appendEncoded(element, value);
            // The field counts as consumed even when appendEncoded added nothing.
            xmlField.setIsConsumed(true);
        } else if (genericType instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) genericType).getRawType();
            Type[] actualType = ((ParameterizedType) genericType).getActualTypeArguments();
            // A field such as Map<K,V> fails this check and stays unconsumed.
            if (actualType.length > 1 || !(rawType instanceof Class)) {
                return;
            }
            String packageSimpleName = ((Class) rawType).getSimpleName();

            // Only a raw type named "list" in any case is written; any other generic type leaves
            // the field unconsumed.
            if (packageSimpleName.equalsIgnoreCase("list")) {
                List list = (List) value;
                // An empty list adds nothing and leaves the field unconsumed.
                if (list.size() == 0) {
                    return;
                }
                for (Object object : list) {
                    appendEncoded(element, object);
                }
                xmlField.setIsConsumed(true);
            }
        }
    }
}
