/*
 * Opens the time-distance training fragment inside FragmentLoaderActivity, picks the first
 * distance row, presses the right title button and checks three effects: the distance stored in
 * preferences, the event left on the run screen's bus channel, and the host activity finishing.
 * The library application and the SPUtils preferences are set before the activity is built,
 * because the saving path goes through SPUtils.
 */
package com.zalvelio.sport.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.SPUtils;
import com.zalvelio.sport.R;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TimeDistanceTrainingFragmentTest {

    @Test
    public void savingAPickedDistanceStoresItAndTellsTheRunScreen() throws Exception {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        // SPUtils keeps the preferences of the first application it saw; each test has its own.
        Field preferences = SPUtils.class.getDeclaredField("sp");
        // setAccessible lets the test write the static field whatever its access modifier; the
        // null target works because the field is static.
        preferences.setAccessible(true);
        preferences.set(null, new AppPreferences(RuntimeEnvironment.getApplication()));
        Bundle args = new Bundle();
        args.putInt("type", 1);
        // The loader activity chooses its fragment from the EXTRA_FRAGMENT_KEY string and hands it
        // the EXTRA_FRAGMENT_ARGS bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_TIME_TRAINING_SPEAK")
                .putExtra("EXTRA_FRAGMENT_ARGS", args);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // Measuring and laying the list out by hand makes it create row views; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Rows: 3, 5, 7, 10, 15 km and the custom entry; 5 km starts selected, 3 km is picked.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TimeDistanceTrainingFragment fragment = (TimeDistanceTrainingFragment)
                screen.getSupportFragmentManager().findFragmentByTag("EXTRA_FRAGMENT_KEY");
        // The right title button is what saves the picked distance.
        fragment.onRightClick();

        // 3 km is stored as 3000 metres; a missing value reads as the default 0 and fails here.
        assertEquals(3000, SPUtils.readSP("SPEAK_TRANING_MODE_DISTANCE", 0));
        // getValue returns the last value posted to the channel, so the event can be read after
        // the fact.
        Object event = LiveDataEventBus.getInstance().getDefaultChannel("RunSportViewModelEventChannel").getValue();
        assertEquals("EVENT_BUS_KEY_RUN_DATA_TRAINING_REFRESH", ((LiveDataEventData) event).getKey());
        assertTrue(screen.isFinishing());
    }
}
