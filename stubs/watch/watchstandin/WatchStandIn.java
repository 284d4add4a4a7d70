package watchstandin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import cn.zalvelio.www.ble.util.BleUuidUtils;

/**
 * Stand-in for the sports watch, a device that can't be had here. It plays the watch through
 * Robolectric's Bluetooth shadows: advertises its name with a good signal, accepts the connection,
 * offers the services and characteristics the connectors look for, acknowledges descriptor writes,
 * answers the firmware and battery reads, and answers the command frames written to its command
 * channel. Protobuf frames ('A', sequence, varint length, command id, body, CRC16) are taken apart
 * and built with the project's own ByteUtils/EndianUtils and protobuf classes; each command id has
 * an answer in {@link #answers}, which later jobs add to. Started by the start command with
 * -Dstart.watch=NAME (see the README).
 */
public class WatchStandIn {
    public static final int RSSI = -45;
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The answer body for a protobuf command id, given the request body; null sends no answer. */
    public final Map<Integer, Function<byte[], byte[]>> answers = new HashMap<>();
    /** The answer to a plain 20-byte command, by its first byte; null sends no answer. */
    public final Map<Byte, Function<byte[], byte[]>> commandAnswers = new HashMap<>();
    /** What the watch sends when one of its buttons is pressed, by the button's name. */
    public final Map<String, byte[]> buttons = new HashMap<>();
    /** The last body each protobuf command id brought (settings the phone set), as the watch keeps them. */
    public final Map<Integer, byte[]> kept = new HashMap<>();
    /** What the watch does with a write to one of its other characteristics, by the characteristic's UUID. */
    public final Map<UUID, Consumer<byte[]>> writes = new HashMap<>();
    /** What the user does on the device with a value (a step "watch:NAME=VALUE"), by its name. */
    public final Map<String, Consumer<String>> actions = new HashMap<>();
    /** Services the device offers besides the watch's own. */
    public final List<BluetoothGattService> services = new ArrayList<>();
    public final String name;
    public final BluetoothDevice device;
    public String firmware = "V1.0.0";
    public int battery = 80;
    /** The wristband it plays when its name is a wristband's (Wristband); null for a watch. */
    public final Wristband wristband;
    /** The code the watch shows while it is bound. */
    public String matchCode;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic command;

    public WatchStandIn(String name) {
        this.name = name;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        int hash = name.hashCode();
        device = adapter.getRemoteDevice(String.format("C0:%02X:%02X:%02X:%02X:01",
                (hash >> 24) & 0xff, (hash >> 16) & 0xff, (hash >> 8) & 0xff, hash & 0xff));
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        commandAnswers.put((byte) 'C', this::matchCode);
        buttons.put("findphone", "FINDMYPHONE".getBytes(StandardCharsets.US_ASCII));
        buttons.put("takephoto", "TAKEPHOTOS".getBytes(StandardCharsets.US_ASCII));
        new MessagePush().answerOn(this);
        new FileTransfer().answerOn(this);
        new AgpsData().answerOn(this);
        new SportPages().answerOn(this);
        if (name.startsWith("EBFS")) {
            new Scale().answerOn(this);
        }
        wristband = Wristband.named(name) ? new Wristband(this) : null;
    }

    /** Advertises once a second from now on. */
    public WatchStandIn start() {
        main.post(new Runnable() {
            @Override
            public void run() {
                advertise();
                main.postDelayed(this, 1000);
            }
        });
        log("advertising as " + name + " (" + device.getAddress() + ")");
        return this;
    }

    private void advertise() {
        if (gatt != null) {
            return;
        }
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[nameBytes.length + 5];
        record[0] = 2; record[1] = 0x01; record[2] = 0x06;
        record[3] = (byte) (nameBytes.length + 1); record[4] = 0x09;
        System.arraycopy(nameBytes, 0, record, 5, nameBytes.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), RSSI, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettingsAll.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    private static final class ScanSettingsAll {
        static final int CALLBACK_TYPE_ALL_MATCHES = 1;
    }

    private void onConnect(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Relay(app));
        shadow.addDiscoverableService(service(BleUuidUtils.SPORT_SERVICE, BleUuidUtils.SPORT_CHARACTERISTIC,
                BleUuidUtils.NOTIFY_CHARACTERISTIC, BleUuidUtils.MSG_ATTR_CHARACTERISTIC,
                BleUuidUtils.E2_DFU_CHARACTERISTIC, BleUuidUtils.MTU_SIZE_CHARACTERISTIC));
        BluetoothGattService info = service(BleUuidUtils.OTA_SERVICE, BleUuidUtils.OTA_VERSION_CHARACTERISTIC, BleUuidUtils.OTA_UI_CHARACTERISTIC);
        info.getCharacteristic(UUID.fromString(BleUuidUtils.OTA_VERSION_CHARACTERISTIC)).setValue(firmware);
        info.getCharacteristic(UUID.fromString(BleUuidUtils.OTA_UI_CHARACTERISTIC)).setValue(firmware);
        shadow.addDiscoverableService(info);
        BluetoothGattService power = service(BleUuidUtils.BATTERY_SERVICE, BleUuidUtils.BATTERY_CHARACTERISTIC);
        power.getCharacteristic(UUID.fromString(BleUuidUtils.BATTERY_CHARACTERISTIC)).setValue(new byte[]{(byte) battery});
        shadow.addDiscoverableService(power);
        shadow.addDiscoverableService(service(BleUuidUtils.HEART_RATE_SERVICE, BleUuidUtils.HEART_RATE_CHARACTERISTIC));
        BluetoothGattService channel = service(BleUuidUtils.PRIMARY_SERVICE, BleUuidUtils.PRIMARY_CHARACTERISTIC);
        command = channel.getCharacteristics().get(0);
        shadow.addDiscoverableService(channel);
        shadow.addDiscoverableService(service(BleUuidUtils.SECONDARY_SERVICE, BleUuidUtils.PRIMARY_CHARACTERISTIC));
        for (BluetoothGattService other : services) {
            shadow.addDiscoverableService(other);
        }
        log("connection accepted by " + name);
        BluetoothGattCallback callback = app;
        main.postDelayed(() -> callback.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED), 100);
    }

    static BluetoothGattService service(String uuid, String... characteristics) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String c : characteristics) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(c),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /** Sends a notification on one of the watch's characteristics, as the watch does on its own. */
    public void notify(String uuid, byte[] value) {
        main.post(() -> {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid), 0, 0);
            characteristic.setValue(value);
            app.onCharacteristicChanged(gatt, characteristic);
        });
    }

    private void onWritten(UUID service, byte[] value) {
        if (!service.equals(command.getService().getUuid()) || value == null || value.length == 0) {
            return;
        }
        if (pending.size() == 0 && value[0] != 'A') {
            Function<byte[], byte[]> answer = commandAnswers.get(value[0]);
            log("command '" + (char) value[0] + "' " + ByteUtils.toHexSpaced(value) + (answer == null ? " (no answer)" : ""));
            byte[] reply = answer == null ? null : answer.apply(value);
            if (reply != null) {
                send(reply);
            }
            return;
        }
        pending.write(value, 0, value.length);
        byte[] frame = pending.toByteArray();
        int[] used = new int[1];
        byte[] lengthBytes = new byte[Math.min(9, frame.length - 2)];
        System.arraycopy(frame, 2, lengthBytes, 0, lengthBytes.length);
        int length = ByteUtils.decodeVarint(lengthBytes, used);
        if (frame.length < 2 + used[0] + length + 2) {
            return;
        }
        pending.reset();
        int sequence = frame[1];
        int cmdId = EndianUtils.readShortLE(frame, 2 + used[0]);
        byte[] body = new byte[length - 2];
        System.arraycopy(frame, 4 + used[0], body, 0, body.length);
        Function<byte[], byte[]> answer = answers.get(cmdId);
        if (body.length > 0) {
            kept.put(cmdId, body);
        }
        byte[] reply = answer == null ? new byte[0] : answer.apply(body);
        log("protobuf command " + cmdId + " (" + body.length + " bytes" + fields(body) + "), answer " + (reply == null ? "none" : reply.length + " bytes"));
        if (reply != null) {
            send(frame(sequence, cmdId, reply));
        }
    }

    /** A short body's fields by number (a setting the phone wrote), as protobuf reads a message of unknown type. */
    private static String fields(byte[] body) {
        try {
            return body.length == 0 || body.length > 32 ? "" : ": " + UnknownFieldSet.parseFrom(body).toString().trim().replaceAll("\\s*\\n\\s*", ", ");
        } catch (InvalidProtocolBufferException e) {
            return "";
        }
    }

    /** A protobuf frame as BaseAction builds and checks it. */
    public static byte[] frame(int sequence, int cmdId, byte[] body) {
        byte[] length = ByteUtils.intToBcdBytes(body.length + 2);
        byte[] data = new byte[2 + length.length + 2 + body.length];
        data[0] = 'A';
        data[1] = (byte) sequence;
        System.arraycopy(length, 0, data, 2, length.length);
        EndianUtils.writeShortLE(data, (short) cmdId, 2 + length.length);
        System.arraycopy(body, 0, data, 4 + length.length, body.length);
        byte[] frame = new byte[data.length + 2];
        System.arraycopy(data, 0, frame, 0, data.length);
        EndianUtils.writeUnsignedShortLE(frame, ByteUtils.crc16Modbus(data), data.length);
        return frame;
    }

    /** The user presses a button on the watch (the watch sends what that button sends), or does NAME=VALUE (an action). */
    public void press(String button) {
        int eq = button.indexOf('=');
        if (eq > 0) {
            log(button.substring(0, eq) + " " + button.substring(eq + 1));
            actions.get(button.substring(0, eq)).accept(button.substring(eq + 1));
            return;
        }
        log("button " + button + " pressed");
        send(buttons.get(button));
    }

    /** Sends bytes on the command channel, twenty at a time. */
    public void send(byte[] data) {
        for (int i = 0; i < data.length; i += 20) {
            byte[] part = new byte[Math.min(20, data.length - i)];
            System.arraycopy(data, i, part, 0, part.length);
            notify(BleUuidUtils.PRIMARY_CHARACTERISTIC, part);
        }
    }

    /** The phone sends 'C', 0 and four digits: the watch shows them for the user to type, and answers "C OK". */
    private byte[] matchCode(byte[] request) {
        StringBuilder code = new StringBuilder();
        for (int i = 2; i < 6; i++) {
            code.append(request[i]);
        }
        matchCode = code.toString();
        log("the watch shows the match code " + code);
        return new byte[]{'C', 0, 'O', 'K'};
    }

    private static void log(String text) {
        System.out.println("watch: " + text);
    }

    /** Hands the app's callbacks on later, as a phone's Bluetooth stack does, and takes each write to the watch. */
    private class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Relay(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            main.post(() -> app.onCharacteristicRead(g, c, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() == null ? null : c.getValue().clone();
            UUID service = c.getService() == null ? c.getUuid() : c.getService().getUuid();
            main.post(() -> {
                app.onCharacteristicWrite(g, c, status);
                if (g == gatt) {
                    onWritten(service, value);
                }
                Consumer<byte[]> write = writes.get(c.getUuid());
                if (g == gatt && write != null && value != null) {
                    write.accept(value);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            main.post(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            main.post(() -> app.onMtuChanged(g, mtu, status));
        }
    }
}
