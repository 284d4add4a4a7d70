/*
 * Grants location permissions, enables the GPS provider in the shadow LocationManager and opens
 * AutoAltitudeFragment through FragmentLoaderActivity. After a tap on tv_text, one GPS fix at
 * 123.9 m is simulated, and the test checks both the altitude shown in the input field and the
 * whole-metre int that save hands back as the result.
 */
package com.zalvelio.sport.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.sport.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AutoAltitudeFragmentTest {

    @Test
    public void theFirstGpsFixFillsInTheAltitudeThatSaveHandsBack() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        // Both location permissions are granted before the screen is built, so a permission check
        // on them passes without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The shadow reports GPS as enabled; otherwise the provider counts as switched off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_AUTO_ALTITUDE")
                .putExtra("EXTRA_FRAGMENT_ARGS", new Bundle());
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();

        // The tap comes before the fix is simulated, so a listener it registers is in place to
        // receive it.
        screen.findViewById(R.id.tv_text).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // 123.9 m is shown as "123": the fraction is dropped, not rounded, since rounding would
        // give 124.
        fix.setAltitude(123.9);
        shadowOf(locationManager).simulateLocation(fix);
        // Location updates are delivered through the main looper, so it is idled before the field
        // is read.
        ShadowLooper.idleMainLooper();

        assertEquals("123", ((TextView) screen.findViewById(R.id.et_input1)).getText().toString());
        ((AutoAltitudeFragment) screen.getSupportFragmentManager().findFragmentByTag("EXTRA_FRAGMENT_KEY")).onRightClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the whole metres as an int under "Altitude"; the 0 default shows if
        // the extra is missing.
        assertEquals(123, shadowOf(screen).getResultIntent().getIntExtra("Altitude", 0));
    }
}
