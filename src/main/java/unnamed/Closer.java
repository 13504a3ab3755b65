/*
 * Both public methods route to one private close, which does nothing on null and swallows every
 * Throwable, Errors included, so a failed close never reaches the caller.
 */
package unnamed;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Closes streams that may be null, ignoring failures.
 */
public abstract class Closer {

    public static void closeInput(InputStream in) {
        close(in);
    }

    public static void closeOutput(OutputStream out) {
        close(out);
    }

    private static void close(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Throwable ignored) {
        }
    }
}
