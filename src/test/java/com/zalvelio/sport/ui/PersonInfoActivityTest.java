/*
 * Checks the profile and head photo screens by driving their views and results, then reading what
 * a recording API server received. The server stores request bodies by path in received. It
 * answers /user/get with the user field read at request time, so a test that replaces user before
 * an action changes the profile the app fetches next; other paths are given an empty ByteString.
 * setUp caches the same user, and waitFor blocks each test until the app's background work shows
 * its effect.
 */
package com.zalvelio.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.LocalApiServer.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyrorio.lib.base.utils.ConstantValue;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Common;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.utils.BitmapCacheUtil;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.clip.PicClipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipInputStream;

import cn.zalvelio.www.http.UserCacheManager;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** The profile and head photo screens against a local API server, for a signed-in user whose profile is cached. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {
    private MockWebServer server;
    /**
     * Concurrent, because server threads store bodies while the test reads them.
     */
    private final Map<String, byte[]> received = new ConcurrentHashMap<>();
    /**
     * Not final: tests swap in a changed user so that the server's next /user/get returns it.
     */
    private User.GetUserInfoResponse user = User.GetUserInfoResponse.newBuilder().setNickName("Runner").setHeight(170)
            .setWeight(60).setMobile(User.UserMobile.newBuilder().setMobile("13800000000")).build();

    @Before
    public void setUp() throws Exception {
        server = LocalApiServer.startRecording(received, path -> path.equals("/user/get") ? user.toByteString() : ByteString.EMPTY);
        UserCacheManager.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aNicknameFromTheEditorIsSentToTheServerAndShownInItsRowOnceTheProfileIsFetchedAgain() throws Exception {
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        profile.findViewById(R.id.lineview_nickname).performClick();
        // The nickname row opens an editor for a result, and the editor's arguments carry the
        // current nickname as fillText.
        Intent editor = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("Runner", editor.getBundleExtra("EXTRA_FRAGMENT_ARGS").getString("fillText"));

        // The server's user changes before the editor's result is delivered, so the profile
        // fetched after the update already holds Swift.
        user = user.toBuilder().setNickName("Swift").build();
        shadowOf(profile).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("resultText", "Swift"));
        waitFor(() -> "Swift".equals(UserCacheManager.getInstance().getUserInfo().getNickName()));

        // The update carries the unchanged height 170 alongside the new nickname, and a /user/get
        // must have followed it.
        User.UpdateUserInfoRequest sent = User.UpdateUserInfoRequest.parseFrom(received.get("/user/update"));
        assertEquals("Swift", sent.getNickName());
        assertEquals(170, sent.getHeight());
        assertTrue(received.containsKey("/user/get"));
        // The row itself is polled, not just the cache, and isShown checks that its right-hand
        // text is visible.
        LineItemView row = profile.findViewById(R.id.lineview_nickname);
        waitFor(() -> "Swift".equals(row.getLineRightText()));
        assertEquals("Swift", row.getLineRightText());
        assertTrue(row.findViewById(R.id.tv_right_text).isShown());
    }

    @Test
    public void loggingOutSignsOutUnbindsTheAccountAndOpensTheLoginScreen() throws Exception {
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // Logout asks for confirmation; tv_ok on the latest dialog confirms it, and the test waits
        // until the profile screen finishes.
        profile.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(profile::isFinishing);

        assertTrue(received.containsKey("/sign/out"));
        assertFalse(UserCacheManager.getInstance().hasBindingAccount());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A long press on the version uploads the user's logs zipped; a log that an earlier user left staged is neither sent nor lost. */
    @Test
    public void theLogUploadSendsOnlyThisUsersLogsAndKeepsAnEarlierUsersStagedLog() throws Exception {
        // Id 41 gives this user's log names the 41_ prefix; the earlier file starts with 7_ and
        // sits in the zip staging folder, not in the log folder.
        user = user.toBuilder().setId(41).build();
        UserCacheManager.getInstance().saveUserInfo(user);
        File earlier = new File(ConstantValue.DIR_LOG_ZIP_CACHES, "7_app_1700000000000_1.log");
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), "earlier".getBytes());
        Files.write(new File(ConstantValue.DIR_LOG_CACHES, "41_app_" + System.currentTimeMillis() + "_1.log").toPath(), "mine".getBytes());
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        profile.findViewById(R.id.tv_version).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The long press opens a confirm dialog, and the upload is awaited by its path.
        waitFor(() -> received.containsKey("/commonCtl/UploadExceptionZipLog"));

        // The request's content is a zip: its first entry must be this user's log, there must be
        // no second entry, and the earlier user's file must stay on disk.
        ZipInputStream zip = new ZipInputStream(Common.UploadExceptionZipLogRequest.parseFrom(received.get("/commonCtl/UploadExceptionZipLog"))
                .getContent().newInput());
        assertTrue(zip.getNextEntry().getName().startsWith("41_app_"));
        assertNull(zip.getNextEntry());
        assertTrue(earlier.exists());
    }

    @Test
    public void aClippedHeadPhotoIsUploadedAndTheScreenCloses() throws Exception {
        HeadPhotoActivity head = Robolectric.buildActivity(HeadPhotoActivity.class).setup().get();
        // A 50×50 bitmap is cached under the key data before the result arrives.
        Bitmap clipped = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        BitmapCacheUtil.getInstance().putBitmap("data", clipped);
        // Changing the server's nickname gives the refresh that follows the upload a visible
        // result to wait for.
        user = user.toBuilder().setNickName("Pictured").build();
        // Request code 2 is the code the album test sees the clipper started with; the result
        // carries no intent, only the cached bitmap is there.
        head.onActivityResult(2, Activity.RESULT_OK, null);
        waitFor(head::isFinishing);
        // The profile refresh that the upload starts is let end here: cut off by tearDown, its failure toast was posted into the next test's start
        waitFor(() -> "Pictured".equals(UserCacheManager.getInstance().getUserInfo().getNickName()));

        // The upload must carry a non-empty image, and the screen must be closing.
        assertTrue(User.UploadUserIconRequest.parseFrom(received.get("/user/uploadIcon")).getData().size() > 0);
        assertTrue(head.isFinishing());
        assertEquals("Pictured", UserCacheManager.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void choosingFromTheAlbumOpensOnePhotoPickerWhosePictureGoesToTheClipper() {
        HeadPhotoActivity head = Robolectric.buildActivity(HeadPhotoActivity.class).setup().get();
        // The right-hand title button opens a dialog, and tv_positive picks the album.
        head.onRightClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(head).getNextStartedActivityForResult();
        // Exactly one picker is started, ACTION_PICK_IMAGES with request code 0; the null check
        // rules out a second one.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        assertEquals(0, picker.requestCode);
        assertNull(shadowOf(head).getNextStartedActivityForResult());

        File picture = new File("/sdcard/Pictures/photo.png");
        // The picked file's URI comes back as the result; its path, a clip width of 500 and
        // request code 2 go to PicClipActivity.
        shadowOf(head).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult clip = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(PicClipActivity.class.getName(), clip.intent.getComponent().getClassName());
        assertEquals(picture.getPath(), clip.intent.getStringExtra("imgPath"));
        assertEquals(500, clip.intent.getIntExtra("clipWidth", 0));
        assertEquals(2, clip.requestCode);
    }

    @Test
    public void aGoogleAccountIsBoundWithNoGenderForTheAccountHoldsNone() throws Exception {
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // what Google's sign-in screen hands back: the account, with its id token and no gender
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1\",\"displayName\":\"Ann\","
                + "\"tokenId\":\"eyJhbGciOiJSUzI1NiJ9.e30.c2ln\",\"expirationTime\":\"0\",\"grantedScopes\":[],"
                + "\"obfuscatedIdentifier\":\"g-1\"}");
        // 999 is the request code the test passes with the Google account; the bind request must
        // carry open id g-1 and no gender.
        profile.onActivityResult(999, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        waitFor(() -> received.containsKey("/bind/platform"));

        Bind.BindPlatformRequest sent = Bind.BindPlatformRequest.parseFrom(received.get("/bind/platform"));
        assertEquals("g-1", sent.getOpenId());
        assertEquals(User.UserGender.none, sent.getGender());
    }
}
