/*
 * Checks that OK on an empty MultiLineInputDialog leaves the dialog open and reports nothing. Once
 * text is typed, OK hands that text to onInput.
 */
package com.zalvelio.sport.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiLineInputDialogTest {

    @Test
    public void okOnAnEmptyInputKeepsTheDialogOpenUntilTextIsTyped() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        MultiLineInputDialog dialog = new MultiLineInputDialog(host);
        // Both callbacks record into the same list, so a cancel, or an input reported on the empty
        // click, would show up in the final check.
        dialog.setListener(new MultiLineInputDialog.InputListener() {
            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onInput(String string) {
                heard.add(string);
            }
        });
        dialog.show();

        dialog.findViewById(R.id.tv_ok).performClick();
        // Still showing after OK with no text.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_input)).setText("Great run");
        dialog.findViewById(R.id.tv_ok).performClick();
        // Exactly one entry, so the empty click reported neither an input nor a cancel.
        assertEquals(List.of("Great run"), heard);
    }
}
