/*
 * Carries two required, immutable flags: isFirstFragment and isPaying.
 */
package com.zalvelio.sport.archmvvm.entity

data class FragmentIndexData(
    val isFirstFragment: Boolean,
    val isPaying : Boolean,
)
