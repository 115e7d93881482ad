/*
 * Presents a file as a request body or multipart part: size and name come from the File, in()
 * opens a new stream per call that the caller must close, and writeTo streams the file in
 * 4096-byte chunks. A null file is refused up front; a null mime type becomes
 * application/octet-stream.
 */
package com.nd.android.smartcan.network.mime;

import com.nd.sdp.imapp.fix.Hack;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file as a body or a multipart part.
 */
public class TypedFile implements TypedInput, TypedOutput {

    private static final int BUFFER_SIZE = 4096;

    private final String mimeType;
    private final File file;

    public TypedFile(String mimeType, File file) {
        if (file == null) {
            throw new NullPointerException("file");
        }
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
        this.file = file;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public File file() {
        return file;
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public long length() {
        return file.length();
    }

    @Override
    public String fileName() {
        // A non-null name makes TypedMultipart add a filename attribute to this part's header.
        return file.getName();
    }

    @Override
    public InputStream in() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        FileInputStream in = new FileInputStream(file);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Closing in finally releases the file even when a write to out throws.
            in.close();
        }
    }
}
