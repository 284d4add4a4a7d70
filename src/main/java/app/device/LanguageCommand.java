/*
 * Sets and reads the watch language over BLE: it builds a 20-byte set command from an ELanguage,
 * writes fixed status and setting query commands, and parses the replies into LanguageData.
 * onRawReceived stores a SleepItemCallbackListener and then parses through onRawNotify, which
 * depends on that stored listener.
 */
package app.device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.ELanguage;
import com.veepoo.protocol.model.enums.EOprateStauts;

import app.ble.callback.SleepItemCallbackListener;
import app.base.WatchCommandHandler;
import device.data.LanguageData;
import app.ble.BleCallback;
import app.ble.BleUuids;
import listener.ResponseListener;

public class LanguageCommand extends WatchCommandHandler {
    SleepItemCallbackListener listener;

    /**
     * Byte 0 is a fixed command byte, bytes 1 and 2 hold the language code, byte 4 holds the
     * Chinese or non-Chinese flag, and all other bytes stay zero; for example, FRENCH gives code 9
     * in bytes 1 and 2 and flag 1 in byte 4.
     */
    private byte[] buildLanguageCommand(ELanguage lang) {
        byte[] cmd = new byte[20];
        cmd[0] = -12;
        byte langCode = this.getLanguageCode(lang);
        cmd[2] = cmd[1] = langCode;
        // traditional Chinese shares code 1 but is marked with 12 in byte 2
        if (lang == ELanguage.CHINA_TRADITIONAL) {
            cmd[2] = 12;
        }

        byte flag = this.getLanguageFlag(lang);
        cmd[4] = flag;
        return cmd;
    }

    private LanguageData parseResponse(byte[] rawData) {
        LanguageData languageData = new LanguageData();
        // Packets shorter than three bytes leave the language unset and report only UNKNOW.
        if (rawData.length < 3) {
            languageData.setOperateStatus(EOprateStauts.UNKNOW);
            return languageData;
        } else {
            byte flag = rawData[1];
            byte langCode = rawData[2];
            // Byte 4 is read only when it exists; otherwise 0 is used, and 0 skips the exact-code
            // lookup below.
            byte flag2 = rawData.length > 4 ? rawData[4] : 0;
            // In byte 1, 0 means failure, 1 means success, and any other value gives UNKNOW.
            EOprateStauts operateStatus = flag == 0 ? EOprateStauts.OPRATE_FAIL : (flag == 1 ? EOprateStauts.OPRATE_SUCCESS : EOprateStauts.UNKNOW);
            languageData.setOperateStatus(operateStatus);
            // Byte 2 gives only a coarse result: 0 is CHINA, 1 is ENGLISH, and any other value is
            // UNKONW.
            ELanguage language = langCode == 0 ? ELanguage.CHINA : (langCode == 1 ? ELanguage.ENGLISH : ELanguage.UNKONW);
            languageData.setLanguage(language);
            // full-length packets carry the exact language code in byte 4
            if (rawData.length == 20 && flag2 != 0) {
                // Codes not listed in getLanguageByCode, including 2, end up as ENGLISH through
                // its default.
                language = this.getLanguageByCode(flag2);
                languageData.setLanguage(language);
            }

            return languageData;
        }
    }

    /**
     * Both Chinese variants get 0; every other language, including ones with no code, gets 1.
     */
    private byte getLanguageFlag(ELanguage language) {
        return (byte) (language == ELanguage.CHINA_TRADITIONAL || language == ELanguage.CHINA ? 0 : 1);
    }

    private byte getLanguageCode(ELanguage language) {
        // Any language not named in the switch keeps this default code.
        byte ch = -26;
        switch (language) {
            case CHINA_TRADITIONAL:
            case CHINA:
                ch = 1;
                break;
            case PORTUGUESA:
                ch = 11;
                break;
            case SPANISH:
                ch = 7;
                break;
            case RUSSIA:
                ch = 6;
                break;
            case VIETNAM:
                ch = 10;
                break;
            case KOREA:
                ch = 4;
                break;
            case JAPAN:
                ch = 3;
                break;
            case ITALIA:
                ch = 8;
                break;
            case FRENCH:
                ch = 9;
                break;
            case DEUTSCH:
                ch = 5;
                break;
            case ENGLISH:
                ch = 2;
                break;
            case THAI:
                ch = 13;
                break;
            case POLISH:
                ch = 14;
                break;
            case SWEDISH:
                ch = 15;
                break;
            case TURKISH:
                ch = 16;
                break;
            case DUTCH:
                ch = 17;
                break;
            case CZECH:
                ch = 18;
        }

        return ch;
    }

    /**
     * Reverses getLanguageCode, except that code 1 always gives CHINA and code 12 gives
     * CHINA_TRADITIONAL. Any unlisted code, such as 2 or 0, stays at the ENGLISH default.
     */
    private ELanguage getLanguageByCode(byte flag) {
        ELanguage language = ELanguage.ENGLISH;
        switch (flag) {
            case 1:
                language = ELanguage.CHINA;
                break;
            case 3:
                language = ELanguage.JAPAN;
                break;
            case 4:
                language = ELanguage.KOREA;
                break;
            case 5:
                language = ELanguage.DEUTSCH;
                break;
            case 6:
                language = ELanguage.RUSSIA;
                break;
            case 7:
                language = ELanguage.SPANISH;
                break;
            case 8:
                language = ELanguage.ITALIA;
                break;
            case 9:
                language = ELanguage.FRENCH;
                break;
            case 10:
                language = ELanguage.VIETNAM;
                break;
            case 11:
                language = ELanguage.PORTUGUESA;
                break;
            case 12:
                language = ELanguage.CHINA_TRADITIONAL;
                break;
            case 13:
                language = ELanguage.THAI;
                break;
            case 14:
                language = ELanguage.POLISH;
                break;
            case 15:
                language = ELanguage.SWEDISH;
                break;
            case 16:
                language = ELanguage.TURKISH;
                break;
            case 17:
                language = ELanguage.DUTCH;
                break;
            case 18:
                language = ELanguage.CZECH;
        }

        return language;
    }

    @Override
    public void onQueryStatus(BluetoothClient mClient, String mac, BleCallback callback) {
        super.onQueryStatus(mClient, mac, callback);
        // Runs the base hook first, then writes the fixed status query command.
        super.writeAction(BleUuids.STATUS_QUERY_COMMAND, mClient, mac, callback);
    }

    @Override
    public void onQuerySetting(BluetoothClient mClient, String mac, BleCallback callback) {
        super.onQuerySetting(mClient, mac, callback);
        // Runs the base hook first, then writes the fixed setting query command.
        super.writeAction(BleUuids.SETTING_QUERY_COMMAND, mClient, mac, callback);
    }

    @Override
    public void onLanguageSet(BluetoothClient mClient, String mac, BleCallback callback, ELanguage language) {
        // Only the command bytes change with the language; the write goes through the same
        // writeAction path as the queries.
        byte[] lanCmd = this.buildLanguageCommand(language);
        super.writeAction(lanCmd, mClient, mac, callback);
    }

    @Override
    public void onRawReceived(byte[] rawData, ResponseListener listener) {
        this.listener = (SleepItemCallbackListener)listener;
        this.onRawNotify(rawData);
    }

    @Override
    public void onRawNotify(byte[] rawData) {
        LanguageData languageData = this.parseResponse(rawData);
        // No null check is made here, so calling onRawNotify before onRawReceived has stored a
        // listener throws NullPointerException.
        this.listener.onSleepItem(languageData);
    }
}
