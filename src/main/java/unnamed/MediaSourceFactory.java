/*
 * Factory interface that turns a media item into a media source. All its setters, including the
 * one-letter d, f and a, return a MediaSourceFactory so configuration calls can chain before
 * createMediaSource.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.List;

public interface MediaSourceFactory {
    com.google.android.exoplayer2.source.o createMediaSource(com.google.android.exoplayer2.q0 mediaItem);

    MediaSourceFactory setDrmSessionManager(com.google.android.exoplayer2.drm.i drmSessionManager);

    MediaSourceFactory d(DrmProvider drmProvider);

    MediaSourceFactory f(HttpDataSource.a factory);

    MediaSourceFactory setLoadErrorHandlingPolicy(com.google.android.exoplayer2.upstream.h loadErrorHandlingPolicy);

    MediaSourceFactory a(String userAgent);

    MediaSourceFactory setStreamKeys(List list);
}
