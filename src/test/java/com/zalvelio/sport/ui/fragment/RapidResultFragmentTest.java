/*
 * Opens the rapid-test result fragment through FragmentLoaderActivity with one SignsRapidTestInfo
 * holding a heart rate of 35, idles the main looper and checks the heart-rate text and the
 * description shown below it.
 */
package com.zalvelio.sport.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.SignsRapidTest;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RapidResultFragmentTest {

    @Test
    public void aHeartRateBelowFortyIsShownOutOfRangeWithTheNormalRange() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        args.putSerializable("REQUEST_CELL", SignsRapidTest.SignsRapidTestInfo.newBuilder()
                .setTimestamp(1765000000000L).setDeviceName("R6").setHeartRate(35).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_RAPID_TEST_RESULT")
                .putExtra("EXTRA_FRAGMENT_ARGS", args);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        // Posted work from setup runs before the texts are read.
        ShadowLooper.idleMainLooper();

        // The heart rate is shown as its plain number.
        assertEquals("35", ((TextView) screen.findViewById(R.id.rapid_tv_hr)).getText().toString());
        // For this low value the description text is exactly the normal-range sentence.
        assertEquals("Normal range: 60 to 100", ((TextView) screen.findViewById(R.id.rapid_tv_hr_desc)).getText().toString());
    }
}
