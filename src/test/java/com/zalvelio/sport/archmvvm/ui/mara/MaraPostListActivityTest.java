/*
 * Checks that the race wall asks the server for one race's posts and shows them. A single queued
 * reply carries two posts and marks the user as having completed the race. The test polls the main
 * looper until the adapter holds a header and two cards. It then lays the list out by hand so the
 * cards exist as child views, and reads each card's text. Finally it parses the recorded request
 * for the race-calendar id and checks that the new-post button is visible.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MaraPostListActivityTest {

    /**
     * Each post gets a user name built from its id, a thumb count of 3 and one 1200 by 800
     * picture, so every card has all its fields to bind.
     */
    private static Race.RunnerThoughtModel post(long id, String text) {
        return Race.RunnerThoughtModel.newBuilder().setRaceRunnerThought(id).setDescription(text)
                .setUserName("runner" + id).setThumbCount(3)
                .addPictureList(Race.PictureInfoModel.newBuilder().setPath("http://localhost/p" + id + ".jpg")
                        .setWidth(1200).setHeight(800)).build();
    }

    @Test
    public void theRaceWallListsThePostsOfItsRaceAndOffersPostingToFinishers() throws Exception {
        MockWebServer server = LocalApiServer.startSignedIn();
        Application app = RuntimeEnvironment.getApplication();
        // hasCompleted true is the finisher case, and the test expects it to show the new-post
        // button. isEnd true marks this page as the last one.
        Race.GetRunnerMienListResponse page = Race.GetRunnerMienListResponse.newBuilder()
                .setHasCompleted(true).setPicturesCount("2").setIsEnd(true)
                .addThoughtList(post(31, "Crossed the bridge")).addThoughtList(post(32, "Last kilometre")).build();
        // Only one reply is queued, so only the first request gets this page.
        server.enqueue(LocalApiServer.ok(page.toByteString()));

        Intent intent = new Intent(app, MaraPostListActivity.class).putExtra("raceCalenderId", 7L);
        MaraPostListActivity screen = Robolectric.buildActivity(MaraPostListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Polls for up to 10 seconds, sleeping 20 ms and draining the main looper each round,
        // until the count reaches 3: the header plus two posts.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric does not lay views out on its own. Measuring and laying out at 1080 by 4000
        // makes the list create child views for all three items, so getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // takeRequest returns null if no request arrives within one second.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals(true, request.getPath().startsWith("/v3/race/getRunnerMienList"));
        Race.GetRunnerMienListRequest sent = Race.GetRunnerMienListRequest.parseFrom(request.getBody().readByteArray());
        assertEquals(7L, sent.getRaceCalenderId());
        // the header, then one card a post
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> shown = new ArrayList<>();
        // The header has no tv_content view, so the null check skips it and leaves the post texts
        // in adapter order.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_content);
            if (text != null) shown.add(text.getText().toString());
        }
        assertEquals(Arrays.asList("Crossed the bridge", "Last kilometre"), shown);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_post_new).getVisibility());
        server.shutdown();
    }
}
