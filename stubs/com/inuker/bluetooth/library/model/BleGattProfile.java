// Stand-in for the BluetoothKit BLE library (com.inuker.bluetooth.library, not served by any registry), under the
// member names its callers use; no radio work. The services of a connected device.
package com.inuker.bluetooth.library.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleGattProfile {
    private final Map<UUID, List<UUID>> services;

    /** Each service UUID of the device with its characteristic UUIDs. */
    public BleGattProfile(Map<UUID, List<UUID>> services) {
        this.services = services;
    }

    public boolean containsCharacter(UUID service, UUID character) {
        return services.getOrDefault(service, Collections.emptyList()).contains(character);
    }
}
