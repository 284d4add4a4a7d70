/*
 * Per-sample encryption fields, kept as public mutable fields: a subsample count, per-subsample
 * byte counts and buffers.
 */
package crypto;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

import java.nio.ByteBuffer;

@UnstableApi
public class CryptoSampleInfo extends CryptoInfoBase {
    public int numSubSamples;
    public @Nullable int[] numBytesOfEncryptedData;
    public @Nullable ByteBuffer[] encryptedBlocks ;

    public int clearBlocks, numBytesOfClearData;

    public void clear() {
        throw null;
    }
}
