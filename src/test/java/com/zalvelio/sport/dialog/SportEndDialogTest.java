/*
 * Shows SportEndDialog for a sport type, sets a distance and the loading state, then binds
 * movement data and lets the main looper run. All visible texts in the window are then gathered to
 * check that the result is shown. The second test binds a ride whose heart-rate zone values are
 * near zero.
 */
package com.zalvelio.sport.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.R;
import com.zalvelio.sport.manager.sport.SportConstants;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportEndDialogTest {

    /**
     * Walks the view tree depth-first and collects the text of each TextView that is shown, so
     * hidden views do not count as displayed.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void theEndOfARunShowsItsCardWithTheRunsDistanceOnceItsDataArrives() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SportEndDialog dialog = new SportEndDialog(host);
        // The sport type is set before show.
        dialog.setSportType(SportConstants.SPORT_FIELD_03);
        dialog.show();
        // The distance is set before the loading state, and this text is looked for after the data
        // is bound.
        dialog.setDistanceValue("1.45");
        dialog.setLoading();
        // the card is snapshotted for its flip once it is laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A drawable on the card image shows that the snapshot was taken.
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_card)).getDrawable());

        // Empty movement data with an empty entity: only the distance set earlier gives the result
        // a value.
        dialog.bindData(Movement.MovementData.getDefaultInstance(), new SportMovementEntity());
        // Two seconds of looper time to let the card's flip and the data binding finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> shown = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), shown);
        // On failure the message lists every text that was shown.
        assertTrue(shown.toString(), shown.contains("1.45"));
        // The details label must be shown alongside the distance.
        assertTrue(shown.toString(), shown.contains(host.getString(R.string.com_details)));
    }

    @Test
    public void aRideWhoseHeartRateZonesAllRoundToNothingStillShowsItsResult() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SportEndDialog dialog = new SportEndDialog(host);
        dialog.setSportType(SportConstants.SPORT_RIDE);
        dialog.show();
        dialog.setDistanceValue("0.02");
        dialog.setLoading();
        // a ride of a few seconds: each zone's share is under a thousandth
        Movement.MovementData data = Movement.MovementData.newBuilder()
                .addHrPie(Movement.MovementPie.newBuilder().setValue(0.0004f).setColor("3cb371").setTitle("Z1"))
                .addHrPie(Movement.MovementPie.newBuilder().setValue(0f).setColor("ff4500").setTitle("Z2")).build();
        dialog.bindData(data, new SportMovementEntity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> shown = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), shown);
        // Only the distance is checked, so the test passes as long as the result shows up despite
        // the near-zero zones.
        assertTrue(shown.toString(), shown.contains("0.02"));
    }
}
