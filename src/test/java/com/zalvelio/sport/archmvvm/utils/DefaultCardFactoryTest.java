/*
 * Checks that with the default card factory installed on the card manager singleton, the home's
 * find-runner card comes from the factory and binds an invitation reply, while other card names
 * still come from the manager. The factory is set before any card is made and cleared at the end,
 * since the manager is shared across tests.
 */
package com.zalvelio.sport.archmvvm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.Invitation;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.widget.BaseCard;
import com.zalvelio.sport.archmvvm.widget.CardManager;
import com.zalvelio.sport.archmvvm.widget.FindRunnerCard;
import com.zalvelio.sport.archmvvm.widget.SportAbilityCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultCardFactoryTest {

    @Test
    public void theHomeGetsTheFindRunnerCardFromTheFactoryAndTheOthersFromTheCardManager() {
        Application app = RuntimeEnvironment.getApplication();
        // Hands the base library the test application before any card is made here.
        LibApplication.initialize(app);
        // as the main screen sets it up
        CardManager.INSTANCE.setCardFactory(new DefaultCardFactory());

        // The card is created by the name the home uses; the type check shows the factory
        // answered.
        BaseCard card = CardManager.INSTANCE.createCard("FindRunnerCard");
        assertTrue(card instanceof FindRunnerCard);
        // The card is inflated into a parent before data is bound and before it is started, the
        // order the test keeps.
        card.inflateCard(new LinearLayout(app), LayoutInflater.from(app));
        card.updateData(Invitation.GetHomepageInvitationInfoResponse.newBuilder()
                .setIsAgreeInvitation(true).setSameCityNum(12).setVo2Max(51.5f).setVo2MaxIdx(3).build());
        card.start();
        // An agreed invitation shows the rank panel and hides the find-runner panel, and the rank
        // text is the format string filled with the same-city count, 12.
        assertEquals(View.VISIBLE, card.view.findViewById(R.id.parent_rank).getVisibility());
        assertEquals(View.GONE, card.view.findViewById(R.id.parent_find_runner).getVisibility());
        assertEquals(app.getString(R.string.text_find_runner_rank_format, 12),
                ((TextView) card.view.findViewById(R.id.tv_current_rank)).getText().toString());

        // a name the factory does not make is built by the card manager itself
        assertTrue(CardManager.INSTANCE.createCard("SportAbilityCard") instanceof SportAbilityCard);
        // Clears the factory so later tests sharing the singleton do not get this one.
        CardManager.INSTANCE.setCardFactory(null);
    }
}
