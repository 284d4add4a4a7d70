/*
 * Tests how PacketDecoder assembles sleep records. The helpers build a 96-byte record from a
 * fall-asleep month, day and hour plus fixed other fields, and cut it into six 20-byte packets.
 * The decoder hands each complete, valid record to the FullCallback, which keeps it in records.
 */
package app.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ble.callback.FullCallback;
import device.data.SleepData;

@RunWith(RobolectricTestRunner.class)
public class PacketDecoderTest {

    /**
     * One list is shared by all decoders in a test, so after several decode runs its size is the
     * total number of records that got through.
     */
    private final List<SleepData> records = new ArrayList<>();

    private final FullCallback sink = new FullCallback() {
        @Override
        public void onName(String mac, int index) {
        }

        @Override
        public void onData(SleepData bean) {
            records.add(bean);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onScale(float progress) {
        }
    };

    /** One 96-byte sleep record cut into six packets of 16 payload bytes each. */
    private static List<byte[]> packets(byte[] record) {
        List<byte[]> packets = new ArrayList<>();
        for (int p = 0; p < 6; p++) {
            byte[] packet = new byte[20];
            // Byte 1 numbers the packets 1 to 6, byte 2 is 1 in each, and the 16 payload bytes
            // start at byte 4; six times 16 covers the 96 bytes exactly.
            packet[1] = (byte) (p + 1);
            packet[2] = 1;
            System.arraycopy(record, p * 16, packet, 4, 16);
            packets.add(packet);
        }
        return packets;
    }

    private static byte[] night(int fellAsleepMonth, int fellAsleepDay, int fellAsleepHour) {
        byte[] record = new byte[96];
        record[1] = (byte) fellAsleepMonth;
        record[2] = (byte) fellAsleepDay;
        record[3] = (byte) fellAsleepHour;
        // Bytes 5 to 7 are the same in every night; the second test changes byte 6 to 2 to build a
        // record the decoder must drop.
        record[5] = 3;
        record[6] = 7;
        record[7] = 7;
        record[11] = 3;      // sleep quality
        // 0xF0 is 11110000 in bits, which the first test expects at the start of the sleep line.
        record[12] = (byte) 0xF0;
        record[43] = 96;     // 96 five-minute epochs
        return record;
    }

    @Test
    public void aNightBecomesOneSleepRecordOfItsEvening() {
        new PacketDecoder(sink).onDataAvailable(packets(night(3, 6, 23)));

        assertEquals(1, records.size());
        SleepData record = records.get(0);
        assertTrue(record.getDate(), record.getDate().endsWith("-03-06"));
        assertEquals(3, record.getSleepQuality());
        assertEquals(96, record.getSleepLine().length());
        assertTrue(record.getSleepLine().startsWith("11110000"));
    }

    @Test
    public void sleepBeforeEightCountsForTheDayBeforeAndBadRecordsAreDropped() {
        // Falling asleep at hour 2 on March 1 is before eight, so the record is dated the day
        // before: February 28 or 29, depending on the year.
        new PacketDecoder(sink).onDataAvailable(packets(night(3, 1, 2)));
        assertEquals(1, records.size());
        assertTrue(records.get(0).getDate(), records.get(0).getDate().endsWith("-02-28") || records.get(0).getDate().endsWith("-02-29"));

        byte[] wakesBeforeSleeping = night(3, 8, 23);
        wakesBeforeSleeping[6] = 2;
        new PacketDecoder(sink).onDataAvailable(packets(wakesBeforeSleeping));
        // Only five of the six packets: an incomplete record yields nothing, so the count stays at
        // the one from the first night.
        new PacketDecoder(sink).onDataAvailable(packets(night(3, 6, 23)).subList(0, 5));
        assertEquals(1, records.size());
    }
}
