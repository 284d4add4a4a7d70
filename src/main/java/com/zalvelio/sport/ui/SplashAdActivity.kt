/*
 * Shows a splash screen with a three-second skip countdown and, when the launching intent asks for
 * it, an ad image read from the local database. The countdown and the ad lookup run as two
 * separate coroutines started in initView. The countdown ending, a tap on the countdown label or a
 * tap on the ad each leads to MainActivity and finishes this screen.
 */
package com.zalvelio.sport.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.AdEntity
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.aspect.NeedLogin
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil
import kotlinx.android.synthetic.main.activity_splash_ad.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class SplashAdActivity : BaseActivity() {
    /**
     * Holds the countdown coroutine so onDestroy can cancel it if the screen closes some other
     * way.
     */
    private var countdownJob: Job? = null
    override fun activityResId(): Int {
        return R.layout.activity_splash_ad
    }

    override fun topBarId(): Int {
        return 0
    }

    override fun onCreateReady(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val isShowAd = intent.getBooleanExtra("is_need_ad", false)
        val job = launchGlobal {
            // The label reads skip 3, then skip 2, then skip 1, one second apart, so endAd runs
            // after about three seconds.
            for (i in 3 downTo 1) {
                withMainContext {
                    tv_countdown.text = getString(R.string.text_skip) + " " + i
                }
                delay(1000)
            }
            withMainContext {
                tv_countdown.visibility = View.INVISIBLE
                endAd()
            }
        }
        // The ad lookup does not wait for the countdown, so the image can appear at any point
        // while it runs; it is shown only if an ad exists and the is_need_ad extra is true.
        launchGlobal {
            val ad = DBDaoFactory.adEntityDao.getCurrentAd()
            if (ad != null) {
                withMainContext {
                    EZLog.d("lyq--- needShowThisAd isNeedShowAd:$isShowAd")
                    if (isShowAd)
                        showAdImage(ad, job)
                }
            }
        }
        countdownJob = job
        tv_countdown.setOnClickListener {
            // The countdown is cancelled first so its own endAd call cannot open MainActivity a
            // second time.
            job.cancel()
            endAd()
        }
    }

    private fun showAdImage(ad: AdEntity, job: Job) {
        ImageLoader.getInstance().displayImage(
            ad.picPath,
            iv_ad,
            ResourceUtil.getDefaultNotLoadingDisplayImageOptions()
        )
        iv_ad.setOnClickListener {
            // Cancelling the countdown stops it from later opening a plain MainActivity on top of
            // the one that gets the ad's web URL.
            job.cancel()
            MainActivity.show(this,ad.webUrl)
            finish()
        }
    }

    @NeedLogin(finishActivity = true)
    private fun endAd() {
        MainActivity.show(this)
        finish()
    }
    override fun onDestroy() {
        countdownJob?.cancel()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Back, so this screen closes only through the countdown, the skip
        // label or the ad.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
