package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.InputStream;

/**
 * Binary data with a mime type, read from a stream.
 */
public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}
