package com.zalvelio.sport.archmvvm.ui.mara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class MaraPostDetailActivityTest {

    @Test
    public void aPostsDetailShowsItsAuthorTimeAndText() throws Exception {
        MockWebServer server = LocalApiServer.startSignedIn();
        Race.RunnerThoughtModel post = Race.RunnerThoughtModel.newBuilder().setRaceRunnerThought(31).setUserName("runner31")
                .setCreateTime("2026-12-14 08:30").setDescription("Crossed the bridge").build();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return LocalApiServer.ok(request.getPath().contains("/race/getRunnerMienDetail")
                        ? Race.GetRunnerMienDetailResponse.newBuilder().setThoughtDetail(post).build().toByteString() : ByteString.EMPTY);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaraPostDetailActivity.class)
                .putExtra("raceCalenderId", 31L).putExtra("EXTRA_PRE_LOADER", new String[]{"31"});
        MaraPostDetailActivity screen = Robolectric.buildActivity(MaraPostDetailActivity.class, intent).setup().get();
        TextView content = screen.findViewById(R.id.tv_post_content);
        long end = System.currentTimeMillis() + 10000;
        while (content.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Crossed the bridge", content.getText().toString());
        assertEquals("2026-12-14 08:30", ((TextView) screen.findViewById(R.id.iv_post_time)).getText().toString());
        assertEquals("runner31", ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
        server.shutdown();
    }
}
