/*
 * Robolectric tests for TakePhotoActivity that install a camera shadow which counts open clients
 * and returns a tiny JPEG from takePicture. Each test starts from screenWithSurface, which grants
 * camera and storage permissions, resets the open count, builds the activity and then calls
 * surfaceCreated and surfaceChanged by hand. The tests then click the shutter button and either
 * poll the main looper until a toast appears and check that it names the DCIM folder, or wait a
 * fixed time and check that no toast came. The open counter is static and shared by every test, so
 * screenWithSurface resets it before each screen is built.
 */
package com.zalvelio.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The Config line puts OneClientCamera in place of the default camera shadow for every test in
 * this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TakePhotoActivityTest.OneClientCamera.class)
public class TakePhotoActivityTest {

    /** As on a phone, a camera that is open can't be opened again until it is released. */
    @Implements(Camera.class)
    public static class OneClientCamera extends ShadowCamera {
        /**
         * Number of clients holding the camera open; static because open is static, and kept
         * across tests, hence the reset in screenWithSurface.
         */
        static int open;

        @Implementation
        protected static Camera open(int cameraId) {
            // A second open while the count is 1 throws, as a busy camera service would, so a
            // screen that opens twice without releasing fails.
            if (open > 0) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            open++;
            // ShadowCamera still supplies the Camera object; only the counting is added.
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        @Override
        protected void release() {
            // Each release undoes one open, so open followed by release brings the count back to
            // 0.
            open--;
            super.release();
        }

        /** A picture is a small JPEG; there is no raw data. */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            // An 8 by 8 bitmap compressed at quality 90 gives real JPEG bytes, so code that
            // decodes the picture gets a valid image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
            // The jpeg callback runs synchronously inside takePicture with a null camera argument;
            // the shutter and raw callbacks are never called.
            jpeg.onPictureTaken(picture.toByteArray(), null);
        }
    }

    private static TakePhotoActivity screenWithSurface() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reset here, before the build, so an earlier test's count cannot make the first open
        // throw.
        OneClientCamera.open = 0;
        TakePhotoActivity screen = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        // Tasks posted during setup run before the surface callbacks below.
        shadowOf(Looper.getMainLooper()).idle();

        // the phone makes the surface once the view is laid out
        SurfaceView surface = screen.findViewById(R.id.surfaceView);
        screen.surfaceCreated(surface.getHolder());
        // Format 0 and a 720 by 1280 size, the portrait size the test treats as the laid-out
        // surface.
        screen.surfaceChanged(surface.getHolder(), 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theSurfaceShowsTheBackCameraWithoutTheErrorDialog() {
        screenWithSurface();

        assertNull(ShadowDialog.getLatestDialog());
        // Exactly one client holds the camera once the surface is ready.
        assertEquals(1, OneClientCamera.open);
    }

    @Test
    public void aPhotoSavedAfterTheUserLeftTheScreenIsStillReported() throws InterruptedException {
        TakePhotoActivity screen = screenWithSurface();
        screen.findViewById(R.id.btn_takephoto).performClick();
        // the user leaves at once, so the surface and its camera go while the photo is saved
        screen.surfaceDestroyed(((SurfaceView) screen.findViewById(R.id.surfaceView)).getHolder());
        // Polls up to 100 times at 20 ms, about 2 s, and stops as soon as any toast shows.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The toast that reports the saved photo names the DCIM folder it went to.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("DCIM"));
    }

    @Test
    public void aPhotoThatCouldNotBeSavedLetsTheNextOneBeTaken() throws Exception {
        TakePhotoActivity screen = screenWithSurface();
        // as on a phone, a file that isn't there decodes to no picture
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // the storage can't take the photo: a file stands where its folder goes
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM" + File.separator + "Camera");
        // Creates DCIM so that createNewFile can make Camera as a plain file inside it.
        folder.getParentFile().mkdirs();
        // The assert guards the setup: if the file could not be made, the failed save would not be
        // tested.
        assertTrue(folder.createNewFile());
        screen.findViewById(R.id.btn_takephoto).performClick();
        // A fixed 25 rounds of 20 ms, about 0.5 s, because the expected outcome is that nothing
        // shows.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowToast.getLatestToast());

        // the storage is back, and the user takes the photo again
        assertTrue(folder.delete());
        // A second shutter click after the failed save; the toast that follows shows this take
        // went through.
        screen.findViewById(R.id.btn_takephoto).performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(ShadowToast.getTextOfLatestToast().contains("DCIM"));
    }
}
