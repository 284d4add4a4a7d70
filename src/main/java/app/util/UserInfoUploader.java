/*
 * Uploads user, phone, device and protocol details to the server at most once per day per device,
 * and turns the server's reply into a serialized UserDateInfo. syncUserInfo first checks the
 * previously saved string: if it decodes to a record dated today for the same device number,
 * nothing is sent. Otherwise the merged parameters are posted. The reply's feature fields are
 * stored in a new UserDateInfo and handed to onKeySaved, in the same encoded form that
 * syncUserInfo decodes.
 */
package app.util;

import android.os.Build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.veepoo.protocol.model.datas.UserDateInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.ble.listener.OtaCallback;
import device.data.PwdData;
import app.net.HttpClient;

public class UserInfoUploader {
    private PwdData device;
    private int deviceNumber;
    private String mac;
    private Map<String, String> userInfo = null;
    private String userDateInfoStr="";
    /**
     * Receives onVersionSaved, onKeySaved and onFinish.
     */
    private OtaCallback callback;

    /**
     * device must not be null, because its number is read here and cached for the daily check and
     * the saved record.
     */
    public UserInfoUploader(PwdData device, String mac, Map<String, String> userInfo, String userDateInfoStr, OtaCallback callback){
        this.device = device;
        this.deviceNumber = device.getDeviceNumber();
        this.mac = mac;
        this.userInfo = userInfo;
        this.userDateInfoStr = userDateInfoStr;
        this.callback=callback;
    }

    /**
     * 设备信息参数
     */
    private Map<String, String> buildDeviceParams(PwdData pwdData, String mac) {
        Map<String, String> deviceParams = new HashMap<String, String>();
        deviceParams.put("DeviceNumber", pwdData.getDeviceNumber() + "");
        deviceParams.put("DeviceTestVersion", pwdData.getDeviceTestVersion());
        deviceParams.put("Mac", mac);
        return deviceParams;
    }

    /**
     * The posted form is the merge of four maps, and callback.onVersionSaved receives the same pairs
     * as text once the server has answered.
     */
    private void uploadUserInfo(PwdData pwdData, String mac , Map<String, String> userInfo, HttpClient.ResponseCallback resultCallback) {
        Map<String, String> protocalParams = buildProtocolParams();
        Map<String, String> phoneParams = buildPhoneParams();
        Map<String, String> deviceParams = buildDeviceParams(pwdData, mac);
        Map<String, String> params = new HashMap<String, String>();
        // Later putAll calls overwrite earlier keys, so phone and device values win over
        // same-named userInfo entries; userInfo must not be null.
        params.putAll(protocalParams);
        params.putAll(userInfo);
        params.putAll(phoneParams);
        params.putAll(deviceParams);
        StringBuffer sb=new StringBuffer();
        for(Map.Entry<String, String> entry: params.entrySet()){
            // Each pair ends with '&', the last one included, and the order follows HashMap
            // iteration, which is unspecified.
            sb.append(entry.getKey()+"="+entry.getValue()+"&");
        }
        HttpClient httpClient = new HttpClient(false);
        httpClient.post("System/AddSDKUserInfo", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int statusCode, String content) {
                        // The result callback runs first, so after a successful reply onKeySaved
                        // fires before onVersionSaved.
                        resultCallback.onResponse(statusCode , content);
                        callback.onVersionSaved(sb.toString());
                    }
                });
    }

    /**
     * 手机型号
     * 手机版本
     * 手机google版本
     */
    private Map<String, String> buildPhoneParams() {
        Map<String, String> phoneParams = new HashMap<String, String>();
        // Values come from android.os.Build: device model, release name and SDK level as decimal
        // text.
        phoneParams.put("PhoneModel", Build.MODEL + "");
        phoneParams.put("PhoneVersion", Build.VERSION.RELEASE + "");
        phoneParams.put("PhoneGoogleSDK", Build.VERSION.SDK_INT + "");
        return phoneParams;
    }

    /**
     * 协议版本
     */
    public  Map<String, String> buildProtocolParams() {
        Map<String,String>map=new HashMap<>();
        map.put("VPProtocolVersion","2.1.43.15");
        return map;
    }

    public void syncUserInfo() {
        HttpClient.ResponseCallback resultCallback = new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String content) {
                // Codes 200 through 300 inclusive count as success; anything else is only logged.
                if (statusCode >= 200 && statusCode <= 300) {
                    JsonElement jsonElementExpire = null;
                    JsonElement jsonElementBasicType = null;
                    JsonElement jsonElementOxygenType = null;
                    JsonElement jsonElementHrvType = null;
                    JsonElement jsonElementfemaleType = null;
                    JsonElement jsonElementecgDisearseType = null;
                    JsonParser jsonParser = new JsonParser();

                    try {

                        // A reply that is not a JSON object fails the cast and returns before any
                        // callback. Missing keys just give null elements.
                        JsonObject returnJson = (JsonObject) jsonParser.parse(content);
                        jsonElementExpire = returnJson.get("expire");
                        jsonElementBasicType = returnJson.get("basicType");
                        jsonElementOxygenType = returnJson.get("oxygenType");
                        jsonElementHrvType = returnJson.get("hrvType");
                        jsonElementfemaleType = returnJson.get("femaleType");
                        jsonElementecgDisearseType = returnJson.get("ecgDisearseType");
                        Logger.debug("连接成功，信息上传成功:" + content + ",expire=" + jsonElementExpire);

                    } catch (JsonSyntaxException | ClassCastException e) {
                        Logger.debug("连接成功，信息解析失败:" + content);
                        return;
                    }

                    UserDateInfo userDateInfo = new UserDateInfo();
                    // The device number and today's date stored here are what syncUserInfo
                    // compares to skip a repeat upload.
                    userDateInfo.setDeviceNubmer(deviceNumber);
                    userDateInfo.setUpdateDate(WatchDateUtils.currentDate());
                    userDateInfo.setExpireDate(asString(jsonElementExpire));
                    String basicType = asString(jsonElementBasicType);
                    userDateInfo.setBasicType(basicType);
                    userDateInfo.setOxygenType(asString(jsonElementOxygenType));
                    userDateInfo.setHrvType(asString(jsonElementHrvType));
                    userDateInfo.setFemaleType(asString(jsonElementfemaleType));
                    userDateInfo.setEcgDisearseType(asString(jsonElementecgDisearseType));
                    String serialize = null;
                    try {
                        serialize = UserDateInfoSerializer.serialize(userDateInfo);
                        // If serialization throws, onKeySaved is skipped, but the onFinish check
                        // below still runs.
                        callback.onKeySaved(serialize);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    // onFinish fires only when basicType is null or "0"; for any other value the
                    // flow stays open for later steps.
                    if (basicType == null || basicType.equals("0")) {
                        callback.onFinish();
                    }

                } else {
                    Logger.debug("连接成功，信息上传失败:" + content);
                }
            }
        };


        // userDateInfoStr must not be null. An empty or undecodable string always leads to an
        // upload.
        if (!userDateInfoStr.equals("")) {

            //反序列化UserDateInfo
            UserDateInfo userDateInfo;
            userDateInfo = UserDateInfoSerializer.deserialize(userDateInfoStr);

            if (userDateInfo != null) {

                Logger.debug("连接成功，userDateInfo=" + userDateInfo.toString());

                // Both the date and the device number must match to skip; a new day or a different
                // device uploads again.
                if (userDateInfo.getUpdateDate().equals(WatchDateUtils.currentDate())) {
                    Logger.debug("连接成功，上传日期是今天");
                    if (userDateInfo.getDeviceNubmer() == deviceNumber) {
                        Logger.debug("连接成功，设备号与上次一致");
                        return;
                    }
                }
            }
        }
        uploadUserInfo(device, mac, userInfo, resultCallback);
    }

    /**
     * Returns null for a missing key or a JSON null, otherwise the element's text via getAsString.
     */
    private static String asString(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
