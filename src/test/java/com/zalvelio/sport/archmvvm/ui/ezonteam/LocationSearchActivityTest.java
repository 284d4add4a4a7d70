/*
 * Opens the place search with a city code, types a word into its search box and, once the main
 * looper has run, checks how many rows the result list holds.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest {

    @Test
    public void thePlaceSearchOpensAndSearchesTheTypedWord() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationSearchActivity.class)
                .putExtra(LocationSearchActivity.CITY_CODE, "0755");
        LocationSearchActivity screen = Robolectric.buildActivity(LocationSearchActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_search)).setText("Park");
        // The search is expected to start from the typed text alone with no button press; idle
        // runs what that posts.
        shadowOf(Looper.getMainLooper()).idle();
        // the map stand-in's place list holds three places with "Park" in their names; the list adds its "load more" row
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.recycleview_loc_result)).getAdapter().getItemCount());
    }
}
