/*
 * Translates a numeric card event into navigation: onEvent switches on eventType and, for each
 * type from 0 to 30, opens one screen with the given context. Most branches make a static show
 * call on an activity, or on FragmentLoaderActivity with a fragment key and a Bundle. No state is
 * kept between calls, so events can arrive in any order. Only type 17 reads data, and type 18
 * reads the current user's stored menses setting before it picks its screen.
 */
package com.zalvelio.sport.archmvvm.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.ui.LandscapeStepHrDataActivity
import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunnerListActivity
import com.zalvelio.sport.archmvvm.ui.ezonsys.EzonSystemAxisActivity
import com.zalvelio.sport.archmvvm.ui.main.AllSportDataFragment
import com.zalvelio.sport.archmvvm.ui.sleep.SleepViewActivity
import com.zalvelio.sport.archmvvm.ui.training.TrainingDirectActivity
import com.zalvelio.sport.archmvvm.ui.training.TrainingHistoryActivity
import com.zalvelio.sport.archmvvm.ui.training.TrainingRecommendListActivity
import com.zalvelio.sport.archmvvm.ui.uservip.UserVipActivity
import com.zalvelio.sport.archmvvm.widget.CardEventListener
import com.zalvelio.sport.ui.LoginActivity
import com.zalvelio.sport.ui.LoginEWatchActivity
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.google.gson.Gson
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.SPUtils

/**
 * Implements CardEventListener. A new event type needs its own branch here, because a number with
 * no branch falls through the when and opens nothing.
 */
class EventNavigator : CardEventListener {

    /**
     * data is read only for event 17, where it is turned into a string, so null becomes
     * "null".
     */
    override fun onEvent(context: Context, eventType: Int, data: Any?) {
        when (eventType) {
            // Event 0 picks the login screen by LibApplication.isEWatch(): when it is true, the
            // EWatch login opens with back navigation; otherwise a guest login starts.
            0 -> {
                if (LibApplication.isEWatch()) {
                    LoginEWatchActivity.showWithBack(context)
                } else {
                    LoginActivity.startGuest(context)
                }
            }

            1 -> {
                UserVipActivity.show(context)
            }

            2 -> {
                TrainingRecommendListActivity.show(context)
            }

            3 -> {
                // EzonSystemAxisActivity serves events 3, 8, 10 to 12, 14, 20, 22 to 25 and 27 to
                // 30, and they are told apart only by the integer passed in; each of these events
                // passes a different value.
                EzonSystemAxisActivity.show(context, 20)
            }

            // Events 4 to 7 share AllSportDataFragment and differ only in the index, which does
            // not follow event order: 4 gives 0, 5 gives 2, 6 gives 1 and 7 gives 3.
            4 -> {
                // 运动记录-全部
                AllSportDataFragment.show(context, 0)
            }

            5 -> {
                // 运动记录-日常
                AllSportDataFragment.show(context, 2)
            }

            6 -> {
                // 运动记录-运动
                AllSportDataFragment.show(context, 1)
            }

            7 -> {
                //运动记录-训练
                AllSportDataFragment.show(context, 3)
            }

            8 -> {
                EzonSystemAxisActivity.show(context, 70)
            }

            9 -> {
                TrainingDirectActivity.show(context)
            }

            10 -> {
                EzonSystemAxisActivity.show(context, 30)
            }

            11 -> {
                EzonSystemAxisActivity.show(context, 110)
            }

            12 -> {
                EzonSystemAxisActivity.show(context, 50)
            }

            13 -> {
                TrainingHistoryActivity.show(context)
            }

            14 -> {
                EzonSystemAxisActivity.show(context, 40)
            }

            15 -> {
                AgreeRunnerListActivity.show(context)
            }

            16 -> {
                SleepViewActivity.show(context)
            }

            17 -> {
                LandscapeStepHrDataActivity.show(
                    context,
                    false,
                    false,
                    false,
                    "$data"
                )
            }

            // Event 18 loads the menses setting saved as a string for the current user id and
            // wraps it in a SettingCell of type SCT_MensesRemind. The target fragment receives
            // that cell under REQUEST_CELL, together with DEVICE_ID 0.
            18 -> {
                val menses = SPUtils.getPhoneMenses(UserCacheManager.getInstance().userId)
                val reqMsg = Device.SettingCell.newBuilder()
                    .setType(Device.SettingCellType.SCT_MensesRemind)
                    .setValue(Device.SettingCellValue.newBuilder().setValue(menses)).build()
                // Gson gives null for an empty string. So an empty stored setting, or a record
                // without menstrual_time, leads to the reminder setup fragment; only a parsed
                // record with a non-empty menstrual_time opens the info fragment.
                val info = Gson().fromJson(reqMsg.value.value, MensesInfo::class.java)
                val bundle = Bundle().apply {
                    putSerializable("REQUEST_CELL", reqMsg)
                    putLong("DEVICE_ID", 0)
                }
                val targetFragment =
                    if (info != null && !TextUtils.isEmpty(info.menstrual_time)) "FRAGMENT_MEMSES_INFO" else "FRAGMENT_MENSES_REMINDER_INIT"
                FragmentLoaderActivity.show(context, targetFragment, bundle)
            }

            19 -> {
                FragmentLoaderActivity.show(context, "FRAGMENT_SPORT_ABILITY", Bundle())
            }

            20 -> {
                EzonSystemAxisActivity.show(context, 101)
            }

            // Events 21 and 26 open the same FRAGMENT_DESC fragment and are told apart only by
            // Page_Type, which is set to the event number itself.
            21 -> {
                val bundle = Bundle()
                bundle.putInt("Page_Type", 21)
                FragmentLoaderActivity.show(context, "FRAGMENT_DESC", bundle)
            }

            22 -> {
                EzonSystemAxisActivity.show(context, 107)
            }

            23 -> {
                EzonSystemAxisActivity.show(context, 109)
            }

            24 -> {
                EzonSystemAxisActivity.show(context, 105)
            }

            25 -> {
                EzonSystemAxisActivity.show(context, 103)
            }

            26 -> {
                val bundle = Bundle()
                bundle.putInt("Page_Type", 26)
                FragmentLoaderActivity.show(context, "FRAGMENT_DESC", bundle)
            }

            27 -> {
                EzonSystemAxisActivity.show(context, 111)
            }

            28 -> {
                EzonSystemAxisActivity.show(context, 113)
            }

            29 -> {
                EzonSystemAxisActivity.show(context, 115)
            }

            30 -> {
                EzonSystemAxisActivity.show(context, 117)
            }
        }
    }
}
