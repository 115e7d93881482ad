/*
 * Downloads over HttpURLConnection into a sibling ".tmp" file and renames it to the target only
 * once the body is complete. An existing temp file is resumed with a Range request. Subclasses can
 * change the URL through resolveUrl and add headers through addHeaders, both applied before the
 * request is sent. The task adapter is polled for stop and pause between chunks and is told the
 * byte counts.
 */
package com.nd.smartcan.datatransfer.download;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Fetches a URL into a file (resuming a partial file with a Range request), reporting progress and
 * giving up when the task is stopped or paused.
 */
public class BaseFileDownLoader {

    /**
     * Connect and read timeouts in milliseconds, applied to every connection; subclasses may
     * change them.
     */
    protected int mConnectTimeout = 30000;
    protected int mReadTimeout = 60000;

    public BaseFileDownLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Headers to send (e.g. authorisation); none by default. */
    protected void addHeaders(HttpURLConnection conn, String url) throws IOException {
    }

    /** The URL actually fetched for a remote path (as given by default). */
    protected String resolveUrl(String remotePath, Map<String, Object> params) throws IOException {
        return remotePath;
    }

    public File downFile(String remotePath, String localPath, IDataProcessListenerForAdapter adapter,
                         Map<String, Object> params) throws IOException {
        String url = resolveUrl(remotePath, params);
        File target = new File(localPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        File tmp = new File(localPath + ".tmp");
        // Bytes already on disk from an earlier interrupted attempt, for example after a pause;
        // zero means starting from scratch.
        long have = tmp.exists() ? tmp.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(mConnectTimeout);
            conn.setReadTimeout(mReadTimeout);
            addHeaders(conn, url);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            // Any status outside 200 to 299 fails and leaves the temp file in place for a later
            // attempt.
            if (code / 100 != 2) {
                throw new IOException("download " + url + " failed: HTTP " + code);
            }
            boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
            // A plain 200 means the server ignored the Range header and sent the whole body, so
            // the offset drops to zero and setLength below truncates the old bytes.
            if (!partial) {
                have = 0;
            }
            long len = conn.getContentLength();
            // Example: with 1000 bytes kept, a 206 with Content-Length 500 gives a total of 1500,
            // and writing resumes at offset 1000. An unknown length makes total -1, and progress
            // then reports the bytes done as the total.
            long total = len < 0 ? -1 : len + have;
            InputStream in = conn.getInputStream();
            RandomAccessFile out = new RandomAccessFile(tmp, "rw");
            try {
                out.setLength(have);
                out.seek(have);
                byte[] buf = new byte[8192];
                int n;
                long done = have;
                while ((n = in.read(buf)) != -1) {
                    // Checked before each write, so a stop or pause ends the loop with an
                    // IOException and the bytes written so far stay in the temp file.
                    if (adapter != null && (adapter.isStop() || adapter.isPause())) {
                        throw new IOException(adapter.isStop() ? "stopped" : "paused");
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (adapter != null) {
                        adapter.onNotifyProgress(done, total < 0 ? done : total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The old target is deleted first because File.renameTo is not guaranteed to replace
            // an existing file on every platform.
            if (target.exists()) {
                target.delete();
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("cannot move " + tmp + " to " + target);
            }
            return target;
        } finally {
            conn.disconnect();
        }
    }
}
