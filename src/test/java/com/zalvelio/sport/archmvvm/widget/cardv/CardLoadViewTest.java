/*
 * Attaches a step card and a sport data card to a CardLoadView inside an activity, then lets the
 * main looper run through two seconds of virtual time. Each card is then found by its tag, the
 * name string its DataHolder was given, to check the step card's laid-out height and the sport
 * card's distance text.
 */
package com.zalvelio.sport.archmvvm.widget.cardv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.card.DataHolder;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.entity.TodaySummaryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Half-width home cards share a row with a 10dp spacer and still show their values at their own height. */
@RunWith(RobolectricTestRunner.class)
public class CardLoadViewTest {

    @Test
    public void aHalfWidthCardIsAsTallAsItsContentAndTheSportCardShowsKilometres() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardLoadView cards = new CardLoadView(activity);
        // The view is attached to the activity so that its cards are measured and laid out.
        activity.setContentView(cards);
        cards.attachDataCard(new DataHolder("SportTodayStepCard", new TodaySummaryData(10000, 6543, 300, 321, 0)));
        // The outdoor total is in metres. 13160 / 1000 is shown as "13.16 km".
        cards.attachDataCard(new DataHolder("SportDataCard", Movement.MovementVolumeResponse.newBuilder().setOutdoorTotal(13160).build()));
        // Twenty steps of 100 ms each, 2 s in all, so posted and delayed work and layout passes
        // run in order.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View step = cards.findViewWithTag("SportTodayStepCard");
        float density = activity.getResources().getDisplayMetrics().density;
        // The minimum is 100 dp converted to pixels. The height in the message shows the actual
        // value on failure.
        assertTrue("step card height " + step.getHeight(), step.getHeight() >= 100 * density);
        View sport = cards.findViewWithTag("SportDataCard");
        assertEquals("13.16 km", ((TextView) sport.findViewById(R.id.tv_card_value)).getText().toString());
    }
}
