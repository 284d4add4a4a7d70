/*
 * Drives the sport-settings fragment inside FragmentLoaderActivity with a setting cell that holds
 * only its type, then clicks the mode row and the title bar's right action. The test passes when
 * the click shows a dialog and the right click leaves the activity running, so a cell with no
 * modes must neither stop the row from opening nor make Save close the screen.
 */
package com.zalvelio.sport.archmvvm.ui.device.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The watch's sport settings: a cell with no modes yet still lets the user open the mode row and tap Save. */
@RunWith(RobolectricTestRunner.class)
public class SportConfigSettingFragmentTest {
    @Test
    public void aCellWithNoModesOpensTheModeRowAndSaves() {
        // Registers the Robolectric application with the library's static holder before any screen
        // is built.
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        // The cell has its type set and nothing else, so it carries no modes; this is the empty
        // case under test.
        args.putSerializable("REQUEST_CELL", Device.SettingCell.newBuilder().setType(Device.SettingCellType.SCT_SportSetting).build());
        args.putLong("DEVICE_ID", 0L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_SPORT_CONFIG_SETTING").putExtra("EXTRA_FRAGMENT_ARGS", args);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        // Runs the work posted to the main looper, so anything the fragment queued during setup is
        // done before the row is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.livMod).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((SportConfigSettingFragment) screen.getFragment()).onRightClick();
        // The save on an empty cell must leave the screen open; isFinishing would be true if the
        // fragment had closed the activity.
        assertFalse(screen.isFinishing());
    }
}
