/*
 * Checks that BodyTempDataAction sends a request starting 'C', 0x54 and reads the device's AGPS
 * times from a 20-byte reply with the same two header bytes: the little-endian int at offset 2
 * becomes the time, and the one at offset 6 the cal time.
 */
package sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvelio.sportwatch.ble.entity.DeviceAgpsTimeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util2.EndianUtils;

@RunWith(RobolectricTestRunner.class)
public class BodyTempDataActionTest {

    @Test
    public void agpsTimesAreReadFromTheReply() {
        List<DeviceAgpsTimeEntity> times = new ArrayList<>();
        BodyTempDataAction action = BodyTempDataAction.create();
        // A nonzero code is stored as null, so a failed parse makes the getTime check throw
        // instead of passing unnoticed.
        action.setOnBleRequestCallback((code, entity) -> times.add(code == 0 ? entity : null));

        byte[] request = action.onBodyData();
        assertEquals('C', request[0]);
        assertEquals(0x54, request[1]);

        byte[] reply = new byte[20];
        reply[0] = 'C';
        reply[1] = 0x54;
        EndianUtils.writeIntLE(reply, 1700000000, 2);
        EndianUtils.writeIntLE(reply, 1690000000, 6);
        action.addResultData(reply);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, times.size());
        assertEquals(1700000000, times.get(0).getTime());
        assertEquals(1690000000, times.get(0).getCalTime());
    }
}
