/*
 * Offers the consumer the next prefetchCount frames after the last drawn one (default 3), wrapping
 * past the end and stopping at the first refusal.
 */
package frame;

import framebackend.FrameSource;
import framecache.FrameCache;
import logging.LogUtil;

public class PrefetchScheduler implements FrameScheduler {
    private final int prefetchCount;

    private static final Class<?> TAG = PrefetchScheduler.class;

    public PrefetchScheduler() {
        this(3);
    }

    public PrefetchScheduler(int prefetchCount) {
        this.prefetchCount = prefetchCount;
    }

    @Override // frame.FrameScheduler
    public void schedule(FrameConsumer frameConsumer, FrameCache bitmapCache, FrameSource backend, int lastDrawnFrame) {
        for (int offset = 1; offset <= this.prefetchCount; offset++) {
            // With 10 frames, lastDrawnFrame 8 and a count of 3, this yields frames 9, 0 and 1. A
            // frame count of 0 makes the modulo throw ArithmeticException.
            int frameNumber = (lastDrawnFrame + offset) % backend.getFrameCount();
            if (LogUtil.isLoggable(2)) {
                LogUtil.v(TAG, "Preparing frame %d, last drawn: %d", frameNumber, lastDrawnFrame);
            }
            if (!frameConsumer.accept(bitmapCache, backend, frameNumber)) {
                return;
            }
        }
    }
}
