/*
 * Holds a byte payload with a key and a content type, and serves it in two forms: the raw bytes
 * through getStream, and gzip-compressed bytes inside a Report.Files.Entry through toResult. Both
 * methods treat null or zero-length data as absent and return null. Compression runs again on
 * every toResult call, because nothing is cached.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

class GzipResource implements StreamResource {

    private final String contentType;

    private final byte[] data;

    private final String key;

    GzipResource(String key, String contentType, byte[] data) {
        this.key = key;
        this.contentType = contentType;
        this.data = data;
    }

    /**
     * Returns null when the data is empty or when an IOException occurs, so toResult cannot tell
     * those two cases apart.
     */
    private byte[] compress() {
        if (isEmpty()) {
            return null;
        }
        // Closes both streams the way try-with-resources does; any I/O failure yields null.
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] byteArray;
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                try {
                    gZIPOutputStream.write(this.data);
                    // finish must run before toByteArray: it writes the remaining deflated data
                    // and the gzip trailer into the byte stream, and without it the captured bytes
                    // would be incomplete.
                    gZIPOutputStream.finish();
                    byteArray = byteArrayOutputStream.toByteArray();
                } catch (Throwable writeError) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable closeError) {
                        // The close failure is attached to the write error, so the first failure
                        // is the one reported.
                        writeError.addSuppressed(closeError);
                    }
                    throw writeError;
                }
                gZIPOutputStream.close();
            } catch (Throwable error) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
            byteArrayOutputStream.close();
            return byteArray;
        } catch (IOException e) {
            return null;
        }
    }

    private boolean isEmpty() {
        byte[] bytes = this.data;
        return bytes == null || bytes.length == 0;
    }

    @Override // unnamed.StreamResource
    public Report.Files.Entry toResult() {
        // Compresses on every call. A null here, whether from empty data or an I/O failure, gives
        // a null entry that the caller must handle.
        byte[] compressed = compress();
        if (compressed == null) {
            return null;
        }
        return Report.Files.Entry.builder().setContents(compressed).setKey(this.key).build();
    }

    @Override // unnamed.StreamResource
    public String getContentType() {
        return this.contentType;
    }

    @Override // unnamed.StreamResource
    public InputStream getStream() {
        // Each call returns a new stream over the same array, which is read directly rather than
        // copied.
        return isEmpty() ? null : new ByteArrayInputStream(this.data);
    }
}
