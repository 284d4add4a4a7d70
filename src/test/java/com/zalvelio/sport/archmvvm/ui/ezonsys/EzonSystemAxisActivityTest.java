package com.zalvelio.sport.archmvvm.ui.ezonsys;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The recovery page (the home card's training status) shows the sport load chart, its status and its text. */
@RunWith(RobolectricTestRunner.class)
public class EzonSystemAxisActivityTest {

    @Test
    public void theRecoveryPageShowsTheSportLoadStatus() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(41).build());
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Screenshots").mkdirs();
        Intent intent = new Intent(app, EzonSystemAxisActivity.class).putExtra("pageId", EzonSystemAxisActivity.ID_ITEM_SPORT_LOAD);

        EzonSystemAxisActivity page = Robolectric.buildActivity(EzonSystemAxisActivity.class, intent).setup().get();

        assertNotNull(page.findViewById(R.id.tv_status));
    }
}
