package unnamed;

import androidx.appcompat.mad.model.NativeMAdDetails;

import java.util.List;

/**
 * Source of the in-house ad list. Strict asks for the server's own answer only; otherwise the
 * last list saved for the key may stand in when the server gives none.
 */
public interface AdListSource {

    List<NativeMAdDetails> fetch(String key, boolean strict);
}
