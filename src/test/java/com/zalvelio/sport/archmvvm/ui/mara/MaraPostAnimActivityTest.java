package com.zalvelio.sport.archmvvm.ui.mara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.utils.ConstantValue;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** A run's recorded route video, saved, goes to the system's share chooser as the app's own content, not a bare file. */
@RunWith(RobolectricTestRunner.class)
public class MaraPostAnimActivityTest {
    @Test
    public void theSavedVideoIsSharedThroughTheAppsFileProvider() throws Exception {
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(7).build());
        File video = new File(ConstantValue.DIR_DCIM_VIDEO + "sport_record_7_mux.mp4"); // recorded at an earlier save
        video.getParentFile().mkdirs();
        // the shared storage that ConstantValue's folders were first taken from (an earlier test's, in a run of several)
        ShadowEnvironment.setExternalStorageDirectory(video.getParentFile().getParentFile().toPath());
        video.createNewFile();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get(); // the run's detail page
        SportMovementEntity run = new SportMovementEntity();
        run.setTotalMetres(5000);
        run.setDuration(1800);
        MaraPostAnimActivity.show(detail, 7L, run);
        MaraPostAnimActivity screen = Robolectric.buildActivity(MaraPostAnimActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.iv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
    }
}
