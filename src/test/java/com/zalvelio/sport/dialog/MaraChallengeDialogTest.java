/*
 * Opens MaraChallengeDialog with models in the challenging status and checks that its first button
 * reads the cancel-challenge text right after show, with no idling of the main looper.
 */
package com.zalvelio.sport.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaraChallengeDialogTest {

    @Test
    public void theChallengeShowsWhereTheUserStandsAsSoonAsItOpens() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MaraChallengeDialog dialog = new MaraChallengeDialog(host);
        // The models are set before show so that the button text is expected to be right when the
        // dialog first appears.
        dialog.setModels(Trainingplan.PreTPModels.newBuilder().setStatus(Trainingplan.PreTPStatus.challenging).build());
        dialog.show();
        assertEquals(host.getString(R.string.cancel_challenge), ((TextView) dialog.findViewById(R.id.tv_click1)).getText().toString());
    }
}
