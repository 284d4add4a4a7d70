/*
 * Opens the QR-code fragment in FragmentLoaderActivity with external-storage write permission
 * granted, taps the save-picture button and checks that the toast names the saved file's full
 * path. The main looper is idled after the click so the save and its toast have run before the
 * toast text is read.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AskQRCodeFragmentTest {

    @Test
    public void savingTheAskPagesQrCodeTellsWhereThePictureWent() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        // Granted before setup so the save is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_ASK_QRCODE");
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();

        screen.findViewById(R.id.tv_save_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The expected path is built from the public DCIM directory plus camera/acme_qr_code.png,
        // and the toast must match it exactly, folder case included.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "camera/acme_qr_code.png");
        assertEquals("Picture saved to " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }
}
