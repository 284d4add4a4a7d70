/*
 * Declares an empty abstract subtype of MediaBase, also marked unstable API.
 */
package media.base;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public abstract class MediaComponent extends MediaBase  {
}
