/*
 * Packs a weather report into one variable-length frame and reports true once a reply starting
 * with "WEATHEROK" is parsed. onBodyData builds the frame in this order: the "WEATHER" header, a
 * two-byte little-endian total length, comma-terminated UTF-8 text fields, temperature bytes,
 * hourly and five-day lists, optional icon and pop sections, and a big-endian CRC-16 over
 * everything before it. isS6 drops the icon section, is838 adds the pop section, and is920 swaps
 * the five-day minimum and maximum blocks.
 */
package watch.command;

import android.util.Log;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import app.util2.Logger;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherHourData;
import watch.task.BaseCommandTask;

import java.util.List;

public class WeatherCommand extends BaseCommandTask<Boolean> {
    // 是否确认
    private boolean acknowledged = false;

    // 天气
    private WeatherEntity weather;
    private String header = "WEATHER";
    private boolean isS6 = false;
    private boolean is838 = false;
    private boolean is920 = false;

    private WeatherCommand() {
    }

    /**
     * Write cursor for setBody. onBodyData resets it to 0 before filling, so each call starts at
     * the front of the frame.
     */
    int index = 0;

    /**
     * Copies src at index and advances index by its length, so the setBody calls must run in frame
     * order.
     */
    private void setBody(byte[] src, byte[] dest) {
        System.arraycopy(src, 0, dest, index, src.length);
        index += src.length;
        Log.d("SetWeatherAction", "index :" + index + ",src.length :" + src.length);
    }

    public static WeatherCommand create(WeatherEntity weather, boolean isS6, boolean is838, boolean is920) {
        System.out.println("dev isS6:" + isS6 + ",is838:" + is838 + ",is920:" + is920);
        WeatherCommand command = new WeatherCommand();
        command.weather = weather;
        command.isS6 = isS6;
        command.is838 = is838;
        command.is920 = is920;
        return command;
    }

    @Override
    public boolean isValidResultCode(byte[] bytes) {
        String resCode = ByteUtils.bytesToHexPrefix(bytes, 9);
        return resCode.equals("WEATHEROK");
    }

    @Override
    protected void deliverResult() {
        setResult(acknowledged);
    }

    @Override
    public void parseResponse(byte[] data) {
        String resCode = ByteUtils.bytesToHexPrefix(data, 9);
        if (resCode.equals("WEATHEROK")) {
            acknowledged = true;
        }
    }

    @Override
    public byte[] onBodyData() {
        // Sized 7 to hold "WEATHER". header.length() is what the total length counts, so the array
        // size and the header text must stay equal.
        byte[] headerBytes = new byte[7];
        for (int k = 0; k < header.length(); ++k) {
            headerBytes[k] = (byte) header.charAt(k);
        }

        byte[] dataLong = new byte[2];
        try {
            // Each text field gets a trailing comma, e.g. a city "Rome" becomes five bytes.
            byte[] bCityName = (weather.getCityName() + ",").getBytes("UTF-8");
            byte[] bWeatherState = (weather.getWeatherState() + ",").getBytes("UTF-8");
            byte[] bAirQuality = (weather.getAirQuality() + ",").getBytes("UTF-8");
            byte[] bCurrentTemp = new byte[3];
            int tempMax = weather.getDayMaxTemp();
            int tempMin = weather.getDayMinTemp();
            int tempNow = weather.getDayTemp();
            bCurrentTemp[0] = ByteUtils.toByte(tempMax);
            bCurrentTemp[1] = ByteUtils.toByte(tempMin);
            bCurrentTemp[2] = ByteUtils.toByte(tempNow);


            // Reads the first 24 hourly entries. States go into one string of the form
            // ",s1,...,s24," and temperatures into 24 single bytes. A list shorter than 24 throws,
            // and the catch below then makes the method return null.
            StringBuffer bHourWeatherStateBef = new StringBuffer();
            List<WeatherHourData> weatherList = weather.getHoursWeatherList();
            byte[] bHourSectigradeList = new byte[24];
            for (int n = 0; n < 24; ++n) {
                WeatherHourData wh = weatherList.get(n);
                bHourWeatherStateBef.append(",");
                bHourWeatherStateBef.append(wh.getWeatherState());
                bHourSectigradeList[n] = ByteUtils.toByte(wh.getTemp());
            }
            bHourWeatherStateBef.append(",");
            byte[] bHourWeatherStateList = bHourWeatherStateBef.toString().getBytes("UTF-8");

            StringBuffer d = new StringBuffer();
            // Five-day states use the same leading-and-trailing comma form, e.g. entries "a" and
            // "b" give ",a,b,". An empty list gives a single ",".
            List<String> future5DayWeatherState = weather.getFuture5DayWeatherState();
            for (int n = 0; n < future5DayWeatherState.size(); ++n) {
                d.append(",");
                d.append(future5DayWeatherState.get(n));
            }
            d.append(",");
            byte[] bfuture5DayWeatherState = d.toString().getBytes("UTF-8");

            List<Integer> future5DayMaxTemp = weather.getFuture5DayMaxTemp();
            // Always five bytes, whatever the list size. Fewer entries leave zeros, and more than
            // five throw, ending in a null return.
            byte[] bfuture5DayMaxTemp = new byte[5];
            for (int n = 0; n < future5DayMaxTemp.size(); ++n) {
                bfuture5DayMaxTemp[n] = ByteUtils.toByte(future5DayMaxTemp.get(n));
            }
            // A single comma, reused as the separator between the later blocks.
            byte[] bfuture5DaySP = new byte[1];
            bfuture5DaySP[0] = ',';

            List<Integer> future5DayMinTemp = weather.getFuture5DayMinTemp();
            byte[] bfuture5DayMinTemp = new byte[5];
            for (int n = 0; n < future5DayMinTemp.size(); ++n) {
                bfuture5DayMinTemp[n] = ByteUtils.toByte(future5DayMinTemp.get(n));
            }

            // Add pop
            byte[] bPop = new byte[1];
            // The pop byte and its five-day string are built on every call but appended only when
            // is838 is set.
            bPop[0] = ByteUtils.toByte(weather.getPop());
            StringBuffer bPopFutureBef = new StringBuffer();
            List<Integer> future5DayPop = weather.getFuture5DayWeatherPop();
            for (int n_pop = 0; n_pop < future5DayPop.size(); ++n_pop) {
                bPopFutureBef.append(",");
                bPopFutureBef.append(future5DayPop.get(n_pop));
            }
            bPopFutureBef.append(",");
            byte[] bPopFutureState = bPopFutureBef.toString().getBytes("UTF-8");

            byte[] bLicon = new byte[2];
            byte[] bHourIconList = new byte[24 * 2];
            byte[] bDayIconList = new byte[5 * 2];
            // When isS6 is set, the icon arrays stay all zero and are left out of both the length
            // and the body.
            if (!isS6) {
                EndianUtils.writeShortLE(bLicon, (short) weather.getIcon(), 0);
                // This loops over the first 24 hourly entries, which fill the
                // 48-byte icon array.
                for (int i = 0; i < 24; ++i) {
                    WeatherHourData wh = weatherList.get(i);
                    EndianUtils.writeShortLE(bHourIconList, (short) wh.getIcon(), i * 2);
                }
                List<Integer> future5DayWeatherStateIcon = weather.getFuture5DayWeatherStateIcon();
                for (int i = 0; i < future5DayWeatherStateIcon.size(); ++i) {
                    EndianUtils.writeShortLE(bDayIconList, future5DayWeatherStateIcon.get(i).shortValue(), i * 2);
                }
            }

            byte[] crc16 = new byte[2];

            // Total frame length including the CRC. Each '+ 1' counts one separator written by
            // setBody(bfuture5DaySP). With neither optional section, the fixed parts are
            // 7+2+3+24+5+1+5+1+2 = 50 bytes, plus the comma-terminated text and state strings.
            int allLong = header.length() + dataLong.length +
                    bCityName.length + bWeatherState.length + bAirQuality.length +
                    bCurrentTemp.length + bHourWeatherStateList.length + bHourSectigradeList.length + bfuture5DayWeatherState.length +
                    bfuture5DayMaxTemp.length + 1 + bfuture5DayMinTemp.length + 1 +
                    (!isS6 ? bLicon.length + 1 + bHourIconList.length + 1 + bDayIconList.length + 1 : 0) +
                    (is838 ? bPop.length + 1 + bPopFutureState.length : 0) +
                    crc16.length;
            // The length is written before the body is assembled, so dataLong already holds the
            // final value when setBody copies it. Because it is cast to short, the total must stay
            // below 32768.
            EndianUtils.writeShortLE(dataLong, (short) allLong, 0);
            Logger.logInfo("SetWeatherAction allLong :" + allLong);

            index = 0;

            // The body excludes the two CRC bytes. If the setBody sequence changes, the total
            // above must change with it, or arraycopy throws and the method returns null.
            byte[] varbody = new byte[allLong - crc16.length];
            setBody(headerBytes, varbody);
            setBody(dataLong, varbody);
            setBody(bCityName, varbody);
            setBody(bWeatherState, varbody);
            setBody(bAirQuality, varbody);
            setBody(bCurrentTemp, varbody);
            setBody(bHourWeatherStateList, varbody);
            setBody(bHourSectigradeList, varbody);
            setBody(bfuture5DayWeatherState, varbody);
            // Devices with is920 set receive minimums first; all others receive maximums first.
            // One separator sits between the two blocks and another follows them.
            if (is920) {
                setBody(bfuture5DayMinTemp, varbody);
                setBody(bfuture5DaySP, varbody);
                setBody(bfuture5DayMaxTemp, varbody);
            } else {
                setBody(bfuture5DayMaxTemp, varbody);
                setBody(bfuture5DaySP, varbody);
                setBody(bfuture5DayMinTemp, varbody);
            }
            setBody(bfuture5DaySP, varbody);
            // The order here must match the terms counted in allLong: icon, separator, hourly
            // icons, separator, day icons, separator.
            if (!isS6) {
                setBody(bLicon, varbody);
                setBody(bfuture5DaySP, varbody);
                setBody(bHourIconList, varbody);
                setBody(bfuture5DaySP, varbody);
                setBody(bDayIconList, varbody);
                setBody(bfuture5DaySP, varbody);
            }
            if (is838) {
                setBody(bPop, varbody);
                setBody(bfuture5DaySP, varbody);
                setBody(bPopFutureState, varbody);
            }
            // The CRC covers header, length and body, and is stored big-endian, unlike the
            // little-endian length.
            int crc = ByteUtils.crc16Xmodem(varbody);
            ByteUtils.putShortBE(crc16, (short) crc, 0);

            byte[] data = new byte[allLong];
            System.arraycopy(varbody, 0, data, 0, varbody.length);
            System.arraycopy(crc16, 0, data, varbody.length, crc16.length);

            return data;
        } catch (Exception e) {
            // Any exception, such as a short hourly list or an over-long five-day list, is only
            // printed, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Left empty, since this command's bytes come only from onBodyData.
     */
    @Override
    public void encodeRequest(byte[] data) {

    }
}
