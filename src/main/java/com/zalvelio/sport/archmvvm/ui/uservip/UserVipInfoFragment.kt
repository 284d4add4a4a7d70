/*
 * Shows a three-column grid of membership feature tiles and opens the privilege screen for the
 * tapped tile. When the view is created, createViewInit registers the fragment as the adapter's
 * click listener and then calls setupAdapter. setupAdapter rebuilds viewItemList through
 * prepareData and attaches the grid manager, spacing decoration and adapter to the RecyclerView.
 * The inner adapter and holder read viewItemList and the fragment's theme colors directly, so the
 * list and the fragment's resources are shared state for all three classes. A tap goes from the
 * item view through PositionClickListener to onItemClick, which passes the tile index to
 * UserVipPrivilegeAvtivity.show.
 */
package com.zalvelio.sport.archmvvm.ui.uservip

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.BaseFragment
import decoration.GridSpacingDecoration
import app.activity.listener.OnItemClickListener
import app.activity.listener.PositionClickListener

class UserVipInfoFragment : BaseFragment(), OnItemClickListener {

    /**
     * Filled by prepareData and read by the inner adapter for both its count and its binding, so
     * the adapter has no copy of its own.
     */
    private var viewItemList = arrayListOf<ViewItem>()
    private val adapter = VipInfoAdapter()

    /**
     * 准备数据的方法
     * 向viewItemList中添加数据
     */
    private fun prepareData() {
        // Clearing first means a repeated call rebuilds the three tiles instead of appending
        // duplicates.
        viewItemList.clear()
        // 添加运动分析数据
        viewItemList.add(ViewItem(
            R.mipmap.ic_vip_center_analyze,
            getString(R.string.motion_analysis),
            intArrayOf(
                resources.getColor(R.color.red_top),
                resources.getColor(R.color.red_bottom)
            )
        ))
        // 添加指标分析数据
        viewItemList.add(ViewItem(
            R.mipmap.ic_vip_center_quato,
            getString(R.string.indicator_analysis),
            intArrayOf(
                resources.getColor(R.color.green_top),
                resources.getColor(R.color.green_bottom)
            )
        ))
        // 添加训练计划数据
        viewItemList.add(ViewItem(
            R.mipmap.ic_vip_center_trainplan,
            getString(R.string.training_plan),
            intArrayOf(
                resources.getColor(R.color.blue_top),
                resources.getColor(R.color.blue_bottom)
            )
        ))
    }

    /**
     * 设置适配器和RecyclerView
     */
    private fun setupAdapter() {
        prepareData()

        // view!! throws if the fragment's view does not exist yet, so this must run only after the
        // layout is inflated.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.rvSportAI)
        val spacePx =
            recyclerView.resources.getDimensionPixelOffset(R.dimen.dp1)
        // The spacing is one dp-sized pixel offset, painted in the theme's gray system background
        // color.
        val divider = GridSpacingDecoration(spacePx, getColorFromAttr(R.attr.ezon_bg_system_gray))
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Three columns with the three tiles from prepareData fill exactly one row.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.addItemDecoration(divider)
        recyclerView.adapter = adapter
    }

    /**
     * 初始化视图组件和数据
     * @param savedInstanceState 保存的实例状态
     */
    override fun createViewInit(savedInstanceState: Bundle?) {
        // The listener must be set before the adapter is attached, because onBindViewHolder reads
        // the lateinit field and would throw if it were still unset.
        adapter.setOnItemClickListener(this)
        setupAdapter()
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * 点击事件的处理
     * @param position 点击的位置
     */
    override fun onItemClick(position: Int) {
        // 启动用户VIP特权活动
        UserVipPrivilegeAvtivity.show(context!!,position)
    }

    /**
     * Declared inner so it can read viewItemList and the fragment's layoutInflater without
     * receiving them.
     */
    inner class VipInfoAdapter : RecyclerView.Adapter<ViewHolder>() {

        /**
         * Must be assigned through setOnItemClickListener before the first bind.
         */
        private lateinit var onItemClickListener: OnItemClickListener

        /**
         * 获取项目总数
         * @return 项目总数
         */
        override fun getItemCount(): Int {
            return viewItemList.size
        }

        /**
         * 绑定视图持有者和数据
         * @param holder 视图持有者
         * @param position 数据位置
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item: ViewItem = viewItemList[position]
            holder.bind(item)
            // Each bound row gets a listener that carries its own index, so a tap reports the
            // tile's position to onItemClick.
            if(position < itemCount){
                holder.itemView.setOnClickListener(
                    PositionClickListener(position, onItemClickListener)
                )
            }else{
                holder.itemView.setOnClickListener{ }
            }
        }

        /**
         * 创建视图持有者
         * @param parent 父视图
         * @param viewType 视图类型
         * @return 视图持有者
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val rootView =
                layoutInflater.inflate(R.layout.item_vip_center, parent, false)
            return ViewHolder(rootView)
        }

        /**
         * 设置点击事件监听器
         * @param listener 点击事件监听器
         */
        fun setOnItemClickListener(listener: OnItemClickListener) {
            onItemClickListener = listener
        }

    }

    /**
     * Holds one tile's icon resource, title and a pair of top and bottom colors, filled in that
     * order by prepareData.
     */
    class ViewItem(
        @DrawableRes val imgId: Int,
        val title: String,
        val colorArray: IntArray
    )

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parent_item_vip_center: LinearLayout = itemView.findViewById(R.id.parent_item_vip_center)
        val iv_item_vip_center: ImageView = itemView.findViewById(R.id.iv_item_vip_center)
        val tv_item_vip_center: TextView = itemView.findViewById(R.id.tv_item_vip_center)

        /**
         * 创建背景状态选择器
         * @return 背景状态选择器
         */
        private fun createBgSelector(): StateListDrawable {
            // Each holder builds a new selector, so tiles never share drawable state.
            val normalDrawable = ColorDrawable()
            normalDrawable.color = getColorFromAttr(R.attr.ezon_main_bg_color)
            val pressDrawable = ColorDrawable()
            pressDrawable.color = getColorFromAttr(R.attr.ezon_sport_bg_color)
            val stateListDrawable = StateListDrawable()
            // The pressed state is added first because StateListDrawable uses the first matching
            // entry, and the empty state set added next matches every state, so it serves as the
            // fallback.
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressDrawable)
            stateListDrawable.addState(intArrayOf(), normalDrawable)
            return stateListDrawable
        }

        /**
         * 绑定数据到视图
         * @param viewItem 视图项
         */
        fun bind(viewItem: ViewItem) {
            parent_item_vip_center.background = createBgSelector()
            // An imgId of 0 hides the icon and grays the title. All three tiles from prepareData
            // pass real mipmap ids, so their icons stay visible.
            iv_item_vip_center.visibility = if (viewItem.imgId == 0) {
                tv_item_vip_center.setTextColor(getColorFromAttr(R.attr.ezon_text_gray))
                View.GONE
            } else {
                View.VISIBLE
            }
            iv_item_vip_center.setImageResource(viewItem.imgId)
            tv_item_vip_center.text = viewItem.title
        }

    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_user_vip_info_new
    }

}
