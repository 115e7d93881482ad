/*
 * Decides whether a file may be uploaded, copies a byte range of an open file into a chunk file in
 * the cache, and deletes a given file afterwards. The three methods share no state.
 */
package com.nd.smartcan.content.base.utils;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Uploads readable, non-empty files; chunks go to the cache folder "cs_chunks" and are deleted after.
 */
public class GetFileImpl implements IGetFile {

    public GetFileImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isShouldUpLoad(Context context, File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }

    @Override
    public File getCopyFileWithName(Context context, String name, RandomAccessFile file, long start, long end)
            throws IOException {
        File dir = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getCacheDir(), "cs_chunks");
        dir.mkdirs();
        // Separators are replaced so the name stays inside the folder, and the range is part of
        // the name: "a/b.mp4" from 0 to 1024 gives a_b.mp4_0_1024. The same name and range
        // overwrite an earlier chunk.
        File out = new File(dir, (name == null ? "chunk" : name.replaceAll("[\\\\/:]", "_")) + "_" + start + "_" + end);
        FileOutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            long pos = start;
            file.seek(start);
            while (pos < end) {
                // Reads at most the bytes left, so the chunk holds end minus start bytes, or fewer
                // when the file ends first; end is exclusive.
                int n = file.read(buf, 0, (int) Math.min(buf.length, end - pos));
                if (n <= 0) {
                    break;
                }
                os.write(buf, 0, n);
                pos += n;
            }
        } finally {
            os.close();
        }
        return out;
    }

    @Override
    public void dealWithAfterUpLoad(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
