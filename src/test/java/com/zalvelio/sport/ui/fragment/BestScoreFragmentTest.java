/*
 * Serves a two-entry best-performance response from a local mock server, opens BestScoreFragment
 * through FragmentLoaderActivity and waits until its list holds four items. The list is then
 * measured and laid out by hand so its first two rows exist as views, and their score texts are
 * checked for time and distance formatting.
 */
package com.zalvelio.sport.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class BestScoreFragmentTest {

    @Test
    public void theServersBestsShowAsTimesAndDistanceBeforeTheReports() throws Exception {
        User.UserBestPerformanceResponse.Builder bests = User.UserBestPerformanceResponse.newBuilder();
        // 12600 s is 3 h 30 min, which the row shows as "03:30:00".
        bests.addPerformanceListBuilder().setPerformanceType(User.UserPerformanceType.Best_42KM).setPerformanceName("Marathon").setBestResult(12600);
        // 42195 m is shown with one decimal in kilometres, "42.2km".
        bests.addPerformanceListBuilder().setPerformanceType(User.UserPerformanceType.Best_Long_Metres).setPerformanceName("Longest distance").setBestResult(42195);
        // Every request path gets the same protobuf bytes as its body.
        MockWebServer server = LocalApiServer.startRecording(new HashMap<>(), path -> bests.build().toByteString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_BEST_SCORE").putExtra("EXTRA_FRAGMENT_ARGS", new Bundle());
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_best_score);

        // The two server entries end up among four rows; by the test's name the other two are the
        // reports that follow them.
        LocalApiServer.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // A RecyclerView creates child views only after measure and layout; 1080 by 1920 gives
        // room for the first rows.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("03:30:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_score_content)).getText().toString());
        assertEquals("42.2km", ((TextView) list.getChildAt(1).findViewById(R.id.tv_score_content)).getText().toString());
        // The server is shut down only after its last replies, so a late request does not meet a
        // closed server.
        LocalApiServer.shutdownAfterLastReplies(server);
    }
}
