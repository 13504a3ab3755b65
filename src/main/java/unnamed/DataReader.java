package unnamed;

import java.io.IOException;

/**
 * Source of bytes that can be read into a buffer.
 */
public interface DataReader {

    /**
     * Reads up to {@code length} bytes into {@code buffer}.
     *
     * @param buffer The buffer to read the data into.
     * @param offset The offset in the buffer at which to start writing.
     * @param length The maximum number of bytes to read.
     * @return The number of bytes read.
     * @throws IOException If an error occurs reading from the input.
     */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
