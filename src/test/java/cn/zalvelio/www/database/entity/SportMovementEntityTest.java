/*
 * Puts a movement into a Bundle and writes the bundle to a Parcel. It then reads it back with the
 * entity's class loader and checks that the copy equals the original. Set fields must return with
 * their boxed values, and an unset field must come back null.
 */
package cn.zalvelio.www.database.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SportMovementEntityTest {

    @Test
    public void aMovementSentInABundleComesBackWithItsFields() {
        SportMovementEntity movement = new SportMovementEntity();
        movement.setFlowId("flow-1");
        movement.setStartTimestamp(1_700_000_000_000L);
        movement.setTotalMetres(5230);
        movement.setAvgSpeed(10.5f);
        movement.setAnaerobicTe(2.5f);
        movement.setCompoundFlowId("compound");
        Bundle bundle = new Bundle();
        bundle.putParcelable("movement", movement);

        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The read position is rewound to the start before the bundle is read back.
        parcel.setDataPosition(0);
        // The entity's class loader is needed to rebuild the custom Parcelable.
        Bundle received = parcel.readBundle(SportMovementEntity.class.getClassLoader());
        SportMovementEntity copy = received.getParcelable("movement");
        // The parcel is recycled only after the copy has been taken out of it.
        parcel.recycle();

        assertEquals(movement, copy);
        assertEquals(Integer.valueOf(5230), copy.getTotalMetres());
        assertEquals(Float.valueOf(2.5f), copy.getAnaerobicTe());
        // avgPace was never set and comes back null, not zero.
        assertNull(copy.getAvgPace());
    }
}
