/*
 * Builds a multipart/form-data body: parts are kept in the order added, and writeTo emits a header
 * block and then the body for each, then a closing delimiter. length() rebuilds the same header
 * bytes and footer, so it matches the written byte count, or gives -1 when any part's length is
 * unknown. The boundary is a random UUID unless one is given, and it also appears in mimeType().
 */
package com.nd.android.smartcan.network.mime;

import com.nd.sdp.imapp.fix.Hack;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body built from named parts.
 */
public class TypedMultipart implements TypedOutput {

    private static final class Part {
        final String name;
        final TypedOutput body;

        Part(String name, TypedOutput body) {
            this.name = name;
            this.body = body;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Only later parts start with CRLF; that line break ends the previous body, so bodies need
         * no trailing newline of their own.
         */
        byte[] header(String boundary, boolean first) {
            StringBuilder sb = new StringBuilder();
            if (!first) {
                sb.append("\r\n");
            }
            sb.append("--").append(boundary).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"").append(name).append('"');
            if (body.fileName() != null) {
                sb.append("; filename=\"").append(body.fileName()).append('"');
            }
            sb.append("\r\nContent-Type: ").append(body.mimeType());
            // The part's own Content-Length line is left out when its length is -1.
            if (body.length() != -1) {
                sb.append("\r\nContent-Length: ").append(body.length());
            }
            sb.append("\r\nContent-Transfer-Encoding: binary\r\n\r\n");
            // Encoded as UTF-8, so length() sums bytes, not characters.
            return TypedString.convertToBytes(sb.toString());
        }
    }

    private final List<Part> parts = new ArrayList<>();
    private final String boundary;

    public TypedMultipart() {
        this(UUID.randomUUID().toString());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TypedMultipart(String boundary) {
        this.boundary = boundary;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addPart(String name, TypedOutput body) {
        if (name == null || body == null) {
            throw new NullPointerException("Part name and body must not be null.");
        }
        parts.add(new Part(name, body));
    }

    public int getPartCount() {
        return parts.size();
    }

    private byte[] footer() {
        // With boundary "b" the footer is 9 bytes, "\r\n--b--\r\n"; with no parts the leading CRLF
        // is dropped, giving 7.
        return TypedString.convertToBytes((parts.isEmpty() ? "" : "\r\n") + "--" + boundary + "--\r\n");
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long length() {
        long length = 0;
        boolean first = true;
        for (Part part : parts) {
            long partLength = part.body.length();
            if (partLength < 0) {
                return -1;
            }
            // Uses the same first flag as writeTo, so the first header is counted without its
            // leading CRLF.
            length += part.header(boundary, first).length + partLength;
            first = false;
        }
        return length + footer().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        boolean first = true;
        for (Part part : parts) {
            out.write(part.header(boundary, first));
            part.body.writeTo(out);
            first = false;
        }
        out.write(footer());
    }
}
