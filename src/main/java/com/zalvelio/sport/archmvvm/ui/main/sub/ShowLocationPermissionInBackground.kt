/*
 * Suspending wrapper that only calls the fragment's showBackLocationPermission.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub

internal suspend fun showLocationPermissionInBackground(fragment: RunSportItemFragment) {
    fragment.showBackLocationPermission()
}
