// Part of the API server's stand-in (see ApiServer): the firmware it offers. A firmware package given to it (a zip
// named for its model and version, such as R6_V1.0.1.zip) is offered to the devices of that model: their settings
// carry the firmware cell (its value names the type id and the version, as the settings page reads them), and
// /device/ota?dTypeId= serves the package to anyone.
package server;

import com.zalvelio.protocbuf.entity.Device;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class Firmware {
    /** The package and its version, by device type id. */
    private final Map<Long, byte[]> packages = new HashMap<>();
    private final Map<Long, String> versions = new HashMap<>();

    Firmware(ApiServer server) {
        // The firmware download (GetOTAFileCoder) carries no access token.
        server.open.put("/device/ota", true);
        server.routes.put("/device/ota", call -> {
            byte[] zip = packages.get(Long.parseLong(call.query.getOrDefault("dTypeId", "0")));
            if (zip == null) {
                throw new ApiServer.Refused("No firmware for this device");
            }
            System.out.println("server: firmware package sent (" + zip.length + " bytes)");
            return zip;
        });
    }

    /** Takes the package of that file, named MODEL_VERSION.zip. */
    public void give(File file) throws IOException {
        String name = file.getName().replaceFirst("\\.zip$", "");
        int cut = name.lastIndexOf('_');
        String model = name.substring(0, Math.max(cut, 0));
        Device.DeviceInfo type = DeviceTypes.LIST.getListList().stream().filter(t -> t.getName().equals(model)).findFirst()
                .orElseThrow(() -> new IOException("no device model " + model + " for the firmware " + file));
        packages.put(type.getTypeId(), Files.readAllBytes(file.toPath()));
        versions.put(type.getTypeId(), name.substring(cut + 1));
        System.out.println("server: offers firmware " + versions.get(type.getTypeId()) + " for the " + model);
    }

    /** Adds the firmware cell to a device's settings when a package is offered for its type. */
    void offer(long typeId, Device.SettingSection.Builder section) {
        if (versions.containsKey(typeId)) {
            section.addListBuilder().setType(Device.SettingCellType.SCT_None).setSubtype(Device.SettingCellSubType.SCST_OTA)
                    .setTitle("Firmware update").getValueBuilder()
                    .setValue("/device/ota?dtypeid=" + typeId + "&ver=" + versions.get(typeId));
        }
    }
}
