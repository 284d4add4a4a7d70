/*
 * Shows a device's settings, held as protobuf SettingCell entries, as LineItemView rows in a
 * RecyclerView. Section rows append or remove the folded moreList, and cells render as switches,
 * detail rows or the firmware-update (OTA) row. Switch toggles go out as rebuilt cells through
 * ISettingCellSwitchCallback, and row clicks go to OnItemClickListener. The OTA row drives a chain
 * of steps. Binding it reads the watch version over BLE, renderOTAItem parses the server version
 * from the cell URL, and checkOTAable schedules readOTA 300 ms later. renderOtaItem then styles
 * the row, and tipsDFUDialog may pass both versions to an IOTAChecker. These steps share the
 * version fields below, so every OTA row this adapter binds reads and writes the same state.
 */
package com.zalvelio.sport.archmvvm.ui.device

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ble.BleManagerProxy
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.ble.util.WatchModelUtils.is818Model
import cn.zalvelio.www.ble.util.WatchModelUtils.isConfigRecognized
import cn.zalvelio.www.ble.util.WatchModelUtils.isEz918Device
import cn.zalvelio.www.ble.util.WatchModelUtils.isHrArmbandModel
import cn.zalvelio.www.ble.util.WatchModelUtils.isHt819Family
import cn.zalvelio.www.ble.util.WatchModelUtils.isR7Model
import cn.zalvelio.www.ble.util.WatchModelUtils.isSeries959Model
import cn.zalvelio.www.ble.util.WatchModelUtils.isT8Model
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.Device.SettingCell
import com.zalvelio.protocbuf.entity.Device.SettingCellType
import com.zalvelio.protocbuf.entity.Device.SettingCellSubType.SCST_AlarmList
import com.zalvelio.protocbuf.entity.Device.SettingCellSubType.SCST_DistanceAndSwitch
import com.zalvelio.protocbuf.entity.Device.SettingCellSubType.SCST_DrinkReminder
import com.zalvelio.protocbuf.entity.Device.SettingCellSubType.SCST_LocTimeAndSwitch
import com.zalvelio.protocbuf.entity.Device.SettingCellSubType.SCST_LowHighAndSwitch
import com.zalvelio.protocbuf.entity.Device.SettingCellSubType.SCST_None
import com.zalvelio.protocbuf.entity.Device.SettingCellSubType.SCST_OTA
import com.zalvelio.protocbuf.entity.Device.SettingCellSubType.SCST_Switch
import com.zalvelio.protocbuf.entity.Device.SettingCellSubType.SCST_TimeAndSwith
import com.zalvelio.sport.app.launchMain
import com.zalvelio.sport.archmvvm.entity.DeviceSetViewEntity
import com.zalvelio.sport.archmvvm.utils.UrlParamUtils
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.LightTimeHelper
import com.zalvelio.sport.view.LineItemView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import toast.ToastUtils
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.pow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * The adapter reads from and changes deviceSetViewEntityList in place: expanding appends moreList
 * to it, and collapsing removes those entries again. deviceEntity decides which model branch each
 * OTA step takes, and setDeviceEntity or updateDeviceEntity can swap it.
 */
class DeviceSetAdapter(
    private val deviceSetViewEntityList: ArrayList<DeviceSetViewEntity>, // 所有要显示的条目
    private val moreList: ArrayList<DeviceSetViewEntity>, // 折叠的更多条目
    private val context: Context,
    private var deviceEntity: DeviceEntity
) : RecyclerView.Adapter<DeviceSetAdapter.DeviceSetViewHolder>() {

    /**
     * getItemViewType returns these values, but onCreateViewHolder inflates the same layout for
     * both. The type only keeps section holders and cell holders in separate recycling pools.
     */
    private val ITEM_TYPE_CELL = 1 // cell
    private var ITEM_TYPE_SECTION = 0 // section
    /**
     * Integer firmware version read from the watch for models outside the string-version families.
     * isLastestFMVersion compares it with newestVersion.
     */
    private var deviceVersion: Int = 0
    private val dp10 = context.resources.getDimensionPixelSize(R.dimen.dp10)
    private val dp1 = context.resources.getDimensionPixelSize(R.dimen.dp1)

    private var onItemClickListener: OnItemClickListener? = null
    /**
     * True while the entries of moreList are appended to deviceSetViewEntityList. Each click on a
     * section row flips it.
     */
    private var isExpand = false
    /**
     * The OTA row view captured by the last renderOTAItem call. readOTA, renderOtaItem and
     * checkOTAable do nothing while it is null.
     */
    private var lineItemViewOta: LineItemView? = null
    private var settingCellSwitchCallback: ISettingCellSwitchCallback? = null
    /**
     * The dtypeid parsed from the OTA cell URL by getTypeIdFormURL. tipsDFUDialog passes it to
     * onOTAHelperReady.
     */
    private var newTypeVlaue = 0
    /**
     * Version string read from the watch for the config-recognized, HT819, HR armband and T8
     * models. For HR armbands only the part after the last dot is stored.
     */
    private var e2DeviceVersion: String = ""
    /**
     * Server version taken from the text after "ver=" in the OTA cell value. For HT819 it has v
     * and V stripped, and for HR armbands only the part after the last dot is kept.
     */
    private var e2NewestVersion: String = ""
    private var e2NewestTypeId: String = ""
    /**
     * Server version as an integer for the remaining models. A value of 0 counts as already up to
     * date in isLastestFMVersion.
     */
    private var newestVersion: Int = 0
    /**
     * A weak reference, so the adapter does not keep the checker alive. destroy clears it.
     */
    private var otaCheckerWeakRef: WeakReference<IOTAChecker>? = null

    /**
     * Subtitle of the OTA cell. tipsDFUDialog passes it as the previous firmware version.
     */
    private var preFwVersion: String = ""
    private var remindDesc: String = ""

    /**
     * The pending delayed readOTA. cancelJob runs before each new launch, so calls to checkOTAable
     * in quick succession leave only one read scheduled.
     */
    private var job: Job? = null
    private fun cancelJob() {
        job?.cancel()
        job = null
    }


    /**
     * Once this is true, tipsDFUDialog returns at once. The OTA bind callback sets it before
     * calling checkOTAable, so the chained tipsDFUDialog does nothing unless
     * setHaveDFUDialogFlag(false) clears the flag before readOTA finishes.
     */
    private var haveDFUDialog = false

    /**
     * Builds a changed copy of the protobuf cell and leaves the original untouched. For an alarm
     * list, only entry 0 gets the new ezonEnable flag, so the list must hold at least one alarm.
     * For SCT_IsPublicSystem, the subtitle also becomes imperial ("英制") when checked and metric
     * ("公制") otherwise.
     */
    private fun getUpdatedCell(originSettingCell: Device.SettingCell, isChecked: Boolean): Device.SettingCell {
        if (originSettingCell.subtype == SCST_AlarmList) {
            val originalAlarmList = originSettingCell.value.toBuilder()
            val updateAlarmList = originalAlarmList.setAlarmList(0,
                originSettingCell.value.getAlarmList(0).toBuilder().setEzonEnable(isChecked).build())

            return originSettingCell.toBuilder().setValue(updateAlarmList.build()).build()
        } else {
            val sbtitle = if (isChecked) "英制" else "公制"
            val cellBuilder = if(originSettingCell.type== SettingCellType.SCT_IsPublicSystem) originSettingCell.toBuilder().setSubtitle(sbtitle) else originSettingCell.toBuilder()
            return cellBuilder.setValue(originSettingCell.value.toBuilder().setSwitch(isChecked).build()).build()
        }
    }

    /**
     * A row is a section purely by its isSection flag. Everything else is bound as a cell.
     */
    override fun getItemViewType(position: Int): Int {
        return if (deviceSetViewEntityList[position].isSection) ITEM_TYPE_SECTION else ITEM_TYPE_CELL
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setISettingCellSwitchCallback(settingCellSwitchCallback: ISettingCellSwitchCallback?) {
        this.settingCellSwitchCallback = settingCellSwitchCallback
    }

    override fun getItemCount(): Int {
        return deviceSetViewEntityList.size
    }

    /**
     * viewType is ignored, and every row uses app_recycle_item_deviceset. bindView later decides
     * how the LineItemView looks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceSetViewHolder {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.app_recycle_item_deviceset, parent, false) as View
        return DeviceSetViewHolder(view)
    }

    /**
     * Chooses the divider below this row from the next entry. A following section shows the
     * section divider, and a following cell shows the thin line. The last row skips this step, so
     * its dividers keep whatever visibility the recycled holder or the layout left.
     */
    override fun onBindViewHolder(holder: DeviceSetViewHolder, position: Int) {
        if (position < itemCount - 1) {
            val entity = deviceSetViewEntityList[position + 1]
            if (entity.isSection) {
                holder.lineDivider.visibility = View.GONE
                holder.sectionDivider.visibility = View.VISIBLE
            } else {
                holder.lineDivider.visibility = View.VISIBLE
                holder.sectionDivider.visibility = View.GONE
            }
        }
        holder.bindView(position)
    }

    /**
     * True when either version is empty or both strings match exactly. For example, "1.2" against
     * "1.2" gives true, while "1.2" against "1.20" gives false.
     */
    private fun isLastestE2FMVersion(): Boolean {
        EZLog.d("lyq DeviceSetAdapter isLastestE2FMVersion e2NewestVersion:$e2NewestVersion,e2DeviceVersion :$e2DeviceVersion")
        return TextUtils.isEmpty(e2NewestVersion) || TextUtils.isEmpty(e2DeviceVersion) || e2NewestVersion == e2DeviceVersion
    }

    /**
     * Applies the same empty-or-exact-match test as isLastestE2FMVersion, here for the HT819
     * family. isLastestSimpleBeltFMVersion does the same for HR armbands.
     */
    private fun isLastestFit829FMVersion(): Boolean {
        return TextUtils.isEmpty(e2NewestVersion) || TextUtils.isEmpty(e2DeviceVersion) || e2NewestVersion == e2DeviceVersion
    }

    private fun isLastestSimpleBeltFMVersion(): Boolean {
        return TextUtils.isEmpty(e2NewestVersion) || TextUtils.isEmpty(e2DeviceVersion) || e2NewestVersion == e2DeviceVersion
    }


    /**
     * 比较这个版本是否小于服务上面的版本 需要升级
     */
    private fun isWatchVerSmallServiceVer(): Boolean {
        // Both sides keep only the text after the last comma, and then the last dotted part. With
        // newest "2.1,3.4.0A" and device "3.4.09", the parts are "0A" and "09". Both start with a
        // character that NumberUtils.isHexNumberRex accepts, so they parse as hex 10 and 9, and 9
        // < 10 gives true.
        var newVer = ""
        var newVerTmp = ""
        var oldVer = ""
        var oldVerTmp = ""
        var verArrayNew = arrayOf<String>()
        var verArrayOld = arrayOf<String>()

        if (!TextUtils.isEmpty(e2NewestVersion)) {
            newVerTmp = e2NewestVersion.split(",").toTypedArray()[e2NewestVersion.split(",").toTypedArray().size - 1]
            verArrayNew = newVerTmp.split(".").toTypedArray()
            newVer = verArrayNew[verArrayNew.size - 1]
            EZLog.d("lyq DeviceSetAdapter ota version HexToDec newVerTmp:$newVerTmp,newVer:$newVer")
        }
        if (!TextUtils.isEmpty(e2DeviceVersion)) {
            oldVerTmp = e2DeviceVersion.split(",").toTypedArray()[e2DeviceVersion.split(",").toTypedArray().size - 1]
            verArrayOld = oldVerTmp.split(".").toTypedArray()
            oldVer = verArrayOld[verArrayOld.size - 1]
            EZLog.d("lyq DeviceSetAdapter ota version HexToDec oldVerTmp:$oldVerTmp,oldVer:$oldVer")
        }
        // If either version is missing or ends in an empty part, the method reports no update.
        if (TextUtils.isEmpty(newVer) || TextUtils.isEmpty(oldVer)) {
            return false
        }

        var verIntNew = -1
        var verIntOld = -1
        /** 判断是十六进制 */
        if (NumberUtils.isHexNumberRex("" + newVer[0])) {
            verIntNew = newVer.toInt(16)
        }
        if (NumberUtils.isHexNumberRex("" + oldVer[0])) {
            verIntOld = oldVer.toInt(16)
        }
        EZLog.d("lyq DeviceSetAdapter ota version HexToDec verIntNew:$verIntNew,verIntOld:$verIntOld")
        if (verIntNew != -1 && verIntOld != -1) {
            if (verIntOld < verIntNew) {
                return true
            }
        } else {
            // Used when either last part fails the hex test. Each whole dotted part is multiplied
            // by ten to the power of its place from the right, so "1.2.3" sums to 100 + 20 + 3 =
            // 123. A part that fails toInt is logged and adds nothing.
            var newVerTotal = 0
            for (i in verArrayNew.indices) {
                try {
                    newVerTotal = newVerTotal + verArrayNew[i].toInt() * 10.0.pow((verArrayNew.size - i - 1).toDouble()).toInt()
                } catch (e: Exception) {
                    EZLog.d("lyq DeviceSetAdapter isWatchVerSmallServiceVer e1:$e")
                }
            }
            var oldVerTotal = 0
            for (i in verArrayOld.indices) {
                try {
                    oldVerTotal = oldVerTotal + verArrayOld[i].toInt() * 10.0.pow((verArrayOld.size - i - 1).toDouble()).toInt()
                } catch (e: Exception) {
                    EZLog.d("lyq DeviceSetAdapter isWatchVerSmallServiceVer e2:$e")
                }
            }
            EZLog.d("lyq DeviceSetAdapter ota version newVerTotal:$newVerTotal,oldVerTotal:$oldVerTotal")
            return oldVerTotal < newVerTotal
        }
        // Reached only on the hex path when the watch version is equal to or newer than the server
        // version.
        return false
    }

    /**
     * Takes the server version from the OTA cell value by splitting on "ver=". A value ending in
     * "ver=2.1,1.0.5" gives "2.1,1.0.5", and a value with no "ver=" gives "0". The row first gets
     * show type 5 and an empty right text. For config-recognized models, the method returns early
     * and leaves that text blank when an update is pending. The only exception is the 818 model,
     * whose server version has at least two comma parts.
     */
    private fun renderOTAItem(deviceSetViewHolder: DeviceSetViewHolder, settingCell: SettingCell) {
        lineItemViewOta = deviceSetViewHolder.livItemRecycleDeviceSet
        deviceSetViewHolder.livItemRecycleDeviceSet.setShowType(5)
        deviceSetViewHolder.livItemRecycleDeviceSet.setLineRightText("")
        EZLog.d("lyq DeviceSetAdapter...renderOTAItem.... settingCell.value.value :" + settingCell.value.value + "  isNewDeviceProtocol:" + isConfigRecognized(deviceEntity.type))
        val settCellVal = settingCell.value.value
        val suffix = Regex("ver=").split(settCellVal, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        val ver = if(suffix.size>1) suffix[1] else "0"
        if (isConfigRecognized(deviceEntity.type)) {
            //  判断当前的ota地址中是否包含ver字段
            if (suffix.size < 2) {
                e2NewestVersion = ""
                return
            }
            e2NewestVersion = ver
            preFwVersion = settingCell.subtitle //上一固件版本号
            val needUpdate2 = isWatchVerSmallServiceVer()
            EZLog.d("needUpdate2:$needUpdate2,e2NewestVersion:$e2NewestVersion,e2DeviceVersion:$e2DeviceVersion")
            val newVersionSplit = e2NewestVersion.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            val newVersion: String
            // 818 models label the first two comma parts as face and firmware. Other models with
            // three or more parts get BLE, face and firmware labels, and models with fewer parts
            // show "V" before the raw string.
            if (is818Model(deviceEntity.type) && newVersionSplit.size >= 2) {
                newVersion = "${LibApplication.getResString(R.string.face)}${newVersionSplit[0]},${LibApplication.getResString(R.string.firmware)}${newVersionSplit[1]}"
            } else if (newVersionSplit.size < 3) {
                if (needUpdate2) return
                newVersion = "V$e2NewestVersion"
            } else {
                if (needUpdate2) return
                newVersion = "${LibApplication.getResString(R.string.ble)}${newVersionSplit[0]},${LibApplication.getResString(R.string.face)}${newVersionSplit[1]},${LibApplication.getResString(R.string.firmware)}${newVersionSplit[2]}"
            }
            deviceSetViewHolder.livItemRecycleDeviceSet.setLineRightText(newVersion)
        } else if (isHt819Family(deviceEntity.type)) {
            // Only the stored copy is stripped of v and V for comparison. The row shows the raw
            // text, for example "V1.3".
            val strVersion = ver.replace("v", "").replace("V", "")
            e2NewestVersion = strVersion
            deviceSetViewHolder.livItemRecycleDeviceSet.setLineRightText(ver)
        } else if (isHrArmbandModel(deviceEntity.type)) {
            val strVersion = ver.replace("v", "").replace("V", "")
            // Keeps only the text after the last dot, matching how the device version is stored.
            // For example, "V1.0.7" becomes "1.0.7" and then "7".
            e2NewestVersion = strVersion.substringAfterLast(".")
            deviceSetViewHolder.livItemRecycleDeviceSet.setLineRightText(ver)
        } else {
            // The integer path applies to every other model. The version text goes through
            // NumberUtils.getInt, and the row shows "V" plus the number only when
            // isLastestFMVersion holds.
            newestVersion = NumberUtils.getInt(ver)
            if (!isLastestFMVersion()) return
            val ver = "V$newestVersion"
            deviceSetViewHolder.livItemRecycleDeviceSet.setLineRightText(ver)
        }

    }

    /**
     * An unknown server version (0) counts as up to date. For example, server 12 against device 11
     * gives false, and server 12 against device 12 gives true.
     */
    private fun isLastestFMVersion(): Boolean = newestVersion == 0 || (newestVersion != 0 && deviceVersion >= newestVersion)

    inner class DeviceSetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val livItemRecycleDeviceSet: LineItemView
        val lineDivider : View
        val sectionDivider : View

        init {
            livItemRecycleDeviceSet =itemView.findViewById(R.id.livItemRecycleDeviceSet)
            lineDivider =itemView.findViewById(R.id.lineDivider)
            sectionDivider =itemView.findViewById(R.id.sectionDivider)
        }

        // Views are recycled, so this method resets the right text, title, enabled state and show
        // type before the subtype branch adds anything.
        fun bindView(position: Int) {
            val deviceSetViewEntity = deviceSetViewEntityList[position]
            livItemRecycleDeviceSet.setLineRightText("") // 每次刷新的时候都清空下
            if (!deviceSetViewEntity.isSection) {
                val settingCell = deviceSetViewEntity.settingCell
                livItemRecycleDeviceSet.setLineTitle(settingCell.title)
                livItemRecycleDeviceSet.isEnabled = deviceSetViewEntity.isAlwaysEnable
                livItemRecycleDeviceSet.setShowType(4)
                if (settingCell.type  == SettingCellType.SCT_Screen_Timeout712) {
                    livItemRecycleDeviceSet.setLineDetail(LightTimeHelper.getLightLabel(settingCell.value.value))
                }
                livItemRecycleDeviceSet.setOnClickListener {
                    // The condition reduces to "not an R7 model or not a switch cell". On R7
                    // models a tap on a switch row is not forwarded.
                    if ((settingCell.subtype!=SCST_Switch && isR7Model(deviceEntity.type)) || !isR7Model(deviceEntity.type)) {
                        onItemClickListener?.onItemClick(deviceSetViewEntity, livItemRecycleDeviceSet)
                    }
                }

                when (settingCell.subtype) {
                    SCST_LowHighAndSwitch -> {
                        if (isR7Model(deviceEntity.type)) {
                            livItemRecycleDeviceSet.setLineDetail(settingCell.subtitle)
                        }
                    }
                    SCST_OTA -> {
                        livItemRecycleDeviceSet.setLineDetail("")
                        // Reads the firmware version from the connected watch asynchronously. The
                        // version is stored only when state is 0, but the steps that follow run
                        // either way. They render the row, take dtypeid, arm haveDFUDialog and
                        // call checkOTAable, which reads the version once more after 300 ms.
                        val curConnDevice = BleManagerProxy.getInstance().connectedDevice
                        BleManagerProxy.getInstance().readOtaVersion(curConnDevice)  { state, bandScanResult, version ->
                            EZLog.d("lyq DeviceSetAdapter .....readOTA readOTAVersion  state:$state")
                            if (state == 0) {
                                try {
                                    if (isConfigRecognized(bandScanResult.type)) {
                                        e2DeviceVersion = version
                                        EZLog.d("DeviceSetAdapter .....isNewDeviceProtocol e2DeviceVersion:$e2DeviceVersion")
                                    } else if (isHt819Family(bandScanResult.type)) {
                                        e2DeviceVersion = version
                                        EZLog.d("DeviceSetAdapter ..... is829FitDevice e2DeviceVersion:$e2DeviceVersion")
                                    } else if (isHrArmbandModel(bandScanResult.type)) {
                                        // HR armbands keep only the last dotted part here too.
                                        // That way the equality test in
                                        // isLastestSimpleBeltFMVersion compares like with like.
                                        e2DeviceVersion = version.substringAfterLast(".")
                                        EZLog.d("DeviceSetAdapter ..... isSimpleBeltHR e2DeviceVersion:$e2DeviceVersion")
                                    } else if (!isT8Model(bandScanResult.type)){
                                        // Non-T8 models outside the string families store an
                                        // integer in deviceVersion, with V and v stripped. T8
                                        // models fall through to keep the raw string.
                                        deviceVersion = NumberUtils.getInt(version
                                            .replace("V", "")
                                            .replace("v", ""))
                                    } else {
                                        e2DeviceVersion = version
                                        EZLog.d("DeviceSetAdapter .....isVPOFitDevice e2DeviceVersion:$e2DeviceVersion")
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // EZ918 devices skip renderOTAItem, so lineItemViewOta stays as it
                            // was. checkOTAable also disables its read path for them.
                            if (!isEz918Device(BleManagerProxy.getInstance().connectedDevice)) {
                                renderOTAItem(this@DeviceSetViewHolder, settingCell)
                            }
                            newTypeVlaue = getTypeIdFormURL(settingCell)
                            haveDFUDialog = true
                            checkOTAable()
                        }
                    }
                    SCST_Switch -> {
                        // When the switch is on, the temperature unit shows °F and wear way shows
                        // right hand. When it is off, they show °C and left hand.
                        if (settingCell.type == SettingCellType.SCT_Temperature_Unit_Default) {
                            livItemRecycleDeviceSet.setLineDetail(if (deviceSetViewEntity.settingCell.value.switch) "°F" else "°C")
                        }
                        if (settingCell.type == SettingCellType.SCT_WearWay) {
                            livItemRecycleDeviceSet.setLineDetail(context.getString(if (deviceSetViewEntity.settingCell.value.switch) R.string.text_right_hand else R.string.text_left_hand))
                        }
                        setOnSwitchListener(this, deviceSetViewEntity)
                    }
                    // These subtypes combine a switch with a detail line. Their clicks only open
                    // the item while the stored switch is on, as set in renderSwitchItem.
                    SCST_TimeAndSwith, SCST_DrinkReminder, SCST_LocTimeAndSwitch, SCST_DistanceAndSwitch -> {
                        renderSwitchItem(this, deviceSetViewEntity)
                    }
                    SCST_None -> {
                        /** 把button屏蔽掉 */
                    }
                    else -> {
                        // Unlisted subtypes get show type 3 and a cleared tag. The title and
                        // enabled state are set again here.
                        livItemRecycleDeviceSet.setShowType(3)
                        livItemRecycleDeviceSet.tag = null
                        livItemRecycleDeviceSet.setLineTitle(settingCell.title)
                        livItemRecycleDeviceSet.isEnabled = deviceSetViewEntity.isAlwaysEnable
                    }
                }
            } else {
                // Sections are always enabled and have no detail text. Their click handler expands
                // or collapses moreList.
                livItemRecycleDeviceSet.setShowType(4)
                livItemRecycleDeviceSet.setLineTitle(deviceSetViewEntity.sectionTitle)
                livItemRecycleDeviceSet.setLineDetail("")
                livItemRecycleDeviceSet.isEnabled = true

                // The folded entries are appended at the end of the list, where the settings
                // reload and findCellPosition place them too, and the notified ranges are taken
                // there. Collapsing removes every entry equal to one in moreList.
                livItemRecycleDeviceSet.setOnClickListener {
                    // With nothing folded, a click neither toggles isExpand nor reaches
                    // onItemClickListener.
                    if (moreList.isEmpty()) {
                        return@setOnClickListener
                    }
                    if (isExpand) {
                        deviceSetViewEntityList.removeAll(moreList)
                        notifyItemRangeRemoved(deviceSetViewEntityList.size, moreList.size)
                    } else {
                        deviceSetViewEntityList.addAll(moreList)
                        notifyItemRangeInserted(deviceSetViewEntityList.size - moreList.size, moreList.size)
                    }
                    // The flag flips only after the list and notifications change. The listener
                    // then receives the section entity and can read the new state through
                    // getIsExpand.
                    isExpand = !isExpand
                    onItemClickListener?.onItemClick(deviceSetViewEntity, livItemRecycleDeviceSet)
                }
            }
        }
    }

    /**
     * Gives the row show type 1 and the stored switch state. The row is clickable only while the
     * switch is on, and each toggle adds or removes the click listener to match. The entity in the
     * list keeps its old cell, and only settingCellSwitchCallback receives the cell rebuilt by
     * getUpdatedCell.
     */
    private fun setOnSwitchListener(deviceSetViewHolder: DeviceSetViewHolder, deviceSetViewEntity: DeviceSetViewEntity) {
        deviceSetViewHolder.livItemRecycleDeviceSet.isClickable = deviceSetViewEntity.settingCell.value.switch
        deviceSetViewHolder.livItemRecycleDeviceSet.setShowType(1)
        deviceSetViewHolder.livItemRecycleDeviceSet.setSwitchChecked(deviceSetViewEntity.settingCell.value.switch, false)
        deviceSetViewHolder.livItemRecycleDeviceSet.setOnSwitchCheckedChangeListener { _, isChecked ->
            with(deviceSetViewHolder.livItemRecycleDeviceSet) {
                if (isChecked) {
                    setOnClickListener { _ ->
                        onItemClickListener?.onItemClick(deviceSetViewEntity, deviceSetViewHolder.livItemRecycleDeviceSet)
                    }
                    isClickable = true
                } else {
                    setOnClickListener(null)
                    isClickable = false
                }
            }
            settingCellSwitchCallback?.onSettingCellSwitchListener(getUpdatedCell(deviceSetViewEntity.settingCell, isChecked))
        }
    }

    // 是否弹框了 避免过多弹窗如果弹出了就不再弹了
    private fun tipsDFUDialog() {
        // Runs at the end of renderOtaItem. The first call that gets past the flag consumes it,
        // even if it later ends with the up-to-date toast.
        if (haveDFUDialog) {
            return
        }
        haveDFUDialog = true
        val newVersion: String
        val deVersion: String
        val preVersion: String
        val needUpdate: Boolean
        // String-version families compare text versions. For the config-recognized models, an
        // empty server version falls back to the device version as the one offered.
        if (isConfigRecognized(deviceEntity.type) || isHt819Family(deviceEntity.type) || isHrArmbandModel(deviceEntity.type)) {
            if (isConfigRecognized(deviceEntity.type)) {
                newVersion = if (!TextUtils.isEmpty(e2NewestVersion)) {
                    e2NewestVersion
                } else {
                    e2DeviceVersion
                }
                deVersion = e2DeviceVersion
                // 959-series models use the numeric comparison, where 0 means equal. The other
                // config-recognized models use the empty-or-exact-match test. When the test holds,
                // the firmware tip toast shows and no update is offered.
                needUpdate = if (isSeries959Model(deviceEntity.type)) compareWatchVerServiceVer() == 0 else isLastestE2FMVersion()
            } else if (isHrArmbandModel(deviceEntity.type)) {
                newVersion = e2NewestVersion
                deVersion = e2DeviceVersion
                needUpdate = isLastestSimpleBeltFMVersion()
            } else {
                newVersion = e2NewestVersion
                deVersion = e2DeviceVersion
                needUpdate = isLastestFit829FMVersion()
            }
            if (needUpdate) {
                ToastUtils.show(R.string.tip_firmware_ver)
                return
            }
            preVersion = if (!TextUtils.isEmpty(preFwVersion)) preFwVersion else ""
        } else {
            // The integer path formats both versions with a "V" prefix and has no previous
            // version.
            newVersion = "V$newestVersion"
            deVersion = "V$deviceVersion"
            preVersion = ""
            if (isLastestFMVersion()) {
                ToastUtils.show(R.string.tip_firmware_ver)
                return
            } else if (newestVersion == 0) {
                return
            }
        }
        // The checker is told only when a version string exists and the weak reference still holds
        // it. The version fields, dtypeid and remindDesc are passed along as they stand.
        if (!TextUtils.isEmpty(newVersion)) {
            if (otaCheckerWeakRef != null && otaCheckerWeakRef!!.get() != null) {
                otaCheckerWeakRef!!.get()?.onOTAHelperReady(newTypeVlaue, newVersion, deVersion, preVersion, remindDesc)
            }
        }
    }

    // 0 相等，-1 手表版本较低或解析失败，1 手表版本较高
    private fun compareWatchVerServiceVer(): Int {
        // Reduces both versions to weighted decimal sums the same way as the fallback in
        // isWatchVerSmallServiceVer, but with no hex step. For example, "2.1,1.0.5" gives 105 and
        // device "1.0.4" gives 104, so the result is -1. An empty version sums to 0, and any part
        // that is not a decimal number lands in the catch and returns -1.
        var newVer = ""
        var newVerTmp = ""
        var oldVer = ""
        var oldVerTmp = ""
        var verArrayNew = arrayOf<String>()
        var verArrayOld = arrayOf<String>()
        try {
            if (!TextUtils.isEmpty(e2NewestVersion)) {
                newVerTmp = e2NewestVersion.split(",").toTypedArray()[e2NewestVersion.split(",").toTypedArray().size - 1]
                verArrayNew = newVerTmp.split(".").toTypedArray()
                EZLog.d("lyq DeviceSetAdapter ota version HexToDec newVerTmp:$newVerTmp")
            }
            if (!TextUtils.isEmpty(e2DeviceVersion)) {
                oldVerTmp = e2DeviceVersion.split(",").toTypedArray()[e2DeviceVersion.split(",").toTypedArray().size - 1]
                verArrayOld = oldVerTmp.split(".").toTypedArray()
                EZLog.d("lyq DeviceSetAdapter ota version HexToDec oldVerTmp:$oldVerTmp")
            }
            var newVerTotal = 0
            for (i in verArrayNew.indices) {
                newVerTotal = newVerTotal + verArrayNew[i].toInt() * 10.0.pow((verArrayNew.size - i - 1).toDouble()).toInt()
            }
            var oldVerTotal: Int = 0
            for (i in verArrayOld.indices) {
                oldVerTotal = oldVerTotal + verArrayOld[i].toInt() * 10.0.pow((verArrayOld.size - i - 1).toDouble()).toInt()
            }
            EZLog.d("lyq DeviceSetAdapter ota version newVerTotal:$newVerTotal,oldVerTotal:$oldVerTotal")
            /* 相等，返回0*/
            return if (oldVerTotal == newVerTotal) {
                0
            } else if (oldVerTotal < newVerTotal) {
                -1
            } else {
                1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
    }

    /**
     * For SCST_LocTimeAndSwitch the switch picks the clock style. On means "HH:mm" with the
     * twofour_hours title, and off means "hh:mm" with onetwo_hours. The detail line shows the
     * current time in the US locale. Other subtypes show the cell subtitle.
     */
    private fun renderSwitchItem(deviceSetViewHolder: DeviceSetViewHolder, deviceSetViewEntity: DeviceSetViewEntity) {
        val settingCell = deviceSetViewEntity.settingCell
        EZLog.d("lyq 点击更多设置按钮 title:" + settingCell.title)
        if (settingCell.subtype === SCST_LocTimeAndSwitch) {
            val format: DateFormat = SimpleDateFormat(if (settingCell.value.switch) "HH:mm" else "hh:mm", Locale.US)
            deviceSetViewHolder.livItemRecycleDeviceSet.setLineDetail(format.format(Date()))
            val oneHour = context.getString(R.string.onetwo_hours)
            val twoHour = context.getString(R.string.twofour_hours)
            deviceSetViewHolder.livItemRecycleDeviceSet.setLineTitle(if (settingCell.value.switch) twoHour else oneHour)
        } else {
            deviceSetViewHolder.livItemRecycleDeviceSet.setLineDetail(settingCell.subtitle)
        }
        // Replaces the listener set in bindView. It checks the switch value held in this bound
        // cell, which setOnSwitchListener does not update until the list is rebound.
        deviceSetViewHolder.livItemRecycleDeviceSet.setOnClickListener {
            if (settingCell.value.switch) {
                onItemClickListener?.onItemClick(deviceSetViewEntity, deviceSetViewHolder.livItemRecycleDeviceSet)
            }
        }
        setOnSwitchListener(deviceSetViewHolder, deviceSetViewEntity)
    }

    /**
     * Looks up dtypeid in the OTA cell value through UrlParamUtils.getQueryParam. For example,
     * "dtypeid=37" gives 37, while a missing parameter gives 0.
     */
    fun getTypeIdFormURL(settingCell: SettingCell): Int {
        val url = settingCell.value.value
        val type = UrlParamUtils.getQueryParam(url, "dtypeid")
        // dtypeid must be a decimal integer. Otherwise 0 is returned.
        return type?.toIntOrNull() ?: 0
    }

    /**
     * This setter and updateDeviceEntity do the same thing. The new entity takes effect at the
     * next bind or OTA step, and nothing is redrawn here.
     */
    fun setDeviceEntity(deviceEntity: DeviceEntity) {
        this.deviceEntity = deviceEntity
    }

    /**
     * Passing false lets the next tipsDFUDialog call reach the checker again.
     */
    fun setHaveDFUDialogFlag(haveDFUDialog: Boolean) {
        this.haveDFUDialog = haveDFUDialog
    }

    /**
     * Returns the live list, so callers that change it must notify the adapter themselves.
     */
    fun getDeviceSetViewEntityList(): ArrayList<DeviceSetViewEntity> {
        return deviceSetViewEntityList
    }

    fun getContext(): Context {
        return context
    }

    /**
     * 获取设备信息
     */
    fun getDeviceEntity(): DeviceEntity {
        return deviceEntity
    }

    fun updateDeviceEntity(deviceEntity: DeviceEntity) {
        this.deviceEntity = deviceEntity
    }

    fun getIsExpand(): Boolean {
        return isExpand
    }

    /**
     * The live folded list. Changes made while expanded are not reflected in rows already
     * appended.
     */
    fun getMoreList(): ArrayList<DeviceSetViewEntity> {
        return moreList
    }

    /**
     * Receives the entity and its row for cell taps, for switch rows whose switch is on, and after
     * each section toggle.
     */
    interface OnItemClickListener {
        fun onItemClick(deviceSetViewEntity: DeviceSetViewEntity, lineItemView: LineItemView)
    }

    /**
     * Stores the version by model family in the same way as the OTA bind callback. Unlike that
     * callback, it renders only on success; a failed read disables the row instead.
     */
    private fun readOTA() {
        lineItemViewOta?.takeIf { true }?.let {
            val result = BleManagerProxy.getInstance().connectedDevice
            BleManagerProxy.getInstance().readOtaVersion(result)  { state, bandScanResult, version ->
                EZLog.d("lyq DeviceSetAdapter .....readOTA readOTAVersion  state:$state")
                if (state == 0) {
                    try {
                        if (isConfigRecognized(bandScanResult.type)) {
                            e2DeviceVersion = version
                            EZLog.d("DeviceSetAdapter .....isNewDeviceProtocol e2DeviceVersion:$e2DeviceVersion")
                        } else if (isHt819Family(bandScanResult.type)) {
                            e2DeviceVersion = version
                            EZLog.d("DeviceSetAdapter ..... is829FitDevice e2DeviceVersion:$e2DeviceVersion")
                        }else if (isHrArmbandModel(bandScanResult.type)) {
                            e2DeviceVersion = version.substringAfterLast(".")
                            EZLog.d("DeviceSetAdapter ..... isSimpleBeltHR e2DeviceVersion:$e2DeviceVersion")
                        }else if (!isT8Model(bandScanResult.type)){
                            deviceVersion = NumberUtils.getInt(version
                                .replace("V", "")
                                .replace("v", ""))
                        } else {
                            e2DeviceVersion = version
                            EZLog.d("DeviceSetAdapter .....isVPOFitDevice e2DeviceVersion:$e2DeviceVersion")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    renderOtaItem()
                } else {
                    it.isEnabled = false
                }
            }
        }
    }

    /**
     * Hides the row when WatchModelUtils.isHrMode holds. Otherwise it picks show type, red point
     * and label from the stored versions, then calls tipsDFUDialog.
     */
    private fun renderOtaItem() {
        lineItemViewOta?.takeIf { true }?.let {
            if (WatchModelUtils.isHrMode(deviceVersion, deviceEntity.type)) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                if (isConfigRecognized(deviceEntity.type)) {
                    // A comma in the server version marks a multi-part version. An equal or
                    // missing version gives show type 5. Anything else enables the row with show
                    // type 2, with the red point only when the watch is older.
                    if (!TextUtils.isEmpty(e2NewestVersion) && e2NewestVersion.contains(",")) {
                        val strVersion = e2NewestVersion.replace("v", "").replace("V", "")
                        val newVersionSplit = strVersion.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (isLastestE2FMVersion()) {
                            it.setShowType(5)
                        } else {
                            if (isWatchVerSmallServiceVer()) {
                                it.setHaveRedPoint(true)
                            } else {
                                it.setHaveRedPoint(false)
                            }
                            it.setShowType(2)
                            it.isEnabled = true
                        }
                        if (is818Model(deviceEntity.type) && newVersionSplit.size >= 2) {
                            it.setTips("${LibApplication.getResString(R.string.face)}${newVersionSplit[0]},${LibApplication.getResString(R.string.firmware)}${newVersionSplit[1]}")
                        } else if (newVersionSplit.size < 3) {
                            it.setTips("V$e2NewestVersion")
                        } else {
                            it.setTips("${LibApplication.getResString(R.string.ble)}${newVersionSplit[0]},${LibApplication.getResString(R.string.face)}${newVersionSplit[1]},${LibApplication.getResString(R.string.firmware)}${newVersionSplit[2]}")
                        }
                    } else {
                        // Without a comma, isWatchVerSmallServiceVer alone decides whether the row
                        // shows the red point with type 2 or plain type 5.
                        if (isWatchVerSmallServiceVer()) {
                            it.setHaveRedPoint(true)
                            it.setShowType(2)
                            it.isEnabled = true
                        } else {
                            it.setHaveRedPoint(false)
                            it.setShowType(5)
                        }
                        val strVersion = e2NewestVersion.replace("v", "").replace("V", "")
                        val newVersionSplit = strVersion.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (newVersionSplit.size == 2) {
                            it.setTips("${LibApplication.getResString(R.string.face)}${newVersionSplit[0]},${LibApplication.getResString(R.string.firmware)}${newVersionSplit[1]}")
                        } else if (newVersionSplit.size < 3) {
                            it.setTips("V$e2NewestVersion")
                        } else {
                            it.setTips("${LibApplication.getResString(R.string.ble)}${newVersionSplit[0]},${LibApplication.getResString(R.string.face)}${newVersionSplit[1]},${LibApplication.getResString(R.string.firmware)}${newVersionSplit[2]}")
                        }
                    }
                } else {
                    if (isT8Model(deviceEntity.type)) {
                        it.setShowType(5)
                        // T8 watches report a slash-separated version, and the third of four
                        // fields is shown. For example, "a/b/3.2/c" gives "V3.2", and any other
                        // field count gives "V0".
                        val e2Versions = e2DeviceVersion.split("/").toTypedArray()
                        val strVersion = if (e2Versions.size == 4) "V${e2Versions[2]}" else "V0"
                        it.setLineRightText(strVersion)
                    }else if (isHt819Family(deviceEntity.type)) {
                        // HT819 and HR armband rows show the server version as right text when up
                        // to date. Otherwise they show it as a tip with a red point.
                        if (isLastestFit829FMVersion()) {
                            it.setShowType(5)
                            it.setLineRightText("V$e2NewestVersion")
                        } else {
                            it.setShowType(2)
                            it.setHaveRedPoint(true)
                            it.isEnabled = true
                            it.setTips("V$e2NewestVersion")
                        }
                    }else if (isHrArmbandModel(deviceEntity.type)) {
                        if (isLastestSimpleBeltFMVersion()) {
                            it.setShowType(5)
                            it.setLineRightText("V$e2NewestVersion")
                        } else {
                            it.setShowType(2)
                            it.setHaveRedPoint(true)
                            it.isEnabled = true
                            it.setTips("V$e2NewestVersion")
                        }
                    } else if (isLastestFMVersion()) {
                        it.setShowType(5)
                        it.setLineRightText("V$newestVersion")
                    } else {
                        it.setShowType(2)
                        it.setHaveRedPoint(true)
                        it.isEnabled = true
                        it.setTips("V$newestVersion")
                    }
                }
                tipsDFUDialog()
            }
        }
    }

    /**
     * 高亮检测和OTA更新
     */
    fun checkOTAable() {
        // Runs only after an OTA row has been bound. The row is shown when
        // UserCacheManager.verifyCode accepts the device type, and hidden otherwise. It is enabled
        // only when the device keyed "type_uuid" is connected and is not EZ918; readOTA then runs
        // on the main thread 300 ms later.
        lineItemViewOta?.takeIf { true }?.let {
            if (UserCacheManager.getInstance().verifyCode(deviceEntity.type)) {
                it.visibility = View.VISIBLE
                val isConnected: Boolean = BleManagerProxy.getInstance().isConnectedDevice(deviceEntity.type.toString() + "_" + deviceEntity.uuid)
                val result = BleManagerProxy.getInstance().connectedDevice
                if (isConnected && !isEz918Device(result)) {
                    it.isEnabled = true
                    cancelJob()
                    job = launchMain {
                        delay(300)
                        readOTA()
                    }
                } else {
                    it.isEnabled = false
                }
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces any earlier checker. tipsDFUDialog reaches the checker only while the reference
     * still holds it.
     */
    fun attachOTACheckRef(checker: IOTAChecker) {
        otaCheckerWeakRef = WeakReference<IOTAChecker>(checker)
    }

    /**
     * Stored until tipsDFUDialog forwards it to the checker as the reminder text.
     */
    fun setDFUDesc(remindStr: String) {
        remindDesc = remindStr
    }

    /**
     * Stops a pending readOTA and drops the checker. After this, attachOTACheckRef must be called
     * again before any update is offered.
     */
    fun destroy() {
        cancelJob()
        otaCheckerWeakRef = null
    }

    /**
     * Detaching from the RecyclerView ends the OTA chain through destroy.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        destroy()
    }
}
