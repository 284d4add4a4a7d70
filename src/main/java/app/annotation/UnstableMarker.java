package app.annotation;

import androidx.media3.common.util.UnstableApi;

/**
 * Empty marker type annotated with {@link UnstableApi}.
 */
@UnstableApi
public interface UnstableMarker {
}
