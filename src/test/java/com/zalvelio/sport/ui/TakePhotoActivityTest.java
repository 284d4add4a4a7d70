package com.zalvelio.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TakePhotoActivityTest.OneClientCamera.class)
public class TakePhotoActivityTest {

    /** As on a phone, a camera that is open can't be opened again until it is released. */
    @Implements(Camera.class)
    public static class OneClientCamera extends ShadowCamera {
        static int open;

        @Implementation
        protected static Camera open(int cameraId) {
            if (open > 0) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            open++;
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        @Override
        protected void release() {
            open--;
            super.release();
        }
    }

    @Test
    public void theSurfaceShowsTheBackCameraWithoutTheErrorDialog() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OneClientCamera.open = 0;
        TakePhotoActivity screen = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the phone makes the surface once the view is laid out
        SurfaceView surface = screen.findViewById(R.id.surfaceView);
        screen.surfaceCreated(surface.getHolder());
        screen.surfaceChanged(surface.getHolder(), 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, OneClientCamera.open);
    }
}
