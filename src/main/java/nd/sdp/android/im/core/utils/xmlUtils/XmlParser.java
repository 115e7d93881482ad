/*
 * Maps between annotated Java objects and XML using jsoup. A class marked XmlSerializable with a
 * non-empty root names the root tag. Its declared fields tagged XmlAttribute or XmlObject become
 * XmlField entries, handled by the decoder or encoder registered for that annotation type. decode
 * takes the first element with the root name and walks it depth-first, offering each field not yet
 * consumed to its decoder at every element. encode creates the root element and walks, the same
 * way, the tree that the encoders build.
 */
package nd.sdp.android.im.core.utils.xmlUtils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlSerializable;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlAttributeDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlAttributeEncoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlObjectDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.impl.XmlObjectEncoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlDecoder;
import nd.sdp.android.im.core.utils.xmlUtils.parser.interfaceDeclare.IXmlEncoder;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * Xml Parser
 *
 */
public class XmlParser {

    /**
     * Keyed by annotation type; a field whose annotation has no entry here is skipped by
     * decodeFields.
     */
    private static HashMap<Class<? extends Annotation>, IXmlDecoder> decoders = new HashMap<>();

    private static HashMap<Class<? extends Annotation>, IXmlEncoder> encoders = new HashMap<>();

    static {
        // Both annotation kinds that collectXmlFields looks for are registered, so each collected
        // field has both a decoder and an encoder.
        XmlParser.decoders.put(XmlAttribute.class, new XmlAttributeDecoder());
        XmlParser.decoders.put(XmlObject.class, new XmlObjectDecoder());

        XmlParser.encoders.put(XmlAttribute.class, new XmlAttributeEncoder());
        XmlParser.encoders.put(XmlObject.class, new XmlObjectEncoder());

    }

    public XmlParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解析XML到对象中
     * @param classId 反序列化的类
     * @param xml 要反序列化的xml
     * @param <T> 泛型
     * @return 返回的结果
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> T decode(Class<T> classId, String xml) {
        T object = null;
        // A null class or empty XML returns null without any parsing.
        if (classId != null && !TextUtils.isEmpty(xml)) {
            try {
                XmlSerializable xmlSerializable = classId.getAnnotation(XmlSerializable.class);
                if (xmlSerializable != null) {
                    if (!TextUtils.isEmpty(xmlSerializable.root())) {
                        String root = xmlSerializable.root();
                        // Parser.xmlParser does not add html or body wrappers. getElementsByTag
                        // then searches the whole document, and the first matching element is used
                        // as the root.
                        Document doc = Jsoup.parse(xml, "", Parser.xmlParser());
                        doc.outputSettings().prettyPrint(false);
                        doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
                        Element rootElement = doc.getElementsByTag(root).first();
                        if (rootElement == null) {
                            return null;
                        }
                        // Needs an accessible no-argument constructor; when that fails, the catch
                        // blocks below print the error and the method returns null.
                        object = classId.newInstance();
                        // Only fields declared on the concrete class itself are collected, because
                        // getDeclaredFields leaves out inherited fields.
                        ArrayList<XmlField> fields = collectXmlFields(object);
                        decodeFields(rootElement, object, fields);
                        return object;
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 解析body 的节点
     *
     * @param element 当前Element对象
     * @param obj     参数
     * @param fields  参数
     * @throws IllegalAccessException       异常
     * @throws UnsupportedEncodingException 异常
     */
    private static void decodeFields(Element element, Object obj,
                                     ArrayList<XmlField> fields) throws IllegalAccessException,
            UnsupportedEncodingException {

        // An empty field list or any null argument stops the recursion at this element.
        if (fields == null || element == null || obj == null || fields.isEmpty()) {
            return;
        }

        for (XmlField field : fields) {
            // A field reported as consumed is not offered to any decoder at this or later
            // elements.
            if (!field.isConsumed()) {
                IXmlDecoder decoder = decoders.get(field.getAnnotation().annotationType());
                if (decoder != null) {
                    decoder.decode(element, obj, field);
                }
            }
        }

        // The walk is depth-first pre-order: an element's fields are tried before its children.
        // For example <msg><a/><b><c/></b></msg> visits msg, a, b, then c.
        for (Element e : element.children()) {
            decodeFields(e, obj, fields);
        }

    }

    /**
     * 获取object对应的xml内容 ,去掉padding
     * @param object 要序列化的对象
     * @return 返回的xml
     */
    public static String encode(Object object) {
        Document doc = encodeToDoc(object);
        // Null when the object cannot be encoded; otherwise the whole document is serialized with
        // no indentation.
        return doc == null ? null : doc.toString();
    }

    /**
     * 将object对应的Document对象返回
     * @param object 将要序列化的对象
     * @return 返回的Document
     */
    public static Document encodeToDoc(Object object) {
        if (object == null) {
            return null;
        }
        Class classId = object.getClass();
        XmlSerializable xmlSerializable = (XmlSerializable) classId.getAnnotation(XmlSerializable.class);
        // A class with no root annotation, or with no annotated fields, yields null rather than an
        // empty root element.
        if (xmlSerializable == null || TextUtils.isEmpty(xmlSerializable.root())) {
            return null;
        }

        String root = xmlSerializable.root();

        ArrayList<XmlField> fields = collectXmlFields(object);
        if (fields == null || fields.isEmpty()) {
            return null;
        }

        Document document = new Document("");
        // Same output settings as decode, so the result is written in XML syntax without
        // indentation.
        document.outputSettings().prettyPrint(false);
        document.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
        Element rootElement = document.createElement(root);
        document.appendChild(rootElement);
        try {
            encodeFields(rootElement, object, fields);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return document;
    }

    /**
     * 编码 body node
     *
     * @param parentElement 参数
     * @param obj           参数
     * @param fields        参数
     * @throws IllegalAccessException       异常
     * @throws UnsupportedEncodingException 异常
     */
    private static void encodeFields(Element parentElement, Object obj,
                                     ArrayList<XmlField> fields) throws IllegalAccessException,
            UnsupportedEncodingException {

        if (parentElement == null || obj == null || fields == null) {
            return;
        }

        for (XmlField field : fields) {
            if (!field.isConsumed()) {
                IXmlEncoder encoder = encoders.get(field.getAnnotation().annotationType());
                if (encoder != null) {
                    encoder.encode(parentElement, obj, field);
                }
            }
        }

        // element.children() is read only after this element's encoders have run.
        for (Element e : parentElement.children()) {
            // Each child receives the full field list, and fields already consumed are skipped
            // there.
            encodeFields(e, obj, fields);
        }

    }

    /**
     * 收集Xml字段
     * @param object object
     * @return 收集的xml字段
     */
    private static ArrayList<XmlField> collectXmlFields(Object object) {
        if (object == null) {
            return new ArrayList<>();
        }
        ArrayList<XmlField> fieldList = new ArrayList<>();

        Class clazz = object.getClass();

        Field[] fields = clazz.getDeclaredFields();//获取属性数组
        for (Field f : fields) {
            // When a field carries both annotations, XmlAttribute wins, so a field yields at most
            // one XmlField.
            Annotation annotation = f.getAnnotation(XmlAttribute.class);
            if (annotation == null) {
                annotation = f.getAnnotation(XmlObject.class);
            }

            if (annotation != null) {
                fieldList.add(new XmlField(f, annotation));
            }
        }
        return fieldList;
    }

}
