/*
 * Checks that the pace wheel dialog reports a submitted value snapped down onto its step grid and
 * reports a cancel through a separate callback. One dialog is used for two submits and then a
 * cancel, and the listener records all three results in the order they arrive.
 */
package app.ui.pace;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.zalvelio.sport.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaceWheelDialogTest {

    @Test
    public void submitReportsTheValueOnTheStepGridAtOrBelowTheOneSet() {
        // The dialog is built on the application context wrapped in the app theme, so its views
        // have the app's style to draw on.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Results are kept in arrival order, and -1 marks a cancel; it cannot be mistaken for a
        // grid value, since every value here is 3 or more.
        List<Integer> picked = new ArrayList<>();
        // The constructor is given 3, 10 and 2, and setListener returns the dialog itself, so both
        // can be written as one expression.
        PaceWheelDialog dialog = new PaceWheelDialog(context, 3, 10, 2).setListener(new PaceWheelDialog.ResultListener() {
            @Override
            public void onValueSelected(int value) {
                picked.add(value);
            }

            @Override
            public void onCancel() {
                picked.add(-1);
            }
        });
        // Setting 8 is expected to report 7. That fits a grid that starts at 3 and climbs in steps
        // of 2 (3, 5, 7, 9), where the nearest point at or below 8 is 7.
        dialog.setValue(8).onSubmitClicked();
        // The value 3 is already on the grid, so it is expected to be reported unchanged.
        dialog.setValue(3).onSubmitClicked();
        dialog.onCancelClicked();
        // The expected list fixes the order of events: the two submits, then the cancel.
        assertEquals(List.of(7, 3, -1), picked);
    }
}
