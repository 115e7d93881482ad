/*
 * Holds the recorder settings, built through Builder. The defaults are a 60 s maximum, a 1 s
 * minimum and a 200 ms volume polling interval. getFilePathProvider supplies a time-named file in
 * the config's audio folder unless the builder gave one.
 */
package com.nd.android.common.widget.recorder.library;

import com.nd.sdp.imapp.fix.Hack;
import java.io.File;

/**
 * Settings of a hold-to-talk recorder: length limits (ms), how often the volume is read, where the
 * file goes and who is told.
 */
public class RecordSettings {

    /** Gives the path of the next recording. */
    public interface FilePathProvider {
        String getFilePath();
    }

    /**
     * All durations are in milliseconds.
     */
    private long maxDuration = 60000L;
    private long minDuration = 1000L;
    private long volumeInterval = 200L;
    private AudioRecordPlayerConfig recordPlayerConfig;
    private RecordListener recordListener;
    private FilePathProvider filePathProvider;

    /**
     * Private so instances come only from Builder.
     */
    private RecordSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public long getVolumeInterval() {
        return volumeInterval;
    }

    public RecordListener getRecordListener() {
        return recordListener;
    }

    /** By default a new .amr file in the config's audio folder, named by the time. */
    public FilePathProvider getFilePathProvider() {
        // Created once and reused; it reads recordPlayerConfig at each call, so it follows the
        // config current at that time.
        if (filePathProvider == null) {
            filePathProvider = new FilePathProvider() {
                @Override
                public String getFilePath() {
                    String dir = recordPlayerConfig != null ? recordPlayerConfig.getAudioDir() : null;
                    // With no config, or an empty folder, files go to the JVM temp directory.
                    if (dir == null || dir.length() == 0) {
                        dir = System.getProperty("java.io.tmpdir");
                    }
                    File folder = new File(dir);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // Named after the current millisecond.
                    return new File(folder, System.currentTimeMillis() + ".amr").getAbsolutePath();
                }
            };
        }
        return filePathProvider;
    }

    public static class Builder {

        /**
         * build returns this same instance each time, so setters called after build still change
         * settings already handed out.
         */
        private final RecordSettings settings = new RecordSettings();

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setMaxRecordTime(long millis) {
            settings.maxDuration = millis;
            return this;
        }

        public Builder setMinRecordTime(long millis) {
            settings.minDuration = millis;
            return this;
        }

        public Builder setStartDelay(long millis) {
            return this;
        }

        public Builder setRecordPlayerConfig(AudioRecordPlayerConfig config) {
            settings.recordPlayerConfig = config;
            return this;
        }

        public Builder setRecordListener(RecordListener listener) {
            settings.recordListener = listener;
            return this;
        }

        public Builder setFilePathProvider(FilePathProvider provider) {
            settings.filePathProvider = provider;
            return this;
        }

        public RecordSettings build() {
            return settings;
        }
    }
}
