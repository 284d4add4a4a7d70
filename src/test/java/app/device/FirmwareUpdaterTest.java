/*
 * Runs FirmwareUpdater against a local JDK HttpServer that plays the update service. The server
 * answers the version query with JSON whose NewVersion the test sets through offered. It also
 * serves a four-byte file whose stated MD5 of 00 is expected to fail the check. HttpClient.baseUrl
 * points at this server during the test and is restored afterwards; check waits for the callbacks,
 * which arrive asynchronously.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.entity.ReminderSetting;
import app.net.HttpClient;
import app.upgrade.UpgradeCallback;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdaterTest {

    /**
     * A CopyOnWriteArrayList, because the updater's callbacks are expected on another thread while
     * the test thread polls the size.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private final UpgradeCallback listener = new UpgradeCallback() {
        @Override
        public void onNewVersion(int deviceType, String version, String description) {
            heard.add("new " + deviceType + " " + version);
        }

        @Override
        public void onProgress(float percent) {
        }

        @Override
        public void onFileReady(String fileName) {
            heard.add("ready");
        }

        @Override
        public void onTargetFound(String mac) {
        }

        @Override
        public void onError(int code) {
            heard.add("error " + code);
        }
    };

    @Test
    public void serverVersionIsComparedPartByPartAndANewerOneDownloaded() throws Exception {
        // A one-element array lets the server's lambda read whatever version the test sets between
        // checks.
        String[] offered = {""};
        // Port 0 lets the system pick a free port, which is then read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        String url = "http://localhost:" + server.getAddress().getPort() + "/sdk/";
        server.createContext("/sdk/Version/GetVersionForSport", exchange -> {
            byte[] answer = ("{\"Version3\":{\"DeviceType\":\"18\",\"NewVersion\":\"" + offered[0]
                    + "\",\"NewMD5\":\"00\",\"NewUrl\":\"" + url + "file\",\"NewSize\":\"4\",\"Des\":\"d\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/sdk/file", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[]{1, 2, 3, 4});
            }
        });
        server.start();
        String savedUrl = HttpClient.baseUrl;
        HttpClient.baseUrl = url;
        try {
            // The installed version is 1.2.9 and the device type 18, matching the DeviceType the
            // server answers with.
            ReminderSetting config = new ReminderSetting("watch", "1.2.9", "0", 18, true);
            offered[0] = "1.1.9";
            check(config, 2);
            // For an older 1.1.9, onNewVersion still reports it, and error 14 follows with no
            // file-ready callback.
            assertEquals("[new 18 1.1.9, error 14]", heard.toString());

            // 1.1.10 is older than 1.2.9 although its digits read as the larger number.
            heard.clear();
            offered[0] = "1.1.10";
            check(config, 2);
            assertEquals("[new 18 1.1.10, error 14]", heard.toString());

            // 1.2.10 is newer than 1.2.9: no file yet, so it is fetched and then fails its MD5.
            heard.clear();
            offered[0] = "1.2.10";
            check(config, 2);
            assertEquals("[new 18 1.2.10, error 16]", heard.toString());
        } finally {
            server.stop(0);
            HttpClient.baseUrl = savedUrl;
        }
    }

    /**
     * Waits up to 100 × 50 ms, about five seconds, for the expected number of callbacks and
     * returns as soon as they arrive. It never fails on its own; the assertions decide.
     */
    private void check(ReminderSetting config, int answers) throws InterruptedException {
        new FirmwareUpdater(RuntimeEnvironment.getApplication(), config, listener).checkUpdate();
        for (int i = 0; i < 100 && heard.size() < answers; i++) {
            Thread.sleep(50);
        }
    }
}
