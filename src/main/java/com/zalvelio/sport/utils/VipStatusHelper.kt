/*
 * Reports premium status as true only when a user level exists and equals 1 or 3; no level at all
 * gives false.
 */
package com.zalvelio.sport.utils

import user.UserLevelManager

object VipStatusHelper{
    fun isPremiumUser(): Boolean {
        return UserLevelManager.getUserLevel()?.let {
            if (it.level == 3 || it.level == 1) return true
            return false
        } ?: false
    }
}
