/*
 * Holds a platform MediaCodec.CryptoInfo and, on API 24 and above, a PatternHolder built on that
 * same CryptoInfo instance.
 */
package crypto;

import android.media.MediaCodec;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.media3.common.util.UnstableApi;

import androidx.media3.common.util.Util;

@UnstableApi
public final class CryptoInfoHolder {

    private final MediaCodec.CryptoInfo cryptoInfo;
    private final @Nullable PatternHolder patternInfo;

    public CryptoInfoHolder() {
        cryptoInfo = new MediaCodec.CryptoInfo();
        // Pattern support needs API 24, so older devices get null here instead of a PatternHolder.
        patternInfo =
                Util.SDK_INT >= 24 ? new PatternHolder(cryptoInfo) : null;
    }

    @RequiresApi(24)
    private static final class PatternHolder {
        private final MediaCodec.CryptoInfo cryptoInfo;
        private final MediaCodec.CryptoInfo.Pattern pattern;

        private PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
            // The pattern starts as Pattern(0, 0), with zero encrypted and zero skipped blocks.
            pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }
    }
}
