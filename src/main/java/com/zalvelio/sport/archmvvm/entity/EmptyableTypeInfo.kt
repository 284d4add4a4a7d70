/*
 * Wraps a mutable TypeInfo that stays null until one is given.
 */
package com.zalvelio.sport.archmvvm.entity

import com.zalvelio.sport.archmvvm.utils.TypeInfo

data class EmptyableTypeInfo(
    var typeInfo: TypeInfo? = null,
)
