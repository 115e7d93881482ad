package uk.co.senab.photoview.log;

/**
 * Logger used by the PhotoView LogManager: d() logs at debug level and i() at info level,
 * as LoggerDefault implements them.
 */
public interface Logger {

    int d(String tag, String msg);

    int i(String tag, String msg);
}
