/*
 * Interface reporting a renderer's name and track type, plus integer answers for support of a
 * given format and for mixed MIME type adaptation.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface RendererCapabilities {
    String getName();

    int getTrackType();

    int supportsFormat(com.google.android.exoplayer2.n0 format) throws ExoPlaybackException;

    int supportsMixedMimeTypeAdaptation();
}
