/*
 * Maps a cache directory and file name to a finished file or to its ".temp" sibling, creating the
 * directory on demand. It also reports how many bytes exist for an entry and writes byte ranges
 * into an open file.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public abstract class FileCache {
    /**
     * Prefers the finished file, then the .temp file, and returns 0 when neither exists. Because
     * it goes through the getters, even a length query creates the directory.
     */
    public static long getFileLength(String cacheDir, String fileName) {
        File cacheFile = getCacheFile(cacheDir, fileName);
        if (cacheFile.exists()) {
            return cacheFile.length();
        }
        File tempFile = getTempFile(cacheDir, fileName);
        if (tempFile.exists()) {
            return tempFile.length();
        }
        return 0L;
    }

    /**
     * Seeks to position and writes bytes[0 .. offset), so offset acts as the byte count. Any error
     * is swallowed and tag is not read.
     */
    public static void writeBytesAt(RandomAccessFile raf, byte[] bytes, int position, int offset, String tag) {
        try {
            raf.seek(position);
            raf.write(bytes, 0, offset);
        } catch (Throwable unused) {
        }
    }

    public static File getCacheFile(String cacheDir, String fileName) {
        File dir = new File(cacheDir);
        // A plain file at the directory path is deleted first so that mkdirs can create the
        // directory in its place.
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    public static File getTempFile(String cacheDir, String fileName) {
        File dir = new File(cacheDir);
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For cacheDir "c" and fileName "a.bin" this yields c/a.bin.temp, beside the finished
        // c/a.bin.
        return new File(dir, fileName + ".temp");
    }
}
