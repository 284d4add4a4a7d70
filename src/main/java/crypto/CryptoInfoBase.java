/*
 * Abstract subclass of BaseCryptoInfo that adds no members of its own.
 */
package crypto;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public abstract class CryptoInfoBase extends BaseCryptoInfo {
}
