/*
 * Lets the user choose a training target, either a time (argument "type" 0) or a distance (type
 * 1), and saves it. initView builds `options` as five presets plus a final custom entry, seeded
 * from the previously saved preference, and the adapter renders them. Tapping a row makes it the
 * only selected one; tapping the custom row also opens a wheel picker that writes the chosen value
 * back into that entry. The Save button checks that the selection has a non-zero value, stores it
 * under the type's preference key, posts a refresh event and finishes the activity.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.sport.R
import com.zalvelio.sport.view.wheel.extendDialog.BaseWheelDialog
import com.zalvelio.sport.view.wheel.extendDialog.WheelTrainingDistancePickerDialog
import com.zalvelio.sport.view.wheel.extendDialog.WheelTrainingTimePickerDialog
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import decoration.ColorDividerDecoration
import kotlinx.android.synthetic.main.fragment_time_distance_training.*

class TimeDistanceTrainingFragment : BaseFragment() , TitleTopBar.OnTopBarClickCallback{

    companion object

    // Holds seconds when trainingType is 0 and metres when it is 1; a value of 0 marks a custom
    // entry with nothing picked yet.
    inner class TrainingOption(var value: Int, var selected: Boolean)

    // 0 selects the time list and 1 the distance list; any other value leaves `options` empty, so
    // saving only shows the prompt toast.
    private var trainingType: Int = 0
    // For types 0 and 1 the last element is always the custom entry, which the view holder detects
    // by position.
    private val options = ArrayList<TrainingOption>()

    // Seeds the wheel from the entry's current value and, on confirm, converts the wheel result
    // back to seconds or metres. Cancelling leaves the value unchanged, but the custom row stays
    // selected because the click handler selected it before opening the picker.
    private fun showPicker(value: TrainingOption) {
        val dialog: BaseWheelDialog
        if (trainingType == 0) {
            dialog =
                WheelTrainingTimePickerDialog(context).apply {
                    // The wheel works in minutes, so 5400 s opens at 90; an unset entry opens at
                    // 60.
                    setTime(if (value.value != 0) value.value / 60 else 60)
                    setListener(object : WheelTrainingTimePickerDialog.TrainingTimeListener {
                        override fun onCancel() {
                        }
                        override fun onSelected(first: Int) {
                            value.value = first * 60
                            // Redraws the list so the custom row shows the newly picked value.
                            this@TimeDistanceTrainingFragment.recycleview.adapter?.notifyDataSetChanged()
                        }
                    })
                }
        } else {
            dialog = WheelTrainingDistancePickerDialog(context).apply {
                setDistance(
                    if (value.value == 0) 5 else value.value / 1000, if (value.value == 0) 0 else value.value % 1000 / 500
                )
                setListener(object : WheelTrainingDistancePickerDialog.DistanceSelectListener {

                    override fun onCancel() {

                    }

                    override fun onSelected(distance: Int, interval: Int) {
                        // Rebuilds metres from the wheel, e.g. (7, 1) gives 7500.
                        value.value = distance * 1000 + interval * 500
                        this@TimeDistanceTrainingFragment.recycleview.adapter?.notifyDataSetChanged()
                    }
                })
            }
        }
        dialog.show()
    }

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        super.buildTitleTopBar(topBar)
        // Throws if the fragment was created without arguments.
        val bundle = arguments!!
        trainingType = bundle.getInt("type", 0)
        val trainingType_ = trainingType;
        topBar?.run {
            setTitle(getString(if (trainingType_ == 0) R.string.com_set_target_time else R.string.com_set_target_distance))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@TimeDistanceTrainingFragment)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_time_distance_training
    }

    override fun initView(savedInstanceState: Bundle?) {
        val bundle = arguments!!
        trainingType = bundle.getInt("type", 0)
        recycleview.apply {
            adapter = TrainingItemAdapter()
            layoutManager = LinearLayoutManager(this.context)
            addItemDecoration(ColorDividerDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray), 2))
        }

        when (trainingType) {
            0 -> {
                // Falls back to 3600 when nothing is saved, which matches the 60-minute preset.
                val savedValue = SPUtils.readSP("SPEAK_TRANING_MODE_LSD", 3600)
                options.add(TrainingOption(1800, savedValue == 1800))
                options.add(TrainingOption(2700, savedValue == 2700))
                options.add(TrainingOption(3600, savedValue == 3600))
                options.add(TrainingOption(5400, savedValue == 5400))
                options.add(TrainingOption(7200, savedValue == 7200))
                // If the saved value matches no preset, e.g. 4000, this is -1 and the custom entry
                // takes 4000 and is selected; if it matches, e.g. 2700, the custom entry holds 0
                // and is unselected.
                val derivedSelected = options.indexOfFirst {
                    it.selected
                }
                // Last entry is the custom value; it holds the saved value when no preset matches
                options.add(TrainingOption(if (derivedSelected != -1) 0 else savedValue, derivedSelected == -1))
            }

            1 -> {
                // Falls back to 5000 when nothing is saved, which matches the 5 km preset.
                val savedValue = SPUtils.readSP("SPEAK_TRANING_MODE_DISTANCE", 5000)
                options.add(
                    TrainingOption(
                        3000, savedValue == 3000
                    )
                )
                options.add(
                    TrainingOption(
                        5000, savedValue == 5000
                    )
                )
                options.add(
                    TrainingOption(
                        7000, savedValue == 7000
                    )
                )
                options.add(
                    TrainingOption(
                        10000, savedValue == 10000
                    )
                )
                options.add(
                    TrainingOption(
                        15000, savedValue == 15000
                    )
                )
                val derivedSelected = options.indexOfFirst {
                    it.selected
                }
                // Same rule as the time list: the custom entry carries the saved distance only
                // when no preset matched.
                options.add(TrainingOption(if (derivedSelected != -1) 0 else savedValue, derivedSelected == -1))
            }
        }
        // The adapter was attached while `options` was still empty, so it must be told about the
        // rows added above.
        recycleview.adapter?.notifyDataSetChanged()
    }

    /**
     * 训练类型Adapter
     */
    private inner class TrainingItemAdapter :
        RecyclerView.Adapter<TrainingItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingItemViewHolder {
            val itemView = layoutInflater.inflate(R.layout.item_training_time_distance, parent, false)
            return TrainingItemViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: TrainingItemViewHolder, position: Int) {
            holder.bindData(position)
        }

        override fun getItemCount(): Int {
            return options.size
        }
    }

    /**
     * 训练类型条目ViewHolder
     */
    private inner class TrainingItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById<View>(cn.zalvelio.www.http.R.id.tv_title) as TextView
        private val valueView: TextView = itemView.findViewById<View>(R.id.tv_value) as TextView
        private val arrowView: ImageView = itemView.findViewById<View>(R.id.ic_arrow) as ImageView

        fun bindData(position: Int) {
            val dataHolder = options.get(position)
            // Only the last row is the custom entry, and only it shows a title, a hint and an
            // arrow.
            val isCustomOption = position == options.size - 1
            // Highlights the selected row with the run colour; every other row gets the main
            // background.
            itemView.setBackgroundResource(getColorResIdFromAttr(if (dataHolder.selected) R.attr.sport_color_run else R.attr.ezon_main_bg_color))
            if (isCustomOption) {
                titleView.visibility = View.VISIBLE
                arrowView.visibility = View.VISIBLE
                titleView.text =
                    if (trainingType == 0) getString(R.string.com_pick_target_time) else getString(R.string.distance_target)
                val hint =
                    if (trainingType == 0) getString(
                        R.string.com_pick_format, getString(R.string.com_pick_target_time)
                    ) else getString(R.string.com_pick_format, getString(R.string.distance_target))
                valueView.hint = hint
            } else {
                // INVISIBLE, not GONE, keeps preset rows laid out like the custom row.
                titleView.visibility = View.INVISIBLE
                arrowView.visibility = View.INVISIBLE
            }
            if (trainingType == 0) {
                // A value of 0 yields empty text, so the custom row falls back to the hint set
                // above.
                valueView.text =
                    if (dataHolder.value != 0) (dataHolder.value / 60).toString() + getString(R.string.text_minute) else ""
            } else {
                // Custom distances can include a 500 m step, so they use a different formatter
                // from the whole-kilometre presets.
                valueView.text = (if (dataHolder.value != 0) (if (
                        isCustomOption
                    ) NumberUtils.formatKMKeepOneNumber(dataHolder.value) else NumberUtils.formatKMKeepZeroNumber(dataHolder.value)) + "km"
                else "")
            }
            // Selection is exclusive: clear every flag, set this one, then redraw the whole list.
            itemView.setOnClickListener(View.OnClickListener {
                options.forEach { it.selected = false }
                dataHolder.selected = true
                recycleview.adapter?.notifyDataSetChanged()
                if (isCustomOption) {
                    showPicker(dataHolder)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        // Presets and the custom entry share one list, so this finds whichever was tapped last.
        val selectedOption = options.firstOrNull {
            it.selected
        }
        // Catches both a missing selection and a custom entry that was selected but never given a
        // value.
        if (selectedOption == null || selectedOption.value == 0) {
            showToast(getString(R.string.com_pick_format, if (trainingType == 0) getString(R.string.com_pick_target_time) else getString(R.string.distance_target)))
            return
        }
        // These are the same keys initView reads, so the next opening of this screen preselects
        // what is saved here.
        when (trainingType) {
            0 -> SPUtils.saveSP("SPEAK_TRANING_MODE_LSD", selectedOption.value)
            1 -> SPUtils.saveSP("SPEAK_TRANING_MODE_DISTANCE", selectedOption.value)
        }
        // Posts the refresh key on the named channel so listeners can reload the target, then
        // closes the screen the same way the back button does.
        LiveDataEventBus.instance.getDefaultChannel("RunSportViewModelEventChannel")
            .post(LiveDataEventData("EVENT_BUS_KEY_RUN_DATA_TRAINING_REFRESH"))
        onLeftClick()
    }

    override fun onTitileClick() {

    }


}
