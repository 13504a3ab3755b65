package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an InputStream and inserts an EXIF segment carrying the given orientation right after the
 * first two bytes of the wrapped stream.
 * <p>
 * This class is likely to fail if multiple threads attempt to access the stream
 * simultaneously or not in a sequential order.
 */
public final class ExifOrientationInputStream extends FilterInputStream {

   /**
    * 29 bytes, returned as stream positions 2 through 30; the orientation byte follows at position
    * 31.
    */
   private static final byte[] exifHeader = { (byte) 0xFF, (byte) 0xE1, (byte) 0x00, (byte) 0x1C, 0x45, 0x78, 0x69, 0x66, 0x00, 0x00, 0x4D, 0x4D, 0x00, 0x00, 0x00, 0x00, 0x00, 0x08, 0x00, 0x01, 0x01, 0x12, 0x00, 0x02, 0x00, 0x00, 0x00, 0x01, 0x00 };
   private static final int exifHeaderLength = exifHeader.length;
   /**
    * Output position of the orientation byte: 29 header bytes plus the 2 leading bytes of the
    * wrapped stream, so 31.
    */
   private static final int orientationPosition = exifHeaderLength + 2;

   private final byte orientation;
   /**
    * Counts bytes handed to the caller, inserted ones included, so after the insertion it runs 30
    * ahead of the wrapped stream.
    */
   private int position;

   /**
    * Creates a new instance.
    *
    * @param in other InputStream.
    * @param orientation the orientation [ <code>-1..8</code> ].
    * @throws IllegalArgumentException if the orientation is not in the range <code>[ -1..8 ]</code>.
    */
   public ExifOrientationInputStream(final InputStream in, int orientation) {
      super(in);

      // Checked before the byte cast, so every accepted value fits a byte unchanged.
      if (orientation < -1 || orientation > 8) {
         throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
      }

      this.orientation = (byte)orientation;
   }

   /**
    * ExifOrientationInputStream does not support mark/reset.
    */
   @Override public boolean markSupported() { return false; }

   /**
    * <b>Not supported</b>
    */
   @Override public void mark(final int readlimit) { throw new UnsupportedOperationException(); }

   /**
    * <b>Not supported</b>
    */
   @Override public void reset() { throw new UnsupportedOperationException(); }

   /**
    * Skips <code>byteCount</code> bytes of the wrapped stream and advances the position by the number skipped.
    *
    * @param byteCount number of bytes to skip.
    * @return number of bytes skipped.
    */
   @Override public long skip(final long byteCount) throws IOException {
      final long bytes = super.skip(byteCount);

      if (bytes > 0) {
         position += bytes;
      }

      return bytes;
   }

   /**
    * Reads and returns a single byte from the in-memory header or delegates to the super implementation if the
    * header is not being accessed.
    *
    * @return byte read.
    * @throws IOException if an error occurs while reading the input stream.
    */
   @Override public int read() throws IOException {
      final int b;

      if (position < 2 || position > orientationPosition) {
         b = super.read();
      } else if (position == orientationPosition) {
         b = orientation;
      } else {
         // Masked so header bytes such as 0xFF come back as 255, not -1, which would mean end of
         // stream.
         b = exifHeader[position - 2] & 0xFF;
      }

      if (b != -1) {
         position += 1;
      }

      return b;
   }

   /**
    * Reads bytes from this stream and stores them in the specified byte array, starting at the
    * given offset.
    *
    * @param buffer byte buffer to fill.
    * @param byteOffset the initial offset of the buffer to fill.
    * @param byteCount the number of bytes to be read.
    *
    * @return number of bytes read.
    * @throws IOException if an error occurs while reading the input stream.
    */
   @Override public int read(final byte[] buffer, final int byteOffset, final int byteCount) throws IOException {
      int bytesRead;

      if (position > orientationPosition) {
         bytesRead = super.read(buffer, byteOffset, byteCount);
      } else if (position == orientationPosition) {
         // The orientation byte is always returned alone as a one-byte short read, so callers must
         // loop.
         buffer[byteOffset] = orientation;
         bytesRead = 1;
      } else if (position < 2) {
         // Reads at most up to position 2, so the header starts on the next call.
         bytesRead = super.read(buffer, byteOffset, 2 - position);
      } else {
         // Copies up to, but not including, the orientation byte, e.g. all 29 bytes when starting
         // at position 2.
         bytesRead = Math.min(orientationPosition - position, byteCount);
         System.arraycopy(exifHeader, position - 2, buffer, byteOffset, bytesRead);
      }

      if (bytesRead > 0) {
         position += bytesRead;
      }

      return bytesRead;
   }
}
