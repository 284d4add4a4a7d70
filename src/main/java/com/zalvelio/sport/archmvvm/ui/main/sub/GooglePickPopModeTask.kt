/*
 * Popup-option click action that applies the chosen index through updateTask, then dismisses the
 * Google fragment's mode popup.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub

internal class GooglePickPopModeTask(
    private val updateTask: (Int) -> Unit,
    private val index: Int,
    private val google: RunSportItemFragmentGoogle
) : () -> Unit {

    override fun invoke() {
        updateTask(index)
        google.modePupup?.dismiss()
    }
}
