// Part of the API server's stand-in (see ApiServer): the watch dials. Every watch is offered one custom dial, which
// the app builds from the resource pack in stubs/server/dial (config.json and placeholder pictures, each a plain
// solid shape, named as the app's DialResourceParser reads them), served zipped as the list's download; the config
// the app saves for a device's custom dial (its uploaded preview and picture kept as files) and the dial it chose
// are kept per device.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvelio.protocbuf.entity.Device;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Dials {
    static final String CUSTOM = "custom1";
    private final Map<Long, String> configs = new HashMap<>();
    private final Map<Long, String> chosen = new HashMap<>();
    /** The preview of each device's custom dial as the app last saved it. */
    private final Map<Long, String> previews = new HashMap<>();

    Dials(ApiServer server, File pack) throws IOException {
        // Named as a zip: the app unpacks the download under the name its address ends with.
        String packKey = server.newKey() + ".zip";
        server.files.put(packKey, zip(pack));
        String previewKey = server.keep(Files.readAllBytes(new File(pack, "pre_bg_b1.png").toPath()));
        server.routes.put("/device/getDeviceDialResourceList", call -> {
            long device = Device.GetDeviceDialResourceListRequest.parseFrom(call.body).getDeviceId();
            Device.GetDeviceDialResourceListResponse.Builder reply = Device.GetDeviceDialResourceListResponse.newBuilder()
                    .setRealName(chosen.getOrDefault(device, ""));
            reply.addResListBuilder().setCustom(true).setRealName(CUSTOM).setShowName("Custom dial")
                    .setPreImgUrl(previews.getOrDefault(device, server.fileUrl(previewKey))).setResStr(configs.getOrDefault(device, ""));
            reply.getDownloadResBuilder().setFileModifyTime("1").setDownloadUrl(server.fileUrl(packKey));
            return reply;
        });
        server.routes.put("/device/updateDeviceCustomDialConfig", call -> {
            Device.UpdateDeviceCustomDialConfigRequest request = Device.UpdateDeviceCustomDialConfigRequest.parseFrom(call.body);
            JsonObject config = JsonParser.parseString(request.getDialConfig()).getAsJsonObject();
            String preview = server.fileUrl(server.keep(request.getAllPreData().toByteArray()));
            config.addProperty("all_pre_data", preview);
            previews.put(request.getDeviceId(), preview);
            String picture = "";
            if (!request.getData().isEmpty()) {
                picture = server.fileUrl(server.keep(request.getData().toByteArray()));
                config.addProperty("bg_name", picture);
            }
            configs.put(request.getDeviceId(), config.toString());
            System.out.println("server: custom dial of device " + request.getDeviceId() + " kept: " + config);
            return Device.UpdateDeviceCustomDialConfigResponse.newBuilder().setFileUrl(picture);
        });
        server.routes.put("/device/chooseDeviceDial", call -> {
            Device.ChooseDeviceDialRequest request = Device.ChooseDeviceDialRequest.parseFrom(call.body);
            chosen.put(request.getDeviceId(), request.getRealName());
            return Device.ChooseDeviceDialResponse.newBuilder().setIsSuccess(true);
        });
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : folder.listFiles()) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
