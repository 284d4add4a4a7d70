/*
 * Contract for resolving a card by its name; the result may be null.
 */
package com.zalvelio.sport.archmvvm.widget

interface CardFactory {
    fun findCard(cardName: String): BaseCard?
}
