package com.zalvelio.sport.archmvvm.ui.main.sub

/**
 * 选择界面框点击任务
 */
internal class RopePickPopModeTask(
    private val index: Int,
    private val fragment: RunSportItemFragment,
    private val updateTask: (Int) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Index 2 also opens the picker view, before the update and the dismissal.
        if (index == 2) {
            fragment.showPickView()
        }
        updateTask(index)
        fragment.modePupup?.dismiss()
    }
}
