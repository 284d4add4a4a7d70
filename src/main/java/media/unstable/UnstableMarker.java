/*
 * Memberless interface that carries the media3 UnstableApi annotation.
 */
package media.unstable;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface UnstableMarker {}
