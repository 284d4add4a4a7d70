/*
 * Opens the video player with a file path, an empty share title and some share content. It checks
 * that the player's current URL is the path and that its state has moved off normal. With an empty
 * title, it also checks that the player's title view and the title bar's right text view are both
 * gone.
 */
package com.zalvelio.sport.archmvvm.ui.mara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.zalvelio.sport.R;
import com.zalvelio.sport.view.CustomJzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jzvd.Jzvd;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void aPostsVideoStartsPlayingWithoutShareWhenItHasNoTitle() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("Key_VideoPath", "/sdcard/run.mp4")
                .putExtra("Key_ShareTitle", "")
                .putExtra("Key_ShareContent", "10 km");
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();

        CustomJzvdStd player = screen.findViewById(R.id.video_player);
        assertEquals("/sdcard/run.mp4", player.jzDataSource.getCurrentUrl().toString());
        // The state only leaves STATE_NORMAL once playback has been started on the data source.
        assertNotEquals(Jzvd.STATE_NORMAL, player.state);
        assertEquals(View.GONE, player.titleTextView.getVisibility());
        TitleTopBar bar = screen.findViewById(cn.zalvelio.www.http.R.id.title_bar);
        // The share action sits in the title bar's right text view. With an empty share title,
        // that view is expected to be gone, not just invisible.
        assertEquals(View.GONE, bar.getRightTextView().getVisibility());
    }
}
