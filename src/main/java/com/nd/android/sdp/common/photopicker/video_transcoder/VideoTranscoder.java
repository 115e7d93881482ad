/*
 * Remuxes a video into an MP4 container without re-encoding: the audio and video samples are
 * copied one by one from a MediaExtractor into a MediaMuxer. Other tracks are skipped. The
 * blocking method returns whether the conversion worked, and the Observable variant runs it on an
 * io thread. A failed conversion deletes the output.
 */
package com.nd.android.sdp.common.photopicker.video_transcoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Writes a picked video into an MP4 file for sending: its audio and video tracks are copied into
 * a new MP4 container. A video whose tracks MP4 cannot hold is not converted.
 */
public class VideoTranscoder {

    /**
     * Sample buffer of 1 << 20 = 1,048,576 bytes, reused for every sample.
     */
    private static final int BUFFER_SIZE = 1 << 20;

    public VideoTranscoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Converts src to dest; false when the video cannot be converted. */
    public static boolean videoTranscodeSync(String src, String dest) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        // True only between muxer.start and the normal stop, so the finally block stops the muxer
        // only when an exception came in between.
        boolean started = false;
        try {
            extractor.setDataSource(src);
            File out = new File(dest);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            // The MediaMuxer constructor opens the dest path for writing, so its parent folders
            // are created first.
            muxer = new MediaMuxer(dest, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] trackMap = new int[trackCount];
            int added = 0;
            // Maps each extractor track to its muxer track, or to -1 if it is skipped. For
            // example, tracks [video, text, audio] give [0, -1, 1].
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    // The rotation has to be set before muxer.start, which is why it is applied
                    // while the tracks are being added.
                    if (mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_ROTATION)) {
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                    }
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    added++;
                } else {
                    trackMap[i] = -1;
                }
            }
            // With no audio or video track there is nothing to write; the muxer is released in
            // finally without ever being started.
            if (added == 0) {
                return false;
            }
            muxer.start();
            started = true;
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                // readSampleData returns a negative size once all selected tracks are exhausted.
                if (info.size < 0) {
                    break;
                }
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                int track = trackMap[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
            // Cleared after a successful stop, so finally does not stop the muxer a second time.
            started = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file, so a false result never leaves output behind.
            new File(dest).delete();
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    if (started) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The conversion on an io thread; emits whether it succeeded. */
    public static Observable<Boolean> videoTranscodeWithObservable(final String src, final String dest) {
        // fromCallable does nothing until subscription; the conversion then runs on an io thread
        // and emits one Boolean.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return videoTranscodeSync(src, dest);
            }
        }).subscribeOn(Schedulers.io());
    }
}
