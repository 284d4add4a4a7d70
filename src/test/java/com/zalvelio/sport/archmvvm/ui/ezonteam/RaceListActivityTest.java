/*
 * Starts the race list as a caller does, through RaceListActivity.Companion.show, with a signed-in
 * local server holding one queued race list, then checks the title bar and the race row. The test
 * polls the view tree until the race title appears, shuts the server down, and checks that the bar
 * is opaque, its title colour differs from the bar colour, the back image is shown with a
 * drawable, and the row lies below the bar and inside the window. Two recursive helpers search the
 * view tree depth first.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.lib.base.widget.TitleTopBar;
import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** A screen shows its title bar (title readable on the bar, the way back) and its list within the screen below it. */
@RunWith(RobolectricTestRunner.class)
public class RaceListActivityTest {

    @Test
    public void myRacesShowTheTitleBarAndTheRaceBelowIt() throws Exception {
        MockWebServer server = LocalApiServer.startSignedIn();
        // The single queued reply is a race list with one race, whose title is the text the poll
        // later looks for.
        server.enqueue(LocalApiServer.ok(Race.RaceListResponse.newBuilder()
                .addRaceList(Race.RaceInfo.newBuilder().setRaceId(7).setTitle("City 10K").setRaceStartTime("20261220080000")).build().toByteString()));
        // as the "me" tab opens it
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // show starts an intent from the caller; Robolectric records it and the screen is built
        // from that same intent, so any extras show adds are kept.
        RaceListActivity.Companion.show(caller);
        Activity screen = Robolectric.buildActivity(RaceListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View row = null;
        // Polls for up to 10 s, idling the main looper every 20 ms, since the reply arrives on a
        // background thread.
        for (long end = System.currentTimeMillis() + 10000; row == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            row = withText(screen.getWindow().getDecorView(), "City 10K");
        }
        server.shutdown();
        assertNotNull(row);

        TitleTopBar bar = screen.findViewById(R.id.title_bar);
        TextView title = withText(bar, screen.getString(R.string.my_race));
        // The bar's first child carries its background colour; an alpha of 0xFF means fully
        // opaque.
        ColorDrawable barColour = (ColorDrawable) ((ViewGroup) bar).getChildAt(0).getBackground();
        assertEquals(0xFF, barColour.getAlpha());
        // A title in the bar's own colour would not be readable on it.
        assertNotEquals(barColour.getColor(), title.getCurrentTextColor());
        ImageView back = firstImage(bar);
        assertTrue(back.isShown());
        assertNotNull(back.getDrawable());

        Rect barRect = new Rect();
        Rect rowRect = new Rect();
        assertTrue(title.getGlobalVisibleRect(new Rect()));
        assertTrue(bar.getGlobalVisibleRect(barRect));
        assertTrue(row.getGlobalVisibleRect(rowRect));
        // The row's top must not lie above the bar's bottom, so the bar does not cover the list.
        assertTrue(rowRect.top >= barRect.bottom);
        assertTrue(rowRect.bottom <= screen.getWindow().getDecorView().getHeight());
    }

    /**
     * Returns the first view, depth first, whose text equals the given string, or null;
     * contentEquals lets a styled CharSequence match a plain String.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first ImageView met depth first, or null; in the title bar that is taken as the
     * back button, so the bar's child order decides which image is checked.
     */
    private static ImageView firstImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
