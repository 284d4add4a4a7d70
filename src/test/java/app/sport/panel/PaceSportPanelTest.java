/*
 * Binds two sport snapshots to PaceSportPanel over a layout of bare TextViews, then checks the
 * text shown for heart rate, distance, elapsed time, pace and running state.
 */
package app.sport.panel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.entity.AppSportDataInfo;
import com.zalvelio.sport.view.FilingFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaceSportPanelTest {

    /**
     * Adds a TextView with the given id to root, so the panel's views exist under these ids
     * without any layout file.
     */
    private static TextView text(FilingFrameLayout root, int id) {
        TextView view = new TextView(root.getContext());
        view.setId(id);
        root.addView(view);
        return view;
    }

    @Test
    public void showsTheSnapshotAsHeartRateDistanceTimePaceAndState() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FilingFrameLayout root = new FilingFrameLayout(activity);
        TextView hr = text(root, R.id.tv_main);
        TextView pace = text(root, R.id.tv_pace);
        TextView distance = text(root, R.id.tv_sum_distance);
        TextView time = text(root, R.id.tv_time);
        TextView status = text(root, R.id.tv_sport_status);
        PaceSportPanel panel = new PaceSportPanel(activity, root);

        // Worked: 3725 s is 1 h 2 min 5 s, shown as "01:02:05"; 5230 m is "5.23km"; the expected
        // 5'25" is 325 s, which matches 325.7 with its fraction dropped, since rounding would give
        // 5'26".
        panel.bind(new AppSportDataInfo(3725, 310f, 5230f, "", 325.7f, 330f, true));
        assertEquals("---", hr.getText().toString());
        assertEquals("5.23km", distance.getText().toString());
        assertEquals("01:02:05", time.getText().toString());
        assertEquals("5'25\"", pace.getText().toString());
        assertEquals(activity.getString(R.string.com_gen_text240), status.getText().toString());

        // With zero values and the flag false, pace shows "---" and the status switches to the
        // paused text.
        panel.bind(new AppSportDataInfo(60, 0f, 0f, "", 0f, 0f, false));
        assertEquals("---", pace.getText().toString());
        assertEquals(activity.getString(R.string.sport_paused), status.getText().toString());
    }
}
