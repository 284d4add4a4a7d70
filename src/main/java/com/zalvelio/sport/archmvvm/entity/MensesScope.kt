/*
 * Pairs an integer type code with its display text.
 */
package com.zalvelio.sport.archmvvm.entity

data class MensesScope(val type: Int, val typeText: String)
