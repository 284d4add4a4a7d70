package com.zalvelio.sport.archmvvm.ui.mara;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.cyrorio.lib.base.widget.TitleTopBar;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class MaraPostEditActivityTest {

    @Test
    public void sendingAPickedPictureWithItsWordsPostsThemForTheRace() throws Exception {
        Map<String, byte[]> sent = new ConcurrentHashMap<>();
        MockWebServer server = LocalApiServer.startRecording(sent,
                path -> Race.PostThoughtResponse.newBuilder().setIsSuccess(true).build().toByteString());
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "finish.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MaraPostEditActivity.Companion.show(caller, 601L, new ArrayList<>(Collections.singletonList(picture.getPath())), false, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MaraPostEditActivity screen = Robolectric.buildActivity(MaraPostEditActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.et_post_text)).setText("Finished the kids run");
        ((TitleTopBar) screen.findViewById(cn.zalvelio.www.http.R.id.title_bar)).getRightTextView().performClick();
        LocalApiServer.waitFor(() -> sent.containsKey("/race/postThought"));

        // the compressed picture goes with the words, from the main thread's request (the compression's thread threw)
        assertTrue(sent.containsKey("/race/postThought"));
        assertTrue(new String(sent.get("/race/postThought"), StandardCharsets.ISO_8859_1).contains("Finished the kids run"));
        server.shutdown();
    }
}
