/*
 * Compares UUIDs either exactly or only on the bits set in a mask.
 */
package uuid;

import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.UUID;

public final class UuidUtils {
    public static boolean maskedBitsEqual(long uuidA, long uuidB, long mask) {
        return (uuidA & mask) == (uuidB & mask);
    }

    public static boolean uuidMatches(UUID uuid, UUID match, @Nullable UUID mask) {
        if (mask == null) {
            return Objects.equals(uuid, match);
        } else {
            // The low 64 bits are checked first, and the high half only if they match. With a mask
            // present, a null uuid or match throws NullPointerException.
            return !maskedBitsEqual(uuid.getLeastSignificantBits(), match.getLeastSignificantBits(), mask.getLeastSignificantBits())
                    ? false : maskedBitsEqual(uuid.getMostSignificantBits(), match.getMostSignificantBits(), mask.getMostSignificantBits());
        }
    }
}
