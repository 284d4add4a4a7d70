/*
 * Lets the user reorder the missions of a current training plan by dragging, then sends the new
 * mission-to-date assignment. initView builds the two lists and the drag helper, reads the plan
 * from the intent and turns each mission into a MissionData row. srcMissionDataList keeps the rows
 * in their first order, and its dates stay fixed in the date column. Drags reorder only
 * missionDataList, which is shown beside it. On the title bar's right button, prepareForSubmit
 * pairs each fixed date with whatever mission now sits in that slot, and only the changed slots
 * are sent.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingMissionNode
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingMission
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingMissionLite
import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCurrent
import com.zalvelio.sport.R
import com.zalvelio.sport.utils.SportFormatter
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import toast.ToastUtils
import java.util.Collections

@InitLayoutRes(titleBarId = cn.zalvelio.www.http.R.id.title_bar, layoutId = R.layout.activity_edit_training_plan)
class EditTrainingPlanActivity : BaseActivity() {

    private lateinit var dateAdapter: DateAdapter
    private lateinit var missionAdapter: MissionAdapter

    /**
     * Rows in their current, user-dragged order; both adapters take their item count from this
     * list.
     */
    private val missionDataList = mutableListOf<MissionData>()
    /**
     * Rows in their original order, filled once from missionDataList; its dates decide which date
     * each slot stands for.
     */
    private val srcMissionDataList = mutableListOf<MissionData>()
    /**
     * Changes collected by prepareForSubmit, cleared and rebuilt on each submit.
     */
    private val userTrainingMissionLiteList = mutableListOf<UserTrainingMissionLite>()

    private var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * Compares slots by mission id. For rows A, B, C on dates d1, d2, d3, dragging C to the top
     * gives C, A, B, so all three slots differ and the entries sent are (d1, C), (d2, A), (d3, B);
     * unmoved slots add nothing, so an empty result means no change.
     */
    private fun prepareForSubmit(){
        userTrainingMissionLiteList.clear()
        srcMissionDataList.forEachIndexed { i, missionData ->
            if(missionData.user_training_mission_id != missionDataList[i].user_training_mission_id){
                val userTrainingMissionLite = UserTrainingMissionLite.newBuilder().setMissionDate(missionData.mission_date).setUserTrainingMissionId(missionDataList[i].user_training_mission_id).build()
                userTrainingMissionLiteList.add(userTrainingMissionLite)
            }
        }
    }
    /**
     * A rest day becomes a row with no node. Any other mission becomes a row for its first main
     * node only: later main nodes are skipped, and a mission with no main node adds no row, so
     * there can be fewer rows than missions.
     */
    private fun prepareMissionDataList(userTrainingMissionList: MutableList<UserTrainingMission>){
        for (userTrainingMission in userTrainingMissionList) {
            val date = userTrainingMission.missionDate
            val userTrainingMissionId = userTrainingMission.userTrainingMissionId
            val weekIndex = userTrainingMission.trainingMission.weekIndex
            val dayoff = userTrainingMission.trainingMission.dayoff //=====是否是休息日====
            EZLog.d("prepareMissionDataList:${userTrainingMission.missionDate},dayOff:$dayoff")
            if (dayoff) {
                val repeatCount = userTrainingMission.trainingMission.mainRepeat
                missionDataList.add(
                    MissionData(date, userTrainingMissionId, repeatCount, weekIndex, true, null)
                )
            } else {
                var flagFindTarget = false
                for (missionNode in userTrainingMission.trainingMission.missionNodeListList) {
                    if (!flagFindTarget) {
                        flagFindTarget = missionNode.isMainNode
                        if (flagFindTarget) {
                            val repeatCount = userTrainingMission.trainingMission.mainRepeat
                            missionDataList.add(
                                MissionData(date, userTrainingMissionId, repeatCount, weekIndex, false, missionNode)
                            )
                        }
                    }
                }
            }
        }
        // Copies the row references in their initial order before any drag; prepareForSubmit later
        // treats these as the date slots.
        srcMissionDataList.addAll(missionDataList)
        dateAdapter.notifyDataSetChanged()
        missionAdapter.notifyDataSetChanged()
    }
    override fun initView(savedInstanceState: Bundle?) {
        dateAdapter = DateAdapter()
        missionAdapter = MissionAdapter()
        // Attaches drag handling to the mission list only; the date list cannot be reordered.
        mItemTouchHelper = ItemTouchHelper(MissionCallback())
        mItemTouchHelper?.attachToRecyclerView(findViewById(R.id.rv_edit_training_plan_mission))
        val rvDate = findViewById<RecyclerView>(R.id.rv_edit_training_plan_date)
        rvDate?.run {
            adapter = dateAdapter
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@EditTrainingPlanActivity)
        }
        val rvMission = findViewById<RecyclerView>(R.id.rv_edit_training_plan_mission)
        rvMission?.run {
            adapter = missionAdapter
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@EditTrainingPlanActivity)
        }

        // The cast expects the plan that show stores under this key.
        val userTrainingPlanCurrent = intent.getSerializableExtra(USER_TRAINING_PLAN_CURRENT) as UserTrainingPlanCurrent
        prepareMissionDataList(userTrainingPlanCurrent.userTrainingMissionListList)
    }

    override fun onRightClick() {
        showLoading()
        prepareForSubmit()
        // With no changed slots nothing is sent and the screen just closes.
        if (userTrainingMissionLiteList.size > 0) {
            EzonApi.editTrainingPlanMission(this, userTrainingMissionLiteList)
            { code, _, _ ->
                hideLoading()
                // On success, the home screen is told through the event bus channel to refresh its
                // training data, the caller gets RESULT_OK and the screen closes; on failure the
                // screen stays open and shows a message.
                if (code == 0) {
                    ToastUtils.show(getString(R.string.edit_suc))
                    LiveDataEventBus
                        .getInstanceLazy()
                        .getDefaultChannel("MainViewModelEventChannel")
                        .post(LiveDataEventData("EVENT_BUS_KEY_HOME_TRAINING_REFRESH"))
                    setResult(Activity.RESULT_OK)
                    onLeftClick()
                } else ToastUtils.show(getString(R.string.edit_fail))
            }
        }
        else onLeftClick()
    }

    companion object {
        private const val USER_TRAINING_PLAN_CURRENT = "USER_TRAINING_PLAN_CURRENT"
        fun show(
            activity: Activity,
            userTrainingPlanCurrent: UserTrainingPlanCurrent, requestCode:Int
        ) {
            // Started for a result so the caller learns through RESULT_OK when an edit was saved.
            activity.startActivityForResult(Intent(activity, EditTrainingPlanActivity::class.java).apply {
                putExtra(USER_TRAINING_PLAN_CURRENT, userTrainingPlanCurrent)
            },requestCode)

        }
    }

    private inner class DateAdapter : RecyclerView.Adapter<DateViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
            return DateViewHolder(layoutInflater.inflate(R.layout.item_date_edit_plan, parent, false))
        }

        override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
            // Binds from the original-order list, so each date row keeps its date while missions
            // are dragged next to it.
            holder.bind(srcMissionDataList[position])
        }

        override fun getItemCount() = missionDataList.size
    }

    private inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_item_edit_plan_date = itemView.findViewById<TextView>(R.id.tv_item_edit_plan_date)
        private val tv_item_edit_plan_week = itemView.findViewById<TextView>(R.id.tv_item_edit_plan_week)
        private val inputFormat = DateUtils.getFormater("yyyyMMdd")
        private val outputFormat = DateUtils.getFormater("MM/dd")
        fun bind(missionData: MissionData) {
            // Turns the stored year-month-day digits into a month/day label.
            tv_item_edit_plan_date.text = outputFormat.format(inputFormat.parse(missionData.mission_date))
            tv_item_edit_plan_week.text = SportFormatter.getWeekdayName(missionData.week_index)
        }
    }

    private inner class MissionAdapter : RecyclerView.Adapter<MissionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
            return MissionViewHolder(layoutInflater.inflate(R.layout.item_content_edit_plan, parent, false))
        }

        override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {
            holder.bind(missionDataList[position])
        }

        override fun getItemCount() = missionDataList.size
    }

    private inner class MissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_edit_plan_item_title =
            itemView.findViewById<TextView>(R.id.tv_edit_plan_item_title)
        private val tv_edit_plan_item_describe =
            itemView.findViewById<TextView>(R.id.tv_edit_plan_item_describe)
        private val iv_content_edit_plan =
            itemView.findViewById<ImageView>(R.id.iv_content_edit_plan)

        fun bind(missionData: MissionData) {
            val missionNode = missionData.trainingMissionNode

            // A rest day, or a row without a node, shows the rest label in gray with an empty
            // description.
            if (missionData.dayOff || missionNode == null) {
                tv_edit_plan_item_title.text = getString(R.string.run_off)
                tv_edit_plan_item_title.setTextColor(getColorFromAttr(R.attr.ezon_text_gray))
                tv_edit_plan_item_describe.text = ""

            } else {
                tv_edit_plan_item_title.text = missionNode.name
                tv_edit_plan_item_title.setTextColor(Color.parseColor(missionNode.color))
                val pace = missionNode.pace
                val distance = missionNode.distance
                val min = missionNode.minute
                val hr = missionNode.initHr
                // Race nodes show the distance in km with the pace, adding the repeat count only
                // when it is not 1; other nodes show minutes and the starting heart rate.
                tv_edit_plan_item_describe.text = if (missionNode.isRace) {
                    if (missionData.main_repeat == 1) {
                        getString(
                            R.string.pace_km_tip,
                            NumberUtils.formatKMKeepOneNumber(distance),
                            SportFormatter.formatPace(pace)
                        )
                    } else {
                        getString(
                            R.string.pace_km,
                            NumberUtils.formatKMKeepOneNumber(distance),
                            SportFormatter.formatPace(pace),
                            missionData.main_repeat
                        )
                    }

                } else {
                    "${min}min  ${hr}bpm"
                }

            }

        }
    }

    private inner class MissionCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
        ): Int {
            // In ItemTouchHelper flags, 0x3 is UP|DOWN and 0xf adds LEFT|RIGHT; the swipe flags
            // are 0, so rows can be dragged but never swiped away.
            val dragFlag = if(recyclerView.layoutManager is GridLayoutManager) 0x000f else 0x0003
            return makeMovementFlags(dragFlag, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPos = viewHolder.adapterPosition
            val toPos = target.adapterPosition
            // Moves the row by adjacent swaps so the items in between shift by one: dragging from
            // 0 to 2 in A, B, C swaps 0–1 and then 1–2, giving B, C, A.
            if (fromPos < toPos) {
                var i = fromPos
                while (i < toPos) {
                    Collections.swap(missionDataList, i, i + 1)
                    i++
                }
            } else {
                var i = fromPos
                while (i >= toPos + 1) {
                    Collections.swap(missionDataList, i, i - 1)
                    i--
                }
            }
            // Only missionDataList changes; srcMissionDataList and the date column stay in place.
            missionAdapter.notifyItemMoved(fromPos, toPos)
            return true
        }

        /**
         * Never called, because the swipe flags are 0.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    /**
     * One display row per mission, holding its date, id, repeat count, week index, rest flag and
     * chosen main node, which is null on rest days; DateViewHolder parses mission_date as
     * yyyyMMdd.
     */
    private inner class MissionData(
        val mission_date: String,
        val user_training_mission_id: Long,
        val main_repeat: Int,
        val week_index: Int,
        val dayOff: Boolean,
        val trainingMissionNode: TrainingMissionNode?
    )
}
