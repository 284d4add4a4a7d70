/*
 * Binds TodaySummaryData to the home step card and checks its steps-left text, first with steps
 * still to go and then with the goal met.
 */
package com.zalvelio.sport.archmvvm.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvelio.sport.archmvvm.entity.TodaySummaryData;
import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportTodayStepCardTest {

    @Test
    public void homeStepCardShowsStepsLeftThenGoalReached() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialises LibApplication before the card is built.
        LibApplication.initialize(app);
        SportTodayStepCardViewHolder card = new SportTodayStepCardViewHolder();
        // A throwaway LinearLayout serves as the parent for inflating the card's view.
        card.inflateCard(new LinearLayout(app), LayoutInflater.from(app));
        TextView offset = card.view.findViewById(R.id.tvTargetStepOffset);

        // the watch's 7500 steps count over the phone's 3000
        card.updateData(new TodaySummaryData(10000, 7500, 0, 0, 3000));
        // The data given before start is shown here.
        card.start();
        // Goal 10000 minus the watch's 7500 gives 2500 left.
        assertEquals("2500 steps to your goal", offset.getText().toString());

        // after start, new data binds at once
        card.updateData(new TodaySummaryData(10000, 0, 0, 0, 10000));
        assertEquals(app.getString(R.string.text_target_step_done), offset.getText().toString());
    }
}
