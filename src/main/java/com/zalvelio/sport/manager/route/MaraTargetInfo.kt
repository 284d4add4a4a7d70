/*
 * Holds a mutable, nullable dataDay and dataId pair.
 */
package com.zalvelio.sport.manager.route

data class MaraTargetInfo(var dataDay: String? = null, var dataId: String? = null)
