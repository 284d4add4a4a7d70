/*
 * Runs UserInfoUploader against a local JDK HTTP server on a free port. HttpClient's shared base
 * URL is pointed at that server for the duration of the test. The first sync is expected to post
 * one form-encoded body, then report to the callback in a fixed order: the serialized server
 * record as a key, then finish, then a version. A second sync that is handed that key must not
 * post again.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.veepoo.protocol.model.datas.UserDateInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ble.listener.OtaCallback;
import app.net.HttpClient;
import device.data.PwdData;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUploaderTest {

    @Test
    public void uploadsOncePerDayAndHandsOnTheServersRecord() throws Exception {
        List<String> bodies = new ArrayList<>();
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The handler records every request body. It only catches requests whose path is the base
        // URL plus this context, so the test depends on the uploader adding exactly this path.
        server.createContext("/sdk/System/AddSDKUserInfo", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = ("{\"expire\":\"2030-01-01\",\"basicType\":\"0\",\"oxygenType\":\"1\","
                    + "\"hrvType\":\"1\",\"femaleType\":\"0\",\"ecgDisearseType\":\"0\"}").getBytes(StandardCharsets.UTF_8);
            // Giving the exact body length sends a fixed-length response rather than a chunked
            // one.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // baseUrl is a static field shared by the whole test run, so it is saved here and restored
        // in the finally block.
        String savedUrl = HttpClient.baseUrl;
        // The server's real port is read back from its address, since port 0 was requested.
        HttpClient.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/sdk/";
        try {
            PwdData pwdData = new PwdData();
            pwdData.setDeviceNumber(42);
            List<String> heard = new ArrayList<>();
            OtaCallback callback = new OtaCallback() {
                @Override
                public void onFinish() {
                    heard.add("finish");
                }

                @Override
                public void onVersionSaved(String value) {
                    heard.add("version:" + value);
                }

                @Override
                public void onKeySaved(String key) {
                    heard.add("key:" + key);
                }
            };
            // The map passed in says Mac is other, but the body asserted below carries AA%3ABB.
            // The address argument therefore wins over the map's entry.
            new UserInfoUploader(pwdData, "AA:BB", Collections.singletonMap("Mac", "other"), "", callback).syncUserInfo();

            assertEquals(1, bodies.size());
            assertTrue(bodies.get(0).contains("DeviceNumber=42"));
            // The colon arrives as %3A, which shows the body is URL-encoded.
            assertTrue(bodies.get(0).contains("Mac=AA%3ABB"));
            // The first callback event is the key, and stripping its prefix leaves the serialized
            // record.
            String key = heard.get(0).substring("key:".length());
            UserDateInfo stored = UserDateInfoSerializer.deserialize(key);
            // The deserialized record carries device number 42, so the key holds the server's
            // answer merged with this device's number.
            assertEquals(42, stored.getDeviceNubmer());
            assertEquals("finish", heard.get(1));
            // Only the prefix of the version event is checked; its value is not fixed here.
            assertTrue(heard.get(2).startsWith("version:"));

            // The record from today for the same device: no second upload.
            new UserInfoUploader(pwdData, "AA:BB", Collections.emptyMap(), key, callback).syncUserInfo();
            // The request count is still 1, meaning the second sync sent nothing to the server.
            assertEquals(1, bodies.size());
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges to finish.
            server.stop(0);
            HttpClient.baseUrl = savedUrl;
        }
    }
}
