package uk.co.senab.photoview.b;

/**
 * Logger used by the PhotoView log manager a_2: a() logs at debug level and b() at info level,
 * as c_2 implements them.
 */
public interface b_2 {

    int a(String tag, String msg);

    int b(String tag, String msg);
}
