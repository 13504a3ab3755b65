/*
 * Treats an array of SequenceableLoader objects as one loader. The buffered and next-load
 * positions are the smallest value any part reports. A part that reports Long.MIN_VALUE has
 * nothing more and is skipped. isLoading is true if any part loads. continueLoading uses
 * getNextLoadPositionUs to pick which parts to advance, and repeats until no part makes progress,
 * so the part furthest behind is served first.
 */
package unnamed;

/**
 * A composite {@link com.google.android.exoplayer2.source.SequenceableLoader} that encapsulates
 * multiple {@link com.google.android.exoplayer2.source.SequenceableLoader}s.
 */
public class CompositeMediaLoader implements com.google.android.exoplayer2.source.SequenceableLoader {
    /**
     * Held by reference as passed in. An empty array makes getNextLoadPositionUs return
     * Long.MIN_VALUE, so continueLoading returns false at once.
     */
    protected final com.google.android.exoplayer2.source.SequenceableLoader[] loaders;

    /**
     * @param loaders The individual {@link com.google.android.exoplayer2.source.SequenceableLoader}s.
     */
    public CompositeMediaLoader(com.google.android.exoplayer2.source.SequenceableLoader[] loaders) {
        this.loaders = loaders;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        boolean madeProgress = false;
        while (true) {
            // Recomputed on every pass so that parts advanced in the previous pass are measured
            // again; Long.MIN_VALUE here means no part has more to load.
            long nextLoadPositionUs = getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                break;
            }
            boolean madeProgressThisIteration = false;
            for (com.google.android.exoplayer2.source.SequenceableLoader loader : loaders) {
                long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
                // A part is advanced if it sits at the overall minimum or if its next load
                // position is at or before positionUs. Example: parts at 100 and 500 with
                // positionUs 300 give a minimum of 100, so only the first part is asked; with
                // positionUs 600, both are.
                boolean isLoaderBehind = loaderNextLoadPositionUs != Long.MIN_VALUE
                        && loaderNextLoadPositionUs <= positionUs;
                if (loaderNextLoadPositionUs == nextLoadPositionUs || isLoaderBehind) {
                    madeProgressThisIteration |= loader.continueLoading(positionUs);
                }
            }
            madeProgress |= madeProgressThisIteration;
            if (!madeProgressThisIteration) {
                // Stop if we did nothing for this iteration.
                break;
            }
        }
        return madeProgress;
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = Long.MAX_VALUE;
        for (com.google.android.exoplayer2.source.SequenceableLoader loader : loaders) {
            long loaderBufferedPositionUs = loader.getBufferedPositionUs();
            if (loaderBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, loaderBufferedPositionUs);
            }
        }
        // Example: parts report 200, Long.MIN_VALUE and 150, giving 150. If every part reports
        // Long.MIN_VALUE, or there are no parts, MAX_VALUE survives and is mapped back to
        // Long.MIN_VALUE.
        return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
    }


    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = Long.MAX_VALUE;
        for (com.google.android.exoplayer2.source.SequenceableLoader loader : loaders) {
            long loaderNextLoadPositionUs = loader.getNextLoadPositionUs();
            if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, loaderNextLoadPositionUs);
            }
        }
        return nextLoadPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : nextLoadPositionUs;
    }

    @Override
    public boolean isLoading() {
        for (com.google.android.exoplayer2.source.SequenceableLoader loader : loaders) {
            if (loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        for (com.google.android.exoplayer2.source.SequenceableLoader loader : loaders) {
            loader.reevaluateBuffer(positionUs);
        }
    }
}
