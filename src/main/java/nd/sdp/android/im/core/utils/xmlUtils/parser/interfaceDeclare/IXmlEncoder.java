/*
 * Contract for writing one annotated field of a data object into a jsoup element; T is the
 * annotation type the encoder handles.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;

import org.jsoup.nodes.Element;

public interface IXmlEncoder<T extends Annotation> {
    void encode(Element element, Object data, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException;
}
