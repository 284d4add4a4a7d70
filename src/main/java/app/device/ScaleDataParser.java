/*
 * Asks for a reading with SCALE_COMMAND and turns each notification into a SportData for a
 * ListCallbackListener, marked with calcType 2. Three 32-bit values are read with the lowest byte
 * first from bytes 2-5, 6-9 and 10-13. The first is stored raw as the step, the second is divided
 * by 1000 and rounded to 3 places, and the third is divided by 10 and rounded to 1 place. Frames
 * under 20 bytes give an empty SportData.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import app.ble.BleUuids;
import listener.ResponseListener;
import app.ble.callback.ListCallbackListener;
import app.util.ByteUtils;
import app.util.MathUtils;
import com.inuker.bluetooth.library.BluetoothClient;
import device.data.SportData;

public class ScaleDataParser extends WatchCommandHandler{
    private ListCallbackListener callback;
     private  SportData parseScaleData(byte[] rawData){
         SportData bean=new SportData();
         if(rawData.length<20){
             return bean;
         }
         String[] hexStringArray = ByteUtils.toStringArray(rawData);
         int step = parseRawValue(hexStringArray);
         double dis = parseWeightKg(hexStringArray);
         double kc = parseTenthsValue(hexStringArray);
         bean.setStep(step);
         bean.setDis(dis);
         bean.setKcal(kc);
         bean.setCalcType(2);
         return bean;
    }

    /**
     * The string FFFFFFFF means no value and becomes 0. For example, bytes 6..9 = E8 03 00 00 form
     * "000003E8" = 1000, which parseWeightKg turns into 1.000.
     */
    private int parseHexValue(String hex) {
        String normalized = hex.equals("FFFFFFFF") ? "0" : hex;
        return Integer.valueOf(normalized, 16);
    }

    public int parseRawValue(String[] stringArray) {
        String hex=stringArray[5]+stringArray[4]+stringArray[3]+stringArray[2];
        return parseHexValue(hex);
    }

    public double parseWeightKg(String[] stringArray) {
        String hex = stringArray[9]+stringArray[8]+stringArray[7]+stringArray[6];
        int data=parseHexValue(hex);
        return MathUtils.round(data / 1000d, 3);
    }

    public double parseTenthsValue(String[] stringArray) {
        String hex = stringArray[13]+stringArray[12]+stringArray[11]+stringArray[10];
        int data=parseHexValue(hex);
        return MathUtils.round(data / 10d, 1);
    }

    @Override
    public void onRawReceived(byte[] value, ResponseListener listener) {
        // The callback must be stored here before onRawNotify uses it.
        callback=(ListCallbackListener)listener;
        onRawNotify(value);
    }

    @Override
    public void onRealtimeSportRead(BluetoothClient mClient, String mac, BleCallback listener) {
      super.onRealtimeSportRead(mClient,mac,listener);
      super.writeAction(BleUuids.SCALE_COMMAND,mClient,mac,listener);
    }

    @Override
    public void onRawNotify(byte[] rawData) {
        super.onRawNotify(rawData);
        SportData bean=parseScaleData(rawData);
        callback.onList(bean);
    }

}
