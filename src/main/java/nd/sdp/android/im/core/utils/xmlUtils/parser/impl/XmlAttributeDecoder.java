/*
 * Reads one annotated field of a data object from a parsed jsoup element, and acts only when the
 * annotation's parent equals the element's tag. It searches for elements with the annotation's
 * tag. For an element with no attributes the value is its single text child; otherwise it is the
 * attribute whose key equals the annotation's name, ignoring case. The text is URL-decoded when
 * the annotation asks for it, cast by ValueCasterFactory to the field's type, written by
 * reflection, and the XmlField is marked consumed. The first hit ends the search.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.valueCaster.ValueCasterFactory;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class XmlAttributeDecoder implements IXmlDecoder<XmlAttribute> {

    public XmlAttributeDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Element element, Object data, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException {
        // When any input is missing, nothing is written and the consumed flag stays as it was.
        if (element == null || data == null || xmlField == null
                || xmlField.getField() == null || xmlField.getAnnotation() == null) {
            return;
        }
        Field field = xmlField.getField();
        XmlAttribute annotation = (XmlAttribute) xmlField.getAnnotation();
        String tagName = annotation.tag();
        if (TextUtils.isEmpty(tagName)) {
            return;
        }
        String parentTagName = annotation.parent();
        // The parent must equal element.tagName() exactly, so case matters here; an empty parent never
        // matches, and data is left unchanged.
        if (TextUtils.isEmpty(parentTagName) || !parentTagName.equals(element.tagName())) {
            return;
        }

        // jsoup returns matches in document order, and the element itself comes first if its own
        // tag matches.
        for (Element e : element.getElementsByTag(tagName)) {
            Attributes attributes = e.attributes();
            // An element that has attributes takes the attribute path only, so if none of its keys
            // match it is skipped even when it holds text.
            if (attributes == null || attributes.size() == 0) {
                // no attributes: take the value from a single text child
                List<Node> children = e.childNodes();
                // For example, <n>5</n> has one text child and is used, while an empty <n/> or
                // <n><b>5</b></n> is passed over.
                if (children.size() != 1) {
                    continue;
                }
                Node node = children.get(0);
                if (node instanceof TextNode) {
                    field.setAccessible(true);
                    String attrValue = ((TextNode) node).getWholeText();
                    if (annotation.isUrlEncode()) {
                        // URLDecoder turns '+' into a space and %XX sequences into UTF-8 bytes, so
                        // "a%20b+c" becomes "a b c".
                        attrValue = URLDecoder.decode(attrValue, "UTF-8");
                    }
                    // The conversion is chosen by the simple type name, such as "int" or "String",
                    // not by the full class.
                    Object value = ValueCasterFactory.INSTANCE.castValue(field.getType().getSimpleName(), attrValue);
                    field.set(data, value);
                    xmlField.setIsConsumed(true);
                    return;
                }
                continue;
            }

            Iterator<Attribute> iterator = e.attributes().iterator();
            while (iterator.hasNext()) {
                Attribute attribute = iterator.next();
                // Keys match ignoring case, so a name of "id" reads ID="7" as "7".
                if (attribute.getKey().equalsIgnoreCase(annotation.name())) {
                    field.setAccessible(true);
                    String attrValue = attribute.getValue();
                    if (annotation.isUrlEncode()) {
                        attrValue = URLDecoder.decode(attrValue, "UTF-8");
                    }
                    Object value = ValueCasterFactory.INSTANCE.castValue(field.getType().getSimpleName(), attrValue);
                    field.set(data, value);
                    xmlField.setIsConsumed(true);
                    return;
                }
            }
        }

    }
}
