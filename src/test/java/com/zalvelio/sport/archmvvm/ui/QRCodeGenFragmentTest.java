/*
 * Opens the QR-code page through FragmentLoaderActivity, passing code text, description and type
 * in an argument bundle. It then checks that a bitmap was drawn, that the name view shows the
 * description, and that the explanation line is the use_runner text for a training camp.
 */
package com.zalvelio.sport.archmvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRCodeGenFragmentTest {

    @Test
    public void aTrainingCampsInviteShowsItsQrCodeAndNameTheRunnerScans() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        args.putString("KEY_FRAGMENT_GEN_QRCODE_TEXT", "camp:42");
        args.putString("KEY_FRAGMENT_GEN_QRCODE_DES", "Spring camp");
        args.putInt("KEY_FRAGMENT_GEN_QRCODE_TYPE", 2);
        // The fragment key selects the page, and its arguments travel as the nested bundle under
        // EXTRA_FRAGMENT_ARGS.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_GEN_QRCODE")
                .putExtra("EXTRA_FRAGMENT_ARGS", args);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();

        ImageView code = screen.findViewById(R.id.iv_qrcode);
        // The cast fails unless the image holds a BitmapDrawable, so a non-null bitmap shows a
        // code was generated from camp:42.
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertEquals("Spring camp", ((TextView) screen.findViewById(R.id.tv_group_name)).getText().toString());
        // use_runner takes three values in order: the training_camp label (which goes with type 2
        // here), the group name and the app name.
        String expected = screen.getString(R.string.use_runner, screen.getString(R.string.training_camp),
                "Spring camp", screen.getString(R.string.app_name_ezon));
        assertEquals(expected, ((TextView) screen.findViewById(R.id.tv_des)).getText().toString());
    }
}
