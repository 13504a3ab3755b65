/*
 * Parses a protobuf preference map from a stream through the Companion's readFrom. A protobuf
 * parse failure becomes a DataStore CorruptionException, so callers see corruption rather than a
 * raw protocol error.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;

public abstract class PreferencesSerializer {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        /**
         * Only delegates to the private constructor and ignores the marker; the static field
         * passes null for it.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }

        public final PreferenceMapMessage readFrom(InputStream input) throws CorruptionException {
            Preconditions.checkNotNullParameter(input, "input");
            try {
                PreferenceMapMessage map = PreferenceMapMessage.parseFrom(input);
                Preconditions.checkNotNullExpressionValue(map, "{\n                " +
                        "PreferencesProto.PreferenceMap.parseFrom(input)\n            }");
                return map;
            } catch (InvalidProtocolBufferException e) {
                throw new CorruptionException("Unable to parse preferences proto.", e);
            }
        }
    }
}
