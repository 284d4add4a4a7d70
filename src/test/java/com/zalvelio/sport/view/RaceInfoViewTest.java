package com.zalvelio.sport.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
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
        race.bindRaceInfo(Race.RaceInfo.newBuilder().setTitle("Riverside 10K")
                .setRaceStartTime("20270418073000").setRaceEndTime("20270418113000")
                .setRegStartTime("20261201000000").setRegEndTime("20270401235900").build());
        assertEquals("2027.04.18 07:30 - 2027.04.18 11:30", ((TextView) race.getChildAt(2)).getText().toString());
        assertEquals("2026.12.01 00:00 - 2027.04.01 23:59", ((TextView) ((LinearLayout) race.getChildAt(3)).getChildAt(0)).getText().toString());

        LastSportDataCard card = new LastSportDataCard();
        card.inflateCard(new LinearLayout(app), LayoutInflater.from(app));
        SportMovementEntity run = new SportMovementEntity();
        run.setStartTime("20261216075700");
        card.updateData(run);
        card.start();
        assertEquals("2026-12-16 07:57", ((TextView) card.view.findViewById(R.id.tv_card_title)).getText().toString());
    }
}
