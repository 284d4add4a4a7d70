/*
 * Builds a custom watch face from a device's resource folder, previews it and sends the result to
 * the device. initView loads the dial resources, restores an earlier configuration from the
 * intent, and fills three tabs (background, time, widgets) with horizontal lists. Each list has a
 * selection index field; item clicks update that index, repaint the CustomDialView and refresh the
 * adapters. The widget placements are kept in widgetLocSetList. The sync action turns the chosen
 * state into a DeviceUIProfile plus a list of image files, hands them to OtaHelper, and on success
 * stores the configuration through the view model, whose saved event closes the screen.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom

import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.DeviceDialData
import com.zalvelio.sport.app.launchCoroutine
import com.zalvelio.sport.archmvvm.entity.CustomDialConfig
import com.zalvelio.sport.archmvvm.entity.DialColorResData
import com.zalvelio.sport.archmvvm.entity.DialData
import com.zalvelio.sport.archmvvm.entity.DialResData
import com.zalvelio.sport.archmvvm.entity.DownloadableFile
import com.zalvelio.sport.archmvvm.entity.FileColorValue
import com.zalvelio.sport.archmvvm.entity.WidgetInfo
import com.zalvelio.sport.archmvvm.utils.DialResourceParser
import com.zalvelio.sport.archmvvm.viewmodel.DeviceDialViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.CustomDialDialog
import com.zalvelio.sport.proxy.ImageCaptureHelper
import com.zalvelio.sport.view.CustomDialView
import com.google.gson.Gson
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils
import app.di.DeviceSetComponentImpl
import decoration.SpaceItemDecoration
import dial.CustomDialData
import app.di2.DeviceViewModelModule
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource
import toast.ToastUtils
import app.ota.BitmapCodec
import app.ota.OtaHelper
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * 自定义表盘界面
 */
class CustomDeviceDialStyleActivity : BaseActivity(), View.OnClickListener,
    ImageCaptureHelper.CaptureCallback {
    /**
     * Comes from the launching intent. Every resource path is built from its deviceVersionResDir
     * through getImageLoc, so nothing here works until initView assigns it.
     */
    private lateinit var deviceVersionInfo: DeviceVersionInfo

    /**
     * Injected in initView only once the resource folder exists. It must not be used before that
     * injection runs.
     */
    @Inject
    lateinit var viewModel: DeviceDialViewModel

    override fun activityResId() = R.layout.activity_device_style_custom

    /**
     * Intent extra keys shared by show and the reading code in initView and resumeSetFromConfig.
     */
    companion object {
        private const val Extra_DeviceVersion = "DeviceVersion"
        private const val Extra_ConfigJson = "ConfigJson"
        private const val Extra_DialRealName = "DialRealName"
        /**
         * Starts this screen. An empty configJson is left out of the intent, so
         * resumeSetFromConfig sees no extra and the screen opens with the default selections
         * instead of restoring a saved face.
         */
        fun show(
            context: Context,
            deviceVersionInfo: DeviceVersionInfo,
            dialRealName: String,
            configJson: String
        ) {
            val intent = Intent(context, CustomDeviceDialStyleActivity::class.java)
            if (!TextUtils.isEmpty(configJson)) {
                intent.putExtra(Extra_ConfigJson, configJson)
            }
            intent.putExtra(Extra_DialRealName, dialRealName)
            intent.putExtra(Extra_DeviceVersion, deviceVersionInfo)
            context.startActivity(intent)
        }
    }

    /**
     * Created for each sync in genDeviceUIProfile and kept so onDestroy can dismiss its dialog.
     */
    private var fileHelper: OtaHelper? = null
    /**
     * Drives picking and cropping a custom background image. Its result comes back through
     * onFinished or onCancel.
     */
    private var avatarEditProxy: ImageCaptureHelper? = null
    /**
     * Tab types. Their values 0, 1 and 2 are also positions in the title, indicator and panel
     * arrays of clickTitleView, so the order must stay in step with those arrays.
     */
    private val Type_Background = 0//处理背景选择的类型
    private val Type_Time = 1//处理时间选择的类型
    private val Type_Widget = 2//处理小部件的类型

    /**
     * Widget positions. The order left, top, right, bottom must match locArray in
     * resumeSetFromConfig, which turns saved position strings into these values with indexOf.
     */
    private val Loc_Left = 0
    private val Loc_Top = 1
    private val Loc_Right = 2
    private val Loc_Bottom = 3

    /**
     * Index into bgPreviewList. Position 0 is the custom-photo entry, so the default of 1 selects
     * the first built-in background style.
     */
    var bgPreviewSelectIndex = 1//背景中样式选中的index
    private var bgColorSelectIndex = 0//背景中颜色选中的index
    private var timePreviewSelectIndex = 0//时间中时间样式选中的index
    private var timeColorSelectIndex = 0//时间中时间颜色选中的index
    /**
     * Set only by clickTitleView. onRightClick reads it to decide between moving to the next tab
     * and opening the preview.
     */
    private var currentType = 0//当前选中的类型
    /**
     * Tracks the rgTimeType radio group. Its value picks whether pointData or numData feeds the
     * time style list.
     */
    private var timeType = 0//当前时间类型,0= 点，1 = 时间

    private var widgetPreviewSelectIndex = 0// 小部件样式选中的index

    /**
     * A value of -1 means no widget colour is chosen yet. getSelectRes then places nothing, and
     * initWidgetSettings skips the first colour repaint.
     */
    private var widgetColorSelectIndex = -1 // 小部件颜色选中的index

    /**
     * Parsed from the resource folder in initView. It must be assigned before resumeSetFromConfig
     * and the init*Settings methods run, because they all read from it.
     */
    private lateinit var dialData: DialData
    /**
     * The configuration restored from the intent. genDeviceUIProfile reuses its all_pre_data, and
     * reuses its bg_name when the background is a remote image.
     */
    private var configOld: CustomDialConfig? = null
    /**
     * Colour choices of the widget style list. The list object is shared with the widget colour
     * adapter, so it is changed in place and never replaced.
     */
    private var widgetColorList = ArrayList<DialColorResData>()

    /**
     * The timestamp makes each cropped background a separate file, so an older pick is never
     * overwritten.
     */
    fun genCustomBitmapPath(): String {
        return ConstantValue.DIR_BITMAP_CACHES + "/custom_" + System.currentTimeMillis() + ".png"
    }

    /**
     * One path per device type, so each preview replaces the last preview saved for that device
     * type.
     */
    private fun genCustomPreImgBitmapPath(): String =
        ConstantValue.DIR_BITMAP_CACHES + "/custom_pre_" + deviceVersionInfo.deviceTypeId + ".png"

    /**
     * Path of the scaled-down copy that savePreviewImage writes and sends to the device.
     */
    private fun genCustomPreImgScaleBitmapPath(): String =
        ConstantValue.DIR_BITMAP_CACHES + "/custom_pre_scale_" + deviceVersionInfo.deviceTypeId + ".png"


    /**
     * Loads the screen in a fixed order. Without the device extra, or without its resource folder,
     * it shows a toast and closes. Otherwise it injects the view model and wires observers and
     * click handlers. Then it parses the dial data, restores the saved choices, and builds the
     * three tabs. Any exception during parsing or setup closes the screen after a toast.
     */
    override fun initView(savedInstanceState: Bundle?) {

        if (intent.hasExtra(Extra_DeviceVersion)) {
            deviceVersionInfo =
                intent.getParcelableExtra<DeviceVersionInfo>(Extra_DeviceVersion)!!
            val resExist = FileUtil.existPathFile(deviceVersionInfo.deviceVersionResDir)
            if (resExist) {
                DeviceSetComponentImpl.builder()
                    .deviceViewModelModule(DeviceViewModelModule(this))
                    .build().inject(this)
                viewModel.setDeviceVersion(deviceVersionInfo, false)
                observeLiveData()
                //初始化头像编辑代理
                avatarEditProxy = ImageCaptureHelper(this)
                avatarEditProxy?.setCallback(this)
                titleTopBar.rightTextView.textColorResource = getColorResIdFromAttr(R.attr.sport_color_run)
                // Shows the background tab first. This does not depend on dialData, so it can run
                // before parsing.
                clickTitleView(Type_Background)
                findViewById<CustomDialView>(R.id.customDialView).setDialShowType(3)
                findViewById<LinearLayout>(R.id.parentTitleBg).setOnClickListener(this)
                findViewById<LinearLayout>(R.id.parentTitleTime).setOnClickListener(this)
                findViewById<LinearLayout>(R.id.parentTitleWidget).setOnClickListener(this)

                try {
                    dialData = DialResourceParser.loadDialData(deviceVersionInfo.deviceVersionResDir)
                    // Has to run before the init methods below, because it sets the selection
                    // indices and widgetLocSetList that they read when building their lists and
                    // the first preview.
                    resumeSetFromConfig()
                    initBackgroundSettings()
                    initTimeSettings()
                    initWidgetSettings()
                } catch (e: Exception) {
                    e.printStackTrace()
                    EZLog.d("资源文件解析错误，请尝试刷新列表  exce : " + e.message)
                    ToastUtils.showToast(getString(R.string.no_resource_error))
                    finish()
                }
            } else {
                ToastUtils.showToast(getString(R.string.no_resource))
                finish()
            }
        } else {
            ToastUtils.showToast(getString(R.string.no_resource))
            finish()
        }
    }

    /**
     * 处理标题选择事件
     */
    private fun clickTitleView(type: Int) {
        // The text, indicator and panel arrays are indexed by the Type_ constants. The tab whose
        // position equals type is highlighted and shown, and the others are greyed out or hidden.
        // Panels are set to GONE while indicators are only INVISIBLE, so the title row keeps its
        // layout.
        currentType = type
        val textArray: Array<TextView> = arrayOf(
            findViewById<TextView>(R.id.tvTitleBg),
            findViewById<TextView>(R.id.tvTitleTime),
            findViewById<TextView>(R.id.tvTitleWidget)
        )
        val viewArray: Array<View> = arrayOf(
            findViewById<View>(R.id.vTitleBg),
            findViewById<View>(R.id.vTitleTime),
            findViewById<View>(R.id.vTitleWidget)
        )
        val groupArray: Array<ViewGroup> =
            arrayOf(
                findViewById<LinearLayout>(R.id.parentViewBackGround),
                findViewById<NestedScrollView>(R.id.parentViewTime),
                findViewById<NestedScrollView>(R.id.parentViewWidget)
            )
        for (i in textArray.indices) {
            textArray[i].textColorResource =
                getColorResIdFromAttr(if (i == type) R.attr.ezon_title_text_color else R.attr.ezon_text_gray)
        }
        for (i in viewArray.indices) {
            viewArray[i].visibility = if (i == type) View.VISIBLE else View.INVISIBLE
        }
        for (i in groupArray.indices) {
            groupArray[i].visibility = if (i == type) View.VISIBLE else View.GONE
        }
        // The first two tabs label the top-bar action "next" and the widget tab labels it "sync",
        // in line with what onRightClick does for each tab.
        when (currentType) {
            Type_Background -> {
                titleTopBar.setRightText(getString(R.string.title_next))
            }
            Type_Time -> {
                titleTopBar.setRightText(getString(R.string.title_next))
            }

            Type_Widget -> {
                titleTopBar.setRightText(getString(R.string.sync))
            }

            else -> return
        }

        findViewById<CustomDialView>(R.id.customDialView).setDialShowType(3)
    }


    /**
     * 初始化背景设置
     */
    val bgPreviewList = ArrayList<DialResData>()
    /**
     * Colours of the chosen background style. It is refilled in place by updateDialBg and shared
     * with the colour adapter.
     */
    private val bgColorList = ArrayList<DialColorResData>()
    /**
     * The camera entry. PreImgViewHolder recognises it by the name "Camera". Its preImg is empty
     * until a photo is picked or a saved remote image is restored.
     */
    private var customBgData = DialResData("Camera", "", 0)//添加自定义选择项目
    /**
     * Builds the background style list and the background colour list. The style click sets the
     * index, and updateDialBg refills the colours and repaints the dial. Both adapters are then
     * refreshed, because the colour choices change with the style.
     */
    private fun initBackgroundSettings() {
        bgPreviewList.clear()
        bgPreviewList.add(customBgData)
        bgPreviewList.addAll(dialData.bgData)
        val recyclerViewStyle = findViewById<RecyclerView>(R.id.recyclerViewStyle)
        recyclerViewStyle.addItemDecoration(SpaceItemDecoration(recyclerViewStyle.resources.getDimensionPixelSize(R.dimen.dp10)))
        recyclerViewStyle.layoutManager = LinearLayoutManager(recyclerViewStyle.context, RecyclerView.HORIZONTAL, false)
        recyclerViewStyle.adapter =
            DataAdapter(bgPreviewList, object : ItemFactory<DialResData>, OnItemClickListener,
                OnItemBindListener {
                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<DialResData> {
                    val viewHolder = PreImgViewHolder(itemView)
                    viewHolder.itemClickListener = this
                    viewHolder.itemBindListener = this
                    return viewHolder
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.layout_item_pre_style
                }

                // Called first by the view holder on every bind. It paints the selected or normal
                // frame from bgPreviewSelectIndex, so a new selection shows only after
                // notifyDataSetChanged.
                override fun onClickBind(itemView: View, positionClick: Int) {
                    val ivSelected = itemView.findViewById<ImageView>(R.id.ivSelected)
                    if (positionClick == bgPreviewSelectIndex) {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_selected
                        ivSelected.imageResource = R.mipmap.ic_right_checked
                    } else {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_normal
                        ivSelected.imageResource = R.mipmap.ic_right_normal_space
                    }
                }


                // Picking position 0 goes through updateDialBg with its default argument, which
                // opens the image picker.
                override fun onClickItem(positionClick: Int) {
                    bgPreviewSelectIndex = positionClick
                    updateDialBg()
                    findViewById<RecyclerView>(R.id.recyclerViewStyle).adapter?.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.recyclerViewColor).adapter?.notifyDataSetChanged()
                }
            })
        // Fills bgColorList for the restored selection before its adapter is built. Passing false
        // keeps the image picker from opening at start-up when the restored background is the
        // custom one.
        updateDialBg(false)
        val recyclerViewColor = findViewById<RecyclerView>(R.id.recyclerViewColor)
        recyclerViewColor.addItemDecoration(SpaceItemDecoration(recyclerViewColor.resources.getDimensionPixelSize(R.dimen.dp10)))
        recyclerViewColor.layoutManager = LinearLayoutManager(recyclerViewColor.context, RecyclerView.HORIZONTAL, false)
        recyclerViewColor.adapter = DataAdapter(
            bgColorList,
            object : ItemFactory<DialColorResData>,
                OnItemClickListener, OnItemBindListener {
                override fun createViewHolder(
                    itemView: View,
                    viewType: Int
                ): BaseViewHolder<DialColorResData> {
                    var viewHolder = ColorImgViewHolder(itemView)
                    viewHolder.itemClickListener = this
                    viewHolder.itemBindListener = this
                    return viewHolder
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.layout_item_pre_color
                }

                override fun onClickBind(itemView: View, positionClick: Int) {
                    if (positionClick == bgColorSelectIndex) {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_selected
                    } else {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_normal
                    }
                }


                // Only the dial preview changes here. The colour's file name is read again from
                // bgColorSelectIndex when the preview and the sync are built.
                override fun onClickItem(positionClick: Int) {
                    bgColorSelectIndex = positionClick
                    findViewById<CustomDialView>(R.id.customDialView).setDialBackground(
                        getImageLoc(bgColorList[positionClick].colorPreImg)
                    )
                    findViewById<RecyclerView>(R.id.recyclerViewColor).adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Time styles of the current time type: pointData for pointers and numData for digits. The
     * list object is shared with the adapter, so it is refilled in place.
     */
    private val timePreviewList = ArrayList<DialResData>()
    private val timeColorList = ArrayList<DialColorResData>()

    /**
     * 初始化时间设置
     */
    private fun initTimeSettings() {
        timePreviewList.clear()
        if (timeType == 0) {
            findViewById<RadioGroup>(R.id.rgTimeType).check(R.id.rbPoint)
            timePreviewList.addAll(dialData.pointData)
        } else {
            findViewById<RadioGroup>(R.id.rgTimeType).check(R.id.rbTime)
            timePreviewList.addAll(dialData.numData)
        }
        timeColorList.clear()
        timeColorList.addAll(timePreviewList[timePreviewSelectIndex].colorResList)
        findViewById<CustomDialView>(R.id.customDialView).setTimePreview(
            getImageLoc(
                timeColorList[timeColorSelectIndex].colorPreImg
            )
        )
        // Reads the radio button checked just above, so it has to come after that check. It hides
        // left and right positions for digit time.
        updateWidgetUseArea()
        val selectAct = this
        // A user change of time type resets the style and colour to the first entries. It also
        // checks the top position, which fires the rgLoc listener set in initWidgetSettings. For
        // digit time, updateWidgetUseArea drops any left and right widgets.
        findViewById<RadioGroup>(R.id.rgTimeType).setOnCheckedChangeListener { group, checkedId ->
            timeType = if (checkedId == R.id.rbPoint) {
                0
            } else {
                1
            }
            timePreviewList.clear()
            if (timeType == 0) {
                timePreviewList.addAll(dialData.pointData)
            } else {
                timePreviewList.addAll(dialData.numData)
            }
            findViewById<RadioGroup>(R.id.rgLoc).check(R.id.rbTop)
            updateWidgetUseArea()
            timePreviewSelectIndex = 0
            timeColorSelectIndex = 0
            timeColorList.clear()
            timeColorList.addAll(timePreviewList[timePreviewSelectIndex].colorResList)
            findViewById<CustomDialView>(R.id.customDialView).setTimePreview(
                getImageLoc(
                    timeColorList[timeColorSelectIndex].colorPreImg
                )
            )
            findViewById<RecyclerView>(R.id.recyclerViewTimeStyle).adapter?.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.recyclerViewTimeColor).adapter?.notifyDataSetChanged()
        }
        val recyclerViewTimeStyle = findViewById<RecyclerView>(R.id.recyclerViewTimeStyle)
        recyclerViewTimeStyle.addItemDecoration(SpaceItemDecoration(recyclerViewTimeStyle.resources.getDimensionPixelSize(R.dimen.dp10)))
        recyclerViewTimeStyle.layoutManager =
            LinearLayoutManager(recyclerViewTimeStyle.context, RecyclerView.HORIZONTAL, false)
        recyclerViewTimeStyle.adapter = DataAdapter(
            timePreviewList,
            object : ItemFactory<DialResData>,
                OnItemClickListener, OnItemBindListener {
                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<DialResData> {
                    var viewHolder = ColorPreImgViewHolder(itemView)
                    viewHolder.itemClickListener = this
                    viewHolder.itemBindListener = this
                    return viewHolder
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.layout_item_pre_style
                }

                override fun onClickBind(itemView: View, positionClick: Int) {
                    val ivSelected = itemView.findViewById<ImageView>(R.id.ivSelected)
                    if (positionClick == timePreviewSelectIndex) {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_selected
                        ivSelected.imageResource = R.mipmap.ic_right_checked
                    } else {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_normal
                        ivSelected.imageResource = R.mipmap.ic_right_normal_space
                    }
                }


                // Selecting the style that is already selected returns early, so the chosen colour
                // is kept. A new style resets the colour to its first entry, because each style
                // has its own colour list.
                override fun onClickItem(positionClick: Int) {

                    if (selectAct.timePreviewSelectIndex == positionClick) return
                    selectAct.timePreviewSelectIndex = positionClick
                    selectAct.timeColorSelectIndex = 0
                    selectAct.timeColorList.clear()
                    selectAct.timeColorList.addAll(selectAct.timePreviewList[selectAct.timePreviewSelectIndex].colorResList)
                    findViewById<CustomDialView>(R.id.customDialView).setTimePreview(
                        selectAct.getImageLoc(
                            selectAct.timeColorList[selectAct.timeColorSelectIndex].colorPreImg
                        )
                    )
                    findViewById<RecyclerView>(R.id.recyclerViewTimeStyle).adapter?.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.recyclerViewTimeColor).adapter?.notifyDataSetChanged()
                }
            })
        val recyclerViewTimeColor = findViewById<RecyclerView>(R.id.recyclerViewTimeColor)
        recyclerViewTimeColor.addItemDecoration(SpaceItemDecoration(recyclerViewTimeColor.resources.getDimensionPixelSize(R.dimen.dp10)))
        recyclerViewTimeColor.layoutManager = LinearLayoutManager(recyclerViewTimeColor.context, RecyclerView.HORIZONTAL, false)
        recyclerViewTimeColor.adapter = DataAdapter(
            timeColorList,
            object : ItemFactory<DialColorResData>,
                OnItemClickListener, OnItemBindListener {
                override fun createViewHolder(
                    itemView: View,
                    viewType: Int
                ): BaseViewHolder<DialColorResData> {
                    var viewHolder = ColorImgViewHolder(itemView)
                    viewHolder.itemClickListener = this
                    viewHolder.itemBindListener = this
                    return viewHolder
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.layout_item_pre_color
                }

                override fun onClickBind(itemView: View, positionClick: Int) {
                    if (positionClick == timeColorSelectIndex) {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_selected
                    } else {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_normal
                    }
                }


                // Only the index and the preview change here. previewCustomDial and
                // genDeviceUIProfile read the file again from timeColorList with this index.
                override fun onClickItem(positionClick: Int) {
                    timeColorSelectIndex = positionClick
                    findViewById<CustomDialView>(R.id.customDialView).setTimePreview(
                        getImageLoc(
                            timeColorList[positionClick].colorPreImg
                        )
                    )
                    findViewById<RecyclerView>(R.id.recyclerViewTimeColor).adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Returns the first widget style whose colour list contains the given preview image name, or
     * null when none does. resumeSetFromConfig uses it to map saved widget file names back to
     * styles.
     */
    private fun findWidgetDataByWidgetColorPreImg(colorPreImg: String?): DialResData? {
        for (widgetData in this.dialData.widgetData) {
            if (widgetData.colorResList.any { it.colorPreImg == colorPreImg }) {
                return widgetData
            }
        }
        return null
    }

    /**
     * Restores the selections from the saved JSON configuration. It always reads realName first,
     * which genDeviceUIProfile needs later. Saved names are matched against the colorPreImg values
     * of the parsed dial data. Any name that is not found leaves the default index in place.
     */
    private fun resumeSetFromConfig() {
        realName = intent.getStringExtra(Extra_DialRealName).toString()
        if (intent.hasExtra(Extra_ConfigJson)) {
            val config =
                Gson().fromJson(intent.getStringExtra(Extra_ConfigJson), CustomDialConfig::class.java)
            configOld = config
            //回显背景
            var colorResDataIndex = -1
            // A bg_name starting with "http" is a remote custom image. It becomes the camera
            // entry's preview at position 0. Any other name is searched among the built-in
            // colours. The style index is shifted by one for the camera entry: a match in
            // bgData[2] selects position 3.
            if (!config.bg_name.startsWith("http")) {
                for (index in this.dialData.bgData.indices) {
                    for (colorDataIndex in this.dialData.bgData[index].colorResList.indices) {
                        if (this.dialData.bgData[index].colorResList[colorDataIndex].colorPreImg == config.bg_name) {
                            bgPreviewSelectIndex = index + 1
                            bgColorSelectIndex = colorDataIndex
                            colorResDataIndex = bgColorSelectIndex
                            break
                        }
                    }
                    if (colorResDataIndex != -1) break
                }
            } else {
                bgPreviewSelectIndex = 0
                customBgData.preImg = config.bg_name
            }
            var timeStyleIndex = 0
            var timeColorIndex = 0
            // A non-empty point_name means the saved face used pointers. Otherwise it is treated
            // as digit time and matched against num_name. A hit at pointData[1].colorResList[2]
            // restores style 1 and colour 2.
            if (!TextUtils.isEmpty(config.point_name)) {
                timeType = 0
                var widgetData = -1
                var colorResDataIndex = -1
                for (index in this.dialData.pointData.indices) {
                    for (colorDataIndex in this.dialData.pointData[index].colorResList.indices) {
                        if (this.dialData.pointData[index].colorResList[colorDataIndex].colorPreImg == config.point_name) {
                            widgetData = index
                            colorResDataIndex = colorDataIndex
                            break
                        }
                    }
                    if (widgetData != -1) break
                }
                if (widgetData != -1) timeStyleIndex = widgetData
                if (colorResDataIndex != -1) timeColorIndex = colorResDataIndex
            } else {
                timeType = 1
                var widgetData = -1
                var colorResDataIndex = -1
                for (index in this.dialData.numData.indices) {
                    for (colorDataIndex in this.dialData.numData[index].colorResList.indices) {
                        if (this.dialData.numData[index].colorResList[colorDataIndex].colorPreImg == config.num_name) {
                            widgetData = index
                            colorResDataIndex = colorDataIndex
                            break
                        }
                    }
                    if (widgetData != -1) break
                }
                if (widgetData != -1) timeStyleIndex = widgetData
                if (colorResDataIndex != -1) timeColorIndex = colorResDataIndex
            }
            timePreviewSelectIndex = timeStyleIndex
            timeColorSelectIndex = timeColorIndex
            // Position strings map to Loc_ values through their index here, so "right" becomes 2.
            // Only the first resource of each saved widget is used. Widgets whose resource is not
            // found in widgetData are skipped.
            val locArray = listOf("left", "top", "right", "bottom")
            for (widget in config.widget) {
                val res = widget.res[0]
                val widgetData = findWidgetDataByWidgetColorPreImg(res)
                if (widgetData != null) widgetLocSetList.add(
                    LocResData(locArray.indexOf(widget.loc), widgetData)
                )
            }
            // There is a single colour index shared by all widgets. It is taken from the first
            // saved widget's resource position within its style's colour list.
            if (config.widget.isNotEmpty()) {
                val widgetData = this.dialData.widgetData.firstOrNull { data ->
                    data.colorResList.any { it.colorPreImg == config.widget[0].res[0] }
                }
                if (widgetData != null) widgetColorSelectIndex = widgetData.colorResList.indexOfFirst { it.colorPreImg == config.widget[0].res[0] }
            }
        }
    }

    /**
     * 初始化小部件设置
     */
    private var widgetPreList = ArrayList<NullableResData>()
    /**
     * Widgets currently placed on the dial, at most one per position. getSelectRes and
     * updateWidgetUseArea keep this rule by removing the old entry for a position before adding a
     * new one.
     */
    private var widgetLocSetList = ArrayList<LocResData>()
    /**
     * Builds the widget style and colour lists and the position radio listener. Changing the
     * position reselects whichever style is placed there. A style click places it at the checked
     * position through updateDialView. A colour click repaints every placed widget.
     */
    private fun initWidgetSettings() {
        widgetPreList.add(NullableResData(null))
        widgetPreList.addAll(dialData.widgetData.map { NullableResData(it) })
        findViewById<RadioGroup>(R.id.rgLoc).setOnCheckedChangeListener { group, checkedId ->
            val type = when (checkedId) {
                R.id.rbTop -> Loc_Top
                R.id.rbBottom -> Loc_Bottom
                R.id.rbLeft -> Loc_Left
                R.id.rbRight -> Loc_Right
                else -> return@setOnCheckedChangeListener
            }
            // Only the style highlight moves here. The dial changes when a style or colour is
            // clicked next.
            resumeWidgetLocIndex(type)
        }

        val recyclerViewWidgetStyle = findViewById<RecyclerView>(R.id.recyclerViewWidgetStyle)
        recyclerViewWidgetStyle.addItemDecoration(SpaceItemDecoration(recyclerViewWidgetStyle.resources.getDimensionPixelSize(R.dimen.dp10)))
        recyclerViewWidgetStyle.layoutManager =
            LinearLayoutManager(recyclerViewWidgetStyle.context, RecyclerView.HORIZONTAL, false)
        recyclerViewWidgetStyle.adapter =
            DataAdapter(
                widgetPreList,
                object : ItemFactory<NullableResData>, OnItemClickListener, OnItemBindListener {
                    override fun createViewHolder(
                        itemView: View,
                        viewType: Int
                    ): BaseViewHolder<NullableResData> {
                        val viewHolder = WidgetPreImgViewHolder(itemView)
                        viewHolder.itemClickListener = this
                        viewHolder.itemBindListener = this
                        return viewHolder
                    }

                    override fun layoutId(viewType: Int): Int {
                        return R.layout.layout_item_pre_style_widget
                    }

                    override fun onClickBind(itemView: View, positionClick: Int) {
                        val data = widgetPreList[positionClick]
                        val ivSelected = itemView.findViewById<ImageView>(R.id.ivSelected)
                        val tvText = itemView.findViewById<TextView>(R.id.tvText)
                        tvText.text = if (data.data == null) {
                            getString(R.string.no)
                        } else {
                            DialResourceParser.getDisplayName(data.data.name)
                        }
                        if (positionClick == widgetPreviewSelectIndex) {
                            itemView.backgroundResource = R.drawable.bg_custom_device_style_selected
                            ivSelected.imageResource = R.mipmap.ic_right_checked
                        } else {
                            itemView.backgroundResource = R.drawable.bg_custom_device_style_normal
                            ivSelected.imageResource = R.mipmap.ic_right_normal_space
                        }
                    }

                    // Placing a widget uses the checked position and the current colour index.
                    // Choosing position 0, "none", clears that position.
                    override fun onClickItem(positionClick: Int) {
                        widgetPreviewSelectIndex = positionClick
                        updateDialView()
                        findViewById<RecyclerView>(R.id.recyclerViewWidgetStyle).adapter?.notifyDataSetChanged()
                    }
                })
        // The colour list is filled once, from the entry at the current selection index, and is
        // not refilled when the style changes later. The single widgetColorSelectIndex therefore
        // indexes into every placed widget's colour list.
        widgetColorList.clear()
        widgetColorList.addAll(dialData.widgetData[widgetPreviewSelectIndex].colorResList)

        // Repaints the restored widgets with the restored colour before the user touches anything.
        if (widgetColorSelectIndex >= 0) {
            updateWidgetColor()
        }

        val recyclerViewWidgetColor = findViewById<RecyclerView>(R.id.recyclerViewWidgetColor)
        recyclerViewWidgetColor.addItemDecoration(SpaceItemDecoration(recyclerViewWidgetColor.resources.getDimensionPixelSize(R.dimen.dp10)))
        recyclerViewWidgetColor.layoutManager =
            LinearLayoutManager(recyclerViewWidgetColor.context, RecyclerView.HORIZONTAL, false)
        recyclerViewWidgetColor.adapter = DataAdapter(
            widgetColorList,
            object : ItemFactory<DialColorResData>, OnItemClickListener, OnItemBindListener {
                override fun createViewHolder(
                    itemView: View,
                    viewType: Int
                ): BaseViewHolder<DialColorResData> {
                    val viewHolder = ColorImgViewHolder(itemView)
                    viewHolder.itemClickListener = this
                    viewHolder.itemBindListener = this
                    return viewHolder
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.layout_item_pre_color
                }

                override fun onClickBind(itemView: View, positionClick: Int) {
                    if (positionClick == widgetColorSelectIndex) {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_selected
                    } else {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_normal
                    }
                }

                override fun onClickItem(positionClick: Int) {
                    widgetColorSelectIndex = positionClick
                    updateWidgetColor()
                    findViewById<RecyclerView>(R.id.recyclerViewWidgetColor).adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * 更新指定位置的数据
     */
    private fun resumeWidgetLocIndex(type: Int) {
        var widgetDataIndex =
            widgetLocSetList.firstOrNull { it.loc == type }?.let { locData -> widgetPreList.indexOfFirst { it.data != null && it.data.name == locData.data.name } }
                ?: 0
        widgetPreviewSelectIndex = widgetDataIndex
        findViewById<RecyclerView>(R.id.recyclerViewWidgetStyle).adapter?.notifyDataSetChanged()
    }

    /**
     * 更新选中的产品样式
     */
    private fun updateDialView() {
        val type = when (findViewById<RadioGroup>(R.id.rgLoc).checkedRadioButtonId) {
            R.id.rbTop -> Loc_Top
            R.id.rbBottom -> Loc_Bottom
            R.id.rbLeft -> Loc_Left
            R.id.rbRight -> Loc_Right
            else -> return
        }
        val (fileName, color) = getSelectRes(type)
        val customDialView = findViewById<CustomDialView>(R.id.customDialView)
        when (type) {
            Loc_Top -> customDialView.setTopWidget(fileName, color)
            Loc_Bottom -> customDialView.setBottomWidget(fileName, color)
            Loc_Left -> customDialView.setLeftWidget(fileName, color)
            Loc_Right -> customDialView.setRightWidget(fileName, color)
        }
    }

    /**
     * Always drops the entry for loc first. It adds a new one only when a real style (position
     * above 0) and a colour (index 0 or more) are chosen. Otherwise it returns an empty name and
     * colour 0, which clears that slot on the dial. A colour "0xFF8800" is parsed as "#FF8800".
     */
    private fun getSelectRes(loc: Int): Pair<String, Int> {
        widgetLocSetList.removeAll { it.loc == loc }
        val widgetIndex = widgetPreviewSelectIndex
        val colorIndex = widgetColorSelectIndex
        var fileName = ""
        var color = 0
        if (widgetIndex > 0 && colorIndex >= 0) {
            val data = widgetPreList[widgetIndex].data!!
            val resData = data.colorResList[colorIndex]
            color = Color.parseColor(resData.colorValue.replace("0x", "#"))
            fileName = getImageLoc(resData.colorPreImg)
            widgetLocSetList.add(LocResData(loc, data))
        }
        return Pair(fileName, color)
    }

    /**
     * The null data marks the "none" entry at position 0 of the widget list.
     */
    data class NullableResData(val data: DialResData? = null)
    /**
     * loc is one of the Loc_ values.
     */
    data class LocResData(val loc: Int, val data: DialResData)


    /**
     * Asks the capture helper for a 720 by 720 image. The picked picture arrives in onFinished.
     */
    private fun pickCustomBackground() {
        avatarEditProxy?.setPicSize(720, 720)
        avatarEditProxy?.showPickerDialog(false)
    }

    override fun onDestroy() {
        // Both helpers are nullable because they are created only on some paths.
        fileHelper?.dismissDialog()
        avatarEditProxy?.release()
        super.onDestroy()
    }

    /**
     * Forwards results to the capture helper, which needs them to finish the camera or gallery
     * flow it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        avatarEditProxy?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        avatarEditProxy?.handlePermissionResult(requestCode, permissions, grantResults)
    }


    override fun onCancel() {
    }

    /**
     * Saves the cropped picture under a new timestamped path and puts it into the camera entry at
     * position 0, which is the same object as customBgData. It then selects that entry and shows
     * it on the dial. A null bitmap changes nothing.
     */
    override fun onFinished(bitmap: Bitmap?) {
        launchCoroutine {
            if (bitmap != null) {
                // 保存裁剪后的图片作为自定义背景
                val bitmapPath = genCustomBitmapPath()
                BitmapUtils.saveImage(bitmap, bitmapPath)
                bgPreviewList[0].preImg = bitmapPath
                bgPreviewSelectIndex = 0
                findViewById<CustomDialView>(R.id.customDialView).setDialBackground(bitmapPath)
                findViewById<RecyclerView>(R.id.recyclerViewStyle).adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 观察者模式
     */
    private fun observeLiveData() {
        observeLoading(viewModel)
        viewModel.loaddingLiveData.observe(this) {
            if (it.isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.getCustomDialSaved().observe(this) {
            finish()
        }
    }

    /**
     * 预览自定义表盘数据
     */
    private fun previewCustomDial() {
        if (bgPreviewSelectIndex == 0 && TextUtils.isEmpty(bgPreviewList[0].preImg)) {
            ToastUtils.showToast(getString(R.string.pic_select_custom))
            return
        }
        val customDialDialog = CustomDialDialog(this)
        val bgFileName = if (bgPreviewSelectIndex == 0) {
            bgPreviewList[0].preImg
        } else {
            getImageLoc(
                bgColorList[bgColorSelectIndex].colorPreImg
            )
        }
        val timeFileName = getImageLoc(
            timeColorList[timeColorSelectIndex].colorPreImg
        )
        // Taken from the radio button rather than the timeType field, and shadows that field
        // within this method.
        val timeType =
            if (findViewById<RadioGroup>(R.id.rgTimeType).checkedRadioButtonId == R.id.rbPoint) {
                0
            } else {
                1
            }
        val customDialData = CustomDialData(bgFileName, timeFileName, timeType)
        // All placed widgets use the single shared colour index, applied to each widget's own
        // colour list.
        for (data in widgetLocSetList) {
            val resData = data.data.colorResList[widgetColorSelectIndex]
            val fileColorValue = FileColorValue(
                getImageLoc(resData.colorPreImg),
                Color.parseColor(resData.colorValue.replace("0x", "#"))
            )
            when (data.loc) {
                Loc_Top -> {
                    customDialData.topWidget = fileColorValue
                }
                Loc_Bottom -> {
                    customDialData.bottomWidget = fileColorValue
                }
                Loc_Left -> {
                    customDialData.leftWidget = fileColorValue
                }
                Loc_Right -> {
                    customDialData.rightWidget = fileColorValue
                }
            }
        }
        customDialDialog.preImgSavePath = genCustomPreImgBitmapPath()
        customDialDialog.customDialData = customDialData
        customDialDialog.setOnDialListener(object : CustomDialDialog.OnDialListener {
            override fun onSet() {}

            override fun onSync(preImgPath: String) {
                genDeviceUIProfile(customDialData.showType, customDialDialog.preImgSavePath)
            }
        })
        customDialDialog.show()
    }

    /**
     * Read from the intent in resumeSetFromConfig and passed to the view model once a sync
     * succeeds.
     */
    private lateinit var realName: String

    /**
     * Joins the resource folder and the name without inserting a separator, so names are used
     * exactly as stored in the dial data.
     */
    private fun getImageLoc(name: String): String {
        return deviceVersionInfo.deviceVersionResDir + name
    }

    /**
     * Turns the current selections into the device profile. Every image it refers to is collected
     * in needSendFileList, with duplicates skipped. Each image gets a SizeFile whose offset is the
     * running total fullDataOffset plus 52. The total grows by the encoded background size and by
     * width times height of each digit slice. At the same time it fills dialConfig with the
     * preview names that resumeSetFromConfig matches against on the next start.
     */
    private fun genDeviceUIProfile(widgetShowType: Int, allPreImgPath: String) {
        val dialConfig = CustomDialConfig(configOld?.all_pre_data ?: "")
        val needSendFileList = ArrayList<DownloadableFile>()
        // For the camera entry, a path starting with "/" is a local picked file, and that path
        // itself is stored. A restored remote image keeps the old bg_name and is looked up in the
        // bitmap cache by the last segment of its address: ".../img/b.png" becomes
        // DIR_BITMAP_CACHES + "/b.png". A built-in background stores its preview name but sends
        // its colorResImg file.
        val bgImgPath = if (bgPreviewSelectIndex == 0) {//拿到背景的path
            if (bgPreviewList[0].preImg.startsWith("/")) {
                dialConfig.bg_name = bgPreviewList[0].preImg
                dialConfig.bg_name
            } else {
                dialConfig.bg_name = configOld?.bg_name ?: ""
                ConstantValue.DIR_BITMAP_CACHES + "/" + bgPreviewList[0].preImg.substringAfterLast(
                    "/"
                )
            }
        } else {
            dialConfig.bg_name = bgColorList[bgColorSelectIndex].colorPreImg
            getImageLoc(bgColorList[bgColorSelectIndex].colorResImg)
        }

        putResFilePath(needSendFileList, bgImgPath)

        var fullDataOffset = 0
        val configBuilder = DeviceDialData.DeviceUIProfile.newBuilder()
            .setBgFileName(getSizeFileFromFilePath(bgImgPath, fullDataOffset))
        // Example: if the background encodes to 1000 bytes, the offsets after it start at 1000 +
        // 52 = 1052.
        fullDataOffset += BitmapCodec.encodeBitmapFile(bgImgPath).size

        // Pointer mode sends no image slices. The hour, minute and second entries each carry a
        // pointer type and a colour. The pointer type is the style name with "zz" removed, read as
        // a number (1 if that fails), minus one.
        if (widgetShowType == 0) {//点设置
            dialConfig.point_name = timeColorList[timeColorSelectIndex].colorPreImg
            configBuilder.setType(DeviceDialData.DUT.Dial)

            val number = NumberUtils.getInt(
                timePreviewList[timePreviewSelectIndex].name.replace(
                    "zz", ""
                ), 1
            )
            // Reverses the three byte pairs of a six-digit colour: "0xFF8800" becomes "FF8800" and
            // then "0088FF".
            var color = timeColorList[timeColorSelectIndex].colorValue.replace("0x", "")

            var red = color.substring(4)
            var green = color.substring(2, 4)
            var blue = color.substring(0, 2)
            color = red + green + blue

            configBuilder.addHourFileName(
                DeviceDialData.SizeFile.newBuilder().setPointTypeValue(number - 1)
                    .setPointSecColor(color).build()
            )
            configBuilder.addMinFileName(
                DeviceDialData.SizeFile.newBuilder().setPointTypeValue(number - 1)
                    .setPointSecColor(color).build()
            )
            configBuilder.addSecFileName(
                DeviceDialData.SizeFile.newBuilder().setPointTypeValue(number - 1)
                    .setPointSecColor(color).build()
            )
        } else {//时间设置
            // Digit mode cuts the style's strip image into pieces at the offsets in the matching
            // num configuration. It stops with a toast if no configuration has the style's name.
            dialConfig.num_name = timeColorList[timeColorSelectIndex].colorPreImg
            configBuilder.setType(DeviceDialData.DUT.Digit)

            val timeImgPath = getImageLoc(timeColorList[timeColorSelectIndex].colorResImg)
            val config =
                dialData.config.num.firstOrNull { it.name == timePreviewList[timePreviewSelectIndex].name }
            if (config == null) {
                EZLog.d("资源配置生成失败 config = null")
                ToastUtils.showToast(getString(R.string.rec_fail_retry))
                return
            }

            var bmpTemp = BitmapUtils.loadBitmapFile(timeImgPath)!!
            /**
             * 切出数字图片，前10张作为时分秒的数字，其余作为分隔符
             */
            var timeFileIndex = 0
            val hourFileNameList = ArrayList<DeviceDialData.SizeFile>()
            for (offsetTemp in config.offsetArr) {
                //切图
                val cutBitmap = Bitmap.createBitmap(
                    bmpTemp, offsetTemp.offset, 0, offsetTemp.width, offsetTemp.height
                )
                //保存图片
                val numPath = ConstantValue.DIR_BITMAP_DIAL_CACHES + "/num_${timeFileIndex}.png"
                BitmapUtils.saveImage(cutBitmap, numPath)
                putResFilePath(needSendFileList, numPath)
                // The first ten slices become the digit entries shared by hours, minutes and
                // seconds. Each later slice is set as the separator and replaces the one set
                // before it, so the last one is kept.
                if (timeFileIndex < 10) {
                    hourFileNameList.add(
                        DeviceDialData.SizeFile.newBuilder().setWidth(offsetTemp.width)
                            .setHeight(offsetTemp.height).setOffset(fullDataOffset + 52).build()
                    )
                } else {
                    configBuilder.setSepFileName(
                        DeviceDialData.SizeFile.newBuilder().setWidth(offsetTemp.width)
                            .setHeight(offsetTemp.height).setOffset(fullDataOffset + 52).build()
                    )
                }

                // With fullDataOffset at 1000, a 20 by 30 first digit gets offset 1052. The next
                // slice then starts at 1052 + 600 = 1652.
                fullDataOffset += offsetTemp.width * offsetTemp.height
                cutBitmap.recycle()
                timeFileIndex++
            }
            bmpTemp.recycle()

            configBuilder.addAllHourFileName(hourFileNameList)
            configBuilder.addAllMinFileName(hourFileNameList)
            configBuilder.addAllSecFileName(hourFileNameList)
        }

        // Each placed widget sends its data type, its colour with the byte pairs reversed as
        // above, and its position. It also adds a WidgetInfo with the matching position string, so
        // the configuration can be restored later.
        for (locData in widgetLocSetList) {
            val widgetColor = locData.data.colorResList[widgetColorSelectIndex]
            val widgetImgPath = getImageLoc(widgetColor.colorPreImg)
            var color = widgetColor.colorValue.replace("0x", "")
            val widgetData = DeviceDialData.DeviceUIData.newBuilder()
            val widgetTriple =
                DialResourceParser.parseDataFileName(widgetColor.colorPreImg)!!
            widgetData.setDataType(widgetTriple.second)

            var red = color.substring(4)
            var green = color.substring(2, 4)
            var blue = color.substring(0, 2)

            color = red + green + blue

            widgetData.setDataColor(color)

            when (locData.loc) {
                Loc_Left -> {
                    widgetData.setLocationType(DeviceDialData.DULT.Left)
                    dialConfig.widget.add(
                        WidgetInfo(
                            listOf(widgetColor.colorPreImg),
                            "left"
                        )
                    )
                }
                Loc_Top -> {
                    widgetData.setLocationType(DeviceDialData.DULT.Top)
                    dialConfig.widget.add(
                        WidgetInfo(
                            listOf(widgetColor.colorPreImg),
                            "top"
                        )
                    )
                }
                Loc_Right -> {
                    widgetData.setLocationType(DeviceDialData.DULT.Right)
                    dialConfig.widget.add(
                        WidgetInfo(
                            listOf(widgetColor.colorPreImg),
                            "right"
                        )
                    )
                }
                Loc_Bottom -> {
                    widgetData.setLocationType(DeviceDialData.DULT.Bottom)
                    dialConfig.widget.add(
                        WidgetInfo(
                            listOf(widgetColor.colorPreImg),
                            "bottom"
                        )
                    )
                }
            }
            configBuilder.addUiData(widgetData)
        }

        // Adds the scaled preview at the current total offset. The local total is not increased
        // afterwards, so nothing may be placed after the preview without also adding its size.
        savePreviewImage(configBuilder, allPreImgPath, needSendFileList, fullDataOffset)

        val configPath = ConstantValue.DIR_DIAL_CONFIG_CACHES + "/config.cfg"
        FileUtil.saveBytesDataToFile(
            configPath, WrapConfigAction(configBuilder.build()).onBodyData()
        )

        // The configuration file is added after all the images, so it comes last in the send list.
        putResFilePath(needSendFileList, configPath)

        // Files missing on disk are only logged. They stay in the list handed to OtaHelper.
        val notExistFiles = ArrayList<DownloadableFile>()
        for (file in needSendFileList) {
            if (!File(file.filePath).exists()) {
                notExistFiles.add(file)
            }
        }
        EZLog.d("notExistFiles  :" + notExistFiles)
        // The activity is passed through a WeakReference. Only a successful transfer stores the
        // configuration. The view model's saved event then closes the screen through
        // observeLiveData.
        fileHelper =
            OtaHelper(WeakReference(this), needSendFileList)
        fileHelper?.resultCallback = (object :
            OtaHelper.ResultCallback {
            override fun onResult(success: Boolean) {
                if (success) {
                    viewModel.updateDeviceCustomDialConfig(allPreImgPath, dialConfig, realName)
                }
            }
        })
        fileHelper?.start()
    }

    /**
     * Scales the preview so it is 150 pixels wide (a 600-pixel image uses a factor of 0.25). It
     * saves the result to the per-device scaled path, queues it for sending, and sets it as the
     * profile's preview file at the given offset.
     */
    private fun savePreviewImage(
        configBuilder: DeviceDialData.DeviceUIProfile.Builder,
        allPreImgPath: String,
        needSendFileList: ArrayList<DownloadableFile>,
        fullDataOffset: Int
    ) {
        var fullDataOffset1 = fullDataOffset
        val bmpTemp1 = BitmapUtils.loadBitmapFile(allPreImgPath)!!
        val bmpScaled = BitmapUtils.scaleBitmap(bmpTemp1, 150f / bmpTemp1.width)!!
        val previewImgPath = genCustomPreImgScaleBitmapPath()
        BitmapUtils.saveImage(bmpScaled, previewImgPath)
        bmpTemp1.recycle()
        bmpScaled.recycle()
        putResFilePath(needSendFileList, previewImgPath)
        configBuilder.setPreviewFileName(
            getSizeFileFromFilePath(previewImgPath, fullDataOffset1)
        )
    }

    /**
     * Adds the path only once, so an image used in more than one place is sent a single time.
     */
    private fun putResFilePath(
        needSendFileList: ArrayList<DownloadableFile>,
        filePath: String
    ) {
        val exist = needSendFileList.any { it.filePath == filePath }

        if (!exist) {
            needSendFileList.add(DownloadableFile(filePath))
        }
    }


    /**
     * Reads the image's width and height from the file and adds 52 to the given running offset,
     * the same rule the digit slices follow.
     */
    private fun getSizeFileFromFilePath(
        filePath: String, fullDataOffset: Int
    ): DeviceDialData.SizeFile.Builder {
        val pair = BitmapUtils.getBitmapFileSize(filePath)
        val (width, height) = pair.first to pair.second
        return DeviceDialData.SizeFile.newBuilder().setWidth(width).setHeight(height)
            .setOffset(fullDataOffset + 52)
    }

    /**
     * Refills the colour list for the selected background style and shows the chosen colour. The
     * camera entry has no colours: it resets the colour index, shows a picked image if there is
     * one, and opens the picker unless needPickCustomDial is false.
     */
    private fun updateDialBg(needPickCustomDial: Boolean = true) {
        bgColorList.clear()
        if (bgPreviewSelectIndex == 0) {
            bgColorSelectIndex = 0
            val preImg = bgPreviewList[bgPreviewSelectIndex].preImg
            if (!TextUtils.isEmpty(preImg)) {
                findViewById<CustomDialView>(R.id.customDialView).setDialBackground(preImg)
            }
            if (needPickCustomDial) pickCustomBackground()
        } else {
            val list = bgPreviewList[bgPreviewSelectIndex].colorResList
            bgColorList.addAll(list)
            // The restored or previous color index may be past the end of the new style's list. In
            // that case it goes back to the first color.
            if (bgColorSelectIndex >= bgColorList.size) bgColorSelectIndex = 0
            if (bgColorSelectIndex < bgColorList.size) findViewById<CustomDialView>(R.id.customDialView).setDialBackground(
                getImageLoc(bgColorList[bgColorSelectIndex].colorPreImg)
            )
        }
    }


    /**
     * Maps the three title rows to their tab types. Any other view is ignored. onRightClick
     * reaches this through performClick.
     */
    override fun onClick(v: View?) {
        var type: Int =
            if (v === findViewById<LinearLayout>(R.id.parentTitleBg)) {
                Type_Background
            } else if (v === findViewById<LinearLayout>(R.id.parentTitleTime)) {
                Type_Time
            } else if (v === findViewById<LinearLayout>(R.id.parentTitleWidget)) {
                Type_Widget
            } else {
                return
            }
        clickTitleView(type)
    }

    /**
     * Pointer faces allow all four widget positions, while digit faces allow only top and bottom.
     * Switching to digit mode removes any left and right placements, so they are neither previewed
     * nor sent.
     */
    private fun updateWidgetUseArea() {
        if (findViewById<RadioGroup>(R.id.rgTimeType).checkedRadioButtonId == R.id.rbPoint) {
            //点击点的时候
            findViewById<RadioButton>(R.id.rbLeft).visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.rbRight).visibility = View.VISIBLE
            findViewById<CustomDialView>(R.id.customDialView).setWidgetShowType(0)
        } else {
            widgetLocSetList.removeAll { it.loc == Loc_Left || it.loc == Loc_Right }
            //只能设置上下
            findViewById<RadioButton>(R.id.rbLeft).visibility = View.INVISIBLE
            findViewById<RadioButton>(R.id.rbRight).visibility = View.INVISIBLE
            findViewById<CustomDialView>(R.id.customDialView).setWidgetShowType(1)
        }

    }

    /**
     * Places the current style at the checked position first, then repaints every placed widget
     * with the shared colour index. Each placed style must have at least widgetColorSelectIndex +
     * 1 colours.
     */
    private fun updateWidgetColor() {
        updateDialView()
        widgetLocSetList.forEach {
            val resData = it.data.colorResList[widgetColorSelectIndex]
            val color = Color.parseColor(resData.colorValue.replace("0x", "#"))
            val fileName = getImageLoc(resData.colorPreImg)
            val customDialView = findViewById<CustomDialView>(R.id.customDialView)
            when (it.loc) {
                Loc_Left -> {
                    customDialView.setLeftWidget(fileName, color)
                }
                Loc_Top -> {
                    customDialView.setTopWidget(fileName, color)
                }
                Loc_Right -> {
                    customDialView.setRightWidget(fileName, color)
                }
                Loc_Bottom -> {
                    customDialView.setBottomWidget(fileName, color)
                }
            }
        }
    }


    override fun isTranslucentStatus(): Boolean {
        return true
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    /**
     * Steps through the tabs in order, background then time then widgets. On the widget tab it
     * opens the preview, from which a sync can start.
     */
    override fun onRightClick() {
        when (currentType) {
            Type_Background -> {
                findViewById<LinearLayout>(R.id.parentTitleTime).performClick()
            }

            Type_Time -> {
                findViewById<LinearLayout>(R.id.parentTitleWidget).performClick()
            }

            else -> {
                previewCustomDial()
            }
        }
    }

    /**
     * The anonymous item factories implement both interfaces and hand themselves to each view
     * holder they create.
     */
    interface OnItemClickListener {

        fun onClickItem(position: Int)

    }

    interface OnItemBindListener {

        fun onClickBind(itemView: View, position: Int)

    }

    /**
     * Background style cell. The "Camera" entry shows a placeholder until it has an image. A
     * stored path starting with "http" is loaded as a URI and any other path as a file. Built-in
     * entries are loaded from the resource folder. Click listeners capture the bind position, so
     * adapters must be refreshed when their lists change.
     */
    private inner class PreImgViewHolder(itemView: View) : BaseViewHolder<DialResData>(itemView) {
        private val ivPre = itemView.findViewById<ImageView>(R.id.ivPre)
        private val parentCamera = itemView.findViewById<LinearLayout>(R.id.parentCamera)
        var itemClickListener: OnItemClickListener? = null
        var itemBindListener: OnItemBindListener? = null
        override fun bindView(data: DialResData, position: Int) {
            itemBindListener?.onClickBind(itemView, position)
            if (data.name == "Camera") {
                if (TextUtils.isEmpty(data.preImg)) {
                    parentCamera.visibility = View.VISIBLE
                    ivPre.visibility = View.GONE
                } else {
                    parentCamera.visibility = View.GONE
                    ivPre.visibility = View.VISIBLE
                    val loadUrl = if (data.preImg.startsWith("http")) {
                        Uri.parse(data.preImg)
                    } else {
                        File(data.preImg)
                    }
                    Glide.with(ivPre).asBitmap().load(loadUrl)
                        .apply(RequestOptions().priority(Priority.NORMAL).centerCrop()
                            .override(ivPre.measuredWidth, ivPre.measuredHeight)).into(ivPre)
                }
            } else {
                parentCamera.visibility = View.GONE
                ivPre.visibility = View.VISIBLE
                Glide.with(ivPre).asBitmap()
                    .load(
                        File(getImageLoc(data.preImg)
                        )
                    )
                    .apply(RequestOptions().priority(Priority.NORMAL).centerCrop()
                        .override(ivPre.measuredWidth, ivPre.measuredHeight)).into(ivPre)
            }
            itemView.setOnClickListener {
                itemClickListener?.onClickItem(position)
            }
        }
    }

    /**
     * Widget style cell. The "none" entry at position 0 shows only its text, which onClickBind
     * sets.
     */
    private inner class WidgetPreImgViewHolder(itemView: View) : BaseViewHolder<NullableResData>(itemView) {
        private val ivPre = itemView.findViewById<ImageView>(R.id.ivPre)
        var itemClickListener: OnItemClickListener? = null
        var itemBindListener: OnItemBindListener? = null
        override fun bindView(data: NullableResData, position: Int) {
            itemBindListener?.onClickBind(itemView, position)
            ivPre.visibility = if (data.data == null) View.GONE else View.VISIBLE
            if (data.data != null) Glide.with(ivPre)
                .asBitmap()
                .load(File(getImageLoc(data.data.preImg)))
                .apply(
                    RequestOptions().priority(Priority.NORMAL).centerCrop()
                        .override(ivPre.measuredWidth, ivPre.measuredHeight)
                )
                .into(ivPre)
            itemView.setOnClickListener {
                itemClickListener?.onClickItem(position)
            }
        }
    }

    /**
     * Colour swatch. The stored "0xRRGGBB" value is turned into "#RRGGBB" for Color.parseColor,
     * which throws on any value it cannot parse.
     */
    private inner class ColorImgViewHolder(itemView: View) : BaseViewHolder<DialColorResData>(itemView) {
        private val ivColor = itemView.findViewById<CardView>(R.id.ivColor)
        var itemClickListener: OnItemClickListener? = null
        var itemBindListener: OnItemBindListener? = null
        override fun bindView(data: DialColorResData, position: Int) {
            itemBindListener?.onClickBind(itemView, position)
            ivColor.setCardBackgroundColor(Color.parseColor(data.colorValue.replace("0x", "#")))
            itemView.setOnClickListener {
                itemClickListener?.onClickItem(position)
            }
        }
    }

    /**
     * Time style cell, loading the style's preview image from the resource folder.
     */
    private inner class ColorPreImgViewHolder(itemView: View) : BaseViewHolder<DialResData>(itemView) {
        private val ivPre = itemView.findViewById<ImageView>(R.id.ivPre)
        var itemClickListener: OnItemClickListener? = null
        var itemBindListener: OnItemBindListener? = null
        override fun bindView(data: DialResData, position: Int) {
            itemBindListener?.onClickBind(itemView, position)
            Glide.with(ivPre).asBitmap()
                .load(
                    File(getImageLoc(data.preImg)
                    )
                )
                .apply(
                    RequestOptions().priority(Priority.NORMAL).centerCrop()
                        .override(ivPre.measuredWidth, ivPre.measuredHeight)
                )
                .into(ivPre)
            itemView.setOnClickListener {
                itemClickListener?.onClickItem(position)
            }
        }
    }
}
