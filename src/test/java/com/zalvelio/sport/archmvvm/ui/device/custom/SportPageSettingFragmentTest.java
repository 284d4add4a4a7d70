/*
 * Opens the sport-page list fragment in FragmentLoaderActivity, clicks its first page, answers the
 * style screen it starts with an edited result, and saves. The saved cell is read back from the
 * activity's result intent, its value bytes are parsed by SportConfigHelper, and the first
 * config's first style must hold the edited style and field list. The order matters: the click
 * must start the style screen before receiveResult can route the answer back to that request.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.DeviceUiSettings;
import com.zalvelio.sport.common.R;
import com.zalvelio.sportwatch.util.SportConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A page edited on the page-style screen comes back to the sport-page list, whose Save hands on the cell the watch is sent. */
@RunWith(RobolectricTestRunner.class)
public class SportPageSettingFragmentTest {
    @Test
    public void anEditedPageIsInTheSavedCell() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        // The cell carries only its type, so the list shows the pages the fragment builds for an
        // empty cell.
        args.putSerializable("REQUEST_CELL", Device.SettingCell.newBuilder().setType(Device.SettingCellType.SCT_SportPageSetting).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_SPORT_PAGE_SETTING").putExtra("EXTRA_FRAGMENT_ARGS", args);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The run's first page (the sport home, style 7 with four fields) opens the style screen.
        RecyclerView pages = screen.findViewById(R.id.recyclerView);
        // Measured and laid out so the list binds its rows; findViewHolderForAdapterPosition
        // returns null for a position with no view, which would fail the click below.
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 1920);
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutContent).performClick();
        // The click starts the style screen for a result; its intent is kept so receiveResult can
        // match the answer to that same request.
        Intent styleScreen = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The answer sets page 0 to style 0 with the single field type 0, under the extra keys the
        // fragment reads back.
        ArrayList<Integer> fields = new ArrayList<>(List.of(0));
        shadowOf(screen).receiveResult(styleScreen, Activity.RESULT_OK, new Intent().putExtra("Extra_Edit_Position", 0)
                .putExtra("Extra_Style_Type", 0).putIntegerArrayListExtra("Extra_Type_List", fields));
        ((SportPageSettingFragment) screen.getFragment()).onRightClick();

        // onRightClick puts the edited cell into the activity result under RESULT_CELL.
        Device.SettingCell saved = (Device.SettingCell) shadowOf(screen).getResultIntent().getSerializableExtra("RESULT_CELL");
        // The cell's value holds the encoded UI-style bytes; parseSportUiStyle decodes them, and
        // config 0, style 0 is the page edited above.
        DeviceUiSettings.DeviceSportUIStylePage home = SportConfigHelper.INSTANCE.parseSportUiStyle(saved.getValue().getValue())
                .getConfig(0).getStyle(0);
        // The page was style 7 with four fields before the edit, so style 0 and a one-item list
        // show the result reached the saved cell.
        assertEquals(0, home.getStyleValue());
        assertEquals(List.of(0), home.getTypesValueList());
    }
}
