/*
 * Checks that MedalViewModel splits one medal list across its pages by medal type. A medal with no
 * type set is expected only on page 0, and one with type value 19 only on page 1.
 */
package com.zalvelio.sport.archmvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvelio.protocbuf.entity.Medal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The medal list's pages: each shows the medals of its own types. */
@RunWith(RobolectricTestRunner.class)
public class MedalViewModelTest {

    @Test
    public void eachPageGetsOnlyTheMedalsOfItsTypes() {
        Medal.MedalInfo fiveKm = Medal.MedalInfo.newBuilder().setId(2).setTitle("5 km").build();
        // Type value 19 is the only difference that matters from the other medal, which keeps the
        // default type.
        Medal.MedalInfo extra = Medal.MedalInfo.newBuilder().setId(7).setTitle("Streak").setTypeValue(19).build();
        MedalViewModel viewModel = new MedalViewModel(RuntimeEnvironment.getApplication());

        viewModel.updateMedalList(Arrays.asList(fiveKm, extra));
        // Runs the work queued on the main looper so that any value posted, rather than set, by
        // updateMedalList is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Each page must hold exactly one medal, so a medal that showed up on both pages would
        // fail here.
        assertEquals(Collections.singletonList(fiveKm), viewModel.getMedalsLiveData(0).getValue());
        assertEquals(Collections.singletonList(extra), viewModel.getMedalsLiveData(1).getValue());
    }
}
