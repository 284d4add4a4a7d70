/*
 * Empty abstract base type, marked as an unstable Media3 API.
 */
package crypto;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public abstract class BaseCryptoInfo {

}
