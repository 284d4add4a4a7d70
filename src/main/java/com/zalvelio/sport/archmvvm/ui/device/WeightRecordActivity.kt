/*
 * Shows the user's weight history grouped by calendar day, with a one-decimal daily average, an
 * expandable list of readings under each day, and a manage mode for picking readings to delete in
 * bulk. initView injects the view model, binds the outer list to weightDateList, asks for all
 * records and then registers the LiveData observers. The records observer fills weightDateList,
 * and both view holders keep selection flags in each group's childSelectList, which runs parallel
 * to its entity list. The delete button collects the checked readings into deleteList. The
 * deleted-records observer then removes those same positions and drops day groups left empty.
 */
package com.zalvelio.sport.archmvvm.ui.device

import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.OnClick
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.sport.archmvvm.entity.WeightDateData
import com.zalvelio.sport.archmvvm.viewmodel.WeightRecordViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.LevelTextUtil
import com.zalvelio.sport.utils.TimeUtil
import com.cyrorio.lib.base.ui.base.BaseActivity
import app.di.DeviceFeatureComponent
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import app.di2.ViewModelModule
import store.LocalStore

/**
 * Screen that owns the grouped list state and the isManage flag that both view holders read while
 * binding.
 */
class WeightRecordActivity : BaseActivity() {

    // 日期数据列表
    private val weightDateList: MutableList<WeightDateData> = mutableListOf()


    // 删除数据列表
    private val deleteList: MutableList<SaveDeleteData> = mutableListOf()

    // 目标体重
    private var targetWeight = 0f

    // 是否在管理模式下
    private var isManage = false

    /**
     * Filled by the component built in initView, so it cannot be touched before initView runs.
     */
    @Inject
    lateinit var viewModel: WeightRecordViewModel

    companion object {

        /** 目标体重 常量标记 */
        const val TARGET_WEIGHT = "target_weight"

        /**
         * 显示历史记录页
         *
         * @param context 启动源Activity引用
         * @param target 目标体重
         */
        @JvmStatic
        fun show(context: Context, target: Float) {
            // initView reads this extra back with a default of 0f, so callers that omit it get a
            // target of zero.
            val intent = Intent(context, WeightRecordActivity::class.java)
            intent.putExtra(TARGET_WEIGHT, target)
            context.startActivity(intent)
        }
    }

    override fun activityResId(): Int {
        return R.layout.activity_weight_record
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    override fun isTranslucentStatus(): Boolean {
        return true
    }

    /**
     * Transparent window background; the layout supplies everything visible.
     */
    override fun setBackground() {
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    /**
     * Going back does not finish directly: the view model is told, and the getDeleteDone observer
     * finishes the activity.
     */
    override fun onLeftClick() {
        viewModel.markDeleteDone()
    }

    /**
     * Flips manage mode; the delete button's visibility follows the getLoading observer, which
     * also rebinds rows so checkboxes appear or hide.
     */
    override fun onRightClick() {
        //体重历史记录编辑事件
        if (!isManage) {
            isManage = true
            viewModel.showLoading()
        } else {
            isManage = false
            viewModel.hideLoading2()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Keeps the screen on while this page is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Must run before any viewModel access below, since it is what assigns the lateinit field.
        DeviceFeatureComponent.builder().module(ViewModelModule(this)).build().inject(this)
        targetWeight = intent.getFloatExtra(TARGET_WEIGHT, 0f)
        findViewById<RecyclerView>(R.id.rv_weight_record).apply {
            layoutManager = LinearLayoutManager(this@WeightRecordActivity)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Divider between day groups.
            addItemDecoration(DividerItemDecoration(this@WeightRecordActivity, DividerItemDecoration.VERTICAL))
            // The adapter holds the same weightDateList instance, so observers only mutate that
            // list and call notifyDataSetChanged.
            adapter = DataAdapter(weightDateList, object : ItemFactory<WeightDateData> {

                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_record_time
                }

                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<WeightDateData> {
                    return WeightRecordViewHolder(itemView)
                }
            })

        }
        viewModel.loadAllRecords()
        observeLiveData()
    }

    /**
     * 观察live_data变化
     */
    private fun observeLiveData() {
        //观察删除数据行为
        viewModel.getDeleteDone().observe(this) {
            ActivityCompat.finishAfterTransition(this)
        }
        viewModel.toastLiveData.observe(this) {
            showToast(it)
        }
        //观察数据变化
        viewModel.getRecords().observe(this) {
            // Groups records by formatted day; weightTime is in seconds, hence the multiply by
            // 1000 before formatting.
            val dateMap: MutableMap<String, MutableList<WeightEntity>> = HashMap()
            for (i in it.indices) {
                if (dateMap[TimeUtil.getDate2String(it[i].weightTime * 1000L, TimeUtil.DATE_PATTERN)] == null) {
                    val entities: MutableList<WeightEntity> = mutableListOf()
                    entities.add(it[i])
                    dateMap[TimeUtil.getDate2String(it[i].weightTime * 1000L, TimeUtil.DATE_PATTERN)] = entities
                } else {
                    // A later record on an already seen day joins the existing list, keeping the
                    // order it had in the source list.
                    dateMap[TimeUtil.getDate2String(it[i].weightTime * 1000L, TimeUtil.DATE_PATTERN)]!!.add(it[i])
                }
            }
            // Day keys are unique, so the comparator never meets two equal strings.
            val keySet = dateMap.keys
            val keyArray: Array<String> = keySet.toTypedArray()
            val rule = MyComparator()
            // Sorts the day strings in reverse string order, so the greatest key comes first.
            keyArray.sortWith(rule)
            for (i in keyArray) {
                val isCheckList: MutableList<Boolean> = mutableListOf()
                // Sums the readings as floats; weight is a string, so a non-numeric value throws
                // NumberFormatException from toFloat.
                var weightAvg = 0f
                for (j in dateMap[i]!!.indices) {
                    weightAvg += dateMap[i]!![j].weight.toFloat()
                    isCheckList.add(false)
                }
                // Each group has at least one entity, so the divisor is never zero. Example: 70.0
                // and 71.5 sum to 141.5, and 141.5 / 2 = 70.75, which HALF_UP at scale 1 makes
                // 70.8.
                val bigDecimal = BigDecimal(weightAvg * 1.0 / dateMap[i]!!.size)
                val b = bigDecimal.setScale(1, RoundingMode.HALF_UP)
                // Each group starts collapsed and unselected, with one false flag per reading, so
                // index j in childSelectList matches index j in the entity list.
                val date = WeightDateData(i, b.toFloat(), dateMap[i]!!, visible = false, parentSelect = false, childSelectList = isCheckList)
                // Appends to the list, which is not cleared first.
                weightDateList.add(date)
            }
            findViewById<RecyclerView>(R.id.rv_weight_record).adapter?.notifyDataSetChanged()
        }
        // 观察视图状态
        viewModel.getLoading().observe(this) {
            // A true value shows the delete button and false hides it.
            if (it) {
                findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
            }
            // Rebinding lets both holder types re-read isManage and show or hide their checkboxes.
            findViewById<RecyclerView>(R.id.rv_weight_record).adapter?.notifyDataSetChanged()
        }
        // 监听已删除的数据元素
        viewModel.getDeletedRecords().observe(this) {
            // deleteList was built from the last group and last child backwards, so each removeAt
            // leaves the remaining indexes valid. Example: children 1 and 3 of group 0 are stored
            // as (0,3) then (0,1); removing 3 first keeps index 1 pointing at the right reading.
            for (data in deleteList) {
                weightDateList[data.parentIndex].childSelectList.removeAt(data.childIndex)
                (weightDateList[data.parentIndex].weightEntitys as MutableList<WeightEntity>).removeAt(data.childIndex)
            }
            // 移除已全部删除的日期分组
            weightDateList.removeAll { group -> group.weightEntitys.isEmpty() }
            // Passes the deleted records back to the view model after the local lists are trimmed.
            viewModel.updateRecords(it)
            findViewById<RecyclerView>(R.id.rv_weight_record).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reverses natural string order: it returns 1 when o1 sorts before o2, otherwise -1.
     */
    inner class MyComparator : Comparator<String> {
        override fun compare(o1: String?, o2: String?): Int {
            // Null keys would throw here, but the keys come from the grouping map.
            return if (o1!!.compareTo(o2!!) < 0) {
                1
            } else {
                -1
            }
        }
    }

    /**
     * 批量删除历史体重数据
     */
    // 删除按钮
    @OnClick(4176)
    fun onClick(view: View) {
        // Only the delete button is handled.
        when (view.id) {
            R.id.tv_delete -> {
                //筛选我要删除的数据
                deleteList.clear()
                // Walks groups and children from the end so that removing by index later, in the
                // same order, stays consistent.
                for (i in weightDateList.size - 1 downTo 0) {
                    for (j in weightDateList[i].childSelectList.size - 1 downTo 0) {
                        if (weightDateList[i].childSelectList[j]) {
                            // Saves the entity together with its position, so the removal step
                            // needs no second lookup.
                            deleteList.add(SaveDeleteData(i, j, weightDateList[i].weightEntitys[j]))
                        }
                    }
                }
                //筛选完成后发送删除请求
                val willDeleteData = mutableListOf<WeightEntity>()
                for (data in deleteList) {
                    willDeleteData.add(data.weightEntity)
                }
                // Sends only the entities; the positions stay in deleteList for the
                // deleted-records observer.
                viewModel.deleteRecords(willDeleteData)
            }
        }
    }

    /**
     * Binds one day row: date, average, expand arrow, the nested reading list and the group
     * checkbox.
     */
    inner class WeightRecordViewHolder(itemView: View) : BaseViewHolder<WeightDateData>(itemView) {
        private var cbDelete: CheckBox = itemView.findViewById(R.id.cb_delete)
        private var tvTime: TextView = itemView.findViewById(R.id.tv_time)
        private var tvDayWeight: TextView = itemView.findViewById(R.id.tv_day_weight)
        private var rvHistory: RecyclerView = itemView.findViewById(R.id.rv_history)
        private var ivArrow: ImageView = itemView.findViewById(R.id.iv_record_arrow)

        override fun bindView(data: WeightDateData, position: Int) {
            tvTime.text = data.time
            tvDayWeight.text = data.dayWeight.toString()
            // Toggles expansion and stores it in data.visible, so a recycled or rebound row
            // restores the same state below.
            itemView.setOnClickListener {
                if (rvHistory.isShown) {
                    ivArrow.background = ContextCompat.getDrawable(this@WeightRecordActivity, R.mipmap.ic_line_item_right)
                    rvHistory.visibility = View.GONE
                    data.visible = false
                } else {
                    ivArrow.background = ContextCompat.getDrawable(this@WeightRecordActivity, R.mipmap.ic_line_item_bottom)
                    rvHistory.visibility = View.VISIBLE
                    data.visible = true
                }
            }
            if (data.visible) {
                ivArrow.background = ContextCompat.getDrawable(this@WeightRecordActivity, R.mipmap.ic_line_item_bottom)
                rvHistory.visibility = View.VISIBLE
            } else {
                ivArrow.background = ContextCompat.getDrawable(this@WeightRecordActivity, R.mipmap.ic_line_item_right)
                rvHistory.visibility = View.GONE
            }
            // The nested list's layout manager and adapter are rebuilt on every bind, because a
            // holder may be reused for another day.
            rvHistory.layoutManager = LinearLayoutManager(this@WeightRecordActivity)
            (rvHistory.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // A recycled holder already has its divider, and adding it again would stack them.
            if (rvHistory.itemDecorationCount == 0) {
                rvHistory.addItemDecoration(DividerItemDecoration(this@WeightRecordActivity, DividerItemDecoration.VERTICAL))
            }
            // The group is handed to each child holder, so children can read and write its
            // childSelectList.
            rvHistory.adapter = DataAdapter(data.weightEntitys, object : ItemFactory<WeightEntity> {
                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_record_history
                }

                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<WeightEntity> {
                    return WeightHistoryViewHodler(itemView, data)
                }
            })
            // 处理编辑模式
            if (isManage) {
                cbDelete.visibility = View.VISIBLE
            } else {
                cbDelete.visibility = View.GONE
            }
            // 处理父列表 选择状态
            cbDelete.setOnCheckedChangeListener(null)
            // Set while no listener is attached, so a recycled holder's old listener cannot fire
            // and overwrite the children's flags.
            cbDelete.isChecked = data.parentSelect
            // Checking or unchecking the day sets every child flag to the same value, then
            // refreshes the nested list to show them.
            cbDelete.setOnCheckedChangeListener { _, isChecked ->
                data.parentSelect = isChecked
                val childList = data.childSelectList
                val childCount = childList.size
                for (i in 0 until childCount) {
                    childList[i] = isChecked
                }
                rvHistory.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Binds one reading inside a day; weightDateData is the enclosing group whose selection flags
     * it edits.
     */
    inner class WeightHistoryViewHodler(itemView: View, var weightDateData: WeightDateData) : BaseViewHolder<WeightEntity>(itemView) {
        private var cbChildDelete: CheckBox = itemView.findViewById(R.id.cb_child_delete)
        private var ivRecordAvatar: ImageView = itemView.findViewById(R.id.iv_record_avatar)
        private var tvHistoryTime: TextView = itemView.findViewById(R.id.tv_history_time)
        private var tvErrorInfo: TextView = itemView.findViewById(R.id.tv_error_info)
        private var tvHistoryWeight: TextView = itemView.findViewById(R.id.tv_history_weight)

        override fun bindView(data: WeightEntity, position: Int) {
            // 头像
            EzonApi.displayUserAvatar(LocalStore.getInstance().userInfo.icon.smallPath, ivRecordAvatar)
            // 测量时间
            tvHistoryTime.text = TimeUtil.getDate2String(data.weightTime * 1000, "HH:mm")
            // 误差提示信息
            if (TextUtils.isEmpty(LevelTextUtil.getDescriptionText(data.biaErrFlag, data.bceErrFlag))) {
                // With no error description the hint is hidden and cleared, so a recycled row
                // keeps no stale text.
                tvErrorInfo.visibility = View.GONE
                tvErrorInfo.text = ""
            } else {
                tvErrorInfo.visibility = View.VISIBLE
                tvErrorInfo.text = LevelTextUtil.getDescriptionText(data.biaErrFlag, data.bceErrFlag)
            }
            // 体重数值
            tvHistoryWeight.text = data.weight

            // 处理历史数据是否可被选中
            if (isManage) {
                // Child checkboxes appear only in manage mode.
                cbChildDelete.visibility = View.VISIBLE
            } else {
                cbChildDelete.visibility = View.GONE
            }
            cbChildDelete.setOnCheckedChangeListener(null)
            // position indexes the parallel childSelectList; the listener is detached first for
            // the same recycling reason as the group checkbox.
            cbChildDelete.isChecked = weightDateData.childSelectList[position]
            // The captured position is the one from this bind and is refreshed on every rebind.
            cbChildDelete.setOnCheckedChangeListener { _, isChecked: Boolean ->
                weightDateData.childSelectList[position] = isChecked
            }

            // In manage mode a tap toggles the checkbox, which fires the listener above and
            // updates the flag.
            itemView.setOnClickListener {
                if (isManage) {
                    cbChildDelete.isChecked = !cbChildDelete.isChecked
                } else {
                    // Outside manage mode, the detail page opens only when both error flags equal
                    // "0"; readings with errors do nothing on tap.
                    if (data.biaErrFlag == "0" && data.bceErrFlag == "0") {
                        DataDetailActivity.show(this@WeightRecordActivity, 0, data, targetWeight)
                    }
                }
            }
        }
    }

    /**
     * Holds one pending deletion: the group index, the child index within that group, and the
     * entity sent to the view model.
     */
    inner class SaveDeleteData(var parentIndex: Int, var childIndex: Int, var weightEntity: WeightEntity)
}
