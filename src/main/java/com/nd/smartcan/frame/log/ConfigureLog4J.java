/*
 * Configures log4j's root logger from three settings: level, file appender on or off, and logcat
 * appender on or off. The setters take effect only at the next configure call. Files go to logs
 * under the app's files directory, or under the temp directory when no context is set.
 * moveBackupLogs packs that directory's files into a timestamped zip.
 */
package com.nd.smartcan.frame.log;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.util.AppContextUtils;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.LoggingEvent;

import java.io.File;
import java.io.IOException;

/**
 * The app's log4j set-up: root level, a rolling file appender (files/logs/maf.log) and a logcat
 * appender; moveBackupLogs zips the log files into a folder (for upload).
 */
public final class ConfigureLog4J {

    private static final ConfigureLog4J INSTANCE = new ConfigureLog4J();
    private static final String PATTERN = "%d{yyyy-MM-dd HH:mm:ss.SSS} %-5p [%c] %m%n";

    /**
     * Defaults used if configure runs before any setter: DEBUG level with both appenders on.
     */
    private Level mRootLevel = Level.DEBUG;
    private boolean mUseFileAppender = true;
    private boolean mUseLogCatAppender = true;

    private ConfigureLog4J() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ConfigureLog4J getInstance() {
        return INSTANCE;
    }

    public void setRootLevel(Level level) {
        mRootLevel = level;
    }

    public void setUseFileAppender(boolean use) {
        mUseFileAppender = use;
    }

    public void setUseLogCatAppender(boolean use) {
        mUseLogCatAppender = use;
    }

    public File getLogDir() {
        // Falls back to java.io.tmpdir when AppContextUtils has no context yet, as in plain JVM
        // tests.
        File base = AppContextUtils.getContext() == null ? new File(System.getProperty("java.io.tmpdir"))
                : AppContextUtils.getContext().getFilesDir();
        File dir = new File(base, "logs");
        dir.mkdirs();
        return dir;
    }

    public String getFileName() {
        return new File(getLogDir(), "maf.log").getAbsolutePath();
    }

    public void configure() {
        Logger root = LogManager.getRootLogger();
        // Clearing first makes configure safe to call again after changing settings, without
        // doubling each appender.
        root.removeAllAppenders();
        root.setLevel(mRootLevel);
        if (mUseFileAppender) {
            try {
                RollingFileAppender file = new RollingFileAppender(new PatternLayout(PATTERN), getFileName(), true);
                // Rolls at 1 MB, keeping maf.log plus up to five backups (maf.log.1 to maf.log.5),
                // so about 6 MB at most.
                file.setMaxFileSize("1MB");
                file.setMaxBackupIndex(5);
                root.addAppender(file);
            } catch (IOException e) {
                // If the file cannot be opened, only the file appender is skipped. The logcat
                // appender below is still added.
                Log.w("ConfigureLog4J", "file appender: " + e.getMessage());
            }
        }
        if (mUseLogCatAppender) {
            root.addAppender(new AppenderSkeleton() {
                @Override
                protected void append(LoggingEvent event) {
                    // Maps log4j levels onto the four logcat priorities by threshold. FATAL prints
                    // as ERROR, WARN as WARN, INFO as INFO, and DEBUG or TRACE as DEBUG. The
                    // logger name is used as the logcat tag.
                    Log.println(event.getLevel().toInt() >= Level.ERROR_INT ? Log.ERROR
                                    : event.getLevel().toInt() >= Level.WARN_INT ? Log.WARN
                                    : event.getLevel().toInt() >= Level.INFO_INT ? Log.INFO : Log.DEBUG,
                            event.getLoggerName(), String.valueOf(event.getMessage()));
                }

                @Override
                public void close() {
                }

                @Override
                public boolean requiresLayout() {
                    // Returning false makes log4j use no layout here, so logcat gets the raw
                    // message without PATTERN.
                    return false;
                }
            });
        }
    }

    /** Copies the current log files into dir. */
    public void moveBackupLogs(String dir) throws IOException {
        // The target directory is created even when there are no logs to pack. Only plain files
        // are added, and the originals are kept.
        File target = new File(dir);
        target.mkdirs();
        File[] files = getLogDir().listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        // The millisecond timestamp in the name keeps repeated calls from overwriting an earlier
        // zip.
        File zip = new File(target, "maf_log_" + System.currentTimeMillis() + ".zip");
        java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip));
        try {
            for (File f : files) {
                if (f.isFile()) {
                    out.putNextEntry(new java.util.zip.ZipEntry(f.getName()));
                    org.apache.commons.io.FileUtils.copyFile(f, out);
                    out.closeEntry();
                }
            }
        } finally {
            out.close();
        }
    }
}
