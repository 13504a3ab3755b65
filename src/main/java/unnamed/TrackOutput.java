package unnamed;

import java.io.IOException;
import java.util.Arrays;

/** Receives track level data. */
public interface TrackOutput {

    /** Encryption data for a single sample. */
    final class CryptoData {

        /** The encryption mode. */
        public final int cryptoMode;

        /** The encryption key associated with the sample. */
        public final byte[] b;

        /** The number of encrypted blocks in the pattern. */
        public final int encryptedBlocks;

        /** The number of unencrypted blocks in the pattern. */
        public final int clearBlocks;

        /**
         * The values are stored as given, with no range checks.
         */
        public CryptoData(
                int cryptoMode,  byte[] key, int encryptedBlocks, int clearBlocks) {
            this.cryptoMode = cryptoMode;
            // The key array is kept by reference, so a later change to the caller's array changes
            // this object's equality and hash.
            this.b = key;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        /**
         * Two instances are equal when all three ints match and the keys hold the same bytes, even
         * if they are different arrays.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Requires an exact class match; the class is final, so no subclass can make equality
            // asymmetric.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            CryptoData other = (CryptoData) o;
            return cryptoMode == other.cryptoMode
                    && encryptedBlocks == other.encryptedBlocks
                    && clearBlocks == other.clearBlocks
                    && Arrays.equals(b, other.b);
        }

        @Override
        public int hashCode() {
            int result = cryptoMode;
            // Arrays.hashCode hashes the key's content (0 for null), matching the Arrays.equals
            // test in equals.
            result = 31 * result + Arrays.hashCode(b);
            result = 31 * result + encryptedBlocks;
            result = 31 * result + clearBlocks;
            return result;
        }
    }

    /**
     * Provides the format of the samples being written.
     *
     * @param format The format.
     */
    void format(com.google.android.exoplayer2.n0 format);

    /**
     * Reads sample data destined for this track from the given input.
     *
     * @param input A {@link DataReader} from which to read the sample data.
     * @param length The maximum length to read from the input.
     * @param allowEndOfInput Whether reaching the end of the input is allowed.
     * @param sampleDataPart The part of the sample the data belongs to.
     * @return The number of bytes read.
     * @throws IOException If an error occurred reading from the input.
     */
    int f(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart)
            throws IOException;

    /**
     * Reads sample data destined for this track from the given input.
     *
     * @param input A {@link DataReader} from which to read the sample data.
     * @param length The maximum length to read from the input.
     * @param allowEndOfInput Whether reaching the end of the input is allowed.
     * @return The number of bytes read.
     * @throws IOException If an error occurred reading from the input.
     */
    int e(DataReader input, int length, boolean allowEndOfInput) throws IOException;

    /** Appends sample data from the given buffer. */
    void a(ParsableByteArray buffer, int length);

    /** Appends sample data from the given buffer for the given sample part. */
    void c(ParsableByteArray buffer, int length, int sampleDataPart);

    /**
     * Provides the metadata of a sample whose data has been written.
     *
     * @param timeUs The media timestamp of the start of the sample, in microseconds.
     * @param flags Flags associated with the sample.
     * @param size The size of the sample data, in bytes.
     * @param offset The number of bytes written since the last byte belonging to the sample.
     * @param cryptoData The encryption data required to decrypt the sample.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);
}
