package syncaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.HrDay.HRDayDetailPull;
import com.zalvelio.protocbuf.entity.HrDay.HRDayDetailPush;
import com.zalvelio.protocbuf.entity.HrDay.HRDayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ble.parser.ParserHost;
import app.util2.ByteUtils;

@RunWith(RobolectricTestRunner.class)
public class HrDayDetailActionTest {

    private final ParserHost host = new ParserHost() {
        @Override
        public void onWriteFail() {
        }

        @Override
        public void onWriteSuccess() {
        }

        @Override
        public void onDataReceived(byte[] data, boolean isOK) {
        }

        @Override
        public boolean isConnected() {
            return true;
        }
    };

    @Test
    public void asksForOneDaysHeartRatesAndHandsOnTheWatchsChunk() throws Exception {
        HRDayInfo day = HRDayInfo.newBuilder().setDay("240309").setTimeZone(480).setInterval(60).build();
        HrDayDetailAction action = HrDayDetailAction.create(day, 180, 60);
        action.setBluetoothDataParser(host);
        List<Object[]> results = new ArrayList<>();
        action.setOnBleRequestCallback((code, pull) -> results.add(new Object[]{code, pull}));

        byte[] frame = action.onBodyData();
        int bodyLength = frame[2];
        assertEquals(9, frame[3] | frame[4] << 8);
        HRDayDetailPush push = HRDayDetailPush.parseFrom(Arrays.copyOfRange(frame, 5, 3 + bodyLength));
        assertEquals(180, push.getIndex());
        assertEquals(60, push.getLength());
        assertEquals(day, push.getInfo());

        byte[] message = HRDayDetailPull.newBuilder().setList(ByteString.copyFrom(new byte[]{72, 75, 80}))
                .setRangeIndex(180).build().toByteArray();
        byte[] reply = new byte[5 + message.length + 2];
        reply[0] = 'A';
        reply[1] = frame[1];
        reply[2] = (byte) (message.length + 2);
        reply[3] = 9;
        System.arraycopy(message, 0, reply, 5, message.length);
        int crc = ByteUtils.crc16Modbus(Arrays.copyOf(reply, reply.length - 2));
        reply[reply.length - 2] = (byte) crc;
        reply[reply.length - 1] = (byte) (crc >> 8);
        action.addResultData(reply);
        action.run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(0, results.get(0)[0]);
        HRDayDetailPull pull = (HRDayDetailPull) results.get(0)[1];
        assertEquals(180, pull.getRangeIndex());
        assertEquals(ByteString.copyFrom(new byte[]{72, 75, 80}), pull.getList());
    }
}
