/*
 * Shows the launch screen, holds app startup until the privacy statement is accepted, then sends
 * the user to the ad screen, the main screen or the sport screen. If the statement was accepted
 * before, initView calls startAppServices directly; otherwise tapping agree records consent and
 * then calls it. startAppServices registers the sport-data receiver and the device listener, runs
 * global initialisation on an IO coroutine and, when the data scan job completes, calls
 * gotoMainActivity. A sport-data broadcast instead opens SportActivity. receiverRegistered and
 * devicesHandled keep receiver registration and BLE startup to one time each per instance.
 */
package com.zalvelio.sport.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ble.BleManagerProxy
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.AdEntity
import cn.zalvelio.www.database.entity.AdShowEntity
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.http.UserCacheManager
import com.amap.api.maps.MapsInitializer
import com.zalvelio.sport.R
import com.zalvelio.sport.app.EzonRunningApplication
import com.zalvelio.sport.archmvvm.repository.AdShowRepository
import com.zalvelio.sport.aspect.LoginChecker
import com.zalvelio.sport.aspect.NeedLogin
import com.zalvelio.sport.manager.data.DataScanner
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.push.PushManager
import com.zalvelio.sport.push.PushBodyData
import com.zalvelio.sport.ui.sport.SportActivity
import com.zalvelio.sport.utils.LanguageUtils
import com.mob.MobSDK
import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.SPUtils
import store.BLEEventBus
import store.DeviceListListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements DeviceListListener so BLEEventBus can deliver device list changes while the splash is
 * alive; it registers in startAppServices and unregisters in onDestroy.
 */
class SplashActivity : BaseActivity(), DeviceListListener {
    /**
     * Set once the sport receiver is registered, so a second pass through startAppServices skips
     * registration, and onDestroy knows whether unregisterReceiver is needed.
     */
    private var receiverRegistered = false
    /**
     * Latches after the first device list that passes the checks in onDevicesChanged, so starting
     * the BLE service is tried at most once.
     */
    private var devicesHandled = false

    /**
     * Registered as not exported for the sport-data notification action; receiving it skips the
     * usual main-screen routing and opens SportActivity.
     */
    private val sportReceiver = object : BroadcastReceiver() {
        private fun launchSportAndFinish(activity: SplashActivity) {
            activity.startActivity(Intent(activity, SportActivity::class.java))
            activity.finish()
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            cancelAllTasks(this@SplashActivity)
            // Starting SportActivity and finishing the splash are posted through runOnUiThread.
            runOnUiThread { launchSportAndFinish(this@SplashActivity) }
        }
    }

    /**
     * The two tasks chain: scrollDownTask scrolls the privacy view 500 px down and posts this task
     * 500 ms later, which scrolls it back to the top, giving one down-and-up hint.
     */
    private val scrollTopTask = Runnable { scrollPrivacyToTop(this) }
    private val scrollDownTask = Runnable { scrollPrivacyDown(this) }

    /**
     * Stores the per-ad show counters that needShowSplashAd reads and rewrites.
     */
    private val adRepository = AdShowRepository()

    /**
     * Reached either from checkPrivacyState, when consent already exists, or from the agree
     * button. The receiver is registered before the background job starts.
     */
    private fun startAppServices() {
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(
                this,
                sportReceiver,
                IntentFilter(SportConstants.ACTION_NOTIFICATION_SPORT_DATA),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            receiverRegistered = true
        }
        EZLog.d("dev SplashActivity addOnDeviceChangeListener onDevices ")
        BLEEventBus.getInstance().register(this)
        // initGlobalTask runs first on an IO thread. Only after it returns is the scan job
        // obtained. invokeOnCompletion fires whether that job completes normally, is cancelled or
        // fails, so navigation happens in all three cases.
        GlobalScope.launch(Dispatchers.IO) {
            EzonRunningApplication.getInstance().initGlobalTask()
            // Continue to the main screen once the data scan job has finished
            DataScanner.instance.invalid935V81Data().invokeOnCompletion {
                // The completion handler runs on whichever thread completes the job.
                navigateToMain(this@SplashActivity)
            }
        }
    }

    override fun onDevicesChanged(deviceList: List<DeviceEntity>?) {
        EZLog.d("SplashActivity ............ onDevices")
        // Ignores null or empty lists, users without a bound account, and any call after the first
        // accepted one.
        if (deviceList.isNullOrEmpty() ||
            !UserCacheManager.getInstance().hasBindingAccount()
            || devicesHandled
        ) return
        // Set before the Bluetooth check, so a list that arrives while Bluetooth is off still uses
        // up the single attempt; a later list will not start the service.
        devicesHandled = true
        val bleState = BleManagerProxy.getInstance().isBluetoothEnabled()
        EZLog.d("SplashActivity dev ------> onDevices bleState  : $bleState")
        if (bleState) {
            EZLog.d("SplashActivity dev ............ startBLEService")
            BleManagerProxy.getInstance().startBleService()
        }
    }

    override fun activityResId(): Int = R.layout.activity_splash
    override fun injectActivity(): Boolean = false
    override fun initView(savedInstanceState: Bundle?) {
        // When other activities sit below this one in its task, the splash closes at once and runs
        // no startup work.
        if (!isTaskRoot) {
            finish()
            return
        }
        SPUtils.setLanguage(LanguageUtils.getLanguage())
        setupPrivacyLink()
        checkPrivacyState()
        tv_exit.setOnClickListener {
            finish()
            ActivityStack.getInstance().exitApp()
        }
        tv_agree.setOnClickListener {
            // Disabled on the first tap so repeated taps cannot record consent and start a second
            // background job; receiverRegistered alone would only stop the second receiver
            // registration.
            tv_agree.isEnabled = false
            // Consent is recorded in this order: map privacy flags, the persisted shown flag, the
            // Mob SDK grant, then app services.
            MapsInitializer.updatePrivacyShow(applicationContext, true, true)
            MapsInitializer.updatePrivacyAgree(applicationContext, true)
            SPUtils.setPrivacyStatementShown()
            MobSDK.submitPolicyGrantResult(true)
            startAppServices()
        }
        // Pad the bottom of the root layout by the system bar inset
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.lay_splash_full)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom is padded. The insets are returned rather than consumed, so they are
            // passed on.
            v.setPadding(0, 0, 0, systemBars.bottom)
            insets
        }
    }

    /**
     * Colours the text from the first 《 through the first 》 and makes it clickable. lastIndex adds
     * one because the span end is exclusive: with 《 at 5 and 》 at 12, the span covers 5 up to 13.
     */
    private fun setupPrivacyLink() {
        val privacyText = resources.getString(R.string.splash_nineteen)
        val firstIndex = privacyText.indexOf("《")
        val lastIndex = privacyText.indexOf("》") + 1
        val spannable = SpannableString(privacyText)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_agreement)),
            firstIndex,
            lastIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The link target depends on whether the app language is Chinese.
                val url = if (MetaDataUtils.isZhLanguage()) {
                    "https://www.privacy.example/policy.html"
                } else {
                    "https://www.privacy.example/policy_en.html"
                }
                WebActivity.show(this@SplashActivity, url)
            }

            // Keeps the link in the same colour as the foreground span and removes the default
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@SplashActivity, R.color.color_agreement)
                ds.isUnderlineText = false
            }
        }
        spannable.setSpan(
            clickableSpan,
            firstIndex,
            lastIndex,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        val textView = tv_span
        // LinkMovementMethod routes taps to the ClickableSpan; without it the text would only be
        // coloured.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannable
    }

    /**
     * First run: hides the image, shows the privacy panel and leaves startup to the agree button.
     * Later runs: apply the map privacy flags again, then start services directly.
     */
    private fun checkPrivacyState() {
        EZLog.d("MapsInitializer hasPrivacyStatementShown:${SPUtils.hasPrivacyStatementShown()}")
        if (!SPUtils.hasPrivacyStatementShown()) {
            iv_content.visibility = View.GONE
            ll_private.visibility = View.VISIBLE
        } else {
            try {
                EZLog.d("MapsInitializer updatePrivacy")
                MapsInitializer.updatePrivacyShow(applicationContext, true, true)
                MapsInitializer.updatePrivacyAgree(applicationContext, true)
            } catch (e: Exception) {
                EZLog.d("MapsInitializer updatePrivacy e:$e")
                e.printStackTrace()
            }
            iv_content.visibility = View.VISIBLE
            ll_private.visibility = View.GONE
            startAppServices()
        }
    }

    override fun setupPage(savedInstanceState: Bundle?) {
    }

    override fun isTranslucentStatus(): Boolean {
        return false
    }

    override fun isMainBefore(): Boolean {
        return true
    }

    override fun addPageStart(): Boolean {
        return false
    }


    override fun onResume() {
        super.onResume()
        // Each resume while sv_private is marked visible posts the down-and-up hint again after
        // 500 ms.
        if (sv_private.visibility == View.VISIBLE)
            mHandler.postDelayed(scrollDownTask, 500)
    }

    /**
     * Undoes the registrations made in startAppServices. The flag stops unregisterReceiver from
     * being called for a receiver that was never registered, which would throw
     * IllegalArgumentException.
     */
    override fun onDestroy() {
        super.onDestroy()
        BLEEventBus.getInstance().unregister(this)
        if (receiverRegistered) {
            unregisterReceiver(sportReceiver)
            receiverRegistered = false
        }
    }

    /**
     * The helpers take the activity explicitly, so the receiver, runnables and completion handler
     * reach it through these calls.
     */
    companion object {
        private fun cancelAllTasks(activity: SplashActivity) {
            activity.cancelAllRunnable()
        }

        private fun navigateToMain(activity: SplashActivity) {
            activity.gotoMainActivity()
        }

        private fun scrollPrivacyToTop(activity: SplashActivity) {
            activity.sv_private.smoothScrollTo(0, 0)
        }

        private fun scrollPrivacyDown(activity: SplashActivity) {
            activity.sv_private.smoothScrollBy(0, 500)
            activity.mHandler.postDelayed(activity.scrollTopTask, 500)
        }
    }

    /**
     * Decides whether the current ad is due and, when it is, records the showing before returning
     * true. showRepeatDay 0 means a permanent ad capped at showRepeatCount showings in total.
     * Otherwise the count applies within a window, and once more than showRepeatDay calendar days
     * have passed since the last showing the counter restarts at 1. A showRepeatCount of 0 yields
     * false in both branches.
     */
    private fun needShowSplashAd(adEntity: AdEntity): Boolean {
        var adShowEntity: AdShowEntity
        EZLog.d("dev--- needShowSplashAd adEntity.id:$adEntity")
        if (adEntity.showRepeatDay == 0) {
            //永久广告
            if (adEntity.showRepeatCount == 0) {
                //重复次数为0，表示不需要再重复
            } else {
                //重复次数不为0，表示需要重复
                var showNum = 0
                // An existing record is deleted and saved again rather than updated. Its close
                // timestamp and closed flag are kept, while showNum and lastShowTime move forward.
                val tempAdShowEntity = adRepository.getAdShow(adEntity.id)
                if (tempAdShowEntity != null) {
                    showNum = tempAdShowEntity.showNum
                }
                val showRepeatCount = adEntity.showRepeatCount
                EZLog.d("dev--- needShowSplashAd 1 showNum:$showNum,showRepeatCount:$showRepeatCount")
                // Example: showRepeatCount 3 with a stored showNum of 2 passes and stores 3; the
                // next call sees 3 < 3 and returns false.
                if (showNum < showRepeatCount) {
                    if (tempAdShowEntity == null) {
                        adShowEntity = AdShowEntity(
                            adEntity.id,
                            System.currentTimeMillis(),
                            showNum + 1,
                            0,
                            false
                        )
                    } else {
                        val timeStamp = tempAdShowEntity.closeTimeStamp
                        val isclose = tempAdShowEntity.isClose
                        adRepository.deleteAdShow(adEntity.id)
                        adShowEntity = AdShowEntity(
                            adEntity.id,
                            System.currentTimeMillis(),
                            showNum + 1,
                            timeStamp,
                            isclose
                        )
                    }
                    adRepository.saveAdShow(adShowEntity)
                    return true
                }
            }
        } else {
            //限时广告
            if (adEntity.showRepeatCount == 0) {
                //重复次数为0，表示不需要再重复
            } else {
                //重复次数不为0，表示需要重复
                var showNum = 0
                // With no stored record lastShowTime stays 0, so days are counted from the epoch.
                // That count is normally far above showRepeatDay, which leads to the reset branch.
                var lastShowTime: Long = 0
                val tempAdShowEntity = adRepository.getAdShow(adEntity.id)
                if (tempAdShowEntity != null) {
                    showNum = tempAdShowEntity.showNum
                    lastShowTime = tempAdShowEntity.lastShowTime
                }

                // Both instants are formatted as yyyyMMdd and parsed back, which cuts them to
                // local midnight, so day counts calendar days. Example: last shown 23:50 yesterday
                // and now 00:10 gives day 1, not 0.
                val format = SimpleDateFormat("yyyyMMdd", Locale.US)
                val lastDate = format.format(lastShowTime)
                val lastTimeLong = format.parse(lastDate).time
                val currDate = format.format(Date().time)
                val currTimeLong = format.parse(currDate).time
                val timeOffset = currTimeLong - lastTimeLong
                val day = timeOffset / (24 * 60 * 60 * 1000)
                EZLog.d("dev--- needShowSplashAd 2 day:$day,showRepeatDay:${adEntity.showRepeatDay},showRepeatCount:${adEntity.showRepeatCount},showNum:$showNum,timeOffset:$timeOffset,lastTimeLong:$lastTimeLong,currTimeLong:$currTimeLong")

                //距离上次显示的时间是否间隔超过showRepeatDay
                if (day > adEntity.showRepeatDay) {
                    // The reset record starts with closeTimeStamp 0 and isClose false, dropping
                    // any stored close state.
                    adShowEntity = AdShowEntity(adEntity.id, System.currentTimeMillis(), 1, 0, false)
                    adRepository.saveAdShow(adShowEntity)
                    return true
                } else {
                    //距离上次显示的时间不为负，且显示次数小于showRepeatCount
                    if ((timeOffset >= 0) && (showNum < adEntity.showRepeatCount)) {
                        if (tempAdShowEntity == null) {
                            adShowEntity = AdShowEntity(
                                adEntity.id,
                                System.currentTimeMillis(),
                                showNum + 1,
                                0,
                                false
                            )
                        } else {
                            val timeStamp = tempAdShowEntity.closeTimeStamp
                            val isclose = tempAdShowEntity.isClose
                            adRepository.deleteAdShow(adEntity.id)
                            adShowEntity = AdShowEntity(
                                adEntity.id,
                                System.currentTimeMillis(),
                                showNum + 1,
                                timeStamp,
                                isclose
                            )
                        }
                        adRepository.saveAdShow(adShowEntity)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * When LibApplication reports not logged in, a due ad wins unless the launch intent carries a
     * push body. A push body that parses opens MainActivity with its url and needUserId; otherwise
     * MainActivity opens plainly. When logged in, MainActivity opens without checking ads or
     * pushes.
     */
    @NeedLogin(finishActivity = true)
    private fun gotoMainActivity() {
        LoginChecker.needLogin(this, true, true) {
            if (!LibApplication.getIsLoggedIn()) {
                val adEntity = DBDaoFactory.adEntityDao.getCurrentAd()
                val msgBody = intent.getStringExtra("KEY_PUSH_BODY")
                EZLog.d("gotoMainActivity ------> KEY_PUSH_BODY : $msgBody")
                // needShowSplashAd runs only when an ad exists. It records a showing even when a
                // push body then skips the ad screen.
                val isShowAd = adEntity?.let { needShowSplashAd(it) }
                EZLog.d("gotoMainActivity ------> isShowAd:$isShowAd,msgBody.isEmpty:${TextUtils.isEmpty(msgBody)},adEntityIsNotNull:${adEntity != null}")
                // isShowAd is a nullable Boolean, hence the explicit == true.
                if ((adEntity != null) && (isShowAd == true) && TextUtils.isEmpty(msgBody)) {
                    EZLog.d("gotoMainActivity ------> goto AdActivity")
                    // The ad screen shows its picture only when told that an ad is due (is_need_ad).
                    startActivity(Intent(this, SplashAdActivity::class.java).putExtra("is_need_ad", true))
                    finish()
                } else {
                    if (!TextUtils.isEmpty(msgBody)) {
                        val pushEntity: PushBodyData? =
                            msgBody?.let { PushManager.parsePushData(it) }
                        if (pushEntity != null) {
                            EZLog.d("gotoMainActivity ------> goto MainActivity 0")
                            MainActivity.startWithAdUrl(
                                this,
                                pushEntity.url,
                                pushEntity.needUserId
                            )
                        } else {
                            EZLog.d("gotoMainActivity ------> goto MainActivity 1")
                            MainActivity.show(this)
                        }
                    } else {
                        EZLog.d("gotoMainActivity ------> goto MainActivity 2")
                        MainActivity.show(this)
                    }
                }
            } else {
                MainActivity.show(this)
            }
            // Turns off the transition animation for whichever screen was just started.
            overridePendingTransition(0, 0)
        }
    }
}
