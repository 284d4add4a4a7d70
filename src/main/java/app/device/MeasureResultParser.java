/*
 * Asks the device for a measurement with MEASURE_COMMAND and turns each reply into a SportData for
 * a ListCallbackListener. The value in bytes 1-4 is converted with the calibration and unit
 * setting stored in the app context, and three signed axis values are added when the frame is long
 * enough. onRawReceived sets the callback before onRawNotify uses it.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import app.ble.BleUuids;
import listener.ResponseListener;
import app.ble.callback.ListCallbackListener;
import app.context.AppContext;
import app.util.ByteUtils;
import app.util.MathUtils;
import com.inuker.bluetooth.library.BluetoothClient;
import device.data.SportData;

public class MeasureResultParser extends WatchCommandHandler{
    private ListCallbackListener callback;

    private SportData parseMeasureResponse(byte[] payloadData){
        SportData sportData=new SportData();
        String[] stringData=ByteUtils.toStringArray(payloadData);
        int hr = 0;
        // The value is parsed only when the frame has more than six bytes and byte 5 is "00";
        // otherwise hr stays 0 and still goes through both conversions.
        if(stringData.length>6){
            if(stringData[5].equals("00")){
                hr=parseMeasureValue(payloadData);
            }
        }
        int calibration=AppContext.getInstance(context).getCalibration();
        boolean isFahrenheit = AppContext.getInstance(context).isFahrenheit();
        int accuracy=3; //保留3位
        double calc = MathUtils.computeScaled(hr, calibration,accuracy,isFahrenheit);
        double dis=MathUtils.computeOffset(hr,calibration);

        sportData.setStep(hr);
        sportData.setKcal(calc);
        sportData.setDis(dis);
        // calcType marks the unit that computeScaled used: 1 for Fahrenheit, 0 otherwise.
        if(isFahrenheit){
            sportData.setCalcType(1);
        }else{
            sportData.setCalcType(0);
        }
        //低字节在6-8,高字节在11-13
        if(payloadData.length>13){
            // Each axis is a signed 16-bit value: the low byte is masked to 0..255 and the high
            // byte is shifted up 8. For example, byte 6 = 0x34 and byte 11 = 0x12 give 0x1234 =
            // 4660, and a high byte of 0xFF gives a negative result.
            short x=(short)((payloadData[6] & 0xFF) |payloadData[11]<<8);
            short y=(short)((payloadData[7] & 0xFF) |payloadData[12]<<8);
            short z=(short)((payloadData[8] & 0xFF) |payloadData[13]<<8);
            sportData.setTriaxialX(x);
            sportData.setTriaxialY(y);
            sportData.setTriaxialZ(z);
        }
        return sportData;
    }

    private int parseMeasureValue(byte[] rawData) {
        if (rawData.length <= 4) {
            return 0;
        }
        String[] stringData=ByteUtils.toStringArray(rawData);
        // Bytes 1..4 are read as one big-endian hex number, so 00 00 01 2C gives 300; the string
        // FFFFFFFF counts as "no value" and becomes 0.
        String hex=stringData[1]+stringData[2]+stringData[3]+stringData[4];
        int value;
        String stringData2 = hex.equals("FFFFFFFF") ? "0" : hex;
        value = Integer.valueOf(stringData2, 16);
        return value;
    }
    @Override
    public void onRawReceived(byte[] value, ResponseListener listener) {
        callback=(ListCallbackListener)listener;
        onRawNotify(value);
    }

    @Override
    public void onRealtimeStepRead(BluetoothClient mClient, String mac, BleCallback listener) {
      super.onRealtimeStepRead(mClient,mac,listener);
      // The base handler's own step runs before the command is written.
      super.writeAction(BleUuids.MEASURE_COMMAND,mClient,mac,listener);
    }

    @Override
    public void onRawNotify(byte[] rawData) {
        super.onRawNotify(rawData);
        SportData realTimeData=parseMeasureResponse(rawData);
        callback.onList(realTimeData);
    }

}
