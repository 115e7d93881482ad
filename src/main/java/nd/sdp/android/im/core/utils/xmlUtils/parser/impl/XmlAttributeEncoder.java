/*
 * Writes one annotated field of a data object into a jsoup element being built, and acts only when
 * the annotation's parent matches the element's tag ignoring case. The field value is read through
 * getValueFromField, turned into a string and URL-encoded when the annotation asks. If the
 * annotation's tag is the element's own tag, the value becomes an attribute of the element.
 * Otherwise getOrCreateCurrentElement supplies a child with that tag, and the value goes into it
 * as text or as an attribute.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlEncoder;

import org.jsoup.nodes.Element;

public class XmlAttributeEncoder implements IXmlEncoder<XmlAttribute> {
    public XmlAttributeEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void encode(Element element, Object data, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException {
        if (element == null || data == null || xmlField == null
                || xmlField.getField() == null || xmlField.getAnnotation() == null) {
            return;
        }
        XmlAttribute annotation = (XmlAttribute) xmlField.getAnnotation();
        String tagName = annotation.tag();
        String parentTagName = annotation.parent();
        // The parent is compared ignoring case, so a parent of "Msg" accepts an element named
        // "msg".
        if (TextUtils.isEmpty(parentTagName)
                || TextUtils.isEmpty(tagName)
                || !parentTagName.equalsIgnoreCase(element.tagName())) {
            return;
        }
        // Because null becomes "", the attribute is still written with an empty value; other
        // values use toString, so 5 becomes "5".
        String valueStr = getValueFromField(data, xmlField).toString();
        if (annotation.isUrlEncode()) {
            // URLEncoder writes a space as '+' and reserved characters as %XX, so "a b&c" becomes
            // "a+b%26c".
            valueStr = URLEncoder.encode(valueStr, "UTF-8");
        }
        // When the tag equals element.tagName() (case matters), the value goes on the element itself and
        // no child is made.
        if (annotation.tag().equals(element.tagName())) {
            //should add to current element
            element.attr(annotation.name(), valueStr);
            xmlField.setIsConsumed(true);
        } else {
            // Reusing an existing child lets several fields that share a tag merge their
            // attributes into one element.
            Element currentElement = getOrCreateCurrentElement(element, annotation, tagName);
            if (TextUtils.isEmpty(annotation.name())) {
                //should set as content
                currentElement.text(valueStr);
            } else {
                currentElement.attr(annotation.name(), valueStr);
            }
            xmlField.setIsConsumed(true);
            // jsoup first detaches a node that already has a parent, so this moves the child to
            // the end of element's children.
            element.appendChild(currentElement);
        }
    }

    @NonNull
    protected Object getValueFromField(Object data, XmlField xmlField) throws IllegalAccessException {
        Object value = "";
        if (xmlField != null && data != null) {
            xmlField.getField().setAccessible(true);
            value = xmlField.getField().get(data);
            if (value == null) {
                value = "";
            }
        }
        return value;
    }

    @NonNull
    protected Element getOrCreateCurrentElement(Element element, XmlAttribute annotation, String tagName) {
        Iterator<Element> iteror = element.children().iterator();
        Element currentElement = null;
        while (iteror.hasNext()) {
            Element e = iteror.next();
            if (e.tagName().equalsIgnoreCase(annotation.tag())) {
                currentElement = e;
                break;
            }
        }
        if (currentElement == null) {
            currentElement = element.appendElement(tagName);
        }
        return currentElement;
    }
}
