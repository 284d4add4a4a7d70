/*
 * Converts points with LatLngConverter.wgsToGcj and checks that one point is moved slightly while
 * the other comes back exactly as given.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LatLngConverterTest {

    @Test
    public void shiftsTrackPointsInChinaOnly() {
        LatLng beijing = LatLngConverter.wgsToGcj(new LatLng(39.9, 116.4));
        double shift = Math.abs(beijing.latitude - 39.9) + Math.abs(beijing.longitude - 116.4);
        // The summed change in latitude and longitude must lie strictly between 0.001 and 0.02
        // degrees.
        assertTrue("shift " + shift, shift > 0.001 && shift < 0.02);

        LatLng london = LatLngConverter.wgsToGcj(new LatLng(51.5, -0.12));
        assertEquals(51.5, london.latitude, 1e-9);
        assertEquals(-0.12, london.longitude, 1e-9);
    }
}
