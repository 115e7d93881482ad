package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body: binary data with a mime type, written to a stream.
 */
public interface TypedOutput {
    /** File name of a multipart part, or null. */
    String fileName();

    String mimeType();

    /** Length in bytes, -1 when unknown. */
    long length();

    void writeTo(OutputStream out) throws IOException;
}
