/*
 * Checks the post-detail screen against a local API server. One test loads a post through the
 * detail request and reads its author, time and text off the views. The other saves a signed-in
 * user whose id matches the post's user id, then opens the title bar's right image and taps the
 * dialog's positive button. It checks that the update request carries the post's id and that the
 * screen finishes. Both tests build the screen from an intent holding the race-calendar id and a
 * one-element preload array, then wait until the asynchronous reply has been bound.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockWebServer;
import store.LocalStore;
import testsupport.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class MaraPostDetailActivityTest {

    @Test
    public void aPostsDetailShowsItsAuthorTimeAndText() throws Exception {
        Race.RunnerThoughtModel post = Race.RunnerThoughtModel.newBuilder().setRaceRunnerThought(31).setUserName("runner31")
                .setCreateTime("2026-12-14 08:30").setDescription("Crossed the bridge").build();
        // The reply function gives a real message only for the detail path. Every other path gets
        // an empty body, which a protobuf parser reads as a default message.
        MockWebServer server = LocalApiServer.startRecording(new ConcurrentHashMap<>(), path -> path.equals("/race/getRunnerMienDetail")
                ? Race.GetRunnerMienDetailResponse.newBuilder().setThoughtDetail(post).build().toByteString() : ByteString.EMPTY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaraPostDetailActivity.class)
                .putExtra("raceCalenderId", 31L).putExtra("EXTRA_PRE_LOADER", new String[]{"31"});
        MaraPostDetailActivity screen = Robolectric.buildActivity(MaraPostDetailActivity.class, intent).setup().get();
        TextView content = screen.findViewById(R.id.tv_post_content);
        // The reply is bound asynchronously, so the test waits until the content view has text;
        // asserting earlier would read an empty view.
        LocalApiServer.waitFor(() -> content.getText().length() > 0);
        assertEquals("Crossed the bridge", content.getText().toString());
        assertEquals("2026-12-14 08:30", ((TextView) screen.findViewById(R.id.iv_post_time)).getText().toString());
        assertEquals("runner31", ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
        server.shutdown();
    }

    @Test
    public void itsAuthorDeletesThePostFromTheTitleBarsMoreImage() throws Exception {
        // User id 32 is the same as the post's user id below, so the signed-in user is the post's
        // author.
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(32).build());
        Race.RunnerThoughtModel post = Race.RunnerThoughtModel.newBuilder().setRaceRunnerThought(33).setUserId(32).setDescription("Mine").build();
        Map<String, byte[]> sent = new ConcurrentHashMap<>();
        // The sent map fills with request bodies keyed by path, which the last assertion parses.
        // The update path answers isSuccess true, so the screen sees the delete succeed.
        MockWebServer server = LocalApiServer.startRecording(sent, path -> path.equals("/race/getRunnerMienDetail")
                ? Race.GetRunnerMienDetailResponse.newBuilder().setThoughtDetail(post).build().toByteString()
                : path.equals("/race/updateRunnerMien") ? Race.PostThoughtResponse.newBuilder().setIsSuccess(true).build().toByteString() : ByteString.EMPTY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaraPostDetailActivity.class)
                .putExtra("raceCalenderId", 33L).putExtra("EXTRA_PRE_LOADER", new String[]{"33"});
        MaraPostDetailActivity screen = Robolectric.buildActivity(MaraPostDetailActivity.class, intent).setup().get();
        TextView content = screen.findViewById(R.id.tv_post_content);
        LocalApiServer.waitFor(() -> content.getText().length() > 0);
        ((TitleTopBar) screen.findViewById(R.id.title_bar)).getRightImageView().performClick();
        // The dialog's positive button is expected to read Delete, which confirms this is the
        // delete prompt and not some other dialog.
        TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive);
        assertEquals("Delete", delete.getText().toString());
        delete.performClick();
        // The screen finishing marks the end of the delete round trip. Waiting for it also means
        // the update body has been recorded before it is parsed.
        LocalApiServer.waitFor(screen::isFinishing);
        assertEquals(33, Race.UpdateRunnerMienRequest.parseFrom(sent.get("/race/updateRunnerMien")).getRaceRunnerThought());
        assertTrue(screen.isFinishing());
        LocalApiServer.shutdownAfterLastReplies(server);
    }
}
