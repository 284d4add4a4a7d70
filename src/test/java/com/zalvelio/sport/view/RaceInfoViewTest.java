/*
 * Two tests of race widgets, each starting with LibApplication.initialize. The first binds a
 * RaceInfo protobuf to a race row and a SportMovementEntity to the last-sport card and reads back
 * the formatted times. The second binds a marathon card twice, first with two runners and then
 * with one, and toggles the runners' icons.
 */
package com.zalvelio.sport.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.widget.LastSportDataCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The race row and the home tab's last-sport card show the server's and the database's 14-digit times as dates. */
@RunWith(RobolectricTestRunner.class)
public class RaceInfoViewTest {

    @Test
    public void theRaceRowAndTheLastSportCardShowTheirTimesFormatted() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.initialize(app);
        RaceInfoView race = new RaceInfoView(app);
        // Times are 14-digit yyyyMMddHHmmss strings; the row shows them as yyyy.MM.dd HH:mm with
        // the seconds dropped, e.g. 20270418073000 becomes 2027.04.18 07:30.
        race.bindRaceInfo(Race.RaceInfo.newBuilder().setTitle("Riverside 10K")
                .setRaceStartTime("20270418073000").setRaceEndTime("20270418113000")
                .setRegStartTime("20261201000000").setRegEndTime("20270401235900").build());
        // The row is read by child position: child 2 holds the race time, and child 3 is a
        // LinearLayout whose first child holds the registration window.
        assertEquals("2027.04.18 07:30 - 2027.04.18 11:30", ((TextView) race.getChildAt(2)).getText().toString());
        assertEquals("2026.12.01 00:00 - 2027.04.01 23:59", ((TextView) ((LinearLayout) race.getChildAt(3)).getChildAt(0)).getText().toString());

        LastSportDataCard card = new LastSportDataCard();
        // The card's view is created here, against a throwaway parent; card.view is read below.
        card.inflateCard(new LinearLayout(app), LayoutInflater.from(app));
        SportMovementEntity run = new SportMovementEntity();
        run.setStartTime("20261216075700");
        card.updateData(run);
        // start runs after updateData and before the title is read; the card uses a dashed date,
        // unlike the race row.
        card.start();
        assertEquals("2026-12-16 07:57", ((TextView) card.view.findViewById(R.id.tv_card_title)).getText().toString());
    }

    @Test
    public void aMarathonCardRebindsToFewerRunnersAndHidesTheirIconsWhileItsTrackOpens() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.initialize(app);
        MarathonItemPicView card = new MarathonItemPicView(new ContextThemeWrapper(app, R.style.AppTheme));
        Race.UserRankInfoModel runner = Race.UserRankInfoModel.newBuilder().setUserName("Ana").setUserIcon("ana.png").build();
        card.setRaceCalenderItemsModel(Race.RaceCalenderItemsModel.newBuilder().setTitle("Half marathon").setCompleteNum(2)
                .setTotalMetre(21097).addRankList(runner).addRankList(runner).build());
        // The second bind has one runner where the first had two, so the icon left over from the
        // first bind must be hidden.
        card.setRaceCalenderItemsModel(Race.RaceCalenderItemsModel.newBuilder().setTitle("Half marathon").setCompleteNum(1)
                .setTotalMetre(21097).addRankList(runner).build());
        // Runner icons carry the tags ICON0, ICON1 and so on, by position.
        ViewGroup icons = card.findViewById(R.id.img_parent);
        assertEquals(View.VISIBLE, icons.findViewWithTag("ICON0").getVisibility());
        assertEquals(View.GONE, icons.findViewWithTag("ICON1").getVisibility());
        // A tap on the card hides the runners' icons while the track opens; they come back on return.
        card.setImgVisible(View.GONE);
        assertEquals(View.GONE, icons.findViewWithTag("ICON0").getVisibility());
        card.setImgVisible(View.VISIBLE);
        assertEquals(View.VISIBLE, icons.findViewWithTag("ICON0").getVisibility());
    }
}
