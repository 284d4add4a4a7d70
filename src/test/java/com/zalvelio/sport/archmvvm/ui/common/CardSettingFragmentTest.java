/*
 * Signs in user 41 and marks the heart-rate card as shown through the application's key-value map.
 * It then opens the card-setting fragment inside the generic FragmentLoaderActivity, which picks
 * the fragment from its key extra. The first row is slid open and hidden, the main looper runs the
 * queued work, and the fragment's right-title handler is called. After that, the stored
 * hidden-card preference must name that card.
 */
package com.zalvelio.sport.archmvvm.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.SPUtils;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.app.AbsRunningApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page's card settings list the shown cards; a card slid open and hidden is saved as hidden. */
@RunWith(RobolectricTestRunner.class)
public class CardSettingFragmentTest {

    @Test
    public void aShownCardSlidOpenAndHiddenIsSavedAsHidden() {
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(41).build());
        // With this entry the heart-rate card is a shown card, so it becomes the first row, titled
        // with text_hr.
        AbsRunningApplication.getInstance().getKeyValueMap().put("HRDataCard", "HRDataCard");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_CARD_SETTING");
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View row = list.getChildAt(0);
        assertEquals(screen.getString(R.string.text_hr), ((TextView) row.findViewById(R.id.tvPageName)).getText().toString());

        // ivOpe slides the row open, which shows the tvHide action clicked next.
        row.findViewById(R.id.ivOpe).performClick();
        row.findViewById(R.id.tvHide).performClick();
        // Runs the work the hide posted to the main thread before the fragment is asked to save.
        shadowOf(Looper.getMainLooper()).idle();
        ((CardSettingFragment) screen.getSupportFragmentManager().findFragmentByTag("EXTRA_FRAGMENT_KEY")).onRightClick();

        // The stored value is exactly the one card's key, with no separator or other card.
        assertEquals("HRDataCard", SPUtils.readHideCard());
    }
}
