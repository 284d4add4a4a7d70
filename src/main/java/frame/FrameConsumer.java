/*
 * Prepares one frame on request; a false return ends PrefetchScheduler's loop.
 */
package frame;

import framebackend.FrameSource;
import framecache.FrameCache;

public interface FrameConsumer {
    boolean accept(FrameCache bitmapCache, FrameSource backend, int frameNumber);
}
