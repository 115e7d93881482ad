package uk.co.senab.photoview.b;

/**
 * Logger used by the PhotoView log manager a: a() logs at debug level and b() at info level,
 * as c implements them.
 */
public interface b {

    int a(String tag, String msg);

    int b(String tag, String msg);
}
