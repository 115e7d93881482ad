/*
 * A checked exception, so callers must catch or declare it; the three constructors take a message,
 * a cause, or both, and pass them on to Exception.
 */
package nd.sdp.android.im.core.orm.frame.exception;

import com.nd.sdp.imapp.fix.Hack;

/** A read or write of the IM database failed. */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DbException(Throwable cause) {
        super(cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
