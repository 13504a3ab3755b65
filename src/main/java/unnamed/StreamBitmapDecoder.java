/*
 * Decodes an InputStream into a Bitmap through BitmapDownsampler, making the stream rewindable and
 * surfacing read errors. decode wraps the source in a RewindableInputStream unless it already is
 * one, then in an exception-capturing stream and a MarkLimitedStream, and passes StreamCallbacks
 * so the downsampler can fix the mark limit after reading bounds and rethrow any captured read
 * error after decoding.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

public class StreamBitmapDecoder implements DataDecoder<InputStream, Bitmap> {
    private final BitmapDownsampler downsampler;
    private final ByteArrayPool arrayPool;

    public StreamBitmapDecoder(BitmapDownsampler downsampler, ByteArrayPool arrayPool) {
        this.downsampler = downsampler;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean canDecode(InputStream source, DecodeOptions options) {
        return downsampler.supports(source);
    }

    @Override
    public DecodedResource<Bitmap> decode(InputStream source, int width, int height, DecodeOptions options) throws IOException {
      final RewindableInputStream bufferedStream;
      // True only when the wrapper is created here; a caller's own RewindableInputStream is left
      // for the caller to release.
      final boolean ownsBufferedStream;
      if (source instanceof RewindableInputStream) {
        bufferedStream = (RewindableInputStream) source;
        ownsBufferedStream = false;
      } else {
        bufferedStream = new RewindableInputStream(source, arrayPool);
        ownsBufferedStream = true;
      }

      ExceptionCapturingStream exceptionStream = ExceptionCapturingStream.obtain(bufferedStream);
      MarkLimitedStream visibleWrapper = new MarkLimitedStream(exceptionStream);
      StreamCallbacks callbacks = new StreamCallbacks(bufferedStream, exceptionStream);
      try {
        return downsampler.decode(visibleWrapper, width, height, options, callbacks);
      } finally {
        // Runs even when decoding throws, so the capturing stream and any wrapper made here are
        // always released.
        exceptionStream.release();
        if (ownsBufferedStream) {
          bufferedStream.release();
        }
      }
    }
    static class StreamCallbacks implements BitmapDownsampler.DecodeCallbacks {
      private final RewindableInputStream stream;
      private final ExceptionCapturingStream exceptionHolder;
  
      StreamCallbacks(RewindableInputStream stream, ExceptionCapturingStream exceptionHolder) {
        this.stream = stream;
        this.exceptionHolder = exceptionHolder;
      }
  
      @Override
      public void onObtainBounds() {
        stream.fixMarkLimit();
      }
  
      @Override
      public void onDecodeComplete(BitmapStore bitmapPool, Bitmap downsampled) throws IOException {
        IOException e = exceptionHolder.getException();
        // A captured read error overrides the decoded result; the bitmap goes back to the pool
        // before the error is thrown.
        if (e != null) {
          if (downsampled != null) {
            bitmapPool.put(downsampled);
          }
          throw e;
        }
      }
    }
}
