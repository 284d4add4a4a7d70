// Part of the API server's stand-in (see ApiServer): the AGPS files it offers. An AGPS data file given to it (and
// optionally the almanac, the calendar file that some watches take with it) is listed by /agps/localSync with its
// address, its MD5 (the almanac's SHA-256) and the time it was given, in seconds, for every chip's field of the
// reply, and served at that address.
package server;

import app.digest.DigestUtil;
import com.zalvelio.protocbuf.entity.AgpsLocalSync;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class AgpsFiles {
    private final ApiServer server;
    private final AgpsLocalSync.AgpsLocalSyncResponse.Builder offer = AgpsLocalSync.AgpsLocalSyncResponse.newBuilder();
    private String dataKey;
    private String almanacKey;

    AgpsFiles(ApiServer server) {
        this.server = server;
        server.routes.put("/agps/localSync", call -> {
            if (dataKey == null) {
                return null;
            }
            String url = server.fileUrl(dataKey);
            offer.setAgpsUrl(url).setSonyAgpsUrl(url).setSonyAgpsUrl3(url).setMtkAgpsUrl1(url);
            return almanacKey == null ? offer : offer.setAlmFileName(server.fileUrl(almanacKey));
        });
    }

    /** Takes the AGPS data of that file and, if not null, the almanac of the other. */
    public void give(File data, File almanac) throws IOException {
        byte[] bytes = Files.readAllBytes(data.toPath());
        dataKey = server.keep(bytes);
        String md5 = DigestUtil.md5(bytes);
        int time = (int) (System.currentTimeMillis() / 1000);
        offer.setFileDownloadTime(time).setSonyAgpsMd5(md5).setSonyAgpsMd53(md5).setSonyFileDownloadTime(time)
                .setMtkAgpsMd51(md5).setMtkFileDownloadTime1(time);
        if (almanac != null) {
            byte[] calendar = Files.readAllBytes(almanac.toPath());
            almanacKey = server.keep(calendar);
            offer.setAlmSha(DigestUtil.sha256(calendar)).setAlmDownloadTime(time);
        }
        System.out.println("server: offers AGPS data " + data.getName() + " (" + bytes.length + " bytes)"
                + (almanac == null ? "" : " and the almanac " + almanac.getName()));
    }
}
