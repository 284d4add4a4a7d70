/*
 * Builds a FunctionList from one or more 20-byte support frames, choosing the field layout from
 * byte 19. onRawReceived stores the listener and calls onRawNotify. onRawNotify starts a new list
 * when byte 19 is 1 or reuses the current one, lets parseFunctionStatus set fields on it, then
 * reports and saves the list after every frame. Fields a frame leaves unset keep whatever earlier
 * frames wrote since the last reset.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.callback.WeatherCallbackListener;
import listener.ResponseListener;
import app.settings.AppSettings;
import app.util.ByteUtils;
import app.util.Logger;
import com.veepoo.protocol.model.enums.EFunctionStatus;
import device.data.FunctionList;

import java.util.Locale;

/**
 * Parses the watch's function-support response into a
 * {@link FunctionList}, hands it to the listener and saves it.
 * Byte 19 selects the layout of the frame.
 */
public class FunctionSupportParser extends WatchCommandHandler {
    WeatherCallbackListener dataListener;
    /**
     * Accumulates across frames until a frame with byte 19 equal to 1 replaces it.
     */
    FunctionList functionStatus;


    private void parseFunctionStatus(byte[] data) {
        // A short frame changes nothing, yet onRawNotify still reports and saves the list.
        if (data.length < 20)
            return;
        int[] bytes = ByteUtils.toIntArray(data);
        // Byte 19 equal to 2 selects this layout. A value of 1 and every other value fall to the
        // else branch.
        boolean useIntLayout = data[19] == 2;

        if (useIntLayout) {

            byte data1 = data[1];
            byte data2 = data[2];
            int sendLength = bytes[3];
            byte data4 = data[4];
            byte data5 = data[5];//运动天数
            byte data6 = data[6];
            byte data7 = data[7];//呼吸率
            byte data8 = data[8];
            byte data9 = data[9];//天气
            int originProtcolVersion = bytes[10];
            byte data12 = data[12];
            byte data13 = data[13];
            byte data15 = data[15];//心电
            byte data16 = data[16];//多运动
            byte data17 = data[17];//低电量

            Logger.debug("originProtcolVersion:" + originProtcolVersion);

            functionStatus.setProtocolVersion(originProtcolVersion);

            functionStatus.setPushFirstPartLength(sendLength);

            functionStatus.setCountdown(data1 == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

            // A zero day count leaves the stored days unchanged.
            if(data2!=0){
                int days = bytes[2];
                //保存天数信息
                functionStatus.setStoredDataDays(days);
            }

            functionStatus.setHid(data4 == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);

            functionStatus.setExtraValue(bytes[6]);
            functionStatus.setScreenStyle(bytes[6] < 2 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);

            functionStatus.setRespirationRate(data7 == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);

            functionStatus.setWeatherType(bytes[9]);
            // Weather is set only in the listed cases. For example, data9 = 2 with data8 = 1
            // leaves weather unchanged while HRV becomes SUPPORT.
            if (data9 == 0) {
                functionStatus.setWeather(EFunctionStatus.UNSUPPORT);
            } else if (data9 == 1 || data8 == 3 || data8 == 2) {
                functionStatus.setWeather(EFunctionStatus.SUPPORT);
            }

            // Values of data8 other than 0 and 1 leave HRV unchanged.
            if (data8 == 0) {
                functionStatus.setHrv(EFunctionStatus.UNSUPPORT);
            } else if (data8 == 1) {
                functionStatus.setHrv(EFunctionStatus.SUPPORT);
            }

            // Days are stored only when the feature is supported.
            if (data5 == 0) {
                functionStatus.setSportModeFunc(EFunctionStatus.UNSUPPORT);
            } else {
                functionStatus.setSportModeFunc(EFunctionStatus.SUPPORT);
                functionStatus.setSportModeDays(bytes[5]);
            }

            functionStatus.setBrightScreenDuration(data12 == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);

            functionStatus.setCarcAlgorithm(data15 == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);


            functionStatus.setPreciseSleep(data13 == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);

            functionStatus.setMultiSport(data16 == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);

            functionStatus.setLowPower(data17 == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);

        } else {
            byte data1 = data[1];
            byte data2 = data[2];
            byte data3 = data[3];
            byte data5 = data[5];
            byte data6 = data[6];
            byte data7 = data[7];
            byte dataOx8 = data[8];
            int originProtcolVersion = bytes[9];
            byte data10 = data[10];
            byte dataNightWristTurn = data[11];
            byte data12 = data[12];
            byte data13 = data[13];
            byte data15 = data[15];
            byte dataBpc16 = data[16];
            byte data17 = data[17];

            // The sense is reversed here: 0 in byte 18 means supported, and any other value means
            // unsupported.
            functionStatus.setHeartRateFunc(data[18] == 0 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
            // The value from bytes[9] is stored only when it is nonzero; otherwise the earlier
            // length stays.
            if (data[9] != 0) {
                functionStatus.setPushTotalLength(originProtcolVersion);
            }

            functionStatus.setBloodPressure(data1 == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

            functionStatus.setDrinking(data2 == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

            functionStatus.setSedentaryReminder(data3 == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

            functionStatus.setHeartRateWarning(data10 == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

            functionStatus.setWechatSport(data5 == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

            functionStatus.setShakePhoto(data6 == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

            functionStatus.setFatigue(data7 == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

            // Values 1, 2, 3, 4, -2 and -3 mark blood oxygen as supported. Values 2, -2 and -3
            // also enable heart rate detect, 4 enables the apnea reminder, and 1 and 3 leave both
            // as before. Any other value clears blood oxygen and heart rate detect only.
            if (dataOx8 == 2 || dataOx8 == 1 || dataOx8 == 3 || dataOx8 == -2 || dataOx8 == -3 || dataOx8 == 4) {// Bloodoxygen; oxygen apnea reminder; heart rate detecting
                functionStatus.setBloodOxygen(EFunctionStatus.SUPPORT);
                if (dataOx8 == 2 || dataOx8 == -2 || dataOx8 == -3) {
                    functionStatus.setHeartRateDetect(EFunctionStatus.SUPPORT);
                } else if (dataOx8 == 4) {
                    functionStatus.setOxygenApneaReminder(EFunctionStatus.SUPPORT);
                }

            } else {
                functionStatus.setBloodOxygen(EFunctionStatus.UNSUPPORT);
                functionStatus.setHeartRateDetect(EFunctionStatus.UNSUPPORT);
            }

            functionStatus.setNightWristTurn(dataNightWristTurn == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);//夜间翻腕

            String language = Locale.getDefault().getLanguage();
            // Values 1 and 3 always enable the reminder. Value 2 enables it only when the default
            // locale's language is "zh" or "en". Anything else disables it.
            functionStatus.setFemaleReminder((data12 != 0 && (data12 == 1 || data12 == 3 || (data12 == 2 && (language.equals("zh") || language.equals("en"))))) ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

            functionStatus.setBpDynamicAdjust(dataBpc16 == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);//血压动态修正

            // Any nonzero value enables alarm V2, unlike the neighbouring fields, which need
            // exactly 1.
            functionStatus.setAlarmV2(data17 == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);

            functionStatus.setScreenBrightness(data13 == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

            functionStatus.setRouteAlgorithm(data15 == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        }
    }


    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        this.dataListener = (WeatherCallbackListener) listener;
        this.onRawNotify(data);

    }

    @Override
    public void onRawNotify(byte[] data) {
        // A frame marked 1 in byte 19 starts a fresh function list.
        if (data.length >= 20 && data[19] == 1) {
            functionStatus = null;
        }
        // Frames with any other byte 19 value add to the list built so far, or to a fresh one if
        // none exists yet. Byte 19 is read here only when the frame holds at least 20 bytes.
        if (this.functionStatus == null) {
            this.functionStatus = new FunctionList();
        }
        this.parseFunctionStatus(data);
        // Reporting and saving run for every frame, so a partial list is reported and stored
        // before later frames complete it. dataListener must already be set by onRawReceived.
        dataListener.onWeather(this.functionStatus);
        AppSettings.getInstance(context).saveFunctionList(this.functionStatus);
    }

}
