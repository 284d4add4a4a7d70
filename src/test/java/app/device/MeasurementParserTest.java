/*
 * Tests MeasurementParser, which joins a frame of tagged sections from several packets and checks
 * it with a CRC-16/CCITT. It also tests two single-packet handlers. section writes a tag, its
 * value count and then its values. packets puts the length and CRC in a head packet, follows with
 * the data in 16-byte pieces, and ends with a closing packet. The last two tests feed single
 * 20-byte packets to EcgMeasureHandler and BbrStatusHandler.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ble.callback.HeartRateItemCallbackListener;
import app.data.raw.FiveMinuteData;
import device.data.BreathBreakRemindData;

@RunWith(RobolectricTestRunner.class)
public class MeasurementParserTest {

    @Test
    public void fiveMinuteRecordIsJoinedFromItsPacketsAndCheckedByItsCrc() {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // Each section is a tag, a count and the values; the tags B1 to B8 together make up one
        // record here, and sections not checked get fixed filler values.
        section(payload, 0xB1, 24, 5, 6, 3);
        // The first two values, 0x01 and 0x2C, read big-endian give 0x012C = 300, the step count
        // asserted below.
        section(payload, 0xB2, 0x01, 0x2C, 0, 0x64, 0, 5, 0, 10, 97, 70);
        for (int tag : new int[]{0xB3, 0xB4, 0xB5, 0xB6, 0xB8}) {
            section(payload, tag, 60, 61, 62, 63, 64);
        }
        // 51 values with only the first set, so B7 is the one section here that does not hold five
        // values.
        int[] hrv = new int[51];
        hrv[0] = 0xA8;
        section(payload, 0xB7, hrv);
        byte[] data = payload.toByteArray();
        int crc = app.util2.ByteUtils.crc16Ccitt(data);

        List<FiveMinuteData> records = new MeasurementParser().parseMeasurements(packets(data, crc));
        assertEquals(1, records.size());
        assertEquals(300, records.get(0).getSummary().getStep());
        assertArrayEquals(new int[]{60, 61, 62, 63, 64}, records.get(0).getSampleValues());

        // A frame whose check value does not match its bytes is dropped.
        assertEquals(0, new MeasurementParser().parseMeasurements(packets(data, crc ^ 1)).size());
    }

    @Test
    public void sectionOfMoreThan127ValuesIsRead() {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        section(payload, 0xB1, 24, 5, 6, 3);
        section(payload, 0xB2, 0x01, 0x2C, 0, 0x64, 0, 5, 0, 10, 97, 70);
        for (int tag : new int[]{0xB3, 0xB4, 0xB5, 0xB8}) {
            section(payload, tag, 60, 61, 62, 63, 64);
        }
        // 128 is one past what a signed byte holds, so section writes a count byte of 0x80; the
        // parser must read it as unsigned to get 128 back.
        section(payload, 0xB6, new int[128]);
        int[] hrv = new int[51];
        hrv[0] = 0xA8;
        section(payload, 0xB7, hrv);
        byte[] data = payload.toByteArray();

        List<FiveMinuteData> records = new MeasurementParser()
                .parseMeasurements(packets(data, app.util2.ByteUtils.crc16Ccitt(data)));
        assertEquals(128, records.get(0).getRespirationValues().length);
    }

    @Test
    public void anEcgMeasurementIsFollowedFromItsStartToItsResult() {
        // Byte 3 is the phase: start, live data, result (average heart rate in byte 13), finished.
        EcgMeasureHandler handler = new EcgMeasureHandler();
        // Phase 3 is never sent, and byte 13 holds 72 in every packet, though only the result
        // phase is expected to report it.
        for (int phase : new int[]{0, 1, 2, 4}) {
            byte[] packet = new byte[20];
            packet[1] = 1;
            packet[2] = 1;
            packet[3] = (byte) phase;
            packet[13] = 72;
            handler.handleEvent(packet);
        }
        String result = handler.result.toString();
        assertTrue(result, result.contains("isSuccess=true") && result.contains("aveHeart=72"));
    }

    @Test
    public void aBreathBreakRemindReplyKeepsItsRemindTimeDefaultApartFromItsRemindOxygen() {
        // Bytes 7-8 are the remind time's default and value, 9-10 the oxygen's default and value.
        byte[] packet = new byte[20];
        packet[1] = 1;
        packet[2] = 2;
        packet[7] = 30;
        packet[8] = 60;
        packet[9] = 90;
        packet[10] = 85;
        List<BreathBreakRemindData> replies = new ArrayList<>();
        new BbrStatusHandler().onRawReceived(packet, (HeartRateItemCallbackListener) replies::add);
        String reply = replies.get(0).toString();
        assertTrue(reply, reply.contains("remindTimeDefault=30") && reply.contains("remindOxygen=85"));
    }

    /**
     * out.write(int) keeps only the low eight bits, so a count above 255 would wrap; these tests
     * use at most 128 values.
     */
    private static void section(ByteArrayOutputStream out, int tag, int... values) {
        out.write(tag);
        out.write(values.length);
        for (int value : values) {
            out.write(value);
        }
    }

    /** The head packet, 16-byte continuation packets, then the FF FF packet that closes the frame. */
    private static List<byte[]> packets(byte[] data, int crc) {
        List<byte[]> packets = new ArrayList<>();
        byte[] head = new byte[20];
        head[0] = (byte) 0xDF;
        head[1] = 1;
        // The length takes a single byte, with the CRC after it low byte first; the frames here
        // are 106 and 229 bytes, both under 256.
        head[10] = (byte) data.length;
        head[11] = (byte) crc;
        head[12] = (byte) (crc >> 8);
        packets.add(head);
        for (int offset = 0; offset < data.length; offset += 16) {
            byte[] packet = new byte[20];
            packet[0] = (byte) 0xDF;
            packet[1] = 1;
            // The last piece may be short: Math.min copies only what remains and leaves the rest
            // zero, so 106 bytes make six full pieces and one of 10.
            System.arraycopy(data, offset, packet, 4, Math.min(16, data.length - offset));
            packets.add(packet);
        }
        // The closing packet is only four bytes long: the marker, then FF FF, then 0.
        packets.add(new byte[]{(byte) 0xDF, -1, -1, 0});
        return packets;
    }
}
