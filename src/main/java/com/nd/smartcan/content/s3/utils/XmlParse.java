/*
 * Static helpers for the XML of S3 multipart uploads: one reads the first UploadId out of a
 * response, the other builds the completion body from ETags in list order.
 */
package com.nd.smartcan.content.s3.utils;

import com.nd.sdp.imapp.fix.Hack;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * The S3 multipart XML: the UploadId of an InitiateMultipartUploadResult, and the
 * CompleteMultipartUpload body of the parts' ETags.
 */
public final class XmlParse {

    private XmlParse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the text of the first UploadId element anywhere in the document, or an empty string
     * when there is none; malformed XML throws.
     */
    public static String getUploadId(String xml) throws ParserConfigurationException, IOException, SAXException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        NodeList list = doc.getElementsByTagName("UploadId");
        return list.getLength() == 0 ? "" : list.item(0).getTextContent();
    }

    /**
     * Part numbers are list positions plus one, so ETags [a, b] give Part 1 with a and Part 2 with
     * b; a null or empty list gives an empty CompleteMultipartUpload element.
     */
    public static String getCompleteMultipartXmlStream(List<String> etags) {
        StringBuilder sb = new StringBuilder("<CompleteMultipartUpload>");
        if (etags != null) {
            for (int i = 0; i < etags.size(); i++) {
                sb.append("<Part><PartNumber>").append(i + 1).append("</PartNumber><ETag>")
                        .append(etags.get(i)).append("</ETag></Part>");
            }
        }
        return sb.append("</CompleteMultipartUpload>").toString();
    }
}
