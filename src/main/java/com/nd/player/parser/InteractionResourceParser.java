/*
 * Builds an InteractionResource from an unpacked animation directory in two passes: the XML
 * description first, then a scan of the directory, but only when the first pass left the frame
 * list empty. Errors while reading the XML are logged, not thrown.
 */
package com.nd.player.parser;

import android.util.Log;

import com.nd.player.bean.InteractionResource;
import com.nd.sdp.imapp.fix.Hack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an unzipped interaction animation: Animate.xml gives the frame rate (attribute fps of the
 * root) and the frames in order (the src of each img element, relative to the directory). Without
 * listed frames, the directory's images are taken in name order. The default rate is 12.
 */
public class InteractionResourceParser {

    private static final int DEFAULT_FPS = 12;

    public InteractionResourceParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public InteractionResource parse(String dir) {
        InteractionResource resource = new InteractionResource();
        // The default is set first, so a missing file, a missing fps attribute or a failed parse
        // all keep the rate at 12.
        resource.setSecongFrames(DEFAULT_FPS);
        File animate = new File(dir, "Animate.xml");
        if (animate.exists()) {
            try {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(animate);
                Element root = doc.getDocumentElement();
                String fps = root.getAttribute("fps");
                if (fps != null && fps.length() > 0) {
                    // A non-numeric fps throws before any img is read. The catch then leaves the
                    // default rate and no frames, and the directory scan takes over.
                    resource.setSecongFrames(Integer.parseInt(fps.trim()));
                }
                NodeList images = root.getElementsByTagName("img");
                for (int i = 0; i < images.getLength(); i++) {
                    String src = ((Element) images.item(i)).getAttribute("src");
                    if (src != null && src.length() > 0) {
                        resource.getImgSrc().add(new File(dir, src).getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                Log.e("InteractionParser", "cannot read " + animate, e);
            }
        }
        // This pass runs when there is no XML, no usable src, or a failure before any frame was
        // added. A failure after some frames were added keeps that partial list.
        if (resource.getImgSrc().isEmpty()) {
            File[] files = new File(dir).listFiles();
            if (files != null) {
                // Files sort by path name, so frame10.png comes before frame2.png unless the names
                // are zero-padded.
                Arrays.sort(files);
                for (File f : files) {
                    String name = f.getName().toLowerCase();
                    if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                        resource.getImgSrc().add(f.getAbsolutePath());
                    }
                }
            }
        }
        return resource;
    }
}
