/*
 * Lets the user pick a dial style and a data type for each slot of that style, then hands both
 * back to the activity that launched it. `show()` packs the slot position, sport type, style and
 * type values into an Intent. `initView` turns those values into `EmptyableTypeInfo` entries and
 * applies the style through `changeDialStyle`. That call trims or pads `dataTypeList` to the
 * style's slot count and refreshes the slot views and the dial. Slot taps write into
 * `dataTypeList` through `TypeWheelDialog`, preview taps re-run `changeDialStyle`, and
 * `onRightClick` returns a result only once every slot has a type.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import app.ui.pace.TypeWheelDialog
import com.zalvelio.sport.archmvvm.entity.EmptyableTypeInfo
import com.zalvelio.sport.archmvvm.utils.SportTypeFacade
import com.zalvelio.sport.archmvvm.utils.TypeInfo
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.CustomSportDialView
import com.cyrorio.lib.base.ui.base.BaseActivity
import toast.ToastUtils
import decoration.SpaceItemDecoration

class CustomSportPageStyleActivity : BaseActivity() {
    companion object {
        /**
         * Sport type codes; the `sportType` read from `Extra_Sport_Type` is only passed on to
         * `TypeWheelDialog`.
         */
        const val Sport_Type_Run = 0
        const val Sport_Type_Swim = 2
        const val Sport_Type_Ride =
            3
        const val Sport_Type_Indoor = 5

        /**
         * Keys shared by the launch Intent and the result Intent; edit position, style and type
         * list are sent back under the same names.
         */
        const val Extra_Edit_Position = "Extra_Edit_Position"
        const val Extra_Sport_Type = "Extra_Sport_Type"
        const val Extra_Style_Type = "Extra_Style_Type"
        const val Extra_Type_List = "Extra_Type_List"

        fun show(
            context: Activity,
            editPosition: Int,
            sportType: Int,
            styleType: Int,
            typeValueList: List<Int>,
            requestCode: Int
        ) {
            // The value list is copied into an `ArrayList` so it can go into the Intent;
            // `initView` reads it back with `getIntegerArrayListExtra`.
            val intent = Intent(context, CustomSportPageStyleActivity::class.java)
            intent.putExtra(Extra_Edit_Position, editPosition)
            intent.putExtra(Extra_Sport_Type, sportType)
            intent.putExtra(Extra_Style_Type, styleType)
            intent.putExtra(Extra_Type_List, ArrayList(typeValueList))
            // The chosen style and types reach the caller's `onActivityResult` under this
            // `requestCode`.
            context.startActivityForResult(intent, requestCode)
        }
    }

    //当前样式
    private var typeStyleSelect = 0

    //运动配置
    private val config = SportTypeFacade()

    //已选类型
    private val dataTypeList = mutableListOf<EmptyableTypeInfo>()

    //编辑部位
    private var editPosition = 0

    private var sportType: Int = 0

    //样式列表
    private val typeStyleList =
        listOf(
            0,
            1,
            2,
            4,
            5,
            3,
            6, 7,
            8
        )

    //改变表盘样式
    private fun changeDialStyle(newStyleType: Int) {
        // Must be set before `checkInvalidDataType`, which reads `typeStyleSelect` to decide the
        // slot count.
        typeStyleSelect = newStyleType

        findViewById<CustomSportDialView>(R.id.customDialView).setDialStyle(newStyleType)

        checkInvalidDataType()
    }

    //检查无效数据
    private fun checkInvalidDataType() {
        // Maps the style to its slot count, e.g. style 4 needs 3 slots and style 7 needs 4. An
        // unknown style returns early, leaving the list and slot views as they were.
        val requiredNum: Int = when (typeStyleSelect) {
            0 -> {
                1
            }
            1, 2 -> {
                2
            }
            3, 4, 5 -> {
                3
            }
            6, 7, 8 -> {
                4
            }
            else -> return
        }

        //丢弃多余数据
        dropLastData(requiredNum)
        //更新
        updateDataPickView(requiredNum)
    }

    /**
     * Removes from the end, so earlier picks keep their slots; going from style 6 (4 slots) to
     * style 1 (2 slots) drops indices 3 and then 2.
     */
    private fun dropLastData(maxSize: Int) {
        while (dataTypeList.size > maxSize) {
            dataTypeList.removeAt(dataTypeList.size - 1)
        }
    }

    //样式预览列表
    private fun initStyleView() {
        // `initView` runs this after `changeDialStyle`, so the first bind already sees the
        // starting style for the checkmarks.
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewStyle)
        //布局配置
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                recyclerView.resources.getDimensionPixelSize(
                    R.dimen.dp10
                )
            )
        )
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        //数据配置
        recyclerView.adapter =
            DataAdapter(
                typeStyleList,
                object :
                    ItemFactory<Int> {
                    override fun layoutId(viewType: Int): Int {
                        return R.layout.layout_item_sport_page_pre_style
                    }

                    override fun createViewHolder(
                        itemView: View,
                        viewType: Int
                    ): BaseViewHolder<Int> {
                        return PreStyleViewHolder(
                            itemView
                        )
                    }
                })
    }

    //选择数据
    private fun pickData(index: Int) {
        // The slot `index` is captured for the listener. It is in range because
        // `updateDataPickView` padded the list to the current slot count before any slot was
        // clickable.
        val typeWheelDialog = TypeWheelDialog(this, sportType,config)
        typeWheelDialog.setHideBottom(true)
        typeWheelDialog.setListener(object :
            TypeWheelDialog.TypeSelectListener {
            // Cancelling leaves the slot's current type unchanged.
            override fun OnCancel() {

            }

            override fun OnSelected(
                typeInfo: TypeInfo
            ) {
                dataTypeList[index].typeInfo = typeInfo
                updateDataPickViewValue()
            }
        })
        // Opens the wheel on the slot's current type when one is set.
        dataTypeList[index].typeInfo?.let { typeWheelDialog.setSelected(it) }
        typeWheelDialog.show()
    }


    //配置数据选择
    private fun updateDataPickView(maxSize: Int) {
        // Pads with empty entries that `onRightClick` rejects until a type is picked; e.g. 1
        // loaded type under style 6 gives 3 empty slots.
        while (dataTypeList.size < maxSize) {
            dataTypeList.add(EmptyableTypeInfo())
        }
        //选择
        val parentData1 = findViewById<LinearLayout>(R.id.parentData1)
        // Every slot is hidden first so a smaller style hides the extras. `INVISIBLE` keeps the
        // slot's space, while the second row is collapsed with `GONE`.
        parentData1.visibility = View.INVISIBLE
        val parentData2 = findViewById<LinearLayout>(R.id.parentData2)
        parentData2.visibility = View.INVISIBLE
        val parentDataLine2 = findViewById<LinearLayout>(R.id.parentDataLine2)
        parentDataLine2.visibility = View.GONE
        val parentData3 = findViewById<LinearLayout>(R.id.parentData3)
        parentData3.visibility = View.INVISIBLE
        val parentData4 = findViewById<LinearLayout>(R.id.parentData4)
        parentData4.visibility = View.INVISIBLE

        //填入数据
        if (maxSize >= 1) {
            parentData1.visibility = View.VISIBLE
            parentData1.setOnClickListener { pickData(index = 0) }
        }
        if (maxSize >= 2) {
            parentData2.visibility = View.VISIBLE
            parentData2.setOnClickListener { pickData(index = 1) }
        }
        if (maxSize >= 3) {
            // The second row only appears from 3 slots upward, together with slot 3.
            parentDataLine2.visibility = View.VISIBLE
            parentData3.visibility = View.VISIBLE
            parentData3.setOnClickListener { pickData(index = 2) }
        }
        if (maxSize >= 4) {
            parentData4.visibility = View.VISIBLE
            parentData4.setOnClickListener { pickData(index = 3) }
        }

        //显示已选类型
        updateDataPickViewValue()
    }

    private fun updateDataPickViewValue() {
        //标题
        val tvDataNameList = listOf<TextView>(
            findViewById<TextView>(R.id.tvTypeName1),
            findViewById<TextView>(R.id.tvTypeName2),
            findViewById<TextView>(R.id.tvTypeName3),
            findViewById<TextView>(R.id.tvTypeName4)
        )
        // Always fills all four titles; a slot beyond the list gets an empty name through
        // `getOrNull`.
        tvDataNameList.forEachIndexed { index, textView ->
            val name = dataTypeList.getOrNull(index)?.typeInfo?.typeName ?: ""
            textView.text = name
        }
        //绑定表盘
        findViewById<CustomSportDialView>(R.id.customDialView).setData(dataTypeList)
    }

    override fun activityResId(): Int {
        return R.layout.activity_dial_sport_custom
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Missing extras fall back to 0, i.e. style 0 with a single slot.
        editPosition = intent.getIntExtra(Extra_Edit_Position, 0)
        sportType = intent.getIntExtra(Extra_Sport_Type, 0)
        typeStyleSelect = intent.getIntExtra(Extra_Style_Type, 0)
        // Each incoming value becomes one entry in order; extra entries are later trimmed by
        // `dropLastData`.
        intent.getIntegerArrayListExtra(Extra_Type_List)?.forEach { type ->
            dataTypeList.add(EmptyableTypeInfo(config.findTypeByValue(type)))
        }

        // Applies the style and sizes `dataTypeList` before the preview list is built.
        changeDialStyle(typeStyleSelect)

        initStyleView()
    }

    /**
     * Stops at the first slot without a type and shows its 1-based number, e.g. index 2 reports
     * slot 3, returning no result; this check is what the `!!` below relies on.
     */
    override fun onRightClick() {
        //检查是否有未选数据类型
        dataTypeList.forEachIndexed { index, item ->
            if (item.typeInfo == null) {
                ToastUtils.show(getString(R.string.data_bit_not_null, index + 1))
                return
            }
        }
        val intent = Intent()
        intent.putExtra(Extra_Edit_Position, editPosition)
        intent.putExtra(Extra_Style_Type, typeStyleSelect)
        // Type values go back in slot order, one per slot of the chosen style.
        intent.putExtra(Extra_Type_List, ArrayList(dataTypeList.map { it.typeInfo!!.typeValue }))
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Draws one style preview and marks the one that matches `typeStyleSelect`.
     */
    private inner class PreStyleViewHolder(itemView: View) : BaseViewHolder<Int>(itemView) {
        val dialView = itemView.findViewById<CustomSportDialView>(R.id.dialView)!!
        val ivSelected = itemView.findViewById<ImageView>(R.id.ivSelected)!!
        override fun bindView(data: Int, position: Int) {
            //选中状态
            if (data == typeStyleSelect) {
                ivSelected.setImageResource(R.mipmap.ic_right_checked)
            } else {
                ivSelected.setImageResource(R.mipmap.ic_right_normal_space)
            }
            //表盘绑定
            dialView.setDialStyle(data)
            //点击
            itemView.setOnClickListener {
                // Tapping the current style does nothing. Otherwise the style changes and the
                // whole list is rebound so the checkmark moves to the new style.
                if (typeStyleSelect != data) {
                    changeDialStyle(data)
                    findViewById<RecyclerView>(R.id.recyclerViewStyle).adapter?.notifyDataSetChanged()
                }
            }
        }

    }
}
