/*
 * Lets the user pick an alarm's type from four fixed entries or a custom entry with a typed label,
 * then returns an updated copy of the alarm to the calling activity. initView reads the alarm from
 * the arguments, marks the matching entry and wires the click and focus listeners. Each row tap
 * goes through selectType, which flags one entry and redraws the rows. The typed label is kept in
 * labelText and in the custom entry's name, and both are refreshed from the EditText before a
 * redraw writes back into it. onRightClick checks the choice and builds the result.
 */
package com.zalvelio.sport.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource

class AlarmTypePickFragment : BaseFragment() , TitleTopBar.OnTopBarClickCallback{
    /**
     * One picker row; name is mutable because the custom entry (type 5) takes its name from the
     * typed label.
     */
    private data class TypeInfo(var name:String,val type:Int,var isSelected:Boolean=false)
    /**
     * Last label read from the EditText or taken from the alarm; selectType copies it into the
     * custom entry before a redraw.
     */
    private var labelText=""
    private lateinit var alarmInfo: Device.EzonAlarmInfo
    private val typeInfos = mutableListOf<TypeInfo>()
    /**
     * Matched to typeInfos by position, so parent_custom is the custom row only because
     * addDefaultTypes adds type 5 last; reordering either list pairs rows with the wrong views.
     */
    private val itemViewIds = arrayOf(R.id.tv_name1,R.id.tv_name2,R.id.tv_name3,R.id.tv_name4,R.id.parent_custom)
    override fun buildTitleTopBar(titleTopBar: TitleTopBar) {
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        titleTopBar.setLeftImage(0)
        titleTopBar.setTitle(getString(R.string.com_feature_set))
        titleTopBar.setRightText(getString(R.string.save))
        titleTopBar.titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
        )
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.setOnTopBarClickCallback(this)
    }

    override fun onTitileClick() {

    }

    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Builds the result from the selected entry; with nothing selected it only shows a toast and
     * the screen stays open.
     */
    override fun onRightClick() {
       val selectedItem = typeInfos.firstOrNull {
            it.isSelected
        }
        if(selectedItem!=null){
            val data = Intent()
            val builder: Device.EzonAlarmInfo.Builder
            // Type 5 is the custom entry: its label comes from the EditText rather than the stored
            // name, and it must not be empty.
            if(selectedItem.type==5){
                labelText = requireView().findViewById<EditText>(R.id.et_name).text.toString()
                if(TextUtils.isEmpty(labelText)){
                    showToast(getString(R.string.com_pick_feature_empty))
                    return
                }
                EZLog.d(" labelText.toByteArray().size :" + labelText.toByteArray().size)
                // The limit counts encoded bytes, not characters: Kotlin's toByteArray uses UTF-8,
                // so six 3-byte CJK characters (18 bytes) pass while seven (21 bytes) are
                // rejected, as are 19 ASCII letters.
                if(labelText.toByteArray().size>18){
                    showToast(getString(R.string.com_pick_feature_invalid))
                    return
                }
                builder = alarmInfo.toBuilder().setEzonType(Device.EzonAlarmType.ezon_AT_Custom)
            }else{
                // For a fixed type, the entry's display name becomes the alarm label.
                labelText = selectedItem.name
                builder = alarmInfo.toBuilder().setEzonTypeValue(selectedItem.type)
            }
            data.putExtra(
                "KEY_RESPONSE_ALARM_INFO",
                builder.setAlarmClockLabel(labelText).build()
            )
            setResult(Activity.RESULT_OK, data)
            activity?.finish()
        }else{
            showToast(getString(R.string.com_pick_feature))
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_alarm_type_pick
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without arguments there is no alarm to edit, so the screen closes before any view is
        // touched.
        if(arguments==null){
            showToast(getString(R.string.com_invalid_alarm_set))
            activity?.finish()
            return
        }
        addDefaultTypes()
        // If the stored type value is not 0, 2, 3, 4 or 5, no entry is selected and saving shows
        // the pick prompt; a value of 3, for example, selects the third entry.
        alarmInfo = requireArguments().getSerializable("KEY_REQUEST_ALARM_INFO") as Device.EzonAlarmInfo
        typeInfos.forEach {typeInfo->
            typeInfo.isSelected = typeInfo.type ==
                                alarmInfo.ezonTypeValue
            // Only a custom alarm restores its saved label, so that refreshItemViews shows it in
            // the EditText.
            if(alarmInfo.ezonTypeValue==5){
                if(typeInfo.type==alarmInfo.ezonTypeValue){
                    typeInfo.name = alarmInfo.alarmClockLabel
                    labelText = typeInfo.name
                }
            }
        }
        setupListeners()
        refreshItemViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    private fun setupListeners() {
        for(i in typeInfos.indices){
            val typeInfo = typeInfos[i]
           val typeView = requireView().findViewById<LinearLayout>(R.id.parent).findViewById<View>(itemViewIds[i])
            typeView.setOnClickListener {
                // Read before selectType because the redraw rewrites the EditText from the custom
                // entry's name; without this, a label typed but not yet saved would be replaced by
                // the older one.
                labelText = requireView().findViewById<EditText>(R.id.et_name).text.toString()
                selectType(typeInfo)
                if(typeInfo.type!=5){
                    requireView().findViewById<EditText>(R.id.et_name).clearFocus()
                }else{
                    requireView().findViewById<EditText>(R.id.et_name).requestFocus()
                }
            }
        }
        // Focusing the EditText selects the custom entry and recolours the rows directly, without
        // refreshItemViews, so the text being edited is not overwritten; losing focus stores the
        // typed text in labelText.
        requireView().findViewById<EditText>(R.id.et_name).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                typeInfos.forEach {
                    if(it.type!=5){
                        it.isSelected = false
                        fun View.find(viewId: Int): View {
                            return this.findViewById<LinearLayout>(R.id.parent).findViewById<View>(viewId)
                        }
                        requireView().find(itemViewIds[typeInfos.indexOf(it)]).backgroundResource = 0
                    }else{
                        fun View.find(viewId: Int): View {
                            return this.findViewById<LinearLayout>(R.id.parent).findViewById<View>(viewId)
                        }
                        requireView().find(itemViewIds[typeInfos.indexOf(it)]).backgroundColorResource = R.color.ezon_des_text_color
                        it.isSelected = true
                    }
                }
            }else{
                labelText = requireView().findViewById<EditText>(R.id.et_name).text.toString()
            }
        }
    }

    private fun addDefaultTypes(){
        typeInfos.add(TypeInfo(getString(R.string.com_clock),0))
        typeInfos.add(TypeInfo(getString(R.string.com_bed),2))
        typeInfos.add(TypeInfo(getString(R.string.com_book),3))
        typeInfos.add(TypeInfo(getString(R.string.com_meeting),4))
        typeInfos.add(TypeInfo("",5))
    }

    /**
     * Leaves one entry selected, the one with the tapped type, because every type in the list is
     * different.
     */
    private fun selectType(data:TypeInfo) {
        typeInfos.forEach {
            it.isSelected = it.type==data.type
        }
        typeInfos.firstOrNull { it.type==5 }?.name = labelText
        refreshItemViews()
    }

    private fun refreshItemViews(){
        for(i in typeInfos.indices){
            val typeInfo = typeInfos[i]
            fun View.find(viewId: Int): View {
                return this.findViewById<LinearLayout>(R.id.parent).findViewById<View>(viewId)
            }
            val typeView = requireView().find(itemViewIds[i])
            if(typeInfo.isSelected){
                typeView.backgroundColorResource = R.color.ezon_des_text_color
            }else{
                // Background resource 0 clears the highlight.
                typeView.backgroundResource = 0
            }
            if(typeInfo.type==5){
                requireView().findViewById<EditText>(R.id.et_name).setText(typeInfo.name)
            }
        }
    }

}
