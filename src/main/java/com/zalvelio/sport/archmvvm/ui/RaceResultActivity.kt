/*
 * Shows the outcome of one race, passed in as a serialized Race.RaceInfo extra: its title, date
 * span, medal date and time, ranking and participant count, plus an optional medal image and two
 * animated views. Callers start it through show, which stores the info under the same key that
 * initView reads, so raceInfo is set before any click handler can run. The result-detail button
 * looks the movement up in the local database by metaId inside a coroutine and falls back to
 * MovementSyncManager when no row exists. Either way, a found movement opens
 * SportDetailBaseActivity. The animations start in initView, stop in onPause and restart in
 * onResume.
 */
package com.zalvelio.sport.archmvvm.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.MovementSyncManager
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchCoroutine
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity
import com.zalvelio.sport.archmvvm.ui.ezonteam.EzonTeamActDetailActivity
import com.zalvelio.sport.archmvvm.ui.race.RaceRegActivity
import com.zalvelio.sport.archmvvm.ui.race.RankListActivity
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.view.ChampionView
import com.zalvelio.sport.view.ScatterView
import com.cyrorio.lib.base.ui.base.BaseActivity
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RaceResultActivity : BaseActivity() {

    /**
     * Assigned in initView and read by the click listeners, which can only fire after that, so
     * reading this lateinit field does not fail.
     */
    lateinit var raceInfo: Race.RaceInfo

    /**
     * Input pattern of the race timestamps: a 14-digit string of year, month, day, hour, minute
     * and second.
     */
    private val timeFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

    private val timeOutFormat = SimpleDateFormat("HH:mm", Locale.US)

    private val outputFormat = SimpleDateFormat("yyyy.MM.dd", Locale.US)

    /**
     * Parses text with timeFormat and re-renders it with outputFormat; null or empty text returns
     * an empty string without reaching parse. With the fields above, one yyyyMMddHHmmss value
     * becomes yyyy.MM.dd through outputFormat or HH:mm through timeOutFormat.
     */
    private fun format(text: String?, timeFormat: SimpleDateFormat, outputFormat: SimpleDateFormat): String {
        if (TextUtils.isEmpty(text)) {
            return ""
        }
        val date: Date = timeFormat.parse(text)
        return outputFormat.format(date)
    }

    override fun activityResId(): Int {
        return R.layout.activity_race_result
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    override fun initView(savedInstanceState: Bundle?) {
        val race = intent.getSerializableExtra(key) as Race.RaceInfo
        raceInfo = race
        findViewById<TextView>(R.id.tv_race_name).text = race.title
        // Start and end are formatted separately and joined with " ~ ", so an empty end time
        // leaves the text ending right after the tilde.
        findViewById<TextView>(R.id.tv_race_time).text = "${format(race.raceStartTime, timeFormat, outputFormat)} ~ ${
            format(
                race.raceEndTime,
                timeFormat,
                outputFormat
            )
        }"
        //medal
        findViewById<TextView>(R.id.tv_race_medal_date).text =
            format(race.successTime, timeFormat, outputFormat)
        // Uses the same successTime as the date above, rendered through timeOutFormat so that only
        // hours and minutes remain.
        findViewById<TextView>(R.id.tv_race_medal_time).text =
            format(race.successTime, timeFormat, timeOutFormat)
        findViewById<TextView>(R.id.tv_race_rank).text = getString(R.string.how_num_place, race.rankingIndex)
        findViewById<TextView>(R.id.tv_race_sum_person).text = getString(R.string.how_num_p, race.fakeNum)
        findViewById<TextView>(R.id.tv_result_detail).setOnClickListener {
            showLoading()
            launchCoroutine {
                // The query runs inside launchCoroutine, and only the UI work below is switched to
                // the main context.
                val entity: SportMovementEntity? =
                    DBDaoFactory.sportMovementEntityDao.queryByMetaId(raceInfo.metaId)
                if (entity != null) {
                    withMainContext {
                        hideLoadingForce()
                        // A row with either deleted flag set to 1 is not opened; a message dialog
                        // with its buttons hidden is shown instead.
                        if (entity.isDeleted == 1 || entity.isLocalDeleted == 1) {
                            MessageDialog(this@RaceResultActivity).apply {
                                setText(getString(R.string.sport_data_has_del))
                                setButtonsHidden(true)
                                show()
                            }
                        } else {
                            SportDetailBaseActivity.show(this@RaceResultActivity, entity)
                        }
                    }
                } else {
                    // Not stored locally: fetch the movement from the server
                    MovementSyncManager.getInstance().syncMovementList(raceInfo.metaId) { code, msg, sportMovementEntity ->
                        hideLoadingForce()
                        // A code of 0 counts as success; any other code shows the returned
                        // message, or a generic failure string when that message is empty.
                        if (code == 0) {
                            SportDetailBaseActivity.show(this@RaceResultActivity, sportMovementEntity)
                        } else {
                            ToastUtils.show(if (TextUtils.isEmpty(msg)) getString(R.string.get_sport_data_fail) else msg)
                        }
                    }
                }
            }
        }
        findViewById<TextView>(R.id.tv_race_detail).setOnClickListener {
            val raceInfo = this.raceInfo
            // Without a url the race opens EzonTeamActDetailActivity by raceId; with one,
            // RaceRegActivity receives the whole info.
            if (TextUtils.isEmpty(raceInfo.url)) {
                EzonTeamActDetailActivity.show(this, raceInfo.raceId)
            } else {
                RaceRegActivity.show(this, raceInfo)
            }
        }
        findViewById<TextView>(R.id.tv_race_ranklist).setOnClickListener {
            RankListActivity.show(this, raceInfo)
        }
        if (!TextUtils.isEmpty(race.raceMedalPath)) {
            EzonApi.displayImageIfPresent(race.raceMedalPath, findViewById<ImageView>(R.id.iv_race_medal), R.mipmap.icon_medal_default_small, false)
        }
        findViewById<ScatterView>(R.id.scatterView).startAnimation()
        findViewById<ChampionView>(R.id.championView).startAnim()
    }


    /**
     * Stops both animations while the screen is hidden; onResume restarts them, the ScatterView
     * only if it had been stopped.
     */
    override fun onPause() {
        super.onPause()
        findViewById<ScatterView>(R.id.scatterView).stopAnimation()
        findViewById<ChampionView>(R.id.championView).stop()
    }

    override fun onResume() {
        super.onResume()
        findViewById<ScatterView>(R.id.scatterView).startIfStopped()
        findViewById<ChampionView>(R.id.championView).start()
    }

    companion object {
        /**
         * Shared by show and initView; if the two disagreed, the extra would be null and the cast
         * in initView would throw.
         */
        private const val key = "RACEInfo"

        @JvmStatic
        fun show(context: Context, raceInfo: Race.RaceInfo) {
            val intent = Intent(context, RaceResultActivity::class.java)
            intent.putExtra(key, raceInfo)
            context.startActivity(intent)
        }

    }
}
