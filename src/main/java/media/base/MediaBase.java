/*
 * Declares an empty abstract base type marked as Media3 unstable API.
 */
package media.base;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public abstract class MediaBase {
}
