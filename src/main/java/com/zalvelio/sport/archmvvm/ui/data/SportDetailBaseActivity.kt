/*
 * Shows the detail of one sport record and the share options around it. The static show launcher
 * picks a subclass screen and passes the record through MovementCache. initView reads the record
 * back, injects the view model, wires the header and binds the record. LiveData observers then
 * switch the screen between online data, stored in mMovementData and handed to loadOnlineData, and
 * the offline fallback loadOfflineData. The share icon opens an action sheet that routes to
 * posting, screenshot, custom, link, video or GPX sharing. A screenshot listener runs between
 * onStart and onStop and is armed once in onResume.
 */
package com.zalvelio.sport.archmvvm.ui.data

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.WechatShare
import com.zalvelio.sport.R
import com.zalvelio.sport.app.EzonRunningApplication
import com.zalvelio.sport.archmvvm.ui.data.total.SportDetailOutDoorTotalActivity
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostAnimActivity
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostGoogleMapAnimActivity
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.dialog.ShareDialog
import com.zalvelio.sport.manager.common.ScreenshotListenManager
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.ui.LoginActivity
import com.zalvelio.sport.ui.MovementCache
import com.zalvelio.sport.utils.NumericDateUtils
import com.zalvelio.sport.utils.ShareHelper
import com.zalvelio.sport.view.LoadingView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.TimeUtils
import app.di.DataFeatureComponent
import dialog.ActionSheetBuilder
import listener.MessageDialogListener
import gpxextension.GpxExtensionWriter
import gpxmodel.GpxDocument
import gpxmodel.GpxPoint
import gpxmodel.GpxTrack
import gpxwriter.GpxWriter
import app.di2.SportModule
import share.ThirdPlatManager
import app.sport.SportTypes
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject

/**
 * Subclasses supply initContent and displayData and may override the open hooks. As the retry
 * listener of the loading view, it sends each retry tap to the view model as a status recheck.
 */
abstract class SportDetailBaseActivity : BaseActivity(), LoadingView.RetryClickListener {

    companion object {
        const val KEY_SPORT_MOVEMENT_ENTITY = "SportMovementEntity"
        /**
         * Intent extra for the student flag. When true, the share icon is hidden and the flag is
         * passed on to bindSportData.
         */
        private const val keyStudentData = "keyStudentData"

        @JvmStatic
        fun isIndoorDisplaySport(sportMovementEntity: SportMovementEntity): Boolean {
            // The !! throws when sportType is null. The result decides whether addClick explicitly
            // makes the share icon visible.
            return SportTypes.isSupportedSportType(sportMovementEntity.sportType!!)
        }

        /**
         *  跳转应用内的运动详情页
         */
        @JvmStatic
        @JvmOverloads
        fun show(context: Context, sportMovementEntity: SportMovementEntity, studentData: Boolean = false) {
            EZLog.d("dev sportMovementEntity.sportType:${sportMovementEntity.sportType}")
            // A null type or any type other than SPORT_FIELD_02 opens the outdoor total screen.
            // Only SPORT_FIELD_02 opens the compound screen.
            val i = if ((sportMovementEntity.sportType == null || sportMovementEntity.sportType != SportConstants.SPORT_FIELD_02)) {
                SportDetailOutDoorTotalActivity::class.java
            } else {
                SportCompoundDataActivity::class.java
            }
            context.startActivity(Intent(context, i).also {
                // The record travels through MovementCache, not the intent. It is set inside also,
                // before startActivity runs, so the new screen finds it in initView.
                MovementCache.pendingMovement = sportMovementEntity
                it.putExtra(keyStudentData, studentData)
            })
        }
    }

    @Inject
    lateinit var viewModel: SportDataViewModel

    /**
     * Set when UploadData emits. shareVideo reads it and sets sportType to 30 again before
     * launching the animation screen.
     */
    private var isTie = false

    /**
     * Stays null until MovementData emits. checkNeedLoad uses the null to decide on a recheck, and
     * the GPX action reads it with !!.
     */
    protected var mMovementData: Movement.MovementData? = null

    var mSportMovementEntity: SportMovementEntity? = null
        get() {
            return field
        }
        protected set

    override fun initView(savedInstanceState: Bundle?) {
        EZLog.d("dev sport 跳到运动详情页前中转页面")
        window.setFormat(PixelFormat.TRANSLUCENT)
        setStatusBarColorResId(getColorResIdFromAttr(R.attr.ezon_main_bg_color))
        // Without a pending record the screen finishes and returns at once. No injection, click
        // wiring or binding happens then, so viewModel stays uninitialised.
        mSportMovementEntity = MovementCache.pendingMovement ?: run {
            finish();return
        }
        // Injection must come before observeLiveData and bindSportData, because viewModel is
        // lateinit and would throw if read earlier.
        DataFeatureComponent.builder().module(SportModule(this))
                    .build().inject(this)
        // The title shows the record's start timestamp formatted as HH:mm.
        findViewById<TextView>(R.id.tv_title).text = TimeUtils.timeStampToDateTime(mSportMovementEntity!!.startTimestamp!!,true,"HH:mm")
        initContent()
        val isStudentData = intent.getBooleanExtra(keyStudentData, false)
        addClick(isStudentData)
        // Observers are registered before binding, so every state that bindSportData posts reaches
        // the handlers below.
        observeLiveData()
        viewModel.bindSportData(mSportMovementEntity!!, isStudentData)
    }

    open fun loadOfflineData() {}

    open fun loadOnlineData() {}

    abstract fun initContent()

    private fun addClick(isStudentData: Boolean) {
        findViewById<LinearLayout>(R.id.parent_left).setOnClickListener {
            onLeftClick()
        }
        // INVISIBLE keeps the icon's layout space. No click listener is attached, so student
        // records cannot reach the share sheet.
        if (isStudentData) {
            findViewById<ImageView>(R.id.iv_share).visibility = View.INVISIBLE
        } else {
            // Both branches attach the same share listener. Only the indoor branch forces VISIBLE;
            // the outdoor branch keeps the visibility set in the layout.
            if (isIndoorDisplaySport(mSportMovementEntity!!)) {
                EZLog.d("dev is indoor")
                findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_share).setOnClickListener {
                    readySharePick()
                }
            } else {
                EZLog.d("dev is outdoor")
                findViewById<ImageView>(R.id.iv_share).setOnClickListener {
                    readySharePick()
                }
            }
        }

    }

    /**
     * Builds a GPX document from the loaded altitude, heart-rate and location lists and writes it
     * to the external cache. Returns the file path, or null when anything in the write step
     * throws.
     */
    private fun createGpx(movementData: Movement.MovementData, movementEntity: SportMovementEntity): String? {
        var gpxPath: String? = null
        val gpxDoc = GpxDocument().apply {
            creator = "http://vendor.example"
            version = "1.1"
        }
        // The start point is stored only as document metadata and is never added to the track's
        // points.
        val startPoint = GpxPoint().apply {
            name = "开始时间"
            time = NumericDateUtils.toDate(movementEntity.startTimestamp!!)
            gpxDoc.metadata = this
        }
        val gpxTrack = GpxTrack()
        val segmentPoints = java.util.ArrayList<GpxPoint>()

        val eleLst: List<Int> = movementData.altitudeListList
        val hrLst: List<Int> = movementData.hrListList
        val locLst: List<Movement.MovementLocation> = movementData.locListList
        // 每个位置点对应的秒数间隔
        var sec = 1
        if (locLst.size > 0) {
            // Each location point is assumed to stand for sec seconds: actualDuration divided by
            // the location count, rounded. Example: 3600 s over 1200 locations gives sec 3. Point
            // 10 then reads altitude and heart rate at index 30 and is stamped startTimestamp +
            // 30000 ms.
            sec = NumericDateUtils.roundDouble(movementEntity.actualDuration!! / locLst.size.toDouble(), 0).toInt()
        }
        EZLog.d("dev gpx eleLst.size:${eleLst.size} hrLst:${hrLst.size} locLst.size:${locLst.size} 实际时间:${movementEntity.actualDuration} " +
                "间隔取值：$sec 结束时间：${movementEntity.endTime} 开始时间：${movementEntity.startTime} startTimestamp:${movementEntity.startTimestamp} " +
                "first.time:${startPoint.time}")
        // The point count follows the longer of the location and heart-rate lists, and a record
        // without locations has no points. Altitude and heart rate are read at index × sec, and
        // any index past the end of its list is skipped.
        if (locLst.size >= hrLst.size || locLst.isEmpty()) {
            locLst.forEachIndexed { index, location ->
                val saveIndex = index * sec
                GpxPoint().apply {
                    // Coordinates are rounded to seven decimals before being stored.
                    latitude = this@SportDetailBaseActivity.doublePoint7(location.latitude)
                    longitude = doublePoint7(location.longitude)
                    if (saveIndex < eleLst.size) {
                        elevation = eleLst[saveIndex].toDouble()
                    }
                    if (saveIndex < hrLst.size) {
                        heartRate = hrLst[saveIndex]
                        setExtension("heartrate", hrLst[saveIndex])
                    }
                    // saveIndex counts seconds, and multiplying by 1000 turns it into a
                    // millisecond offset from the start timestamp.
                    time = NumericDateUtils.toDate(movementEntity.startTimestamp!! + saveIndex * 1000 * 1L)
                    segmentPoints.add(this)
                }
            }
        } else {
            for (i in 0 until hrLst.size) {
                val j = i * sec
                // When heart rate has more samples than locations, the points past the last
                // location reuse it. With 100 heart-rate samples and 80 locations, points 80 to 99
                // all sit at location 79.
                val mLocation = if (i >= locLst.size) locLst[locLst.size - 1] else locLst[i]
                GpxPoint().apply {
                    latitude = doublePoint7(mLocation.latitude)
                    longitude = doublePoint7(mLocation.longitude)
                    if (j < eleLst.size) {
                        elevation = eleLst[j].toDouble()
                    }
                    if (j < hrLst.size) {
                        heartRate = hrLst[j]
                        setExtension("heartrate", hrLst[j])
                    }
                    time = NumericDateUtils.toDate(movementEntity.startTimestamp!! + j * 1000 * 1L)
                    segmentPoints.add(this)
                }
            }
        }
        gpxTrack.points = segmentPoints
        // A null totalMetres formats as 0 through getIntValue. The distance is formatted to two
        // decimals and followed by the localised unit.
        val value = NumberUtils.formatKeepTwoNumber(movementEntity.totalMetres.getIntValue()) + " " + resources.getString(R.string.distance_unit)
        gpxTrack.name = movementData.addr.city + " " + movementEntity.sportType?.let {
            SportTypes.getSportName(it)
        } + " " + value
        val tracks = HashSet<GpxTrack>()
        tracks.add(gpxTrack)
        gpxDoc.tracks = tracks
        try {
            val externalCacheDir = EzonRunningApplication.getInstance().getApplicationContext().getExternalCacheDir()
            val gpxPathLocal = externalCacheDir!!.absolutePath + File.separator + "gpx"
            // The current millisecond time goes into the name, so each export writes a new file
            // instead of overwriting an earlier one.
            val gpxName = "Acme_Sport_" + System.currentTimeMillis() + ".gpx"
            val file = File(gpxPathLocal, gpxName)
            // Creates the cache gpx directory on the first export.
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            val gpxFOS = FileOutputStream(file)
            val gpxWriter = GpxWriter().apply {
                extensionWriter = GpxExtensionWriter()
            }
            gpxWriter.write(gpxDoc, gpxFOS)
            EZLog.d("dev gpx 文件目录：" + file.absolutePath)
            // gpxPath is assigned only after write returns. A throw anywhere above, including a
            // null external cache dir, leaves the result null.
            gpxPath = gpxPathLocal + File.separator + gpxName
        } catch (e: Exception) {
            e.printStackTrace()
            EZLog.d("dev gpx writeGPX Exception:" + e.message)
        }
        return gpxPath
    }

    private fun customShare() {
        CustomShareActivity.show(this, mSportMovementEntity!!)
    }

    private fun doublePoint7(value: Double): Double {
        var result = 0.0
        try {
            // US symbols keep the decimal separator a dot on every device locale, so the string
            // parses back as a Double. Example: 31.123456789 formats to 31.1234568. Any failure
            // returns 0.0.
            val newValue: String = DecimalFormat("#.#######", DecimalFormatSymbols(Locale.US)).format(value)
            result = newValue.toDouble()
        } catch (e: Exception) {
        }
        return result
    }

    private fun Int?.getIntValue(): Int {
        return this ?: 0
    }

    /**
     * Overseas users fetch the server share link and hand it to the system share. Other users
     * first pick a platform in ShareDialog, and the share info is fetched after that. Both paths
     * need a non-null serverIdd.
     */
    open fun performShare() {
        if (LibApplication.isOverseas()) {
            loadShareUrl {
                val url = it.url
                ShareHelper.shareContent(this, url)
            }
        } else {
            val shareDialog = ShareDialog(this)
            shareDialog.setShareListener { platName ->
                showLoading()
                EZLog.d("mSportMovementEntity.getServerIdd() :" + mSportMovementEntity!!.serverIdd + ",platName:" + platName)
                EzonApi.shareSportInfo(this, mSportMovementEntity!!.serverIdd!!) { code, msg, shareInfo ->
                    hideLoading()
                    if (code == 0) {
                        // A null sport type maps to -1, so it never counts as indoor. Only a
                        // successful share of a SPORT_FIELD_03 record triggers fetchAppFlag.
                        val sportType = mSportMovementEntity?.sportType ?: -1
                        val indoor = sportType == SportConstants.SPORT_FIELD_03
                        ThirdPlatManager.getInstance().setCallbackType(0).setResultCallback { success ->
                            if (success && indoor) {
                                EzonApi.fetchAppFlag(applicationContext)
                            }
                        }.shareWithOptions(platName, shareInfo.imgurl, shareInfo.mtitle, shareInfo.stitle, shareInfo.url, true, R.mipmap.img_indoor_run_place, this)
                    }
                }
            }
            shareDialog.show()
            // Called after show, so the dialog's views exist when one platform entry is hidden.
            shareDialog.hideDouyin()
        }

    }

    protected open fun startScreenShot() {}

    override fun finish() {
        super.finish()
        // 结束时带有淡出动画
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        viewModel.UploadData.observe(this) {
            isTie = true
            mSportMovementEntity?.sportType = 30
        }
        viewModel.StatusChecked.observe(this) {
            showLoading()
        }
        // Only false is handled. It clears loading, hides the right header area and falls back to
        // offline content; true does nothing here.
        viewModel.LoadState.observe(this) {
            if (!it) {
                hideLoadingForce()
                findViewById<LinearLayout>(R.id.parent_right).visibility = View.INVISIBLE
                loadOfflineData()
            }
        }
        viewModel.LoginTips.observe(this) {
            showFirstInDialog()
        }
        // mMovementData is set before loadOnlineData, so subclasses can read it there. The right
        // header area reappears with online data.
        viewModel.MovementData.observe(this) {
            hideLoadingForce()
            mMovementData = it
            findViewById<LinearLayout>(R.id.parent_right).visibility = View.VISIBLE
            loadOnlineData()
        }
    }

    private fun loadShareUrl(callback: (WechatShare.WechatShareResponse) -> Unit) {
        showLoading()
        EZLog.d("mSportMovementEntity.getServerIdd() :" + mSportMovementEntity!!.serverIdd)
        // Loading hides on any response, but the callback runs only for code 0. Failures end
        // without a message here.
        EzonApi.shareSportInfo(this, mSportMovementEntity!!.serverIdd!!) { code, msg, shareInfo ->
            hideLoading()
            if (code == 0) {
                callback(shareInfo)
            }
        }
    }

    abstract fun displayData()

    fun readySharePick() {
        // The sheet is built from the sport type, which must be non-null. Positions 0 to 5 map to
        // posting, screenshot, custom share, link share, video and GPX export.
        ActionSheetBuilder(this, mSportMovementEntity!!.sportType!!)
                .build()
                .setItemClickListener(object : ActionSheetBuilder.OnItemClickListener{
                    override fun onItemClick(position: Int) {
                        when(position) {
                            0 -> {
                                shareToMaraPostSquare()
                            }
                            1 -> {
                                startScreenShot()
                            }
                            2 -> {
                                customShare()
                            }
                            3 -> {
                                performShare()
                            }
                            4 -> {
                                shareVideo()
                            }
                            5 -> {
                                this@SportDetailBaseActivity.gpx(mMovementData!!, mSportMovementEntity!!)
                            }
                        }
                    }
                })
                .show()
    }

    open fun shareToMaraPostSquare() {

    }

    /**
     * Overseas users get MaraPostGoogleMapAnimActivity and others MaraPostAnimActivity. Both need
     * serverIdd.
     */
    private fun shareVideo() {
        if(isTie){
            mSportMovementEntity?.sportType = 30
        }
        val isOverseaUser = LibApplication.isOverseas()
        if (isOverseaUser){
            MaraPostGoogleMapAnimActivity.show(this, mSportMovementEntity?.serverIdd!!, mSportMovementEntity!!)
        }else {
            MaraPostAnimActivity.show(this, mSportMovementEntity?.serverIdd!!, mSportMovementEntity!!)
        }
    }

    /**
     * The flag ensures the screenshot listener is installed only on the first resume of this
     * instance. The listener then removes itself, so only the first screenshot is tracked and
     * triggers startScreenShot.
     */
    private var needListener = true
    override fun onResume() {
        super.onResume()
        if (needListener) {
            needListener = false
            ScreenshotListenManager.getInstance().setListener {
                ScreenshotListenManager.getInstance().setListener(null)
                Analytics.trackScreenshotPage()
                startScreenShot()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared manager's listener so it no longer points into this destroyed screen.
        ScreenshotListenManager.getInstance().setListener(null)
    }

    override fun showLoading() {
        // Every plain showLoading call in this class goes through the false variant of the base
        // method.
        super.showLoading(false)
    }

    override fun onRetryClick(view: LoadingView) {
        viewModel.recheckStatus()
    }

    override fun onStart() {
        super.onStart()
        // Listening is active only while the screen is started, and onStop switches it off.
        ScreenshotListenManager.getInstance().startListening()
    }

    override fun onStop() {
        super.onStop()
        ScreenshotListenManager.getInstance().stopListening()
    }

    /**
     * Asks for a recheck only while no online movement data has arrived. Once MovementData has
     * emitted, it does nothing.
     */
    fun checkNeedLoad() {
        if (mMovementData == null) {
            viewModel.recheckStatus()
        }
    }

    private fun gpx(movementData: Movement.MovementData, movementEntity: SportMovementEntity) {
        try {
            val gpxPath = createGpx(movementData, movementEntity)
            // The file is shared only when createGpx returned a path. A failed write ends silently
            // after logging.
            if (gpxPath != null) {
                ShareHelper.shareContent(this@SportDetailBaseActivity, gpxPath, true, false, true)
            }
        } catch (e: Exception) {
            EZLog.d("dev gpx Exception:" + e.message)
        }
    }

    private fun showFirstInDialog() {
        val dialog = MessageDialog(this)
        dialog.setText(getString(R.string.no_login))
        dialog.setConfirmText(getString(R.string.text_login_submit))
        dialog.setCancelText(getString(R.string.ignore))
        dialog.setGreenButton(true)
        // Confirm opens LoginActivity, and cancel runs no code here.
        dialog.setListener(object : MessageDialogListener {
            override fun onCancel() {
            }

            override fun onEnter() {
                show(LoginActivity::class.java)
            }
        })
        dialog.show()
    }

}
