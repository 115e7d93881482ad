/*
 * Contract for reading one annotated field of a data object from a parsed jsoup element; T is the
 * annotation type the decoder handles.
 */
package nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;

import nd.sdp.android.im.core.utils.xmlUtils.XmlField;

import org.jsoup.nodes.Element;

public interface IXmlDecoder<T extends Annotation> {
    void decode(Element element, Object data, XmlField xmlField) throws IllegalAccessException, UnsupportedEncodingException;
}
