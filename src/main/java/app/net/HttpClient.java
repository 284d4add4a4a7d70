package app.net;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.upgrade.callback.DownloadProgressListener;

/**
 * The watch SDK's HTTP calls: the user-info upload, the firmware version check and the firmware
 * download. The server is the system property sdk.url (the test server sdk.test.url), by default
 * a server on this machine.
 */
public class HttpClient {

    public static String baseUrl = System.getProperty("sdk.url", "http://localhost:8080/sdk/");
    public static String testUrl = System.getProperty("sdk.test.url", baseUrl);

    /** Hears the HTTP status of a post and its body (-1 and the error when no answer came). */
    public interface ResponseCallback {
        void onResponse(int statusCode, String content);
    }

    private final String host;

    public HttpClient(boolean test) {
        host = test ? testUrl : baseUrl;
    }

    /** Posts the params as a form to the path and hands the answer to the callback. */
    public void post(String path, Map<String, String> params, ResponseCallback callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(encode(params).getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            callback.onResponse(code, read(code < 400 ? connection.getInputStream() : connection.getErrorStream()));
        } catch (IOException e) {
            callback.onResponse(-1, String.valueOf(e.getMessage()));
        }
    }

    /** Gets the path with the params as its query; the body, or "" when the call fails. */
    public String request(String path, Map<String, String> params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(host + path + "?" + encode(params)).openConnection();
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? read(connection.getInputStream()) : "";
        } catch (IOException e) {
            return "";
        }
    }

    /** Saves the file at url to fileName, telling the listener the percent done and the end. */
    public void download(String url, String fileName, DownloadProgressListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        long total = connection.getContentLengthLong();
        long done = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(fileName)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
                done += count;
                if (total > 0) {
                    listener.onProgress(done * 100f / total);
                }
            }
        }
        listener.onFinish();
    }

    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
