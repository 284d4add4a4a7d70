/*
 * Tests DeviceResetAction's outgoing frame and its handling of the watch's reply through a fake
 * ParserHost. A frame is 'A', a sequence byte, a length byte, a little-endian command, a protobuf
 * body and two checksum bytes from ByteUtils.crc16Modbus, low byte first. Each test queues a reply
 * with addResultData before run(), then idles the main looper, because the callback is delivered
 * there. Success arrives as code 0 with true; a bad checksum arrives as -1 with null.
 */
package com.zalvelio.sportwatch.ble.protocol.protobufaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvelio.protocbuf.entity.DeviceOp.DeviceOpratePush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ble.parser.ParserHost;
import app.util2.ByteUtils;

@RunWith(RobolectricTestRunner.class)
public class DeviceResetActionTest {

    /**
     * Each callback is kept as a pair: code, then result.
     */
    private final List<Object[]> results = new ArrayList<>();
    private int writeFailures;
    private int connectedChecks;

    /** Connected for the first check only, so a failed reply is not sent again. */
    private final ParserHost host = new ParserHost() {
        @Override
        public void onWriteFail() {
            writeFailures++;
        }

        @Override
        public void onWriteSuccess() {
        }

        @Override
        public void onDataReceived(byte[] data, boolean isOK) {
        }

        @Override
        public boolean isConnected() {
            return connectedChecks++ == 0;
        }
    };

    private DeviceResetAction newAction() {
        // The true flag ends up as isFactory in the pushed message, as the first test checks.
        DeviceResetAction action = DeviceResetAction.create(true);
        action.setBluetoothDataParser(host);
        action.setOnBleRequestCallback((code, ok) -> results.add(new Object[]{code, ok}));
        return action;
    }

    /** 'A', sequence, length 4, command 21 little-endian, CommonBoolPull{isSuc: true}, CRC. */
    private static byte[] reply(int seq, boolean goodCrc) {
        // The length 4 counts the two command bytes plus the two body bytes 0x08 0x01, i.e. field
        // 1 set to 1.
        byte[] frame = {'A', (byte) seq, 4, 21, 0, 0x08, 0x01};
        // XOR with 1 flips the checksum's lowest bit, which turns a good reply into a bad one.
        int crc = ByteUtils.crc16Modbus(frame) ^ (goodCrc ? 0 : 1);
        byte[] all = Arrays.copyOf(frame, frame.length + 2);
        all[frame.length] = (byte) crc;
        all[frame.length + 1] = (byte) (crc >> 8);
        return all;
    }

    @Test
    public void resetGoesOutFramedAndTheWatchsReplyReachesTheCaller() throws Exception {
        // Ties the checksum routine to a known output for a known input, so the frame checks below
        // rest on it.
        assertEquals(0x29B1, ByteUtils.crc16Modbus("123456789".getBytes(StandardCharsets.US_ASCII)));
        DeviceResetAction action = newAction();

        byte[] frame = action.onBodyData();
        // The length byte counts the command and body, so the frame size is 3 header bytes +
        // bodyLength + 2 checksum bytes.
        int bodyLength = frame[2];
        assertEquals('A', frame[0]);
        assertEquals(frame.length, 3 + bodyLength + 2);
        assertEquals(21, frame[3] | frame[4] << 8);
        // The body starts after the two command bytes at index 5 and ends at 3 + bodyLength.
        DeviceOpratePush push = DeviceOpratePush.parseFrom(Arrays.copyOfRange(frame, 5, 3 + bodyLength));
        assertTrue(push.getIsFactory());
        int crc = ByteUtils.crc16Modbus(Arrays.copyOf(frame, frame.length - 2));
        assertEquals(crc, (frame[frame.length - 2] & 0xFF) | (frame[frame.length - 1] & 0xFF) << 8);

        // The reply must carry the request's sequence byte; & 0xFF reads it unsigned.
        action.addResultData(reply(frame[1] & 0xFF, true));
        action.run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(0, results.get(0)[0]);
        assertEquals(true, results.get(0)[1]);
    }

    @Test
    public void aReplyWithAWrongChecksumReachesTheCallerAsAFailure() {
        DeviceResetAction action = newAction();
        byte[] frame = action.onBodyData();

        action.addResultData(reply(frame[1] & 0xFF, false));
        action.run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        // A bad checksum reaches the caller as -1 with null and counts one write failure; because
        // isConnected is false from its second call, no further resend follows.
        assertEquals(-1, results.get(0)[0]);
        assertEquals(null, results.get(0)[1]);
        assertEquals(1, writeFailures);
    }

    @Test
    public void aReplyThatDoesNotParseIsAskedForAgainAndOnlyTheNewReplyIsReported() {
        DeviceResetAction action = DeviceResetAction.create(true);
        action.setBluetoothDataParser(new ParserHost() {
            @Override
            public void onWriteFail() {
            }

            @Override
            public void onWriteSuccess() {
            }

            /** The watch answers the resent request at once, with a good reply. */
            @Override
            public void onDataReceived(byte[] data, boolean isOK) {
                action.addResultData(reply(data[1] & 0xFF, true));
            }

            @Override
            public boolean isConnected() {
                return true;
            }
        });
        action.setOnBleRequestCallback((code, ok) -> results.add(new Object[]{code, ok}));
        byte[] frame = action.onBodyData();
        // Command 21 with a cut-off body: field 1 without its value.
        byte[] cut = {'A', frame[1], 3, 21, 0, 0x08};
        int crc = ByteUtils.crc16Modbus(cut);
        byte[] bad = Arrays.copyOf(cut, cut.length + 2);
        bad[cut.length] = (byte) crc;
        bad[cut.length + 1] = (byte) (crc >> 8);
        // Wakes the worker should it wait for a reply that never comes.
        Thread worker = Thread.currentThread();
        // After 5 s the watchdog interrupts the test thread, so a run() that blocks waiting for a
        // reply returns and the test fails instead of hanging.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(5000);
                worker.interrupt();
            } catch (InterruptedException e) {
            }
        });
        // As a daemon, the watchdog cannot keep the JVM alive.
        watchdog.setDaemon(true);
        watchdog.start();

        action.addResultData(bad);
        action.run();
        // Stopping the watchdog and then clearing this thread's interrupt flag keeps a late
        // interrupt from reaching the looper idling and the assertions.
        watchdog.interrupt();
        Thread.interrupted();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the good reply to the resent request is reported; the reply that does not parse
        // produces no callback of its own.
        assertEquals(1, results.size());
        assertEquals(0, results.get(0)[0]);
        assertEquals(true, results.get(0)[1]);
    }
}
