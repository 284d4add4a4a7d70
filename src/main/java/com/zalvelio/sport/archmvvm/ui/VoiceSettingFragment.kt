/*
 * Shows and edits the user's voice broadcast settings: five switches, pickers for jump interval,
 * jump count, heart-rate upper and lower limits and heart-rate interval, and a list of five
 * voices. Every change funnels into updateVoice, whether it comes from a switch, a picker or a
 * custom value returned to onActivityResult. updateVoice copies all other fields from
 * UserCacheManager's cached settings, sends the full request through EzonApi and, on success,
 * refreshes the cache and the row texts. onUserInfo redraws every row from cached settings, both
 * as a listener registered in initView and removed in onDestroyView, and after a failed update.
 * The chosen voice index persists in SPUtils under KEY_VOICE_INDEX.
 */
package com.zalvelio.sport.archmvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.picker.CountPickerBean
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.manager.common.SportVoiceManager
import com.zalvelio.sport.view.LineItemView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import java.io.File
import decoration.ColorDividerDecoration
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource
import store.BLEEventBus

/**
 * 语音播报
 *
 */
class VoiceSettingFragment : BaseFragment(), View.OnClickListener, LineItemView.OnSwitchCheckedChangeListener,
    UserCacheManager.UserInfoListener {

    /**
     * Index into voiceList of the highlighted voice; loaded from KEY_VOICE_INDEX in initView and
     * changed only by a row click in VoiceViewHolder.
     */
    private var selectVoice: Int = 0
    /**
     * Five display names read once from application resources when the fragment is constructed; a
     * row's position is both the saved KEY_VOICE_INDEX value and the argument passed to
     * SportVoiceManager.setVolume.
     */
    private val voiceList: List<String> = listOf(
        ResourceUtil.getString(LibApplication.application, R.string.com_women),
        ResourceUtil.getString(LibApplication.application, R.string.com_man),
        ResourceUtil.getString(LibApplication.application, R.string.spc_women),
        ResourceUtil.getString(LibApplication.application, R.string.emo_man),
        ResourceUtil.getString(LibApplication.application, R.string.emo_child)
    )
    /**
     * Interval picker entries; the first three carry seconds, and the fourth carries -1 with a
     * label and stands for the custom entry, which showDurationPicker routes to
     * VoiceDefinitionActivity instead of sending.
     */
    private val mDurationList = mutableListOf<CountPickerBean>()
    /**
     * Count picker entries laid out like mDurationList: three fixed counts followed by a -1 custom
     * entry at index 3.
     */
    private val mNumberList = mutableListOf<CountPickerBean>()
    /**
     * Heart-rate values in descending order, so index 0 is 220 and index 170 is 50 (171 entries);
     * both heart-rate limit pickers share this list.
     */
    private val mHrList = mutableListOf<CountPickerBean>()
    /**
     * Heart-rate interval values from 60 down to 5, 56 entries; index 0 gives 60 and index 55
     * gives 5.
     */
    private val mHrTimeList = mutableListOf<CountPickerBean>()

    /**
     * Request codes that onActivityResult uses to decide whether a returned number replaces
     * jumpInterval or jumpCount.
     */
    companion object {
        const val REQUEST_DURATION = 101
        const val REQUEST_NUMBER = 102
    }

    /**
     * Styles the top bar from theme attributes and sets the title; a null bar is skipped.
     */
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        titleTopBar?.let {
            it.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            it.setBackable(true)
            titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            it.title = getString(R.string.voice_broadcast)
            it.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_voice_setting
    }

    /**
     * True when at least one device known to BLEEventBus has a type that
     * WatchModelUtils.is712Model accepts; an empty device list gives false.
     */
    private fun has712():Boolean {
        val devices = BLEEventBus.getInstance().allDevices
        return devices.any { WatchModelUtils.is712Model(it.type) }
    }

    /**
     * Fills the picker lists, registers for user-info updates, restores the saved voice index,
     * sets up the voice list and wires every row. Switch rows report to onCheckedChanged and value
     * rows report to onClick.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDurationList.add(CountPickerBean(20, "s"))
        mDurationList.add(CountPickerBean(30, "s"))
        mDurationList.add(CountPickerBean(60, "s"))
        mDurationList.add(CountPickerBean(-1, "自定义时长"))

        mNumberList.add(CountPickerBean(100, "个"))
        mNumberList.add(CountPickerBean(200, "个"))
        mNumberList.add(CountPickerBean(500, "个"))
        mNumberList.add(CountPickerBean(-1, "自定义次数"))

        // Adds values in descending order, so each picker index maps to a value by subtraction,
        // e.g. index 20 in mHrList is 200.
        for (i in 220 downTo 50)
            mHrList.add(CountPickerBean(i, ""))
        for(i in 60 downTo 5) {
            mHrTimeList.add(CountPickerBean(i, ""))
        }

        // Registers this fragment so onUserInfo can fill the rows; onDestroyView removes it again.
        UserCacheManager.instance.addUserInfoListener(true, this)
        SportVoiceManager.instance.reset()
        // Defaults to the first voice when nothing has been saved yet.
        selectVoice = SPUtils.readSP("KEY_VOICE_INDEX", 0)
        requireView().findViewById<RecyclerView>(R.id.recycleview).run {
            adapter = VoiceAdapter()
            layoutManager = LinearLayoutManager(context)
            // Draws a 2-unit gray divider between voice rows.
            addItemDecoration(
                ColorDividerDecoration(
                    0,
                    getColorFromAttr(R.attr.ezon_bg_system_gray),
                    2
                )
            )
        }
        requireView().findViewById<LineItemView>(R.id.lineview_voice_km)
            .setOnSwitchCheckedChangeListener(this)
        requireView().findViewById<LineItemView>(R.id.lineview_voice_training)
            .setOnSwitchCheckedChangeListener(this)
        requireView().findViewById<LineItemView>(R.id.lineview_voice_duration)
            .setOnSwitchCheckedChangeListener(this)
        requireView().findViewById<LineItemView>(R.id.lineview_voice_number)
            .setOnSwitchCheckedChangeListener(this)
        requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_broadcast)
            .setOnSwitchCheckedChangeListener(this)
        requireView().findViewById<LineItemView>(R.id.lineview_voice_duration_count)
            .setOnClickListener(this)
        requireView().findViewById<LineItemView>(R.id.lineview_voice_number_count).setOnClickListener(
            this
        )
        requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_up).setOnClickListener(
            this
        )
        requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_down).setOnClickListener(
            this
        )
        requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_time_interval).setOnClickListener(
            this
        )
        // The rope-jump section, holding the interval and count rows, is shown only when has712
        // finds a matching device.
        requireView().findViewById<LinearLayout>(R.id.ll_rope_jump).visibility = if (has712()) View.VISIBLE else View.GONE
    }


    /**
     * Receives a custom interval or count as a string extra "data". A missing or non-numeric value
     * parses to -1 and is dropped. Any other request code is ignored after parsing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            EZLog.d("xyz onActivityResult requestCode:" + requestCode)
            val time = data.getStringExtra("data")
            // parseInt throws on null or non-numeric text; the catch maps both to -1, as does a
            // literal "-1".
            val timeInteger = try {
                Integer.parseInt(time)
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            if (timeInteger == -1) {
                return
            }
            // Reads the cache at result time, so all fields except the returned one are resent
            // unchanged.
            val settings = UserCacheManager.instance.userInfo.settings
            when (requestCode) {
                // The returned number becomes the jump interval, e.g. "45" sends jumpInterval 45
                // and the row later shows "45s".
                REQUEST_DURATION -> {
                    updateVoice(
                        settings.useBroadcast,
                        settings.useTrainingBroadcast,
                        settings.useHrBroadcast,
                        settings.hrBroadcastMax,
                        settings.hrBroadcastMin,
                        settings.useJumpIntervalBroadcast,
                        timeInteger,
                        settings.useJumpCountBroadcast,
                        settings.jumpCount,
                        true,
                        settings.hrBroadcastInterval
                    )
                }
                // The returned number becomes the jump count while the interval stays as cached.
                REQUEST_NUMBER -> {
                    updateVoice(
                        settings.useBroadcast,
                        settings.useTrainingBroadcast,
                        settings.useHrBroadcast,
                        settings.hrBroadcastMax,
                        settings.hrBroadcastMin,
                        settings.useJumpIntervalBroadcast,
                        settings.jumpInterval,
                        settings.useJumpCountBroadcast,
                        timeInteger,
                        true,
                        settings.hrBroadcastInterval
                    )
                }
            }
        }
    }

    /**
     * Finds which switch fired by comparing it with each row looked up from the view. Only the
     * matching branch sends an update, with that flag replaced by isChecked and everything else
     * taken from the cached settings.
     */
    override fun onCheckedChanged(lineItemView: LineItemView?, isChecked: Boolean) {
        val settings = UserCacheManager.instance.userInfo.settings
        if (lineItemView == requireView().findViewById<LineItemView>(R.id.lineview_voice_km)) {
            updateVoice(
                isChecked,
                settings.useTrainingBroadcast,
                settings.useHrBroadcast,
                settings.hrBroadcastMax,
                settings.hrBroadcastMin,
                settings.useJumpIntervalBroadcast,
                settings.jumpInterval,
                settings.useJumpCountBroadcast,
                settings.jumpCount,
                true,
                settings.hrBroadcastInterval
            )
        } else if (lineItemView == requireView().findViewById<LineItemView>(R.id.lineview_voice_training)) {
            // Training switch: only useTrainingBroadcast changes.
            updateVoice(
                settings.useBroadcast,
                isChecked,
                settings.useHrBroadcast,
                settings.hrBroadcastMax,
                settings.hrBroadcastMin,
                settings.useJumpIntervalBroadcast,
                settings.jumpInterval,
                settings.useJumpCountBroadcast,
                settings.jumpCount,
                false,
                settings.hrBroadcastInterval
            )
        } else if (lineItemView == requireView().findViewById<LineItemView>(R.id.lineview_voice_duration)) {
            // Interval and count broadcasts are kept mutually exclusive. Turning interval on
            // forces count off (if (isChecked) !isChecked is always false there). Turning interval off leaves
            // count as it was.
            updateVoice(
                settings.useBroadcast,
                settings.useTrainingBroadcast,
                settings.useHrBroadcast,
                settings.hrBroadcastMax,
                settings.hrBroadcastMin,
                isChecked,
                settings.jumpInterval,
                if (isChecked) !isChecked else settings.useJumpCountBroadcast,
                settings.jumpCount,
                false,
                settings.hrBroadcastInterval
            )
        } else if (lineItemView == requireView().findViewById<LineItemView>(R.id.lineview_voice_number)) {
            // Mirror of the interval branch: turning count on sends the interval flag as false,
            // and turning count off keeps the cached interval flag.
            updateVoice(
                settings.useBroadcast,
                settings.useTrainingBroadcast,
                settings.useHrBroadcast,
                settings.hrBroadcastMax,
                settings.hrBroadcastMin,
                if (isChecked) !isChecked else settings.useJumpIntervalBroadcast,
                settings.jumpInterval,
                isChecked,
                settings.jumpCount,
                false,
                settings.hrBroadcastInterval
            )
        } else if (lineItemView == requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_broadcast)) {
            // Heart-rate switch: only useHrBroadcast changes; the limits and interval are resent
            // as cached.
            updateVoice(
                settings.useBroadcast,
                settings.useTrainingBroadcast,
                isChecked,
                settings.hrBroadcastMax,
                settings.hrBroadcastMin,
                settings.useJumpIntervalBroadcast,
                settings.jumpInterval,
                settings.useJumpCountBroadcast,
                settings.jumpCount,
                false,
                settings.hrBroadcastInterval
            )
        }
    }


    /**
     * Routes value-row taps to the picker for that row; taps on other views do nothing.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.lineview_voice_duration_count ->
                showDurationPicker()
            R.id.lineview_voice_number_count ->
                showNumberPicker()
            R.id.lineview_voice_hr_up ->
                showHrUpPicker()
            R.id.lineview_voice_hr_down ->
                showHrDownPicker()
            R.id.lineview_voice_hr_time_interval ->
                showHrTimeIntervalPicker()
        }
    }


    /**
     * Offers 20, 30 or 60 seconds or a custom entry. Index 3 (options1 > 2) opens
     * VoiceDefinitionActivity, and a fixed choice is sent at once, e.g. index 1 sends jumpInterval
     * 30.
     */
    private fun showDurationPicker() {
        val pvOptions = OptionsPickerBuilder(context) { options1, options2, options3, v ->
            if (options1 > 2) {
                VoiceDefinitionActivity.showPickDuration(this)
            } else {
                val settings = UserCacheManager.instance.userInfo.settings
                updateVoice(
                    settings.useBroadcast,
                    settings.useTrainingBroadcast,
                    settings.useHrBroadcast,
                    settings.hrBroadcastMax,
                    settings.hrBroadcastMin,
                    settings.useJumpIntervalBroadcast,
                    mDurationList[options1].count,
                    settings.useJumpCountBroadcast,
                    settings.jumpCount,
                    true,
                    settings.hrBroadcastInterval
                )
            }
        }.build<CountPickerBean>()
        // The picker shows the CountPickerBean entries in list order, so options1 indexes
        // mDurationList directly.
        pvOptions.setPicker(mDurationList)
        pvOptions.show()
    }

    /**
     * Same flow as showDurationPicker for the jump count: index 2 sends 500, and index 3 opens
     * VoiceDefinitionActivity.showPickNumber.
     */
    private fun showNumberPicker() {
        val pvOptions = OptionsPickerBuilder(context) { options1, options2, options3, v ->
            if (options1 > 2) {
                VoiceDefinitionActivity.showPickNumber(this)
            } else {
                val settings = UserCacheManager.instance.userInfo.settings
                updateVoice(
                    settings.useBroadcast,
                    settings.useTrainingBroadcast,
                    settings.useHrBroadcast,
                    settings.hrBroadcastMax,
                    settings.hrBroadcastMin,
                    settings.useJumpIntervalBroadcast,
                    settings.jumpInterval,
                    settings.useJumpCountBroadcast,
                    mNumberList[options1].count,
                    true,
                    settings.hrBroadcastInterval
                )
            }
        }.build<CountPickerBean>()
        pvOptions.setPicker(mNumberList)
        pvOptions.show()
    }

    /**
     * Picks the upper heart-rate limit and refuses a value below the cached lower limit. With a
     * lower limit of 100, choosing 90 only shows a toast, while choosing 100 is accepted.
     */
    private fun showHrUpPicker() {
        val pvOptions = OptionsPickerBuilder(context) { options1, options2, options3, v ->
            val settings = UserCacheManager.instance.userInfo.settings
            // Compares against the cached lower limit read when the choice is confirmed, not when
            // the picker opened.
            if (mHrList[options1].count < settings.hrBroadcastMin) {
                showToast(R.string.less_than_down_hr)
            } else
                updateVoice(
                    settings.useBroadcast,
                    settings.useTrainingBroadcast,
                    settings.useHrBroadcast,
                    mHrList[options1].count,
                    settings.hrBroadcastMin,
                    settings.useJumpIntervalBroadcast,
                    settings.jumpInterval,
                    settings.useJumpCountBroadcast,
                    settings.jumpCount,
                    true,
                    settings.hrBroadcastInterval
                )
        }.build<CountPickerBean>()
        pvOptions.setPicker(mHrList)
        pvOptions.show()
    }

    /**
     * Picks the lower heart-rate limit and refuses a value above the cached upper limit; an equal
     * value passes. With an upper limit of 180, choosing 190 only shows a toast.
     */
    private fun showHrDownPicker() {
        val pvOptions = OptionsPickerBuilder(context) { options1, options2, options3, v ->
            val settings = UserCacheManager.instance.userInfo.settings
            if (mHrList[options1].count > settings.hrBroadcastMax) {
                showToast(R.string.greater_than_up_hr)
            } else
                updateVoice(
                    settings.useBroadcast,
                    settings.useTrainingBroadcast,
                    settings.useHrBroadcast,
                    settings.hrBroadcastMax,
                    mHrList[options1].count,
                    settings.useJumpIntervalBroadcast,
                    settings.jumpInterval,
                    settings.useJumpCountBroadcast,
                    settings.jumpCount,
                    true,
                    settings.hrBroadcastInterval
                )
        }.build<CountPickerBean>()
        pvOptions.setPicker(mHrList)
        pvOptions.show()
    }

    /**
     * Picks the heart-rate broadcast interval from mHrTimeList with no range check; index 0 sends
     * 60.
     */
    private fun showHrTimeIntervalPicker(){
        val pvOptions = OptionsPickerBuilder(context) { options1, options2, options3, v ->
            val settings = UserCacheManager.instance.userInfo.settings
            updateVoice(
                settings.useBroadcast,
                settings.useTrainingBroadcast,
                settings.useHrBroadcast,
                settings.hrBroadcastMax,
                settings.hrBroadcastMin,
                settings.useJumpIntervalBroadcast,
                settings.jumpInterval,
                settings.useJumpCountBroadcast,
                settings.jumpCount,
                true,
                mHrTimeList[options1].count
            )
        }.build<CountPickerBean>()
        pvOptions.setPicker(mHrTimeList)
        pvOptions.show()
    }

    /**
     * Sends one complete settings request built from the given values. Target fields come straight
     * from the cached settings, so they are resent as they are. A loading indicator is shown until
     * the result arrives.
     */
    private fun updateVoice(
        isVoiceChecked: Boolean,
        isTrainingChecked: Boolean,
        isHrBroadcastChecked: Boolean,
        hrUp: Int,
        hrDown: Int,
        isDurationChecked: Boolean,
        duration: Int,
        isNumberChecked: Boolean,
        number: Int,
        setVoice: Boolean,
        hrInterval: Int
    ) {
        EZLog.d("xyz updateVoice isHrBroadcastChecked：$isHrBroadcastChecked,isTrainingChecked:$isTrainingChecked,hrUp:$hrUp,hrDown:$hrDown")
        showLoading()
        // Each request carries every field, so a caller that wants to change one value must pass
        // the cached value for all others, as every caller here does.
        val settings = User.UpdateUserSettingsRequest.newBuilder()
            .setUseBroadcast(isVoiceChecked)
            .setTargetSteps(UserCacheManager.instance.userInfo.settings.targetSteps)
            .setTargetKcals(UserCacheManager.instance.userInfo.settings.targetKcals)
            .setUseTrainingBroadcast(isTrainingChecked)
            .setTargetDistance(UserCacheManager.instance.userInfo.settings.targetDistance)
            .setTargetSleep(UserCacheManager.instance.userInfo.settings.targetSleep)
            .setTargetSport(UserCacheManager.instance.userInfo.settings.targetSport)
            .setUseJumpIntervalBroadcast(isDurationChecked).setJumpInterval(duration)
            .setUseJumpCountBroadcast(isNumberChecked).setJumpCount(number)
            .setTargetFloors(UserCacheManager.instance.userInfo.settings.targetFloors)
            .setUseHrBroadcast(isHrBroadcastChecked)
            .setHrBroadcastMax(hrUp)
            .setHrBroadcastMin(hrDown)
            .setHrBroadcastInterval(hrInterval)
            .build()
        // context!! throws if the fragment is no longer attached when the update starts.
        EzonApi.updateUserSettings(
            context!!,
            settings
        ) { isok, msg, baseResponse ->
            if (isok == 0) {
                UserCacheManager.instance.requestUserInfo() { _, _, _ ->
                    hideLoading()
                    showToast(getString(R.string.set_success))
                }
                EZLog.d("xyz updateVoice isHrBroadcastChecked：$isHrBroadcastChecked,settings.useHrBroadcast:" + settings.useHrBroadcast + ",useTrainingBroadcast:" + settings.useTrainingBroadcast)
                // The rows show the sent values at once, without waiting for the refreshed cache.
                requireView().findViewById<LineItemView>(R.id.lineview_voice_km)
                    .setSwitchChecked(isVoiceChecked, false)
                requireView().findViewById<LineItemView>(R.id.lineview_voice_training)
                    .setSwitchChecked(isTrainingChecked, false)
                requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_broadcast)
                    .setSwitchChecked(isHrBroadcastChecked, false)
                requireView().findViewById<LineItemView>(R.id.lineview_voice_duration)
                    .setSwitchChecked(isDurationChecked, false)
                requireView().findViewById<LineItemView>(R.id.lineview_voice_number)
                    .setSwitchChecked(isNumberChecked, false)
                // The interval row text is the number followed by "s" and the count row text has
                // "个" appended, matching what onUserInfo writes.
                requireView().findViewById<LineItemView>(R.id.lineview_voice_duration_count)
                    .setLineRightText(duration.toString() + "s")
                requireView().findViewById<LineItemView>(R.id.lineview_voice_number_count)
                    .setLineRightText(number.toString() + "个")
                requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_up)
                    .setLineRightText(hrUp.toString())
                requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_down)
                    .setLineRightText(hrDown.toString())
                requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_time_interval)
                    .setLineRightText(hrInterval.toString())
            } else {
                // On failure the rows are redrawn from the unchanged cache, which reverts a switch
                // the user just flipped.
                hideLoading()
                onUserInfo(UserCacheManager.instance.userInfo)
            }
        }
    }

    /**
     * Unregisters the listener added in initView before the view goes away, so onUserInfo does not
     * run against a destroyed view.
     */
    override fun onDestroyView() {
        UserCacheManager.instance.removeUserInfoListener(this)
        setResult(100, null)
        super.onDestroyView()
    }


    /**
     * One row in the voice list. It shows the name, highlights the row whose position equals
     * selectVoice, and makes the selection on click.
     */
    inner class VoiceViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView) {
        private val tv_voice_name: TextView = itemView.findViewById<View>(R.id.tv_voice_name) as TextView
        private val ic_picked:ImageView = itemView.findViewById<View>(R.id.ic_picked) as ImageView
        fun bindData(position:Int) {
            tv_voice_name.text = voiceList[position]
            // The selected row gets white text, a run-color background and a visible check icon.
            // The other rows get title-colored text, a transparent background and a hidden icon
            // that still takes up space.
            if (position == selectVoice) {
                tv_voice_name.textColorResource = R.color.white
                itemView.backgroundResource = getColorResIdFromAttr(R.attr.sport_color_run)
                ic_picked.visibility = View.VISIBLE
            } else {
                tv_voice_name.textColorResource = getColorResIdFromAttr(R.attr.ezon_title_text_color)
                ic_picked.visibility = View.INVISIBLE
                itemView.backgroundResource = R.color.tran
            }
            // Clicking the current voice does nothing. Another voice is saved, becomes selectVoice
            // and rebinds every row so only one stays highlighted, and then a sample clip plays.
            itemView.setOnClickListener {
                if (position != selectVoice) {
                    SPUtils.saveSP("KEY_VOICE_INDEX", position)
                    selectVoice = position
                    requireView().findViewById<RecyclerView>(R.id.recycleview).adapter?.notifyDataSetChanged()
                    // Runs on the main context: the voice is applied by position, playback in
                    // progress is stopped, and a single file from the cache directory's voice
                    // folder is spoken as a sample.
                    launchGlobal {
                        withMainContext {
                            SportVoiceManager.instance.setVolume(position)
                            SportVoiceManager.instance.stopSpeaking()
                            val list = mutableListOf<String>()
                            list.add(LibApplication.application.cacheDir.absolutePath + File.separator + "voice" + File.separator + "加油.mp3")
                            SportVoiceManager.instance.speakList(list)
                        }
                    }
                }
            }
        }
    }


    /**
     * Binds one VoiceViewHolder per entry in voiceList; the row count is always the list size,
     * five.
     */
    private inner class VoiceAdapter : RecyclerView.Adapter<VoiceViewHolder>() {
        override fun getItemCount(): Int {
            return voiceList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceViewHolder {
            val inflate = layoutInflater.inflate(R.layout.item_voice, parent, false)
            return VoiceViewHolder(inflate)
        }

        override fun onBindViewHolder(viewHolder: VoiceViewHolder, position: Int) {
            viewHolder.bindData(position)
        }
    }

    /**
     * Copies the cached switch states and values into the rows, with the same "s" and "个" suffixes
     * as updateVoice; a null response leaves the rows unchanged.
     */
    override fun onUserInfo(userInfo: User.GetUserInfoResponse?) {
        if (userInfo != null) {
            requireView().findViewById<LineItemView>(R.id.lineview_voice_km)
                .setSwitchChecked(userInfo.settings.useBroadcast, false)
            requireView().findViewById<LineItemView>(R.id.lineview_voice_training)
                .setSwitchChecked(userInfo.settings.useTrainingBroadcast, false)
            requireView().findViewById<LineItemView>(R.id.lineview_voice_duration)
                .setSwitchChecked(userInfo.settings.useJumpIntervalBroadcast, false)
            requireView().findViewById<LineItemView>(R.id.lineview_voice_number)
                .setSwitchChecked(userInfo.settings.useJumpCountBroadcast, false)
            requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_broadcast)
                .setSwitchChecked(userInfo.settings.useHrBroadcast, false)
            requireView().findViewById<LineItemView>(R.id.lineview_voice_duration_count)
                .setLineRightText(userInfo.settings.jumpInterval.toString() + "s")
            requireView().findViewById<LineItemView>(R.id.lineview_voice_number_count)
                .setLineRightText(userInfo.settings.jumpCount.toString() + "个")
            requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_up)
                .setLineRightText(userInfo.settings.hrBroadcastMax.toString())
            requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_down)
                .setLineRightText(userInfo.settings.hrBroadcastMin.toString())
            requireView().findViewById<LineItemView>(R.id.lineview_voice_hr_time_interval)
                .setLineRightText(userInfo.settings.hrBroadcastInterval.toString())
        }
    }

}
