package com.zalvelio.sport.archmvvm.ui.mara;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class MaraPostDetailActivityTest {

    @Test
    public void aPostsDetailShowsItsAuthorTimeAndText() throws Exception {
        Race.RunnerThoughtModel post = Race.RunnerThoughtModel.newBuilder().setRaceRunnerThought(31).setUserName("runner31")
                .setCreateTime("2026-12-14 08:30").setDescription("Crossed the bridge").build();
        MockWebServer server = LocalApiServer.startRecording(new ConcurrentHashMap<>(), path -> path.equals("/race/getRunnerMienDetail")
                ? Race.GetRunnerMienDetailResponse.newBuilder().setThoughtDetail(post).build().toByteString() : ByteString.EMPTY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaraPostDetailActivity.class)
                .putExtra("raceCalenderId", 31L).putExtra("EXTRA_PRE_LOADER", new String[]{"31"});
        MaraPostDetailActivity screen = Robolectric.buildActivity(MaraPostDetailActivity.class, intent).setup().get();
        TextView content = screen.findViewById(R.id.tv_post_content);
        LocalApiServer.waitFor(() -> content.getText().length() > 0);
        assertEquals("Crossed the bridge", content.getText().toString());
        assertEquals("2026-12-14 08:30", ((TextView) screen.findViewById(R.id.iv_post_time)).getText().toString());
        assertEquals("runner31", ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
        server.shutdown();
    }
}
