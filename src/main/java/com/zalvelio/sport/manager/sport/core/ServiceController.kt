/*
 * Runs one sport session for a service. onServiceStarted loads the stored sport and user
 * parameters, derives the voice settings, takes the SportControlCenter singleton, registers with
 * the BLE and heart-rate managers, plays a countdown and then starts or restores the session.
 * While the session runs, speakSportData turns each AppSportDataInfo into voice prompts, using two
 * threshold state machines (checkValueWithStep and checkValueWithHr) and a list of one-shot
 * milestones built by buildSpeakValueList. Stopping goes through willStopSport and performStop,
 * and then either a delayed teardown or onMovementSaved; both end in releaseControlCenter followed
 * by release. Many methods share the lateinit sportParams and the controlCenter reference, so
 * loadSportParams or onServiceStarted must run before the stop, pause, resume and speaking paths
 * are used.
 */
package com.zalvelio.sport.manager.sport.core

import android.text.TextUtils
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.common.SportVoiceManager
import com.zalvelio.sport.manager.entity.AppSportDataInfo
import com.zalvelio.sport.manager.entity.SportParams
import com.zalvelio.sport.manager.entity.UserParams
import com.zalvelio.sport.manager.sport.SportBroadcastSender
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.manager.sport.SportControlCenter
import com.zalvelio.sport.manager.sport.SportRestoreManager
import com.zalvelio.sport.utils.VoicePromptBuilder
import app.sport.SportParamsStore
import app.sport.listener.SportListener
import app.ble.BleManagerProxy
import app.ble.HeartRateManager
import sport.view.SportDataView
import store.LocalStore
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import kotlin.jvm.internal.Ref
import org.json.JSONArray

class ServiceController : SportControlCenter.PauseStateListener,
        HeartRateManager.HeartRateListener, BleManagerProxy.SportActionListener,
        BleManagerProxy.ConnectListener, SportControlCenter.MovementCallback {

    /**
     * Start modes passed from onServiceStarted to handleInitSportState: 1000 starts a fresh
     * session and 1001 restores one from saved temp data.
     */
    private val initStartState = 1000
    private val initPauseState = 1001
    /**
     * Set only by onConnect, and only for devices that pass WatchModelUtils.is712Device.
     * onServiceStarted reads it to decide whether to tell the watch that the phone is in a sport.
     */
    private var connected = false

    /**
     * Holds the SportControlCenter singleton between initControlCenter and releaseControlCenter.
     * handleInitSportState, sendSportInitInfo, pauseSport and resumeSport dereference it with !!,
     * so they need it to be non-null.
     */
    private var controlCenter: SportControlCenter? = null
    /**
     * The pending clear-text coroutine started by onHeartRate. Each new reading cancels the
     * previous one, so only the newest timer can fire.
     */
    private var heartRateJob: Job? = null

    /**
     * Assigned in initControlCenter. willStopSport, speakSportData and isSpeakEnabledForSportType
     * read it, and reading it before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var sportParams: SportParams
    /**
     * UI callbacks. release sets both to null, so any event that arrives after teardown reaches no
     * view.
     */
    var sportView: SportListener? = null
    var speakListener: SportDataView? = null

    /**
     * Voice switches and limits, all filled by loadSpeakConfig from SPUtils. They stay false or
     * zero until that runs, so nothing is spoken before the session is set up.
     */
    private var trainingSpeakEnabled = false
    private var speakEnabled = false
    private var hrSpeakEnabled = false
    /**
     * Heart-rate limits used by checkValueWithHr. A reading below hrMin is low, a reading above
     * hrMax is high, and both limits themselves count as normal.
     */
    private var hrMax = 0
    private var hrMin = 0
    private var hrBroadcastInterval = 0
    private var ropeJumpDurationEnabled = false
    private var durationCount = 0
    private var ropeJumpNumberEnabled = false
    private var numberCount = 0
    /**
     * Limits used by checkValueWithStep, which modes 1, 2 and 3 apply to step, heart rate and
     * pace. In modes 4, 5 and 6 highValue is instead the target that the milestones are derived
     * from.
     */
    private var highValue = 0
    private var lowValue = 0
    /**
     * Milestones for training modes 4, 5 and 6. Each one is spoken once, when elapsed time or
     * distance reaches its value, and isReport marks it as done.
     */
    private val speakValues: MutableList<ValueHolder> = ArrayList()

    /**
     * The states are distinct powers of two, so alertFlag can be OR-ed onto any of them and tested
     * bit by bit. For example, lowState or alertFlag is 4 + 16 = 20, and 20 and lowState is
     * non-zero.
     */
    private val normalState = 1
    private val noValueState = 2
    private val lowState = 4
    private val highState = 8
    private val alertFlag = 16
    /**
     * Step state machine: the state seen last, the state last spoken, the time of the last change
     * or announcement, and how many repeats have been spoken in the current state.
     */
    private var stepCurrentState = normalState
    private var stepAnnouncedState = normalState
    private var stateChangeTime = Int.MAX_VALUE
    private var stateChangeCount = 0
    /**
     * The same four values for the heart-rate state machine, kept apart so that heart-rate prompts
     * and step prompts do not reset each other.
     */
    private var hrCurrentState = normalState
    private var hrAnnouncedState = normalState
    private var hrStateTime = Int.MAX_VALUE
    private var hrStateCount = 0

    /**
     * Unregisters this object from the heart-rate and BLE managers, drops both UI references, and
     * broadcasts that the sport has stopped. It leaves controlCenter alone, which is why the
     * teardown paths call releaseControlCenter first.
     */
    fun release() {
        HeartRateManager.getInstance().removeListener(this)
        BleManagerProxy.getInstance().removeSportActionListener(this)
        BleManagerProxy.getInstance().removeConnectListener(this)
        speakListener = null
        sportView = null
        SportBroadcastSender.apply {
            sendSportState(false)
            sendStopBroadcast()
        }
    }

    /**
     * Releases sensors, unbinds the sensor service and destroys the singleton, then clears the
     * reference so the isIdle checks that use ?: true treat the session as idle.
     */
    private fun releaseControlCenter() {
        controlCenter?.run {
            releaseSensors()
            unbindSensorService()
            destroy()
        }
        controlCenter = null
        System.gc()
    }

    /**
     * Clears the persisted "in sport" flag and tears down without saving. Because saveData is
     * false, performStop always takes its delayed release branch.
     */
    private fun clearSportStatus(needBack: Boolean) {
        SPUtils.saveSportStatus(false)
        performStop(false, needBack)
    }

    /**
     * sportParams must be set before anything reads it. The control center receives whatever
     * speakListener holds at this moment, which is null if no listener has been attached yet.
     */
    private fun initControlCenter(userParams: UserParams, sportParams: SportParams) {
        this.sportParams = sportParams
        this.controlCenter = SportControlCenter.getInstance()
        controlCenter?.apply {
            initParams(userParams, sportParams)
            setSportDataView(speakListener)
            setPauseStateListener(this@ServiceController)
            setMovementCallback(this@ServiceController)
        }
    }

    /**
     * Rope jump turns off general and training speech and uses only its own duration and count
     * prompts. Other sport types never enable the rope-jump prompts. hrSpeakEnabled is read for
     * every type.
     */
    private fun loadSpeakConfig(sportParams: SportParams) {
        hrSpeakEnabled = SPUtils.openHrBroadcast()
        hrMax = SPUtils.openHrMax()
        hrMin = SPUtils.openHrMin()
        hrBroadcastInterval = SPUtils.getHrTimeInterval()
        trainingSpeakEnabled =
                (sportParams.sportType != SportConstants.SPORT_TYPE_ROPE_JUMP && SPUtils.openSpeekTraining())
        speakEnabled =
                if (sportParams.sportType == SportConstants.SPORT_TYPE_ROPE_JUMP) false else SPUtils.openSpeek()
        ropeJumpDurationEnabled =
                sportParams.sportType == SportConstants.SPORT_TYPE_ROPE_JUMP && SPUtils.openDurationBroadcast()
        durationCount = SPUtils.openDurationCount()
        numberCount = SPUtils.openNumberCount()
        ropeJumpNumberEnabled =
                sportParams.sportType == SportConstants.SPORT_TYPE_ROPE_JUMP && SPUtils.openNumberBroadcast()
        EZLog.d(
                "BaiduSpeekManager",
                "loadSpeakValue " +
                        " trainingSpeak:" + trainingSpeakEnabled +
                        " " +
                        " isOpenSpeak :" + speakEnabled +
                        " isRopeJumpDuration :" + ropeJumpDurationEnabled +
                        " " +
                        " isRopeJumpNumber :" + ropeJumpNumberEnabled +
                        " " +
                        " isHrSpeak :" + hrSpeakEnabled +
                        " HrMax:" + hrMax +
                        " HrMin:" + hrMin
        )
        // Rope jump with either prompt on resets the voice manager and enables it. Here both later
        // conditions are false, so the voice manager is left enabled.
        if (ropeJumpDurationEnabled || ropeJumpNumberEnabled) {
            SportVoiceManager.getInstance().reset()
            SportVoiceManager.getInstance().setSportType(sportParams.sportType)
            SportVoiceManager.getInstance()
                    .setSpeakEnabled(ropeJumpDurationEnabled || ropeJumpNumberEnabled)
        }
        // Training speech alone still builds the milestone list but calls setSpeakEnabled(false).
        // When nothing is on, the else branch calls setSpeakEnabled(false) as well.
        if (trainingSpeakEnabled || speakEnabled) {
            SportVoiceManager.getInstance().reset()
            SportVoiceManager.getInstance().setSportType(sportParams.sportType)
            SportVoiceManager.getInstance().setSpeakEnabled(speakEnabled)
            buildSpeakValueList(sportParams)
        } else if (!(ropeJumpDurationEnabled || ropeJumpNumberEnabled)) SportVoiceManager.getInstance().setSpeakEnabled(speakEnabled)
    }

    /**
     * Fills the thresholds and milestones that speakSportData reads. Modes 1, 2 and 3 only take
     * the limits, and any other mode value changes nothing.
     */
    private fun buildSpeakValueList(sportParams: SportParams) {
        val trainingModeParams = sportParams.sportTrainningModeParams
        when (trainingModeParams.speakTraningMode) {
            1, 2, 3 -> {
                highValue = trainingModeParams.highValue
                lowValue = trainingModeParams.lowValue
            }

            // Mode 6 reads a JSON array of objects, each with distance and text fields, from the
            // file at marthonFilePath. This branch does not clear speakValues before adding
            // entries.
            6 -> {
                try {
                    // If the file cannot be read or parsed, the outer catch logs the error and the
                    // list keeps whatever entries it already had.
                    val inputStream = FileUtil.getFileInputStreamFromSDCard(trainingModeParams.marthonFilePath)
                    val jsonString = inputStream.use { it.readBytes() }.toString(charset = Charsets.UTF_8)
                    EZLog.d(
                            "SPEAK_TRANING_MODE_MARATHON path:" + trainingModeParams.marthonFilePath + " string:" + jsonString
                    )
                    val jsonArray = JSONArray(jsonString)
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        try {
                            val jsonObject = jsonArray.optJSONObject(i)
                            // An entry that is missing distance (the -1 default) or has empty text
                            // is skipped. An entry that throws is logged and skipped, and the loop
                            // goes on.
                            val distance = jsonObject.optInt("distance", -1)
                            val text = jsonObject.optString("text", "")
                            if (distance != -1 && !TextUtils.isEmpty(text)) {
                                val textList: MutableList<String> = ArrayList()
                                textList.add(text)
                                speakValues.add(ValueHolder(distance, textList))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Sorts largest distance first, so that index 0 is the farthest milestone and
                    // becomes highValue.
                    if (speakValues.size > 1) speakValues.sortWith { a, b ->
                        b.value - a.value
                    }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
                if (speakValues.isNotEmpty()) highValue = speakValues[0].value
                // Milestones already passed by currValue, which comes from the stored parameters,
                // are marked as reported so that a restored session does not speak them again.
                for (valueHolder in speakValues) {
                    if (trainingModeParams.currValue > valueHolder.value) valueHolder.isReport =
                            true
                }
            }

            // Mode 4 is a time target. Example with highValue 1000: entries are added in the order
            // 1000 (end), 700 (1000 - 300), 400 (1000 - 600), 750 (three quarters) and 500 (half).
            // The list is not sorted.
            4 -> {
                this.highValue = trainingModeParams.highValue
                this.lowValue = trainingModeParams.lowValue
                speakValues.clear()
                val endList: MutableList<String> = ArrayList()
                endList.add("时长训练_end")
                // Each text is later used as a file name, <cacheDir>/voice/<text>.mp3, so literal
                // entries and resource strings must both match voice files on disk.
                speakValues.add(ValueHolder(this.highValue, endList))
                // The -300 and -600 milestones are added only when the target is large enough, so
                // they can never be negative.
                if (this.highValue > 300) {
                    val speakList: MutableList<String> = ArrayList()
                    speakList.add("时长训练_300_1")
                    speakList.add(LibApplication.getResString(R.string.com_gen_text388))
                    speakList.add(LibApplication.getResString(R.string.com_gen_text389))
                    speakList.add("时长训练_300_4")
                    val speakValueList: MutableList<String> = ArrayList()
                    // Math.random() is in [0, 1), so size * random truncates to an index from 0 to
                    // size - 1. One phrase is picked at random and fixed for the session.
                    speakValueList.add(speakList[(speakList.size * Math.random()).toInt()])
                    speakValues.add(ValueHolder(this.highValue - 300, speakValueList))
                }
                if (this.highValue > 600) {
                    val speakList: MutableList<String> = ArrayList()
                    speakList.add("时长训练_600_1")
                    speakList.add("时长训练_600_2")
                    speakList.add("时长训练_600_3")
                    speakList.add("时长训练_600_4")
                    val speakValueList: MutableList<String> = ArrayList()
                    speakValueList.add(speakList[(speakList.size * Math.random()).toInt()])
                    speakValues.add(ValueHolder(this.highValue - 600, speakValueList))
                }
                val speakList: MutableList<String> = ArrayList()
                speakList.add(LibApplication.getResString(R.string.com_gen_text395))
                speakList.add(LibApplication.getResString(R.string.com_gen_text396))
                speakList.add("时长训练_四分三_3")
                speakList.add("时长训练_四分三_4")
                speakList.add("时长训练_四分三_保持步频心率稳定")

                val speakValueList: MutableList<String> = ArrayList()
                speakValueList.add(speakList[(speakList.size * Math.random()).toInt()])
                speakValues.add(ValueHolder(this.highValue * 3 / 4, speakValueList))
                val halfSpeakList: MutableList<String> = ArrayList()
                halfSpeakList.add("时长训练_一半_1")
                halfSpeakList.add(LibApplication.getResString(R.string.com_gen_text400))
                halfSpeakList.add(LibApplication.getResString(R.string.com_gen_text401))
                halfSpeakList.add("时长训练_一半_4")
                halfSpeakList.add("时长训练_一半_5")
                val halfSpeakValueList: MutableList<String> = ArrayList()
                halfSpeakValueList.add(halfSpeakList[(halfSpeakList.size * Math.random()).toInt()])
                speakValues.add(ValueHolder(this.highValue / 2, halfSpeakValueList))
                for (valueHolder in speakValues) {
                    if (trainingModeParams.currValue > valueHolder.value) valueHolder.isReport =
                            true
                }
            }

            // Mode 5 is a distance target. Example with highValue 5000: 5000 (end), 4000 (when
            // above 1000), 3750 (three quarters, through float maths and truncation) and 2500
            // (half).
            5 -> {
                highValue = trainingModeParams.highValue
                lowValue = trainingModeParams.lowValue
                speakValues.clear()
                val speakList: MutableList<String> = ArrayList()
                speakList.add("距离训练_end")
                speakValues.add(ValueHolder(highValue, speakList))
                if (highValue > 1000) {
                    val speakList: MutableList<String> = ArrayList()
                    speakList.add("距离训练_1000_1")
                    speakList.add("距离训练_1000_2")
                    speakList.add("距离训练_1000_3")
                    speakList.add(LibApplication.getResString(R.string.com_gen_text389))
                    speakList.add("距离训练_1000_腰部挺直注意稳定性")
                    val speakValueList: MutableList<String> = ArrayList()
                    speakValueList.add(speakList[(speakList.size * Math.random()).toInt()])
                    speakValues.add(ValueHolder(highValue - 1000, speakValueList))
                }
                val threeQuarterSpeakList: MutableList<String> = ArrayList()
                threeQuarterSpeakList.add(LibApplication.getResString(R.string.com_gen_text395))
                threeQuarterSpeakList.add(LibApplication.getResString(R.string.com_gen_text396))
                threeQuarterSpeakList.add("距离训练_四分三_3")
                threeQuarterSpeakList.add("时长训练_四分三_保持步频心率稳定")
                val threeQuarterSpeakValueList: MutableList<String> = ArrayList()
                threeQuarterSpeakValueList.add(threeQuarterSpeakList[(threeQuarterSpeakList.size * Math.random()).toInt()])
                speakValues.add(ValueHolder((highValue * 3f / 4f).toInt(), threeQuarterSpeakValueList))
                val halfSpeakList: MutableList<String> = ArrayList()
                halfSpeakList.add("距离训练_一半_1")
                halfSpeakList.add(LibApplication.getResString(R.string.com_gen_text400))
                halfSpeakList.add(LibApplication.getResString(R.string.com_gen_text401))
                halfSpeakList.add("距离训练_一半_4")
                halfSpeakList.add("距离训练_一半_保持步频呼吸的稳定性")
                val halfSpeakValueList: MutableList<String> = ArrayList()
                halfSpeakValueList.add(halfSpeakList[(halfSpeakList.size * Math.random()).toInt()])
                speakValues.add(ValueHolder((highValue / 2f).toInt(), halfSpeakValueList))
                for (valueHolder in speakValues) {
                    if (trainingModeParams.currValue > valueHolder.value) valueHolder.isReport =
                            true
                }
            }

            else -> {}
        }
        EZLog.d(
                "performLoadText highValue:" + highValue + " , lowValue :" + lowValue + " ,valueList :" + speakValues + " "
        )
    }

    /**
     * Persists the "in sport" flag, then starts or restores through the control center and hands
     * the matching init info to the view. The !! on controlCenter throws if it has been released.
     */
    private fun handleInitSportState(sportInitState: Int) {
        EZLog.d("lyq pause bug initStartSport state:" + sportInitState)
        SPUtils.saveSportStatus(true)
        if (sportInitState == initStartState) {
            controlCenter?.startSport()
            // The true/false argument mirrors the start/restore choice, so the view receives init
            // info for a fresh or a restored session.
            sportView?.onInitialized(controlCenter!!.getSportInitInfo(true))
        } else {
            controlCenter?.restoreSport()
            sportView?.onInitialized(controlCenter!!.getSportInitInfo(false))
        }
        controlCenter?.postAppSportDataInfo()
    }

    /**
     * With saveData false, or when stopSport returns false, it tears everything down after 100 ms
     * on the main context. When stopSport returns true it only notifies the view; in this class,
     * release after a saved movement happens in onMovementSaved.
     */
    private fun performStop(saveData: Boolean, fromDevice: Boolean) {
        // Kotlin's infix or does not short-circuit, so stopSport(saveData, fromDevice) is called
        // even when saveData is false. A null controlCenter falls back to true, which makes the
        // negated term false.
        if (!saveData or !(controlCenter?.stopSport(saveData, fromDevice) ?: true)) {
            launchGlobal {
                delay(100L)
                withMainContext {
                    releaseControlCenter()
                    release()
                }
            }
        } else sportView?.onStart2()
    }

    /**
     * Runs a saving stop inside a global coroutine. Its argument is passed on as performStop's
     * fromDevice flag.
     */
    private fun performStopSport(isFromUser: Boolean) {
        launchGlobal { performStop(true, isFromUser) }
    }

    /**
     * Sends the running session's init info to the view. onServiceStarted and checkAndQuit use it
     * to resync a view that reattaches mid-session.
     */
    private fun sendSportInitInfo() {
        sportView?.onSportInit(controlCenter!!.getSportInitInfo(true))
    }

    /**
     * Rope jump stops at once. Other types let the control center judge the session length first.
     * With a null controlCenter a non-rope stop does nothing.
     */
    private fun willStopSport(fromUser: Boolean, fromDevice: Boolean) {
        // The check callbacks are: too short, so the view is asked to warn; valid, so stop and
        // save; and short session confirmed, so clear the status and discard without saving.
        if (sportParams.sportType == SportConstants.SPORT_TYPE_ROPE_JUMP) {
            EZLog.d("ServiceChannelBuilder ........... willStopSport SPORT_TYPE_ROPE_JUMP")
            performStopSport(fromUser)
        } else controlCenter?.checkSportEnd(fromDevice, object : SportControlCenter.SportCheckCallback {
            override fun onShortSession(timeShort: Boolean, distanceShort: Boolean) {
                sportView?.onTooShort(timeShort, distanceShort)
            }

            override fun onSessionValid() {
                performStopSport(fromUser)
            }

            override fun onShortSessionConfirm() {
                clearSportStatus(true)
            }
        })
    }

    /**
     * Plays a three-part prompt (a lead-in clip, the spoken number hr, and a clip for the state),
     * but only when the alert bit is set.
     */
    fun playStateVoice(state: Int, hr: Int) {
        if ((state and alertFlag) > 0) {
            val voicePath =
                    AbsRunningApplication.getInstance().cacheDir.absolutePath + File.separator + "voice" + File.separator
            var valueWarn: Int? = null
            // The bits are checked in the order no value, low, high, normal. checkValueWithHr sets
            // exactly one state bit, so exactly one suffix is chosen.
            if ((state and noValueState) > 0) valueWarn = R.string.com_gen_text3802
            else if ((state and lowState) > 0) valueWarn = R.string.com_gen_text3811
            else if ((state and highState) > 0) valueWarn = R.string.com_gen_text3822
            else if ((state and normalState) > 0) valueWarn = R.string.com_gen_text3833
            val soundList = ArrayList<String>()

            // If no state bit matches, for example when the argument is alertFlag alone, the list
            // stays empty and an empty playlist is passed on.
            valueWarn?.let {
                soundList.add(voicePath + LibApplication.getResString(R.string.com_gen_text3801) + ".mp3")
                soundList.addAll(VoicePromptBuilder.buildNumberVoiceList(LibApplication.application, hr))
                soundList.add(voicePath + LibApplication.getResString(it) + ".mp3")
            }
            playVoiceList(soundList)
        }
    }

    // Returns the current state; alertFlag is added when the state should be announced
    private fun checkValueWithStep(value: Int, time: Int): Int {
        // On entering a non-normal state it records the time and stays silent. While that state
        // lasts, the first alert comes once more than 10 time units have passed, and later alerts
        // every time more than 60 units have passed.
        var state = normalState
        var passActCount = 60
        var duration = 0
        // Example of the timing: value 0 at t=100 returns 2; at t=105 the duration is 5, so 2
        // again; at t=111 the duration is 11 > 10, so the alert fires, the time resets to 111, the
        // count becomes 1, and 18 is returned. The next alert needs t > 171.
        if (value == 0) {
            state = noValueState
            if (stepCurrentState != state) {
                stepCurrentState = state
                stateChangeTime = time
                stateChangeCount = 0
                return state
            } else {
                if (stateChangeCount <= 0) passActCount = 10
                duration = time - stateChangeTime
                if (duration > passActCount) {
                    stateChangeTime = time
                    stateChangeCount++
                    stepAnnouncedState = stepCurrentState
                } else return state
            }
        } else if (value < lowValue) {
            state = lowState
            if (stepCurrentState != state) {
                stepCurrentState = state
                stateChangeTime = time
                stateChangeCount = 0
                return state
            } else {
                if (stateChangeCount <= 0) passActCount = 10
                duration = time - stateChangeTime
                if (duration > passActCount) {
                    stateChangeTime = time
                    stateChangeCount++
                    stepAnnouncedState = stepCurrentState
                } else return state
            }
        } else if (value <= highValue) {
            // A return to normal is spoken only if a non-normal state was actually announced
            // before. A short dip that was never announced stays silent when it ends.
            if (stepCurrentState != state) {
                stepCurrentState = state
                stateChangeTime = time
                stateChangeCount = 0
                if (stepAnnouncedState != state) {
                    stepAnnouncedState = state
                    return state or alertFlag
                }
                return state
            }
            return state
        } else {
            state = highState
            if (stepCurrentState != state) {
                stepCurrentState = state
                stateChangeTime = time
                stateChangeCount = 0
                return state
            } else {
                if (stateChangeCount <= 0) passActCount = 10
                duration = time - stateChangeTime
                if (duration > passActCount) {
                    stateChangeTime = time
                    stateChangeCount++
                    stepAnnouncedState = stepCurrentState
                } else return state
            }
        }
        return state or alertFlag
    }

    // Low and high heart rate are announced at once, then again after each broadcast interval
    private fun checkValueWithHr(value: Int, time: Int): Int {
        // Unlike the step machine, low and high alert on the first reading, no-value waits a full
        // hrBroadcastInterval, and repeats follow every time more than hrBroadcastInterval has
        // passed.
        var state = normalState
        EZLog.d("lyq speak checkValueWithHr value:" + value + ",time:" + (time - hrStateTime))
        var alert = false
        if (value == 0) {
            state = noValueState
            if (hrCurrentState != state) {
                hrCurrentState = state
                hrStateTime = time
                hrStateCount = 0
            } else if (time - hrStateTime > hrBroadcastInterval) {
                hrStateTime = time
                hrStateCount++
                hrAnnouncedState = hrCurrentState
                alert = true
            }
        } else if (value < hrMin) {
            // Example: hrMin 100 and interval 30. A value of 90 at t=50 returns 20. At t=70 it
            // returns 4. At t=81, 81 - 50 = 31 > 30, so it returns 20 again and the time resets to
            // 81.
            state = lowState
            if (hrCurrentState != state) {
                hrCurrentState = state
                hrStateTime = time
                hrStateCount = 0
                hrAnnouncedState = state
                alert = true
            } else if (time - hrStateTime > hrBroadcastInterval) {
                hrStateTime = time
                hrStateCount++
                hrAnnouncedState = hrCurrentState
                alert = true
            }
        } else if (value <= hrMax) {
            // Normal alerts only on the change back, and only when the state last announced was
            // different, for example after a spoken low or high.
            if (hrCurrentState != state) {
                hrCurrentState = state
                hrStateTime = time
                hrStateCount = 0
                if (hrAnnouncedState != state) {
                    hrAnnouncedState = state
                    alert = true
                }
            }
        } else {
            state = highState
            if (hrCurrentState != state) {
                hrCurrentState = state
                hrStateTime = time
                hrStateCount = 0
                hrAnnouncedState = state
                alert = true
            } else if (time - hrStateTime > hrBroadcastInterval) {
                hrStateTime = time
                hrStateCount++
                hrAnnouncedState = hrCurrentState
                alert = true
            }
        }
        val res = if (alert) state or alertFlag else state
        EZLog.d("lyq speak checkValueWithHr 当前心率："+value+",hrMax:" + hrMax + ",hrMin:" + hrMin + ",hrBroadCastInterval:" +
                hrBroadcastInterval + ",result:" + res)
        return res
    }

    /**
     * Heart-rate prompts are gated only by hrSpeakEnabled, so they can play while speakEnabled is
     * false.
     */
    fun speakHeartRateState(value: Int, time: Int) {
        if (hrSpeakEnabled) playStateVoice(checkValueWithHr(value, time), value)
    }

    /**
     * Rope-jump prompts take priority. Otherwise nothing is spoken unless general or heart-rate
     * speech is on, so training speech alone produces no prompts here.
     */
    fun speakSportData(sportData: AppSportDataInfo) {
        if (ropeJumpNumberEnabled || ropeJumpDurationEnabled) {
            SportVoiceManager.getInstance().announceRopeJump(
                    sportData, ropeJumpDurationEnabled, durationCount, ropeJumpNumberEnabled, numberCount
            )
        } else if (speakEnabled || hrSpeakEnabled) {
            EZLog.d(
                    "lyq speak speakSportData:" + sportData + ",trainingSpeak:" + trainingSpeakEnabled +
                            ",isOpenSpeak:"
                            + speakEnabled + ",isHrSpeak:" + hrSpeakEnabled + ",mode:" +
                            sportParams.sportTrainningModeParams.speakTraningMode
            )
            // Mode 0 is heart rate only. Mode 1 adds the step average, mode 2 runs heart rate
            // through the step thresholds, mode 3 checks pace, mode 4 checks time milestones, and
            // modes 5 and 6 check distance milestones.
            if (trainingSpeakEnabled) {
                when (sportParams.sportTrainningModeParams.speakTraningMode) {
                    0 -> speakHeartRateState(
                            sportData.heartRateValue, sportData.time
                    )

                    1 -> {
                        speakHeartRateState(sportData.heartRateValue, sportData.time)
                        // Step alerts reuse the shared step state machine. Its prompt is a lead-in
                        // clip, the spoken average step value and a suffix clip.
                        val result = checkValueWithStep(sportData.avgStep, sportData.time)
                        if ((result and alertFlag) > 0) {
                            val voicePath =
                                    AbsRunningApplication.getInstance().cacheDir.absolutePath + File.separator + "voice" + File.separator
                            var valueWarn: Int? = null
                            // Both the no-value and the low result choose the same suffix resource
                            // here.
                            if ((result and noValueState) > 0) valueWarn =
                                    R.string.com_gen_text3772
                            else if ((result and lowState) > 0) valueWarn =
                                    R.string.com_gen_text3772
                            else if ((result and highState) > 0) valueWarn =
                                    R.string.com_gen_text3788
                            else if ((result and normalState) > 0) valueWarn =
                                    R.string.com_gen_text3799

                            val soundList = ArrayList<String>()
                            valueWarn?.let {
                                soundList.add(
                                        voicePath + LibApplication.getResString(R.string.com_gen_text3771) + ".mp3"
                                )
                                soundList.addAll(VoicePromptBuilder.buildNumberVoiceList(LibApplication.application, sportData.avgStep))
                                soundList.add(voicePath + LibApplication.getResString(it) + ".mp3")
                            }
                            playVoiceList(soundList)
                        }
                    }

                    // Mode 2 passes heart rate through checkValueWithStep, so it uses
                    // lowValue/highValue and the step timing (10 then 60 units), not hrMin/hrMax
                    // or hrBroadcastInterval.
                    2 -> playStateVoice(checkValueWithStep(sportData.heartRateValue, sportData.time), sportData.heartRateValue)

                    3 -> {
                        speakHeartRateState(sportData.heartRateValue, sportData.time)
                        // Pace is truncated to an Int before it is compared with the limits. The
                        // spoken pace uses the original value through buildPaceVoiceList.
                        val result = checkValueWithStep(sportData.pace.toInt(), sportData.time)
                        if ((result and alertFlag) > 0) {
                            val voicePath =
                                    AbsRunningApplication.getInstance().cacheDir.absolutePath + File.separator + "voice" + File.separator
                            var valueWarn: Int? = null
                            // Normal is tested first in this mode. No value and high share one
                            // suffix resource.
                            if ((result and normalState) > 0) valueWarn =
                                    R.string.com_gen_text384_12
                            else if ((result and noValueState) > 0) valueWarn =
                                    R.string.com_gen_text385_11
                            else if ((result and highState) > 0) valueWarn =
                                    R.string.com_gen_text385_11
                            else if ((result and lowState) > 0) valueWarn =
                                    R.string.com_gen_text3866
                            val soundList = ArrayList<String>()
                            valueWarn?.let {
                                soundList.add(
                                        voicePath + LibApplication.getResString(R.string.com_gen_text384_11) + ".mp3"
                                )
                                soundList.addAll(VoicePromptBuilder.buildPaceVoiceList(LibApplication.application, sportData.pace))
                                soundList.add(voicePath + LibApplication.getResString(it) + ".mp3")
                            }
                            playVoiceList(soundList)
                        }
                    }

                    4 -> {
                        speakHeartRateState(sportData.heartRateValue, sportData.time)
                        // Picks the first unspoken milestone in list order whose value is at most
                        // the elapsed time. Example with target 1000: at t=400 the 400 entry is
                        // spoken, at t=500 the 500 entry, and at t=700 the 700 entry.
                        val valueHolder = speakValues.firstOrNull { sportData.time >= it.value && !it.isReport }
                        valueHolder?.let {
                            it.isReport = true
                            it.textList.takeIf { lst -> lst.isNotEmpty() }?.let { textLst ->
                                val voicePath =
                                        AbsRunningApplication.getInstance().cacheDir.absolutePath + File.separator + "voice" + File.separator
                                val soundList = ArrayList<String>()
                                for (text in textLst) {
                                    soundList.add(voicePath + text + ".mp3")
                                }
                                playVoiceList(soundList)
                            }
                        }

                    }

                    5, 6 -> {
                        speakHeartRateState(sportData.heartRateValue, sportData.time)
                        // The same one-shot lookup against distance. In mode 6 the list is sorted
                        // largest first, and the first unspoken match is the one taken.
                        val valueHolder = speakValues.firstOrNull { sportData.distance >= it.value && !it.isReport }
                        EZLog.d("lyq speak speakSportData find:$valueHolder")
                        valueHolder?.let {
                            it.isReport = true
                            it.textList.takeIf { lst -> lst.isNotEmpty() }?.let { textLst ->
                                EZLog.d("lyq speak speakSportData lst size:${textLst.size}")
                                val voicePath =
                                        AbsRunningApplication.getInstance().cacheDir.absolutePath + File.separator + "voice" + File.separator
                                val soundList = ArrayList<String>()
                                for (text in textLst) {
                                    EZLog.d(
                                            "lyq speak speakSportData speech:${voicePath}${text}.mp3"
                                    )
                                    soundList.add(
                                            "${voicePath}${text}.mp3"
                                    )
                                }
                                playVoiceList(soundList)
                            }
                        }
                    }

                    else -> {}
                }
            } else speakHeartRateState(sportData.heartRateValue, sportData.time)
            // Runs in every non-rope-jump branch once general or heart-rate speech is on, whatever
            // the training mode.
            SportVoiceManager.getInstance().announceDistance(sportData.distance, sportData.last1km, sportData.heartRateValue)
        }
    }

    /**
     * Waits about 3 seconds in six 500 ms steps. yield and delay let a cancel from onHeartRate
     * stop it early. If it is not cancelled, it clears the displayed value on the main context.
     */
    private suspend fun cancelTask() {
        var i = 0
        while (i < 6) {
            yield()
            delay(500L)
            i++
        }
        withMainContext {
            sportView?.onValueUpdated("")
        }
    }

    fun checkAndQuit() {
        // A null controlCenter counts as idle, so nothing is sent before setup or after teardown.
        if (!(controlCenter?.isIdle() ?: true)) {
            sendSportInitInfo()
        }
    }

    /**
     * 外部停止services
     */
    fun stopSportFromService() {
        clearSportStatus(false)
    }

    /**
     * Performs the same parameter loading and control center setup as onServiceStarted, without
     * the listeners, the countdown or the start.
     */
    fun loadSportParams() {
        val ctx = AbsRunningApplication.getInstance()
        val sportParams = SportParamsStore.loadSportParams(ctx, LocalStore.getInstance().sportParamsKey)
        val loadUserParams = SportParamsStore.loadUserParams(ctx, LocalStore.getInstance().sportParamsKey)
        loadSpeakConfig(sportParams)
        initControlCenter(loadUserParams, sportParams)
    }

    /**
     * Only acts while the session is running, so a repeated pause does nothing. The voice manager
     * is paused only when general speech is on.
     */
    fun pauseSport() {
        if (controlCenter!!.isSporting()) {
            sportView?.onResume2()
            controlCenter?.pauseSport()
            if (speakEnabled) SportVoiceManager.getInstance().pause()
        }
    }

    /**
     * 继续运动
     */
    fun resumeSport() {
        // Only acts while the session is not running. Resuming goes through startSport, the same
        // call that a fresh start makes.
        if (!controlCenter!!.isSporting()) {
            if (speakEnabled) SportVoiceManager.getInstance().resume()
            sportView?.onLapEnd()
            controlCenter?.startSport()
        }
    }

    fun onServiceStarted() {
        // If a session is already active, the view is only resynced, which stops a second start
        // from reinitialising a running session.
        if (!(controlCenter?.isIdle() ?: true)) {
            sendSportInitInfo()
            return
        }
        SportBroadcastSender.sendSportState(true)
        launchGlobal {
            val ctx = AbsRunningApplication.getInstance()
            // Restore mode is chosen only when temp data exists and can also be read back.
            // Otherwise the session starts fresh.
            var initState = initStartState
            if (SportRestoreManager.getInstance().hasTempData(ctx) &&
                    SportRestoreManager.getInstance().readTempData(ctx) != null) initState =
                    initPauseState
            val sportParams = SportParamsStore.loadSportParams(ctx, LocalStore.getInstance().sportParamsKey)
            val loadUserParams = SportParamsStore.loadUserParams(ctx, LocalStore.getInstance().sportParamsKey)
            loadSpeakConfig(sportParams)
            initControlCenter(loadUserParams, sportParams)
            BleManagerProxy.getInstance().addConnectListener(this@ServiceController)
            BleManagerProxy.getInstance().addSportActionListener(this@ServiceController)
            HeartRateManager.getInstance().addListener(this@ServiceController)
            sportView?.onFinish()
            // Binds the sensor service on the main context. A watch tracked as connected is told
            // that the phone is in a sport.
            withMainContext {
                controlCenter?.bindSensorService()
                if (connected) {
                    BleManagerProxy.getInstance().sendPhoneInSport(1)
                    BleManagerProxy.getInstance().sendPhoneSport(true)
                }
            }
            val sportType = sportParams.sportType
            // Rope jump skips the countdown and initialises modules after 500 ms. Other types wait
            // 1 s and count down 3, 2, 1, initialising modules at 2.
            if (sportType == SportConstants.SPORT_TYPE_ROPE_JUMP) {
                delay(500L)
                controlCenter?.initModules()
            } else {
                delay(1000L)
                // Countdown 3, 2, 1 before the sport starts
                for (i in 3 downTo 1) {
                    // On a fresh start each tick is spoken, when speech is on, and then held for 1
                    // s, giving about 4 s before the start. A restore skips those waits, so the
                    // ticks pass at once.
                    if (i == 1) withMainContext { sportView?.onLapEnd() }
                    else if (i == 2) controlCenter?.initModules()
                    withMainContext { sportView?.onTimeTick(i) }
                    EZLog.d("lyq tts sport:$initState,isOpenSpeak:$speakEnabled,i:$i")
                    if (initState != initPauseState) {
                        if (speakEnabled) {
                            SportVoiceManager.getInstance().playNumber(i)
                        }
                        delay(1000L)
                    }
                }
            }
            // Starting or restoring runs last, on the main context, after the countdown and module
            // setup.
            withMainContext {
                handleInitSportState(initState)
            }
        }
    }

    /**
     * 停止运动，由用户触发
     */
    fun stopSportByUser(isFromUser: Boolean) {
        willStopSport(isFromUser, false)
    }

    /**
     * One milestone: value is the time or distance at which it is spoken, texts are the clip
     * names, and isReport records that it has been played.
     */
    private class ValueHolder(
            val value: Int,
            val texts: List<String>,
            var isReport: Boolean = false,
    ) {
        override fun toString(): String {
            return "ValueHolder(value=$value, texts=$texts, isReport=$isReport)"
        }

        /**
         * Returns a new empty list when texts is empty, otherwise texts itself.
         */
        val textList: List<String>
            get() {
                val textLst: MutableList<String> = ArrayList()
                if (texts.isEmpty()) return textLst
                return this.texts
            }
    }

    override fun onUnsupported() {
        speakListener?.reset()
    }

    override fun onSupported() {
        speakListener?.pause()
    }

    /**
     * Shows a timeout message in place of the current value.
     */
    override fun onDeviceDataTimeout() {
        sportView?.onValueUpdated(LibApplication.getResString(R.string.com_gen_text376))
    }

    /**
     * Goes through willStopSport with fromUser true and fromDevice false, so non-rope sessions
     * still get the session-length check.
     */
    override fun onRestoreFinish() {
        stopSportByUser(true)
    }

    /**
     * State 1 triggers onResume2, the same call pauseSport makes. State 2 triggers onLapEnd, the
     * same call resumeSport makes. Other values are ignored.
     */
    override fun onPauseStateChanged(state: Int) {
        if (state == 1) sportView?.onResume2()
        else if (state == 2) sportView?.onLapEnd()
    }

    /**
     * Shows the reading and restarts the 3-second clear timer, so the value disappears only after
     * readings stop arriving.
     */
    override fun onHeartRate(value: Int) {
        speakListener?.showValue(value)
        heartRateJob?.cancel()
        heartRateJob = launchGlobal {
            cancelTask()
        }
    }

    /**
     * Any non-zero state counts as connected. Devices that fail the model check never change the
     * flag.
     */
    override fun onConnect(state: Int, device: BLEDeviceScanResult?) {
        if (WatchModelUtils.is712Device(device)) connected = state != 0
    }

    /**
     * Device action codes: 0 stops (with fromDevice true), 1 resumes and 2 pauses. Other codes are
     * ignored.
     */
    override fun onSportAction(action: Int) {
        // Actions are ignored while an existing control center reports idle.
        if (controlCenter == null || !controlCenter!!.isIdle()) {
            if (action == 0) willStopSport(false, true)
            else if (action == 1) resumeSport()
            else if (action == 2) {
                EZLog.d("lyq sport 暂停action")
                pauseSport()
            }
        }
    }

    /**
     * Announces the totals for indoor and outdoor runs when speech is on. The !! on totalMetres,
     * avgPace and avgHeartRate requires all three to be set in that case.
     */
    override fun onMovementSaved(parentMovement: SportMovementEntity) {
        if (isSpeakEnabledForSportType()) {
            SportVoiceManager.getInstance().announceFinish(
                    NumberUtils.formatKeepTwoNumber(parentMovement.totalMetres!!), parentMovement.avgPace!!,
                    parentMovement.avgHeartRate!!
            )
        }
        // The view must receive the movement before release clears sportView, so this order
        // matters.
        releaseControlCenter()
        sportView?.onMovementRecorded(parentMovement)
        release()
    }

    /**
     * True only when general speech is on and the sport type is outdoor or indoor running. Every
     * other type ends silently.
     */
    private fun isSpeakEnabledForSportType(): Boolean {
        if (speakEnabled) {
            if (sportParams.sportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN ||
                    sportParams.sportType == SportConstants.SPORT_TYPE_INDOOR_RUN) {
                return true
            }
        }
        return false
    }

    /**
     * Each call launches its own coroutine, so it returns before playback starts.
     */
    fun playVoiceList(lst: List<String>) {
        // Nothing is played while LibApplication.isLoggedIn is true.
        if (LibApplication.isLoggedIn) return
        launchGlobal {
            SportVoiceManager.getInstance().playVoiceFiles(lst)
        }
    }


    // Orders holders by their value, largest first
    private val descendingComparator = compareByDescending<ValueHolder> { it.value }

    private fun cancelTaskAction() {
        this.speakListener?.reset()
    }

    private fun performStopCleanup() {
        this.releaseControlCenter()
        this.sportView?.onStop2()
        this.release()
    }

    private fun serviceStartedControlCenter() {
        controlCenter?.bindSensorService()
    }

    private fun serviceStartedPostSportData() {
        controlCenter?.postAppSportDataInfo()
    }

    private fun serviceStartedTick(time: Int) {
        sportView?.onTimeTick(time)
    }

    private fun serviceStartedSport(sport: Ref.IntRef) {
        this.handleInitSportState(sport.element)
        if (sport.element != this.initPauseState && this.speakEnabled) {
            SportVoiceManager.getInstance().announceStart()
        }
        HeartRateManager.getInstance().syncConnectState()
    }

    private fun speakTxWithPlayer(lst: MutableList<String>) {
        if (lst.isNotEmpty()) {
            SportVoiceManager.getInstance().speakFiles(lst)
        }
    }
}
