package com.zalvelio.sport.archmvvm.utils

import com.zalvelio.sport.archmvvm.widget.BaseCard
import com.zalvelio.sport.archmvvm.widget.CardFactory
import com.zalvelio.sport.archmvvm.widget.FindRunnerCard

class DefaultCardFactory : CardFactory {
    /**
     * Only the exact name "FindRunnerCard" is matched; any other name, including a case variant,
     * gives null.
     */
    override fun findCard(cardName: String): BaseCard? {
        return if (cardName == "FindRunnerCard") {
            FindRunnerCard()
        } else {
            null
        }
    }
}
