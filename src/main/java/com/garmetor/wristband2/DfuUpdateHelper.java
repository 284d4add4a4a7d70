/*
 * Asks an update server whether the connected wristband has newer firmware, and returns the
 * server's offer or null. It first checks that a device is connected and that the stored hardware
 * info is long enough. It then POSTs that info as one form field and reads the whole reply. The
 * JSON reply is checked for an errorCode and a data object with the needed fields. needUpgrade is
 * set by WristbandVersion comparing the local and remote version strings.
 */
package com.garmetor.wristband2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garmetor.wristband2.bean.WristbandUpgradeInfo;
import com.garmetor.wristband2.bean.WristbandVersion;
import com.garmetor.wristband2.utils.WristbandLog;
import com.garmetor.wristband2.utils.HardwareVersionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DfuUpdateHelper {
    /**
     * Every failure returns null, so callers must null-check: no device, bad local or remote info,
     * non-200 status, nonzero errorCode, missing data, IOException or JSONException. The network
     * calls block, and Android throws NetworkOnMainThreadException on the main thread.
     */
    @Nullable
    public static WristbandUpgradeInfo checkUpgrade() {
        if (!WristbandApplication.getWristbandManager().isConnected()) {
            WristbandLog.e("check error:there is none connected device");
            return null;
        }
        HardwareVersionInfo hardwareVersionInfo = HardwareVersionInfo.getInstance();
        // The server's hardwareInfo is held to the same 76-character minimum below, so both
        // strings pass that length check before they are compared.
        if (hardwareVersionInfo == null
                || TextUtils.isEmpty(hardwareVersionInfo.getHardwareInfo())
                || hardwareVersionInfo.getHardwareInfo().length() < 76) {
            WristbandLog.e("check error:last hardware version is empty or format error");
            return null;
        }
        InputStream in = null;
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://update-server.example/public/checkVersion");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Connect and read each allow 5000 ms, so an unreachable or stalled server ends as an
            // IOException and a null result.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            OutputStream outputStream = connection.getOutputStream();
            PrintWriter printWriter = new PrintWriter(outputStream);
            printWriter.write("hardwareInfo=" + hardwareVersionInfo.getHardwareInfo());
            // The flush pushes the buffered form text into the connection before getResponseCode
            // sends the request and waits for the status line.
            printWriter.flush();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                WristbandLog.e("check error:connection responseCode->" + code);
                return null;
            }

            in = connection.getInputStream();
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            // readLine drops line breaks, so a multi-line body is joined into one string before
            // parsing.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            JSONObject rootJson = new JSONObject(sb.toString());
            // optInt yields 0 when errorCode is absent, so a reply without the field counts as
            // success.
            int errorCode = rootJson.optInt("errorCode");
            if (errorCode != 0) {
                WristbandLog.e("check error:connection errorCode->" + errorCode + "  errorMsg->" + rootJson.optString("errorMsg"));
                return null;
            }

            JSONObject dataJson = rootJson.optJSONObject("data");
            if (dataJson == null) {
                return null;
            }

            // optString gives an empty string for absent keys, so missing fields are caught by the
            // emptiness checks below.
            String hardwareInfo = dataJson.optString("hardwareInfo");
            String hardwareRemark = dataJson.optString("hardwareRemark");
            String hardwareUrl = dataJson.optString("hardwareUrl");
            if (TextUtils.isEmpty(hardwareUrl)
                    || TextUtils.isEmpty(hardwareInfo)
                    || hardwareInfo.length() < 76) {
                WristbandLog.e("check error:hardwareInfo->" + hardwareInfo + "\nhardwareUrl->" + hardwareUrl
                        + "\nhardwareRemark->" + hardwareRemark);
                return null;
            }
            WristbandUpgradeInfo upgradeInfo = new WristbandUpgradeInfo();
            upgradeInfo.hardwareInfo = hardwareInfo;
            upgradeInfo.hardwareUrl = hardwareUrl;
            upgradeInfo.hardwareRemark = hardwareRemark;
            // The device's current info is the first argument and the server's is the second. The
            // other three fields are copied as received.
            upgradeInfo.needUpgrade = WristbandVersion.is_version_update_enabled(hardwareVersionInfo.getHardwareInfo(),
                    hardwareInfo);

            return upgradeInfo;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
