/*
 * Fills the home training card from a plan-progress model and checks its title line and its line
 * with minutes and heart rate.
 */
package com.zalvelio.sport.archmvvm.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.sport.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TodayTrainingCardTest {

    @Test
    public void theHomeCardShowsThePlansNextRunWithItsMinutesAndHeartRate() {
        // A set-up activity provides the parent context and layout inflater for the card.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TodayTrainingCard card = new TodayTrainingCard();
        card.inflateCard(new FrameLayout(screen), screen.getLayoutInflater());
        // The second argument stays false. Only the content and the two progress values are
        // asserted on.
        card.updateData(Trainingplan.GetUserTrainPlanProcessModel.newBuilder().setContent("Easy run").setColor("#23C17F")
                .setMissionDataStr("12-16").setMainRepeat(1).setProgressValueMd(20).setProgressValueHp(135).build(), false);
        card.start();
        // The title expected is the content followed by one space.
        assertEquals("Easy run ", ((TextView) card.view.findViewById(R.id.home_card_go_more_tv_right_top_one)).getText().toString());
        // A progressValueMd of 20 is shown as 20 min and a progressValueHp of 135 as 135 bpm.
        assertEquals("20 min at 135 bpm", ((TextView) card.view.findViewById(R.id.home_card_go_more_tv_right_top_bottom)).getText().toString());
    }
}
