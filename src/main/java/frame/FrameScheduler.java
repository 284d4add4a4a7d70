/*
 * Chooses which frames to offer a FrameConsumer after lastDrawnFrame has been drawn.
 */
package frame;

import framebackend.FrameSource;
import framecache.FrameCache;

public interface FrameScheduler {
    void schedule(FrameConsumer frameConsumer, FrameCache bitmapCache, FrameSource backend, int lastDrawnFrame);
}
