/*
 * Runs updateTask with the chosen index first, then dismisses the fragment's mode popup, skipping
 * dismissal when it is null.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub

/**
 * 选择界面框点击任务
 */
internal class PickPopModeTask(
    private val updateTask: (Int) -> Unit,
    private val index: Int,
    private val fragment: RunSportItemFragment
) : () -> Unit {

    override fun invoke() {
        updateTask(index)
        fragment.modePupup?.dismiss()
    }
}
