package com.zalvelio.sport.archmvvm.ui.agreerun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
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

/** A runner's page, opened from the find-runner list, shows the runner's name and running hours. */
@RunWith(RobolectricTestRunner.class)
public class AgreeRunUserInfoFragmentTest {

    @Test
    public void aRunnersPageShowsTheirNameAndHours() throws Exception {
        MockWebServer server = LocalApiServer.startRecording(new ConcurrentHashMap<>(), path -> User.GetUserInfoByUserIdResponse.newBuilder()
                .setUserInfo(User.UserCommonInfo.newBuilder().setNickName("Ann").setTotalHours(12.5f)).build().toByteString());
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(7).setNickName("Runner").build());
        Bundle args = new Bundle();
        args.putLong("userId", 42L);
        FragmentLoaderActivity.show(RuntimeEnvironment.getApplication(), "FRAGMENT_AGREE_RUN_USER_INFO", args);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        android.view.View page = screen.getSupportFragmentManager().getFragments().get(0).requireView();
        TextView hours = page.findViewById(R.id.tv_sum_hour); // the view its binding fills
        LocalApiServer.waitFor(() -> hours.getText().length() > 0);
        assertEquals("Ann", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("12.5", hours.getText().toString());
        server.shutdown();
    }
}
