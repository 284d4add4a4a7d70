/*
 * Builds a run entity with server id 9 and six summary figures, hands it to an AnalyzeFragment as
 * a parcelable argument, and adds the fragment to a bare FragmentActivity. It then counts the
 * items in the fragment's summary grid adapter.
 */
package com.zalvelio.sport.archmvvm.ui.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A run's analysis page shows its summary grid: duration, distance, calories, heart rate, pace and cadence. */
@RunWith(RobolectricTestRunner.class)
public class AnalyzeFragmentTest {
    @Test
    public void theAnalysisPageShowsTheRunsSummaryGrid() {
        SportMovementEntity run = new SportMovementEntity();
        run.setServerIdd(9L);
        run.setDuration(1800);
        run.setTotalMetres(5000);
        run.setTotalKcals(320);
        run.setAvgHeartRate(150);
        run.setAvgPace(360);
        run.setAvgSteps(170);
        Bundle args = new Bundle();
        // The key under which the fragment reads its run from the arguments.
        args.putParcelable("KEY_SPORT_MOVEMENT_ENTITY", run);
        AnalyzeFragment page = new AnalyzeFragment();
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so requireView works right after; the
        // idle below runs any work the fragment posted while filling the grid.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = page.requireView().findViewById(R.id.recycleview);
        // Six items, one for each figure set on the run: duration, metres, kcal, heart rate, pace
        // and steps.
        assertEquals(6, grid.getAdapter().getItemCount());
    }
}
