/*
 * Opens the voice-interval screen for the duration picker, types a padded value and taps Save in
 * the title bar. It then checks that the activity finishes with RESULT_OK and the trimmed value.
 */
package com.zalvelio.sport.archmvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrorio.lib.base.widget.TitleTopBar;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The voice settings' own interval: the title bar's Save, the only way to hand the typed value back, shows and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDefinitionActivityTest {

    @Test
    public void saveInTheTitleBarHandsBackTheTypedInterval() {
        Intent intent = new Intent().putExtra("type", VoiceDefinitionActivity.PICKER_VOICE_DURATION);
        // A bare activity serves only as the Context for setClass, so the intent names
        // VoiceDefinitionActivity explicitly.
        intent.setClass(Robolectric.buildActivity(Activity.class).get(), VoiceDefinitionActivity.class);
        Activity screen = Robolectric.buildActivity(VoiceDefinitionActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_input)).setText(" 45 ");

        TextView save = ((TitleTopBar) screen.findViewById(R.id.top_bar)).getRightTextView();
        // isShown is true only when the view and every ancestor are visible, so Save is really on
        // screen.
        assertTrue(save.isShown());
        assertEquals(screen.getString(R.string.save), save.getText().toString());
        save.performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The typed " 45 " comes back as "45", so the surrounding spaces are trimmed before the
        // value goes into the data extra.
        assertEquals("45", shadowOf(screen).getResultIntent().getStringExtra("data"));
    }
}
