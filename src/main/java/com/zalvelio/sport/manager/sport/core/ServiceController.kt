package com.zalvelio.sport.manager.sport.core

import com.zalvelio.sport.manager.common.SportVoiceManager
import com.cyrorio.lib.base.utils.SPUtils
import app.ble.HeartRateManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * service生命周期控制、语音播报
 */
class ServiceController {

    // Orders holders by their value, largest first
    private val descendingComparator = compareByDescending<ValueHolder> { it.value }

    private fun cancelTaskAction() {
        this.getSpeakListener()?.reset()
    }

    private fun performStopCleanup() {
        this.releaseControlCenter()
        this.getSportView()?.onStop2()
        this.release()
    }

    /**
     * User stops save the status and stop at once; other callers suspend for 3 s first.
     */
    private suspend fun performStopSport(isFromUser: Boolean) {
        if (isFromUser) {
            SPUtils.saveSportStatus(false,)
            this.performStop(!this.isConnected(),false)
        } else {
            // Not started by the user: wait before checking whether to stop
            delay(3000L)
            // After the wait, the status is saved and the stop runs only if still connected;
            // otherwise nothing changes.
            if (this.isConnected()) {
                SPUtils.saveSportStatus(false,)
                this.performStop(!this.isConnected(),false)
            }
        }
    }

    private fun serviceStartedControlCenter() {
        getControlCenter()?.notifyServiceStarted()
    }

    private fun serviceStartedControlCenterH0() {
        getControlCenter()?.syncServiceState()
    }

    private fun serviceStartedTick(time: Int) {
        getSportView()?.onTimeTick(time)
    }

    private fun serviceStartedSport(sport: Ref.IntRef) {
        this.handleInitSportState(sport.element)
        // No start announcement when the initial state equals the pause state or speech is off;
        // heart-rate sync still runs.
        if (sport.element != this.getPauseState() && this.isSpeakEnabled()) {
            SportVoiceManager.getInstance().announceStart()
        }
        HeartRateManager.getInstance().syncConnectState()
    }

    private fun speakTxWithPlayer(lst: MutableList<String>) {
        // An empty list starts no playback.
        if (lst.isNotEmpty()) {
            SportVoiceManager.getInstance().speakFiles(lst)
        }
    }
}
