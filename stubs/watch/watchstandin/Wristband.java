package watchstandin;

import com.garmetor.wristband2.WristbandManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The wristband (part of the watch's stand-in, see WatchStandIn), played when the name is an HT819, HT829, HL819 or
 * HL829's, such as HT829-A1B2C3: it offers the wristband service that the wristband SDK's stand-in
 * (WristbandManager) links to and answers its requests in that stand-in's protocol: the version (the firmware's),
 * the battery, a command (taken and printed), and its records: each blood-pressure reading of the records file
 * (bp=SYSTOLIC/DIASTOLIC) as data type 5, the time in seconds (four bytes), the systolic and the diastolic
 * pressure, and each oxygen reading (spo2=PERCENT) as data type 4, the time and the percent; then the end.
 */
public class Wristband {
    /** The blood-pressure readings, systolic and diastolic, by their time in seconds. */
    final Map<Long, int[]> bloodPressure = new TreeMap<>();
    /** The oxygen readings by their time in seconds. */
    final Map<Long, Integer> oxygen = new TreeMap<>();
    private final WatchStandIn device;

    static boolean named(String name) {
        return name.matches("H[TL]8[12]9-.*");
    }

    Wristband(WatchStandIn device) {
        this.device = device;
        device.services.add(WatchStandIn.service(WristbandManager.SERVICE.toString(), WristbandManager.CHARACTERISTIC.toString()));
        device.writes.put(WristbandManager.CHARACTERISTIC, this::onRequest);
    }

    private void onRequest(byte[] request) {
        switch (request[0]) {
            case 'V':
                send(("V" + device.firmware).getBytes(StandardCharsets.US_ASCII));
                break;
            case 'B':
                send(new byte[]{'B', (byte) device.battery});
                break;
            case 'S':
                bloodPressure.forEach((time, reading) -> send(ByteBuffer.allocate(8).put((byte) 'S').put((byte) 5)
                        .putInt(time.intValue()).put((byte) reading[0]).put((byte) reading[1]).array()));
                oxygen.forEach((time, percent) -> send(ByteBuffer.allocate(7).put((byte) 'S').put((byte) 4)
                        .putInt(time.intValue()).put(percent.byteValue()).array()));
                send(new byte[]{'E'});
                System.out.println("watch: the wristband sends its " + bloodPressure.size() + " blood-pressure and "
                        + oxygen.size() + " oxygen readings");
                break;
            default:
                System.out.println("watch: the wristband takes " + new String(request, 1, request.length - 1, StandardCharsets.US_ASCII));
                send(new byte[]{'K'});
        }
    }

    private void send(byte[] value) {
        device.notify(WristbandManager.CHARACTERISTIC.toString(), value);
    }
}
