/*
 * Shows one day of a training plan: either a plan-template mission or a user's dated mission,
 * handed in as an intent extra by one of the two companion show overloads. initView checks which
 * extra is present, sets the title bar and calls fillTrainingMission. That method switches the
 * day-off, warm-up, main, stretch and relax sections on or off and fills them from the mission's
 * node list, using fillData for the figures of main sessions. For a user mission with a linked
 * movement record, tapping the movement link runs showMovementData. It looks the record up in the
 * local database and, when the record is not found there, syncs it from the server.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.http.MovementSyncManager
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchMain
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.utils.SportFormatter
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Locale

class TrainingMissionDetailActivity : BaseActivity() {

    companion object {
        /**
         * Extra keys. initView checks KEY before KEY_USER, so an intent that carries both is shown
         * as a plan-template mission.
         */
        private const val KEY = "trainingMission"
        private const val KEY_USER = "UserTrainingMission"

        /**
         * Opens the screen for a plan-template mission. The title shows week and day numbers, and
         * no movement link is offered.
         */
        fun show(context: Context, trainingMission: Trainingplan.TrainingMission) {
            val intent = Intent(context, TrainingMissionDetailActivity::class.java)
            intent.putExtra(KEY, trainingMission)
            context.startActivity(intent)
        }

        /**
         * Opens the screen for a user's scheduled mission. This path adds the tips text, a date
         * title and, when metaId is non-zero, the movement-detail link.
         */
        fun show(context: Context, userTrainingMission: Trainingplan.UserTrainingMission) {
            val intent = Intent(context, TrainingMissionDetailActivity::class.java)
            intent.putExtra(KEY_USER, userTrainingMission)
            context.startActivity(intent)
        }

    }

    override fun activityResId(): Int {
        return R.layout.activity_training_mession_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (intent.hasExtra(KEY)) {
            val trainingMission: Trainingplan.TrainingMission = intent.getSerializableExtra(KEY) as Trainingplan.TrainingMission
            // The title bar is looked up and checked for null before the title is set, so a layout
            // without it simply gets no title.
            if (findViewById<TitleTopBar>(R.id.title_bar) != null) {
                // The di_week_day format string takes weekSn first and weekIndex second, in that
                // order.
                findViewById<TitleTopBar>(R.id.title_bar).setTitle(getString(R.string.di_week_day, trainingMission.weekSn, trainingMission.weekIndex))
            }
            fillTrainingMission(trainingMission)
        } else if (intent.hasExtra(KEY_USER)) {
            findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
            val trainingMission: Trainingplan.UserTrainingMission = intent.getSerializableExtra(KEY_USER) as Trainingplan.UserTrainingMission
            if (findViewById<TitleTopBar>(R.id.title_bar) != null) {
                // missionDate must be a yyyyMMdd string. It is parsed and then reformatted as
                // MM/dd, so an eight-digit value keeps only its month and day. A value that does
                // not parse makes SimpleDateFormat.parse throw ParseException.
                findViewById<TitleTopBar>(R.id.title_bar).setTitle(getString(R.string.de_train,
                        SimpleDateFormat("MM/dd", Locale.US).format(SimpleDateFormat("yyyyMMdd", Locale.US).parse(trainingMission.missionDate))))
            }
            fillTrainingMission(trainingMission.trainingMission)
            // A metaId of 0 means no movement record is linked, so the movement-detail link stays
            // hidden.
            if (trainingMission.metaId != 0L) {
                findViewById<TextView>(R.id.tv_movement_detail).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_movement_detail).setOnClickListener {
                    showMovementData(trainingMission.metaId)
                }
            }
        } else {
            // With neither extra present there is nothing to show, so the screen closes after the
            // toast.
            ToastUtils.show(getString(R.string.no_valid_data))
            finish()
        }
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    /**
     * Opens the recorded workout behind metaId. The loading indicator stays up until a local hit,
     * or the server sync callback, hides it.
     */
    private fun showMovementData(metaId: Long) {
        showLoading()
        launchMain {
            // The local database is tried first. A null result falls through the elvis operator
            // below into a server sync keyed by the same metaId.
            val sportMovementEntity = DBDaoFactory.sportMovementEntityDao.querySportMovementByMetaId(metaId)
            // 如果查询到运动数据 则直接显示
            sportMovementEntity?.run {
                withMainContext {
                    hideLoadingForce()
                    // 判断数据是否已被删除
                    if (isDeleted == 1 || isLocalDeleted == 1) {
                        MessageDialog(this@TrainingMissionDetailActivity).apply {
                            setText(getString(R.string.sport_data_has_del))
                            setButtonsHidden(true)
                            show()
                        }
                    } else {
                        // 如果没被删除 直接显示
                        SportDetailBaseActivity.show(this@TrainingMissionDetailActivity, sportMovementEntity)
                    }
                }
                // 若查询本地没有数据时 从服务器同步数据
            } ?: MovementSyncManager.getInstance().syncMovementList(metaId) { code, msg, entity ->
                hideLoadingForce()
                // Only code 0 counts as success, and it opens the detail screen with the synced
                // entity. Any other code toasts the server message, or a generic failure text when
                // the message is null.
                if (code == 0) {
                    SportDetailBaseActivity.show(this@TrainingMissionDetailActivity, entity)
                } else {
                    ToastUtils.show(msg ?: getString(R.string.get_sport_data_fail))
                }
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun fillTrainingMission(trainingMission: Trainingplan.TrainingMission) {
        // dayoff shows the rest-day block and hides the mission-detail block, and the reverse when
        // it is false.
        findViewById<LinearLayout>(R.id.dayoff_parent).visibility = if (trainingMission.dayoff) View.VISIBLE else View.GONE

        findViewById<ConstraintLayout>(R.id.parent_mission_detail).visibility = if (trainingMission.dayoff) View.GONE else View.VISIBLE
        // A mainRepeat of 1 selects the single main-session layout. Any other value, 0 included,
        // selects the repeat layout.
        if (trainingMission.mainRepeat == 1) {
            findViewById<ConstraintLayout>(R.id.parent_repeat).visibility = View.GONE
            findViewById<LinearLayout>(R.id.parent_single).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.parent_repeat).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_single).visibility = View.GONE
        }
        // Counts the main nodes already placed in repeat mode. The first one goes to row one; the
        // second and any later ones go to row two.
        var mainRows = 0
        for (treeNode: Trainingplan.TrainingMissionNode in trainingMission.missionNodeListList) {
            // Node types other than the four handled here are skipped. Each Color.parseColor call
            // needs a color string it accepts, such as #RRGGBB, or it throws
            // IllegalArgumentException.
            when (treeNode.nodeType) {
                "warmup" -> {
                    findViewById<LinearLayout>(R.id.parent_warmup).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_warmup_title).text = treeNode.getName()
                    findViewById<TextView>(R.id.tv_warmup_title).setTextColor(Color.parseColor(treeNode.color))
                    findViewById<TextView>(R.id.tv_warmup_value).text = treeNode.minute.toString() + " min"
                }
                "main" -> {
                    // In single mode every main node writes to the same views, so the last main
                    // node in the list is the one left on screen.
                    if (trainingMission.mainRepeat == 1) { //单个主课
                        findViewById<TextView>(R.id.tv_main_single_title).text = treeNode.getName()
                        findViewById<TextView>(R.id.tv_main_single_title).setTextColor(Color.parseColor(treeNode.color))
                        findViewById<LinearLayout>(R.id.parent_single).visibility = View.VISIBLE

                        val tvValue1 = findViewById<TextView>(R.id.tv_main_single_value1)
                        val tvValue2 = findViewById<TextView>(R.id.tv_main_single_value2)
                        val tvValue3 = findViewById<TextView>(R.id.tv_main_single_value3)
                        val tvValue4 = findViewById<TextView>(R.id.tv_main_single_value4)

                        fillData(tvValue1, tvValue2, tvValue3, tvValue4, treeNode)
                    } else { //有重复的主课
                        // The count is appended to the label; for example, a mainRepeat of 3 ends
                        // the text with 3.
                        findViewById<TextView>(R.id.tv_repeat_num).text = "重复 " + trainingMission.mainRepeat
                        findViewById<ConstraintLayout>(R.id.parent_repeat).visibility = View.VISIBLE

                        val tvValue1: TextView
                        val tvValue2: TextView
                        val tvValue3: TextView
                        val tvValue4: TextView
                        // Row two is hidden when the first main node is placed, so it appears only
                        // once a second main node arrives.
                        if (mainRows == 0) {
                            findViewById<LinearLayout>(R.id.training_main_one).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.training_main_two).visibility = View.GONE

                            findViewById<TextView>(R.id.tv_main_repeat_title).text = treeNode.getName()
                            findViewById<TextView>(R.id.tv_main_repeat_title).setTextColor(Color.parseColor(treeNode.color))

                            tvValue1 = findViewById<TextView>(R.id.tv_main_repeat_value1)
                            tvValue2 = findViewById<TextView>(R.id.tv_main_repeat_value2)
                            tvValue3 = findViewById<TextView>(R.id.tv_main_repeat_value3)
                            tvValue4 = findViewById<TextView>(R.id.tv_main_repeat_value4)
                        } else {
                            findViewById<LinearLayout>(R.id.training_main_two).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_main_repeat_line2_title).text = treeNode.getName()
                            findViewById<TextView>(R.id.tv_main_repeat_line2_title).setTextColor(Color.parseColor(treeNode.color))

                            tvValue1 = findViewById<TextView>(R.id.tv_main_repeat_line2_value1)
                            tvValue2 = findViewById<TextView>(R.id.tv_main_repeat_line2_value2)
                            tvValue3 = findViewById<TextView>(R.id.tv_main_repeat_line2_value3)
                            tvValue4 = findViewById<TextView>(R.id.tv_main_repeat_line2_value4)
                        }
                        fillData(tvValue1, tvValue2, tvValue3, tvValue4, treeNode)
                        mainRows++
                    }
                }
                "stretch" -> {
                    findViewById<LinearLayout>(R.id.parent_stretch).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_stretch_title).text = treeNode.getName()
                    findViewById<TextView>(R.id.tv_stretch_title).setTextColor(Color.parseColor(treeNode.color))
                    findViewById<TextView>(R.id.tv_stretch_value).text = treeNode.minute.toString() + " min"
                }
                "relax" -> {
                    findViewById<LinearLayout>(R.id.parent_relax).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_relax_title).text = treeNode.getName()
                    findViewById<TextView>(R.id.tv_relax_title).setTextColor(Color.parseColor(treeNode.color))
                    findViewById<TextView>(R.id.tv_relax_value).text = treeNode.minute.toString() + " min"
                }
            }

        }
    }

    /**
     * Writes a main node's four figures into the given views. Race nodes lead with distance and
     * pace, while other nodes lead with duration and heart rate, so each slot shows a different
     * measure depending on isRace. Distance is converted to a double for formatKMKeepOneNumber,
     * and pace goes through SportFormatter.formatPace.
     */
    private fun fillData(tvValue1: TextView, tvValue2: TextView, tvValue3: TextView, tvValue4: TextView, treeNode: Trainingplan.TrainingMissionNode) {
        if (treeNode.isRace) {
            tvValue1.text = NumberUtils.formatKMKeepOneNumber(treeNode.distance.toDouble()) + "km"
            tvValue2.text = getString(R.string.pace_train, SportFormatter.formatPace(treeNode.pace))
            tvValue3.text = getString(R.string.about_min, treeNode.minute)
            tvValue4.text = getString(R.string.about_bpm, treeNode.initHr)
        } else {
            tvValue1.text = treeNode.minute.toString() + "min"
            tvValue2.text = getString(R.string.about_bpm_tip, treeNode.initHr)
            tvValue3.text = getString(R.string.about_km, NumberUtils.formatKMKeepOneNumber(treeNode.distance.toDouble()))
            tvValue4.text = getString(R.string.pace_train_about, SportFormatter.formatPace(treeNode.pace))
        }
    }

}
