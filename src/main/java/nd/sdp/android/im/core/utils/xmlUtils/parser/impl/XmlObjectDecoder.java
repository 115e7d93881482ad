/*
 * Fills an annotated field with nested objects decoded from the direct child nodes of an element
 * whose tag equals the annotation's parent exactly. Each matching child is serialized back to XML
 * and passed to XmlParser.decode, so nested types are decoded by recursion. A plain class field
 * takes the first matching child. A field declared as List or ArrayList with a single type
 * argument gets every matching child, in order. No path here marks the XmlField consumed.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.XmlParser;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public class XmlObjectDecoder implements IXmlDecoder<XmlObject> {
    public XmlObjectDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Element element, Object data, XmlField xmlField) throws IllegalAccessException {
        if (element == null || data == null || xmlField == null) {
            return;
        }
        Field field = xmlField.getField();
        if (field == null) {
            return;
        }
        XmlObject annotation = (XmlObject) xmlField.getAnnotation();
        if (annotation == null) {
            return;
        }
        if (TextUtils.isEmpty(annotation.tag())) {
            return;
        }

        String parentTag = annotation.parent();
        // The parent must equal element.tagName() exactly (case matters); an empty parent never matches.
        if (TextUtils.isEmpty(parentTag) || !parentTag.equals(element.tagName())) {
            return;
        }

        // childNodes includes text nodes, whose name is "#text", so they never match a tag.
        List<Node> children = element.childNodes();
        if (children.isEmpty()) {
            return;
        }

        Type genericType = field.getGenericType();
        // A Class is a non-generic declared type such as Item item, while List<Item> arrives as a
        // ParameterizedType.
        if (genericType instanceof Class) {
            //it's a single object
            for (Node node : children) {
                if (node.nodeName().equalsIgnoreCase(annotation.tag())) {
                    // outerHtml includes the child's own tag, so the nested decode sees it as the
                    // root.
                    String objectNodeXml = node.outerHtml();
                    Object value = XmlParser.decode(field.getType(), objectNodeXml);
                    field.setAccessible(true);
                    // If no child matches, the field keeps whatever value it had before.
                    field.set(data, value);
                    break;
                }
            }
        } else if (genericType instanceof ParameterizedType) {
            //it's a generic type, such as a list
            Type rawType = ((ParameterizedType) genericType).getRawType();
            Type[] typeArguments = ((ParameterizedType) genericType).getActualTypeArguments();

            // For example, List<Item> has raw type List and one argument and is accepted, while
            // Map<K,V> has two arguments and is left untouched.
            if (typeArguments.length <= 1 && rawType instanceof Class) {
                String packagedSimpleName = ((Class) rawType).getSimpleName();
                if (packagedSimpleName.equalsIgnoreCase("list") || packagedSimpleName.equalsIgnoreCase("arraylist")) {
                    // The new list is stored even if no child matches, so the field ends up empty
                    // rather than keeping its old value.
                    List list = new ArrayList();
                    for (Node node : children) {
                        if (node.nodeName().equalsIgnoreCase(annotation.tag())) {
                            String objectNodeXml = node.outerHtml();
                            // The single type argument decides what each matching child is decoded
                            // into.
                            Object value = XmlParser.decode((Class) typeArguments[0], objectNodeXml);
                            list.add(value);
                        }
                    }
                    field.setAccessible(true);
                    field.set(data, list);
                }
            }
        }
    }
}
