/*
 * Static helpers behind the developer tools. They set the log4j root level, list component
 * coordinates from the bundled ci/dependency.txt asset, and list or read light-app log files under
 * the app's external files directory at smartcan/logs/lightapp. Lookups go through the app-factory
 * application context and return null after logging when the context or the folder is unavailable.
 * getLogFileNames and readLogFile share getLogDir, so the listed names are the ones readLogFile
 * resolves.
 */
package com.nd.component.devtool;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.log.ConfigureLog4J;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;

/**
 * 日志操作辅助类
 */
public class LogFileHelper {

    private final static String TAG = LogFileHelper.class.getSimpleName();

    public LogFileHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置日志级别
     * @param level 日志级别
     */
    public static void setLogLevel(Level level) {
        // File and logcat appenders are both switched on each time; configure applies the
        // settings, so it comes last.
        ConfigureLog4J.getInstance().setRootLevel(level);
        ConfigureLog4J.getInstance().setUseFileAppender(true);
        ConfigureLog4J.getInstance().setUseLogCatAppender(true);
        ConfigureLog4J.getInstance().configure();
    }

    /**
     * 查找所有的组件名字
     */
    public static List<String> getCiDependencies() {

        Context context = AppFactory.instance().getApplicationContext();
        // Null here tells the caller there is no context, which is different from an empty list
        // when the file has no entries.
        if (context == null) {
            Logger.e(TAG, "appfactory context is null");
            return null;
        }

        List<String> list = new ArrayList<String>();

        InputStream inputStream = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String line;

        try {
            // The asset is decoded as UTF-8 and read one line at a time.
            inputStream = context.getAssets().open("ci/dependency.txt");
            isr = new InputStreamReader(inputStream, "utf-8");
            br = new BufferedReader(isr);

            while ((line = br.readLine()) != null) {

                Logger.i(TAG, line);

                // Only lines containing "compile" are kept. The coordinate is the text between the
                // first pair of quotes, so compile 'g:a:1.0@aar' gives g:a:1.0@aar, and a line
                // with no quotes is kept trimmed.
                if (line.matches(".*compile.*")) {
                    if (line.contains("'")) {
                        line = line.split("'")[1];
                    } else if (line.contains("\"")) {
                        line = line.split("\"")[1];
                    } else {
                        line = line.trim();
                    }

                    // Strips the packaging suffix, so g:a:1.0@aar becomes g:a:1.0.
                    if (line.contains("@aar")) {
                        line = line.replace("@aar", "");
                    }

                    // Empty results are dropped.
                    if (!TextUtils.isEmpty(line)) {
                        list.add(line);
                        Logger.i(TAG, "compoent " + line);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // A read error ends the loop but keeps the lines already collected, and that partial
            // list is returned.
            Logger.e(TAG, "编码错误 " + e.getMessage());
        } catch (IOException e) {
            Logger.e(TAG, "IO错误 " + e.getMessage());
        } finally {
            // Closing br also closes isr and inputStream, so the later close calls repeat on
            // streams that are already closed.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        }

        Logger.i(TAG, "CI_dependency component count " + list.size());

        return list;
    }

    /**
     * 获取日志文件夹
     */
    public static File getLogDir() {
        File logsFolder = null;
        Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            Logger.e(TAG, "context is null");
        } else {
            // The external files folder named smartcan is joined with logs/lightapp by string
            // concatenation.
            File externalDir = context.getExternalFilesDir("smartcan");
            String logsDirPath = externalDir + File.separator + "logs/lightapp";
            logsFolder = new File(logsDirPath);
        }
        return logsFolder;
    }

    /**
     * 读取日志目录中文件名字
     */
    public static List<String> getLogFileNames() {
        File logsFolder = getLogDir();
        if (logsFolder == null
                || !logsFolder.exists()
                || !logsFolder.isDirectory()) {
            Logger.e(TAG, "读取日志目录出错");
        } else {

            List<String> logFiles = new ArrayList<String>();
            File[] files = logsFolder.listFiles();
            for (File file : files) {
                logFiles.add(file.getName());
            }

            // Sorted ascending and then reversed, which gives descending name order; for example,
            // a.log, b.log becomes b.log, a.log.
            Collections.sort(logFiles);
            Collections.reverse(logFiles);
            return logFiles;
        }
        // Null rather than an empty list signals a missing or unreadable folder.
        return null;
    }


    /**
     * 读取指定日志文件内容
     * @param fileName 日志文件名
     */
    public static String readLogFile(String fileName) {
        // A null or empty name returns null before the folder is touched.
        if (TextUtils.isEmpty(fileName)) {
            Logger.e(TAG, "filename is null or empty");
            return null;
        }

        File logsFolder = getLogDir();
        if (logsFolder == null
                || !logsFolder.exists()
                || !logsFolder.isDirectory()) {
            Logger.e(TAG, "读取日志目录出错");
        } else {
            // fileName is resolved relative to the log folder.
            final File file = new File(logsFolder, fileName);
            if (!file.exists()
                    || !file.isFile()) {
                Logger.e(TAG, "读取日志文件出错， 文件不存在");
            } else {
                try {
                    // The whole file is read into one string as UTF-8.
                    return FileUtils.readFileToString(file, "utf-8");
                } catch (IOException e) {
                    Logger.e(TAG, "读取日志文件出错" + e.getMessage());
                }
            }
        }
        // Reached on a missing folder, a missing file, or a read failure.
        return null;
    }
}
