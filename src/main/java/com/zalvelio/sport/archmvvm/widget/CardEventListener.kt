/*
 * Lets a card report an integer event type and an optional payload.
 */
package com.zalvelio.sport.archmvvm.widget

import android.content.Context

interface CardEventListener {
    fun onEvent(context: Context, eventType: Int, data: Any? = null)
}
