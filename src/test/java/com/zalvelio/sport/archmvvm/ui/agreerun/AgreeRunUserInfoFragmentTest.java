/*
 * Serves a fixed user-info reply from a local mock server and opens the runner page for user 42
 * while user 7 is signed in. It waits for the reply to be bound, then reads the nickname, total
 * hours, VO2max card value and both race-time estimates off the page.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.utils.DefaultCardFactory;
import com.zalvelio.sport.archmvvm.widget.CardManager;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

import cn.zalvelio.www.http.UserCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** A runner's page, opened from the find-runner list, shows the runner's name, running hours and indicators. */
@RunWith(RobolectricTestRunner.class)
public class AgreeRunUserInfoFragmentTest {

    @Test
    public void aRunnersPageShowsTheirNameHoursAndIndicators() throws Exception {
        // The reply body ignores the requested path, so whatever the page asks this server for, it
        // gets Ann's profile.
        MockWebServer server = LocalApiServer.startRecording(new ConcurrentHashMap<>(), path -> User.GetUserInfoByUserIdResponse.newBuilder()
                .setUserInfo(User.UserCommonInfo.newBuilder().setNickName("Ann").setTotalHours(12.5f)
                        .setTotalVo2Max(Movement.UserTotalVo2Max.newBuilder().setValue(51.5f).setRateIdx(3)
                                .setEstimateMarathonDuration(12000).setEstimateHalfMarathonDuration(20000))).build().toByteString());
        CardManager.INSTANCE.setCardFactory(new DefaultCardFactory()); // as the main screen sets it up
        // The signed-in user is 7 while the page asks for 42, so the page must show the fetched
        // runner rather than the cached profile.
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(7).setNickName("Runner").build());
        Bundle args = new Bundle();
        args.putLong("userId", 42L);
        FragmentLoaderActivity.show(RuntimeEnvironment.getApplication(), "FRAGMENT_AGREE_RUN_USER_INFO", args);
        // show only records a start on the application; the test takes that recorded intent and
        // builds the activity from it.
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        android.view.View page = screen.getSupportFragmentManager().getFragments().get(0).requireView();
        TextView hours = page.findViewById(R.id.tv_sum_hour); // the view its binding fills
        // The page fills only after the server answers, so every check below waits until the hours
        // text is non-empty.
        LocalApiServer.waitFor(() -> hours.getText().length() > 0);
        assertEquals("Ann", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("12.5", hours.getText().toString());
        // the VO2max and marathon areas hold their cards: the value, and the times (a half above three hours is too long)
        assertEquals("51.5", ((TextView) page.findViewById(R.id.parent_vo2max).findViewById(R.id.tvValue)).getText().toString());
        // 12000 s is 3 h plus 1200 s, shown as 03:20:00; the half estimate of 20000 s, about 5 h
        // 33 min, is shown as time_too_long instead.
        assertEquals("03:20:00", ((TextView) page.findViewById(R.id.tv_all_marathon)).getText().toString());
        assertEquals(screen.getString(R.string.time_too_long), ((TextView) page.findViewById(R.id.tv_half_marathon)).getText().toString());
        // CardManager is a process-wide singleton, so the factory set above is cleared for later
        // tests.
        CardManager.INSTANCE.setCardFactory(null);
        server.shutdown();
    }
}
