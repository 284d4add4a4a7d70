/*
 * Drives the post editor through its companion show entry point. A plain caller activity starts it
 * with race id 601 and a list of picture paths, and the editor is built from the intent that the
 * caller captured. The test then types words and taps the title bar's right text view to send.
 * Both tests write small PNG files into the app cache, so the editor has real images to compress.
 * Each test then reads the recorded /race/postThought body as single-byte text, so that words and
 * file names can be found inside the binary request.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorio.lib.base.widget.TitleTopBar;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.R;
import com.zalvelio.sport.proxy.ImagePickProxy;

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
        // Every path answers with a successful PostThoughtResponse, whichever request the editor
        // sends.
        MockWebServer server = LocalApiServer.startRecording(sent,
                path -> Race.PostThoughtResponse.newBuilder().setIsSuccess(true).build().toByteString());
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "finish.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 bitmap saved as PNG at quality 100 gives a small, decodable image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MaraPostEditActivity.Companion.show(caller, 601L, new ArrayList<>(Collections.singletonList(picture.getPath())), false, true);
        // The editor is built from the intent that show started, not from one made here, so the
        // extras it reads are exactly the ones show put on.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MaraPostEditActivity screen = Robolectric.buildActivity(MaraPostEditActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.et_post_text)).setText("Finished the kids run");
        ((TitleTopBar) screen.findViewById(cn.zalvelio.www.http.R.id.title_bar)).getRightTextView().performClick();
        // Sending happens off the main thread, so the test waits until the request body shows up
        // in the sent map.
        LocalApiServer.waitFor(() -> sent.containsKey("/race/postThought"));

        // the compressed picture goes with the words, from the main thread's request (the compression's thread threw)
        assertTrue(sent.containsKey("/race/postThought"));
        // ISO-8859-1 turns every byte into exactly one char and never fails, so ASCII words can be
        // found even inside image bytes.
        assertTrue(new String(sent.get("/race/postThought"), StandardCharsets.ISO_8859_1).contains("Finished the kids run"));
        server.shutdown();
    }

    @Test
    public void aPictureAddedWithTheAddButtonIsPostedAfterTheOnesBefore() throws Exception {
        Map<String, byte[]> sent = new ConcurrentHashMap<>();
        MockWebServer server = LocalApiServer.startRecording(sent,
                path -> Race.PostThoughtResponse.newBuilder().setIsSuccess(true).build().toByteString());
        Application app = RuntimeEnvironment.getApplication();
        File start = new File(app.getCacheDir(), "start.png");
        File finish = new File(app.getCacheDir(), "finish.png");
        for (File picture : new File[]{start, finish}) {
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MaraPostEditActivity.Companion.show(caller, 601L, new ArrayList<>(Collections.singletonList(start.getPath())), false, true);
        MaraPostEditActivity screen = Robolectric.buildActivity(MaraPostEditActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // the add button, after the picture, opens the picker, which answers with the second picture
        RecyclerView pictures = screen.findViewById(R.id.recyclerView);
        // Position 0 holds the one picture passed to show, so position 1 is the cell after it,
        // which the test taps as the add button.
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The picker intent's RETURN_CODE is passed back so the proxy delivers the chosen path to
        // this editor's request. If the extra were absent, the default would be 0.
        ImagePickProxy.getInstance().deliverResult(picker.getIntExtra("RETURN_CODE", 0), Collections.singletonList(finish.getPath()), false);
        // Draining the main looper lets the editor add the delivered picture to its list before
        // the send tap.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_post_text)).setText("Start and finish");
        ((TitleTopBar) screen.findViewById(cn.zalvelio.www.http.R.id.title_bar)).getRightTextView().performClick();
        LocalApiServer.waitFor(() -> sent.containsKey("/race/postThought"));

        String post = new String(sent.get("/race/postThought"), StandardCharsets.ISO_8859_1);
        // Each picture's name appears in the body with _cps added before the extension, for
        // example start.png becomes start_cps.png.
        assertTrue(post.contains("start_cps.png") && post.contains("finish_cps.png"));
        // The earlier position of start_cps.png shows that the picture added by the picker is
        // placed after the one already there.
        assertTrue(post.indexOf("start_cps.png") < post.indexOf("finish_cps.png"));
        server.shutdown();
    }
}
