package com.zalvelio.sport.archmvvm.utils

import com.zalvelio.sport.archmvvm.widget.BaseCard
import com.zalvelio.sport.archmvvm.widget.CardFactory
import com.zalvelio.sport.archmvvm.widget.FindRunnerCard
import com.zalvelio.sport.archmvvm.widget.MarthonTimeCard
import com.zalvelio.sport.archmvvm.widget.RusuanCard
import com.zalvelio.sport.archmvvm.widget.VO2MAXCard

class DefaultCardFactory : CardFactory {
    /**
     * Only the exact names "FindRunnerCard", "VO2MAXCard", "RusuanCard" and "MarthonTimeCard" are
     * matched; any other name, including a case variant, gives null.
     */
    override fun findCard(cardName: String): BaseCard? {
        return when (cardName) {
            "FindRunnerCard" -> FindRunnerCard()
            "VO2MAXCard" -> VO2MAXCard()
            "RusuanCard" -> RusuanCard()
            "MarthonTimeCard" -> MarthonTimeCard()
            else -> null
        }
    }
}
