/*
 * Puts a dial resource pack on disk where the device version points, then opens the custom-dial
 * editor on it and counts the rows of its style and colour lists. The files are copied from
 * stubs/server/dial into the version's resource directory before the activity is built, so the
 * editor can find the pack during setup. The lists are then given a size by hand so their adapters
 * create child views that can be counted.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.sport.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cn.zalvelio.www.http.entity.DeviceVersionInfo;

/** The custom dial's editor opens on an unpacked resource pack (the server stand-in's) and lists its background's colours. */
@RunWith(RobolectricTestRunner.class)
public class CustomDeviceDialStyleActivityTest {
    @Test
    public void theEditorShowsThePacksBackgrounds() throws Exception {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        // getDeviceVersionResDir is derived from this object, so the same version is both the copy
        // target and the intent extra the editor reads.
        DeviceVersionInfo version = new DeviceVersionInfo(22, 7L, "V1.0.0");
        File resources = new File(version.getDeviceVersionResDir());
        // mkdirs creates any missing parent folders and simply returns false when the directory
        // already exists.
        resources.mkdirs();
        // listFiles returns null when the stub directory is absent, and the loop then fails with a
        // NullPointerException before any screen is built.
        for (File file : new File("stubs/server/dial").listFiles()) {
            // REPLACE_EXISTING lets a later run overwrite files an earlier run left in the
            // resource directory.
            Files.copy(file.toPath(), new File(resources, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomDeviceDialStyleActivity.class)
                .putExtra("DeviceVersion", version).putExtra("DialRealName", "custom1");
        CustomDeviceDialStyleActivity editor = Robolectric.buildActivity(CustomDeviceDialStyleActivity.class, intent).setup().get();
        // Laid out, the lists bind their items (each with its check mark).
        RecyclerView styles = editor.findViewById(R.id.recyclerViewStyle);
        RecyclerView colours = editor.findViewById(R.id.recyclerViewColor);
        for (RecyclerView list : new RecyclerView[] {styles, colours}) {
            // A RecyclerView with no size lays out no children, so each list is measured and
            // placed in a 1080 by 200 box; getChildCount only counts laid-out rows.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 200);
        }
        // Runs the main-looper work queued by layout and binding before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(editor.isFinishing());
        // The camera slot and the pack's one background; that background comes in two colours.
        assertEquals(2, styles.getChildCount());
        assertEquals(2, colours.getChildCount());
    }
}
