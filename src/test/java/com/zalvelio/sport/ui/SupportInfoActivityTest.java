/*
 * Two Robolectric tests drive SupportInfoActivity through its ViewPager. One finds the
 * photo-upload fragment among the activity's fragments and clicks its next button. The other jumps
 * straight to page 1 and taps the gender rows. Each test registers the Robolectric application
 * with LibApplication before building the activity, and idles the main looper after actions whose
 * effect may be posted rather than immediate.
 */
package com.zalvelio.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.supportinfo.PhotoUploadFragment;
import app.supportinfo.SupportInfoFragment;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The support-info steps: the photo page's "next" opens the basic-info page, back steps to the photo page again; a tap on the gender already chosen keeps it. */
@RunWith(RobolectricTestRunner.class)
public class SupportInfoActivityTest {

    @Test
    public void nextOpensTheBasicInfoStepAndBackReturnsToThePhotoStep() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before buildActivity, because setup() runs create, start and resume within
        // this one call.
        LibApplication.setApplication(app);
        SupportInfoActivity screen = Robolectric.buildActivity(SupportInfoActivity.class).setup().get();
        ViewPager pages = screen.findViewById(R.id.vp_content);
        // The pager starts on page 0, the photo step.
        assertEquals(0, pages.getCurrentItem());

        // The fragments are searched by type because the test holds no reference to them; any
        // other fragment in the list is skipped.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof PhotoUploadFragment) {
                page.requireView().findViewById(R.id.tv_next).performClick();
            }
        }
        // The page change is asserted only after idling the main looper, so anything the click
        // posted has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());

        // Back moves the pager from 1 to 0 instead of closing the screen, which the isFinishing
        // check confirms.
        screen.onBackPressed();
        assertEquals(0, pages.getCurrentItem());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aTapOnTheGenderAlreadyChosenKeepsIt() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        SupportInfoActivity screen = Robolectric.buildActivity(SupportInfoActivity.class).setup().get();
        // selectPage(1) reaches the basic-info page without going through the photo step's button.
        screen.selectPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        // basic stays null if no SupportInfoFragment is attached, and the click below then fails
        // with a NullPointerException.
        View basic = null;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof SupportInfoFragment) {
                basic = page.requireView();
            }
        }
        basic.findViewById(R.id.layout_boy).performClick();
        assertTrue(((RadioButton) basic.findViewById(R.id.rb_boy)).isChecked());
        // Two taps on the girl row: the second lands on the gender already chosen, and rb_girl
        // must still be checked after it.
        basic.findViewById(R.id.layout_girl).performClick();
        basic.findViewById(R.id.layout_girl).performClick();
        assertTrue(((RadioButton) basic.findViewById(R.id.rb_girl)).isChecked());
    }
}
