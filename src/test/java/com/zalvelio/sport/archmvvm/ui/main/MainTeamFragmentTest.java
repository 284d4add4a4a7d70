/*
 * Robolectric test that the team tab lists the groups a signed-in local API server returns. One
 * queued response holds two group summaries. The test opens the tab through FragmentLoaderActivity
 * and polls for up to 10 seconds until the adapter has two items. It then lays out the list so
 * view holders exist and checks the request path and the first group's name.
 */
package com.zalvelio.sport.archmvvm.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainTeamFragmentTest {

    /**
     * Builds a group summary with only the id and name set, the fields this test reads back.
     */
    private static EzonGroup.EzonGroupSummaryModel group(long id, String name) {
        return EzonGroup.EzonGroupSummaryModel.newBuilder().setEzonGroupId(id).setName(name).build();
    }

    @Test
    public void theTeamTabListsTheGroupsTheServerReturns() throws Exception {
        MockWebServer server = LocalApiServer.startSignedIn();
        Application app = RuntimeEnvironment.getApplication();
        EzonGroup.EzonGroupMineListResponse mine = EzonGroup.EzonGroupMineListResponse.newBuilder()
                .addList(group(11, "Dawn Runners")).addList(group(12, "Hill Club")).build();
        // The server answers the next request with the two serialized groups.
        server.enqueue(LocalApiServer.ok(mine.toByteString()));

        Intent intent = new Intent(app, FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_MAIN_TEAM_FRAGMENT");
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvMyGroupList);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out the list binds its rows; findViewHolderForAdapterPosition finds
        // only positions that have been laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // takeRequest waits up to one second for the first recorded request, whose path must be
        // the my-groups list followed by a query string.
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getPath().startsWith("/v3/ezonGroup/ezonGroupMineList?"));
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_group_name);
        assertEquals("Dawn Runners", name.getText().toString());
        server.shutdown();
    }
}
