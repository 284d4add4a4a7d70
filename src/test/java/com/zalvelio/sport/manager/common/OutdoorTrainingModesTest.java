/*
 * Three checks on the outdoor run's modes. The picker layout's rows 1 to 7 name the modes in a
 * fixed order. PlaySteperService is created and destroyed. initGlobalTask copies two marathon plan
 * files from assets into the text cache, and each plan point must have a positive distance and
 * text naming a clip in the voice assets.
 */
package com.zalvelio.sport.manager.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrorio.lib.base.utils.ConstantValue;
import com.zalvelio.sport.R;
import com.zalvelio.sport.app.EzonRunningApplication;
import com.zalvelio.sport.manager.daemon.PlaySteperService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The outdoor run's training modes: the picker names them, cadence mode ticks, marathon mode has its plans. */
@RunWith(RobolectricTestRunner.class)
public class OutdoorTrainingModesTest {

    @Test
    public void thePickerNamesTheSevenModesInTheirOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // Inflated with no parent; only the rows' texts are read.
        View picker = LayoutInflater.from(app).inflate(R.layout.layout_popup_mode, null);
        // rows[i] is paired with names[i] by index, so adding or moving a mode means changing both
        // arrays together.
        int[] rows = {R.id.tv_popup1, R.id.tv_popup2, R.id.tv_popup3, R.id.tv_popup4, R.id.tv_popup5, R.id.tv_popup6, R.id.tv_popup7};
        int[] names = {R.string.free_mode, R.string.spm_mode, R.string.bpm_mode, R.string.pace_mode, R.string.time_mode,
                R.string.distance_mode, R.string.mara_mode};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(app.getString(names[i]), ((TextView) picker.findViewById(rows[i])).getText().toString());
        }
    }

    @Test
    public void cadenceModesMetronomeLoadsItsTick() {
        // There are no assertions. The test passes if creating and destroying the service throws
        // nothing.
        Robolectric.buildService(PlaySteperService.class).create().destroy();
    }

    @Test
    public void startUpCopiesTheMarathonPlansWhoseTextsNameVoiceClips() throws Exception {
        EzonRunningApplication app = (EzonRunningApplication) RuntimeEnvironment.getApplication();
        // The copy may finish after this call returns, so each file is polled for below.
        app.initGlobalTask();
        List<String> clips = Arrays.asList(app.getAssets().list("voice"));
        for (String plan : new String[]{"default_marathon_half_new.txt", "default_marathon_full_new.txt"}) {
            File file = new File(ConstantValue.DIR_TXT_CACHES, plan);
            byte[] bundled = app.getAssets().open("txt/" + plan).readAllBytes();
            // Waits up to 100 × 50 ms, 5 s in all, until the file exists and matches the bundled
            // asset byte for byte, so a partly written file is not parsed.
            for (int i = 0; i < 100 && !(file.exists() && Arrays.equals(bundled, Files.readAllBytes(file.toPath()))); i++) {
                Thread.sleep(50);
            }
            // The plan is a JSON array of points, read as UTF-8.
            JSONArray points = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertTrue(points.length() > 0);
            for (int i = 0; i < points.length(); i++) {
                assertTrue(points.getJSONObject(i).getInt("distance") > 0);
                // Each point's text with ".mp3" added must be a file name in the voice assets
                // folder.
                assertTrue(clips.contains(points.getJSONObject(i).getString("text") + ".mp3"));
            }
        }
    }
}
