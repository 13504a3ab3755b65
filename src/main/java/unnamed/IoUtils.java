/*
 * Copies a stream to its end through one buffer and returns the number of bytes copied.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream copying.
 */
public abstract class IoUtils {

    public static long copy(InputStream in, OutputStream out, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long total = 0;
        for (int n; (n = in.read(buffer)) != -1; total += n) {
            out.write(buffer, 0, n);
        }
        // Flushes the output but closes neither stream; both stay with the caller.
        out.flush();
        return total;
    }
}
