/*
 * Plays back a recorded route on a dimmed satellite map: a green line grows along the converted
 * GPS points while a marker and a tilted camera follow it, with live stats or photo slides, and it
 * can record the screen to an MP4 for saving or sharing. Movement mode reads MovementCache and
 * loads the movement through MovementSyncManager; race mode reads a race id extra and observes the
 * view model's GPS response. Four readiness flags (map, data, icon, music) each call readyStart,
 * which fits the camera and reveals the buttons only once all are true. Playback runs startCamera,
 * then performAnimation, then an ObjectAnimator whose reflected setter posts progress to
 * mAnimHandler; recording goes through permissions, screen capture, onActivityResult and a
 * Messenger exchange with ScreenRecordService.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import coordinate.GpsCoordinateConverter
import listener.PermissionDialogListener
import permissiondesc.PermissionDescDialog
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.permission.PermissionHelper
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.MovementSyncManager
import cn.zalvelio.www.http.UserCacheManager
import cn.sharesdk.douyin.Douyin
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.WechatShare
import com.zalvelio.sport.R
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostAnimGPSLocationViewModel
import com.zalvelio.sport.dialog.PermissionDialog
import com.zalvelio.sport.dialog.ShareDialog
import com.zalvelio.sport.manager.common.ScreenRecordHelper
import com.zalvelio.sport.manager.common.ScreenRecordService
import com.zalvelio.sport.ui.MovementCache
import com.zalvelio.sport.utils.MovementEntityConverter
import com.zalvelio.sport.utils.ShareHelper
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.utils.VideoAudioMuxer
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ExceptionUtils
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.PermissionUIUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.TypeFaceUtils
import toast.ToastUtils
import java.io.File
import java.io.FileInputStream
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import share.ThirdPlatManager
import app.di.MaraComponentImpl
import app.di2.MaraViewModelModule

/**
 * 马拉松回放
 */
@InitLayoutRes(
    layoutId = R.layout.activity_mara_post_anim_full_map,
    titleBarId = cn.zalvelio.www.http.R.id.title_bar,
    translucentStatusBar = true
)
/**
 * Registered as the map-loaded listener in settingMap, so onMapLoaded supplies one of the four
 * readiness flags.
 */
class MaraPostAnimActivity : BaseActivity(), AMap.OnMapLoadedListener {


    companion object {

        /**
         * Message codes for mAnimHandler; only MSG_PROGRESS_VALUE carries a payload, a boxed Float
         * in obj.
         */
        private const val MSG_PROGRESS_VALUE = 0
        private const val MSG_SHOW_PIC = 1
        private const val MSG_HIDE_PIC = 2
        private const val MSG_REVERSE_PIC = 3


        private const val KEY_SINGLE_MOVEMENT_ID = "singleMovementId"

        private const val KEY_SINGLE_MOVEMENT_SPORT_ENTITY = "singleMovementSportEntity"

        /**
         * Intent extra for race mode; its mere presence selects race mode in initView, and a
         * missing value read as -1 finishes the activity in observeMarathonLiveData.
         */
        const val KEY_RACE_CALENDER_ID = "raceCalenderId"

        /**
         * 是否只是自己
         */
        const val KEY_JUST_ME = "justMe"

        /**
         * Movement mode passes its data through MovementCache, not intent extras, so the cache
         * must be filled before the activity starts; initView reads currentMovementId at creation.
         */
        @JvmStatic
        fun show(context: Context,singleMovementId: Long,sportEntity: SportMovementEntity){
            val i = Intent(context, MaraPostAnimActivity::class.java)
            MovementCache.currentMovementId = singleMovementId
            MovementCache.currentMovement = sportEntity
            context.startActivity(i)
        }

        /**
         * Race mode entry; because the race id extra is present, MovementCache is ignored for mode
         * selection even if it still holds an earlier movement.
         */
        @JvmStatic
        fun show(context: Context, raceCalenderId: Long,justMe : Boolean) {
            val i = Intent(context, MaraPostAnimActivity::class.java)
            i.putExtra(KEY_RACE_CALENDER_ID, raceCalenderId)
            i.putExtra(KEY_JUST_ME, justMe)
            context.startActivity(i)
        }


    }


    /**
     * 是否录屏分享
     */
    internal var isRecord = false

    /**
     * Set by the "SharePost" entry so shareVideo shows a success toast instead of the system
     * chooser; shareVideo resets it after every run.
     */
    var shareToMaraPost = false
    private lateinit var mAMap: AMap
    /**
     * Route animator, created lazily by performAnimation and reused on later plays until
     * resetAnimation or onDestroy nulls it.
     */
    var animator: ObjectAnimator? = null
    private var picOutAnimator: ObjectAnimator? = null
    private var picCloseAnimator: ObjectAnimator? = null

    /**
     * startMarker stays at the first route point; marker follows the line's head during playback.
     */
    private var startMarker : Marker?=null
    private var marker: Marker? = null
    /**
     * These four flags gate readyStart through isReady; each is set exactly where its asynchronous
     * source completes.
     */
    private var isDataLoaded: Boolean = false
    private var isMapLoaded: Boolean = false
    private var isMusicLoaded: Boolean = false

    private var isIconReady = false

    /**
     * True from the moment screen capture is granted until resetAnimation or stopRecordScreen;
     * while true the back key is swallowed.
     */
    private var isStart = false

    /**
     * Set in onServiceConnected; null until the recording service is bound, so sends before that
     * are skipped by the safe call.
     */
    private var serviceMessenger: Messenger? = null

    var shareDialog: ShareDialog? = null

    /**
     * Last race response, kept so race-mode sharing can use its share title, content and URL.
     */
    private var rep: Race.GetRunnerMienGpsLocationResponse? = null

    /**
     * Photo URIs for the slide show; filled only in race mode, so animPic returns at once in
     * movement mode.
     */
    private val userPicList = arrayListOf<String>()
    /**
     * Route points after GpsCoordinateConverter; playback progress is mapped onto indices of this
     * list.
     */
    private val locationList = arrayListOf<LatLng>()

    @Inject
    lateinit var viewModel: MaraPostAnimGPSLocationViewModel
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Stays empty until the view model emits; an empty path means no music is played and the raw
     * recording is shared without muxing.
     */
    private var bgMusicPath = ""

    private var mAnimHandler: Handler? = null

    private var newPolyLine: Polyline? = null

    /**
     * Holds [min longitude, max longitude, max latitude, min latitude]; the sentinels are replaced
     * by the first point, and since they are set only here, bounds accumulate over every list
     * passed through calBoundView.
     */
    private val bound = arrayOf(999.0, -999.0, -999.0, 999.0);

    /**
     * Defaults only; initAnimatorHandler replaces both with the resource values.
     */
    private var lineWidth = 12f
    private var lineColor = Color.GREEN

    /**
     * Replaced after the first camera fit with the fitted zoom plus two, so playback is two levels
     * closer than the overview.
     */
    private var zoomLevel = 15f
    /**
     * A value of -1 means nothing has been drawn yet, so the first progress update always draws;
     * resetAnimation restores -1.
     */
    private var lastLocIndex = -1
    private var lastPicIndex = -1

    /**
     * Seconds of route animation; 40 is only used by readyStart's photo timing before
     * performAnimation recomputes it. Example: 40 s and 8 photos give an offset of 5000 ms and
     * picDuration capped at 2000 ms.
     */
    private var maxDuration = 40
    private var picDuration= 1500L
    private var picDurationOffset = picDuration
    private var lastCameraIndex = -1
    private var mMovementData: Movement.MovementData? = null

    /**
     * Anchor x is always centred; y of 1f puts the icon's bottom on the point (avatar pin), 0.5f
     * centres it.
     */
    private fun addMarker(latlng: LatLng, bitmapDescriptor: BitmapDescriptor,y:Float ): Marker {
        return mAMap.addMarker(MarkerOptions().apply {
            position(latlng)
            icon(bitmapDescriptor)
            anchor(0.5f, y)
        })
    }

    /**
     * 录屏帮助类
     */
    private var recordHelper: ScreenRecordHelper? = null

    /**
     * Receives replies from ScreenRecordService through activityMessenger. what 0 with arg1 1
     * reports a failed start: it toasts, unbinds and resets; any other arg1 answers with what 1
     * and starts recorded playback. what 1 means recording ended: the video is processed only if
     * isRecord is still set, and the service is unbound either way.
     */
    private val activityHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                if (msg.arg1 == 1) {
                    // 录屏失败
                    ToastUtils.show(getString(R.string.com_gen_text367))
                    unbindScreenRecordService()
                    resetAnimation()
                } else {
                    val message = Message()
                    message.what = 1
                    serviceMessenger?.send(message)
                    // Starts playback with record = true after a short delay, so the title bar is
                    // hidden before frames are captured.
                    performStartRecord()
                }
            } else if (msg.what == 1) {
                if (isRecord) {
                    showLoading(getString(R.string.record_video_save))
                    shareVideo()
                }
                unbindScreenRecordService()
            }

        }
    }


    /**
     * Given to the service as replyTo in onServiceConnected, which is how messages reach
     * activityHandler.
     */
    private var activityMessenger = Messenger(activityHandler)
    /**
     * Built once and reused across recordings; unbindScreenRecordService nulls it, so the next
     * bind creates a fresh one.
     */
    private var connect: ServiceConnection? = null

    /**
     * 视频存储路径
     */
    private var mRecordFilePath = ""
    /**
     * Taken from MovementCache in movement mode; its totals and durations are read with !!, so it
     * must be non-null whenever movement-mode stats are drawn.
     */
    private var sportMovementEntity : SportMovementEntity? = null
    private var movementAnimation = false

    /**
     * In movement mode the start uses a pin icon and the end is an avatar snapshot; in race mode
     * only the end descriptor is set, so no start marker is drawn.
     */
    private var startBitmapDescriptor: BitmapDescriptor?=null
    private var endBitmapDescriptor: BitmapDescriptor?=null

    /**
     * 相机动画进行中
     */
    private var isMoving = false

    /**
     * Order matters: the mode flag must be known before settingMap and observeLiveData branch on
     * it, injection must precede observeLiveData's use of viewModel, and MapView.onCreate must run
     * before settingMap reads the map.
     */
    override fun initView(savedInstanceState: Bundle?) {
        window.setFormat(PixelFormat.TRANSLUCENT)
        setNotifyBarGrayM()

        val movementId = MovementCache.currentMovementId
        // A race id extra or a cached id of -1 selects race mode; any other id, including null,
        // selects movement mode. The result is fixed for the life of the activity.
        movementAnimation = !intent.hasExtra(KEY_RACE_CALENDER_ID) && movementId != -1L
        titleTopBar?.rightTextView?.visibility = View.INVISIBLE
        MaraComponentImpl.builder()
            .maraViewModelModule(MaraViewModelModule(this))
            .build()
            .inject(this)
        initAnimatorHandler()
        // The overlay consumes every touch, so the map cannot be dragged during playback or
        // recording.
        findViewById<View>(R.id.view_intercept).setOnTouchListener { _, _ ->
            // 拦截地图滑动事件
            return@setOnTouchListener true
        }

        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        settingMap()
        observeLiveData()
    }

    private fun initAnimatorHandler() {
        // Posts to the main looper so that progress coming from animator setters always updates
        // views on the UI thread.
        mAnimHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when(msg.what){
                    MSG_PROGRESS_VALUE->{
                        // The Float in obj is round-tripped through toString to get a primitive
                        // value back.
                        animProgress((msg.obj.toString().toFloat()))
                    }
                    MSG_SHOW_PIC->{
                        findViewById<ImageView>(R.id.img_pic).visibility = View.VISIBLE
                    }
                    MSG_HIDE_PIC->{
                        findViewById<ImageView>(R.id.img_pic).visibility = View.GONE
                    }
                    MSG_REVERSE_PIC->{
                        startOut()
                    }
                }
            }
        }
        lineWidth = resources.getDimensionPixelSize(R.dimen.dp6).toFloat()
        lineColor = ContextCompat.getColor(this, R.color.green_sport)
        // Save goes through genVideo (existing file or record first), play runs an unrecorded
        // preview, share opens the platform dialog.
        findViewById<ImageView>(R.id.iv_save).setOnClickListener {
            genVideo()
        }
        findViewById<ImageView>(R.id.iv_play).setOnClickListener {
            startCamera()
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            shareClick()
        }
    }

    /**
     * Only RESULT_OK is handled; an OK result that the helper does not match shows the failure
     * toast, and any other result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            if (recordHelper?.matchesRequest(requestCode, resultCode, data) == true) {
                // 录制权限申请成功
                findViewById<LinearLayout>(R.id.parent_btn).visibility = View.GONE
                // Setting isStart here locks the back key for the whole recording, before the
                // service even replies.
                isStart = true
                bindScreenRecordService(resultCode,data)
            } else {
                ToastUtils.show(getString(R.string.com_gen_text367))
            }
        }
    }

    /**
     * Starts the recording service (as a foreground service on O and later) with the capture
     * result code, the capture intent and the output path, then binds to it; mRecordFilePath must
     * already be set by buildVideoPath, which genVideo and the Douyin path do before the
     * permission flow.
     */
    private fun bindScreenRecordService(resultCode: Int,data: Intent?) {
        val intent = Intent(this, ScreenRecordService::class.java)
        intent.putExtra("code", resultCode)
        intent.putExtra("data", data)
        intent.putExtra("recordFilePath", mRecordFilePath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        }else{
            startService(intent)
        }
        if (connect == null) {
            connect = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    // The first message carries only replyTo so the service learns where to send
                    // its status replies.
                    serviceMessenger = Messenger(service)
                    val msg = Message()
                    msg.replyTo = activityMessenger
                    serviceMessenger?.send(msg)
                }

                override fun onServiceDisconnected(name: ComponentName?) {

                }

            }
        }
        connect?.let {
            bindService(intent, it, Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
        }
    }


    /**
     * Listeners are removed before cancel so onAnimationEnd does not fire resetAnimation on a
     * dying activity.
     */
    override fun onDestroy() {

        super.onDestroy()
        //清除动画
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null

        findViewById<MapView>(R.id.mapView).onDestroy()

        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null

        unbindScreenRecordService()
        recordHelper?.clearActivity()
        recordHelper = null
        newPolyLine = null
    }


    /**
     * Blocking back while isStart holds keeps the user from leaving mid-recording.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isStart) {
            //拦截返回键
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The cover polygon is added first so it exists before readyStart fits the camera and the line
     * is drawn.
     */
    override fun onMapLoaded() {
        isMapLoaded = true
        coverMap()
        readyStart()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    /**
     * Builds a deterministic name, so a muxed file from an earlier run is found again and reused.
     * Example: movement id 42 gives DIR_DCIM_VIDEO + "sport_record_42.mp4"; race mode uses the
     * race id, or the current time if the extra is absent.
     */
    private fun buildVideoPath() {
        mRecordFilePath = ConstantValue.DIR_DCIM_VIDEO +if(isMovementAnimation())  {
            "sport_record_" + MovementCache.currentMovementId
        }else{
            "runner_record_" + intent.getLongExtra(KEY_RACE_CALENDER_ID, System.currentTimeMillis())
        } +  ".mp4"
        EZLog.d("mRecordFilePath:$mRecordFilePath")
    }

    /**
     * Expands bound with every point of locationList; the index argument is unused.
     */
    private fun calBoundView() {
        locationList.forEachIndexed { _, location ->
            bound[0] = minOf(bound[0], location.longitude)
            bound[1] = maxOf(bound[1], location.longitude)

            bound[2] = maxOf(bound[2], location.latitude)
            bound[3] = minOf(bound[3], location.latitude)
        }
    }

    /**
     * Pads the box by 0.005 degrees on every side, then fits the four corners with 14 px padding.
     * Example: latitudes 30.000 to 30.100 become 29.995 to 30.105.
     */
    private  fun changeCamera(duration : Long,callback : AMap.CancelableCallback?){
        EZLog.d("changeCamera  ---->    bound  :${bound.toString()}")
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds( LatLngBounds.builder()
            .include(LatLng(getOffset(bound[2],true), getOffset(bound[0],false))) //西北左上
            .include(LatLng(getOffset(bound[3],false), getOffset(bound[0],false))) //西南左下
            .include(LatLng(getOffset(bound[2],true), getOffset(bound[1],true))) //东北右上
            .include(LatLng(getOffset(bound[3],false), getOffset(bound[1],true))) //东南右下
            .build(), 14)
        mAMap.animateCamera(cameraUpdate, duration, callback)
    }


    /**
     * A dark polygon spanning latitudes ±80 and longitudes ±170 at zIndex 1 dims the imagery,
     * while the polyline at zIndex 5 draws above it.
     */
    private fun coverMap() {
        mAMap.addPolygon(
            PolygonOptions()
                .add(LatLng(80.0, -170.0))
                .add(LatLng(80.0, 170.0))
                .add(LatLng(-80.0, 170.0))
                .add(LatLng(-80.0, -170.0))
                .fillColor(ContextCompat.getColor(this, R.color.black_map_cover))
                .zIndex(1f)
        )
    }

    private fun getOffset(value: Double, add: Boolean): Double {
        val offset = 0.005f
        return if (add) value + offset.toDouble() else value - offset
    }

    /**
     * A relative path is turned into baseUrl + "/user/downloadIcon?path=" + path. Every outcome
     * (empty path, failure, success, cancel) reaches iconReady, so a broken avatar never stalls
     * the readiness gate.
     */
    private fun downloadUserIcon() {
        var smallRes = UserCacheManager.getInstance().userInfo.icon.smallPath
        if (TextUtils.isEmpty(smallRes)) {
            iconReady()
            return
        }
        if (!smallRes.startsWith("http")) {
            smallRes = StringBuilder(EzonApi.baseUrl)
                .append("/user/downloadIcon").append("?").append("path=")
                .append(smallRes).toString()
        }
        ImageLoader.getInstance().displayImage(
            smallRes, findViewById<ImageView>(R.id.iv_user),
            ResourceUtil.getDefaultAvatarCirCleNoFadeDisplayImageOptions(), object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {

                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    iconReady()
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    iconReady()
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    iconReady()
                }
            })
    }

    /**
     * Snapshots the avatar view as drawn at this moment, which is why settingMap waits for its
     * first layout before downloading.
     */
    private fun iconReady() {
        startBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
        val bitmap = BitmapUtils.cacheViewBitmap(findViewById<ImageView>(R.id.iv_user))
        endBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        isIconReady = true
        readyStart()
    }


    /**
     * Called by each readiness source, so it runs again whenever one completes later or data is
     * re-emitted; it returns until all four flags are true. An empty route shows a toast and
     * leaves the buttons hidden, which also keeps startCamera from indexing an empty list.
     */
    private fun readyStart() {
        if (!isReady()) return

        if (locationList.isEmpty()) {
            ToastUtils.show(getString(R.string.no_data_gps))
            return
        }

        if (userPicList.isNotEmpty()) {
            // Spreads the photos over the duration, e.g. 40 s and 25 photos give 1600 ms each,
            // while 10 photos give 4000 ms capped to 2000 ms.
            picDurationOffset = maxDuration * 1000L / userPicList.size
            // 马拉松PPT时间最大2秒
            picDuration = minOf(picDurationOffset,2000L)
        }

        changeCamera(100L, object:AMap.CancelableCallback{
            override fun onFinish() {
                //打开顶部按钮
                findViewById<LinearLayout>(R.id.parent_btn).visibility = View.VISIBLE
                // Read after the fit finishes so the base is the fitted zoom; a fit at 13 gives
                // playback at 15.
                zoomLevel = mAMap.getCameraPosition().zoom + 2

            }
            override fun onCancel() {

            }
        })

    }

    /**
     * Uses non-short-circuit and, so all four flags are read; the result is the same as with &&.
     */
    private fun isReady(): Boolean {
        return isMapLoaded and isDataLoaded and isIconReady and isMusicLoaded
    }


    /**
     * 分享弹窗
     */
    private fun shareClick() {
        val dialog: ShareDialog
        if (!LibApplication.isOverseaVersion() && !LibApplication.isGoogleVersion()) {
            shareDialog = ShareDialog(this).apply {
                setShareListener { platName ->
                    if (platName == Douyin.NAME) {
                        shareDialog!!.setShareUrl(platName)
                        buildVideoPath()
                        // Example: /dcim/sport_record_42.mp4 gives /dcim/sport_record_42_mux.mp4.
                        val outPath = "${File(mRecordFilePath).parent}/${File(mRecordFilePath).nameWithoutExtension}_mux.mp4"
                        EZLog.d("lyq video mRecordFilePath:$mRecordFilePath,len:${File(mRecordFilePath).length()},outPath:$outPath,outPath.len:${File(outPath).length()}")
                        if (FileUtil.existPathFile(outPath)) {
                            ThirdPlatManager.getInstance().shareVideo(
                                platName,
                                LibApplication.getString(R.string.app_name_ezon),
                                LibApplication.getString(R.string.app_name_ezon),
                                outPath, this@MaraPostAnimActivity
                            )
                        } else {
                            showPermissionDialog(getString(R.string.record_video_douyin), Douyin.NAME)
                        }
                    } else {
                        sharePlat(platName)
                    }
                }
            }
            dialog = shareDialog!!
        }else{
            dialog = ShareDialog(this).apply {
                hideFriend().hideQq().hideWechat().hideWeibo().hideDouyin()
                setShareVisible(true)
                setShareListener{
                    sharePlat(it)
                }
            }
        }

        dialog.show()
    }

    /**
     * "SharePost" saves through genVideo with the post flag; "ShareSystem" shares the animation
     * link, in movement mode only; any other name shares to that platform, from the server in
     * movement mode or from the race response in race mode.
     */
    private fun sharePlat(platName : String){
        if (platName == "SharePost") {
            // 保存完毕
            shareToMaraPost = true
            genVideo()
        } else if (platName == "ShareSystem") {
            // 弹出分享面板
            if(isMovementAnimation()){
                loadShareUrl {
                    val  shareUrl = it.gpsAnimationUrl
                    ShareHelper.shareContent(this, shareUrl)
                }
            }

        } else {
            if(isMovementAnimation()){
                val singleMovementId = MovementCache.currentMovementId
                showLoading()
                EZLog.d("mSportMovementEntity. singleMovementId :$singleMovementId")
                // The movement id is asserted non-null; errors other than 0 only hide the loading
                // view.
                EzonApi.shareSportInfo(this, singleMovementId!!) { errorCode, _, rep ->
                    hideLoading()
                    if (errorCode == 0) {
                        ThirdPlatManager.getInstance().shareWithProcessor(
                            platName, rep.imgurl, rep.mtitle,
                            rep.stitle, rep.gpsAnimationUrl, this
                        ) {
                            //取32DP对应的尺寸
                            val size = resources.getDimensionPixelSize(R.dimen.dp32)
                            val bitmapReal = Bitmap.createBitmap(it.width,it.height,it.config)
                            val canvas = Canvas(bitmapReal)
                            //播放图标居中的区域
                            val dst = RectF((it.width-size)/2f,(it.height-size)/2f,(it.width+size)/2f,(it.height+size)/2f)
                            val src = Rect(0, 0, it.width, it.height)
                            // A null source rect with a destination equal to the full size copies
                            // the image unscaled.
                            canvas.drawBitmap(it, null, src, null)
                            val icon = BitmapUtils.loadBitmapRes(this@MaraPostAnimActivity,R.mipmap.icon_play_start)!!
                            canvas.drawBitmap(icon,null,dst,null)
                            it.recycle()
                            bitmapReal
                        }
                    }
                }
            }else{
                rep?.let {
                    ThirdPlatManager.getInstance().shareWithActivity(platName,"",it.shareTitle,it.shareContent,it.shareUrl,this)
                }
            }
        }
    }


    /**
     * Shows the device name and place; when city equals province only the city is shown. Example:
     * province P and city C give "Device - P·C", province C and city C give "Device - C".
     */
    @SuppressLint("SetTextI18n")
    private fun loadDataLocation(movementData : Movement.MovementData){
        val city = movementData.addr.city
        val province = movementData.addr.province

        findViewById<TextView>(R.id.tv_data_from).text = "${movementData.deviceCustomName} - ${if(city != province) "$province·" else ""}$city"
        titleTopBar?.rightTextView?.visibility = View.VISIBLE
    }

    /**
     * All gestures are off and labels hidden so only the animation moves the map. In movement mode
     * the end icon waits for the avatar's first layout; race mode uses the start pin as the end
     * icon and is icon-ready at once.
     */
    private fun settingMap() {
        mAMap = findViewById<MapView>(R.id.mapView).map
        mAMap.uiSettings.isZoomControlsEnabled = false
        mAMap.uiSettings.setAllGesturesEnabled(false)
        mAMap.uiSettings.setLogoBottomMargin(-100)
        mAMap.mapType = AMap.MAP_TYPE_SATELLITE
        mAMap.showMapText(false)
        mAMap.setOnMapLoadedListener(this)
        // 头像布局完成后再下载并生成终点图标
        if(isMovementAnimation())findViewById<ImageView>(R.id.iv_user).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<ImageView>(R.id.iv_user).viewTreeObserver.removeOnGlobalLayoutListener(this)
                downloadUserIcon()
            }
        } ) else {
            endBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
            isIconReady = true
        }
    }

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        // Any emission, even an empty path, marks music as loaded, so a missing track never blocks
        // playback.
        viewModel.observeMusicPath.observe(this) {
            bgMusicPath = it
            isMusicLoaded = true
            readyStart()
        }

        if(isMovementAnimation()){
            //缓存模式
            findViewById<LinearLayout>(R.id.parent_user_info).visibility =View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_distance).visibility =View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_pace).visibility =View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_time).visibility =View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_hr).visibility =View.VISIBLE
            findViewById<ImageView>(R.id.iv_logo).visibility =View.VISIBLE

            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_map_distance), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_unit_distance), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_map_time), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_map_hr), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_unit_hr), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_map_pace), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_unit_pace), "font/text_main.otf")

            loadUserInfo()
            loadSportMovementData()
            observeSingleLiveData()
        }else{
            //比赛模式
            findViewById<LinearLayout>(R.id.parent_user_info).visibility =View.GONE
            findViewById<LinearLayout>(R.id.parent_distance).visibility =View.GONE
            findViewById<ImageView>(R.id.iv_logo).visibility =View.GONE
            observeMarathonLiveData()
        }
    }

    private fun loadUserInfo(){
        findViewById<TextView>(R.id.tv_user_name).text = UserCacheManager.getInstance().nickName
        val imageView = findViewById<ImageView>(R.id.iv_user)
        val url = UserCacheManager.getInstance().userInfo.icon.smallPath
        EzonApi.displayUserAvatar(url, imageView)
    }

    /**
     * Shows the final totals at once, starts the music pick, then loads the movement. For sport
     * type 30, subtype "-1" merges all segments while "5", "2" and "0" select one segment; other
     * types use the response as is.
     */
    private fun observeSingleLiveData(){
        val movementId = MovementCache.currentMovementId
        if(movementId != null && movementId == -1L) {
            //本地未下载缓存数据
            finish()
            return
        }
        sportMovementEntity = MovementCache.currentMovement
        // Progress 1 makes animDistance show the full distance and time and the average values.
        animDistance(1f)
        viewModel.pickRandomMusic()
        showLoading()
        MovementSyncManager.getInstance().loadMovementData(movementId){ errorCode,_,rep ->
            hideLoadingForce()
            if(errorCode == 0){
                if(sportMovementEntity?.sportType == 30){
                    val subType = sportMovementEntity?.subSportType
                    if(subType == "-1")
                    {
                        mMovementData =  MovementEntityConverter.mergeMovementData(rep)
                    }else if (subType == "5" || subType == "2"|| subType == "0") {
                        mMovementData =  MovementEntityConverter.findSubMovementByType(rep, subType.toString())
                    }
                }else{
                    mMovementData = rep
                }
                val city = mMovementData?.addr?.city
                EZLog.d("lyq move MaraPostAnimActivity city:${city},locListCount:${mMovementData?.locListCount}")

                loadDataLocation(mMovementData!!)
                // Both lists are cleared before refilling, so a repeated response replaces the
                // route instead of appending to it. Points are converted with GpsCoordinateConverter
                // before use.
                userPicList.clear()
                locationList.clear()
                mMovementData?.let {
                    val locationList2 = it.locListList
                    if(locationList2 != null){

                        locationList.addAll(ArrayList<LatLng>(locationList2.size).apply {
                            locationList2.forEach {
                                add(GpsCoordinateConverter.convert(LatLng(it.latitude, it.longitude)))
                            }
                        })
                    }
                }
                // The flag is set only after the list is filled, so readyStart never sees a
                // half-built route.
                isDataLoaded = true
                calBoundView()
                readyStart()
            }else{
                ToastUtils.show(getString(R.string.data_download_fail))
            }
        }
    }

    /**
     * Fetches share info for the cached movement and calls back only when errorCode is 0; failures
     * just hide the loading view.
     */
    private fun loadShareUrl(callback: (WechatShare.WechatShareResponse) -> Unit) {
        val singleMovementId = MovementCache.currentMovementId
        showLoading()
        EZLog.d("mSportMovementEntity. singleMovementId :$singleMovementId")
        EzonApi.shareSportInfo(this, singleMovementId!!) { errorCode, _, rep ->
            hideLoading()
            if (errorCode == 0) {
                callback.invoke(rep)
            }
        }
    }



    /**
     * The observer is registered before setRaceParams so the response triggered by it is
     * delivered; null emissions are ignored.
     */
    private fun observeMarathonLiveData(){
        val raceId = intent.getLongExtra(KEY_RACE_CALENDER_ID, -1)
        val justMe = intent.getBooleanExtra(KEY_JUST_ME, false)

        if (raceId == -1L) {
            finish()
            return
        }
        viewModel.observeGpsLocation.observe(this) { res ->
            res?.let {
                    titleTopBar?.rightTextView?.visibility = View.VISIBLE
                    this.rep = it
                    userPicList.clear()
                    userPicList.addAll(it.userPictureListList)
                    locationList.clear()
                    val locationList2 = it.locListList
                    locationList.addAll(ArrayList<LatLng>(locationList2.size).apply {
                        locationList2.forEach {
                            add(GpsCoordinateConverter.convert(LatLng(it.latitude, it.longitude)))
                        }
                    })
                    calBoundView()
                    isDataLoaded = true
                    readyStart()
            }
        }

        viewModel.setRaceParams(raceId, justMe)
    }



    /**
     * Reuses an existing muxed file; otherwise starts the permission and recording flow, whose end
     * reaches shareVideo through activityHandler.
     */
    private fun genVideo() {
        shareDialog?.setShareUrl("")
        buildVideoPath()
        val outPath = "${File(mRecordFilePath).parent}/${File(mRecordFilePath).nameWithoutExtension}_mux.mp4"
        if(FileUtil.existPathFile(outPath)){
            shareVideo()
        }else{
            showPermissionDialog(getString(R.string.permission_desc_title),"")
        }

    }


    /**
     * If no muxed file exists and music is known, the recording is muxed with the track and the
     * raw file deleted; without music the raw file is shared as is. The UI part then either toasts
     * the post result or opens a chooser.
     */
    private fun shareVideo(){
        val start = System.currentTimeMillis()
        EZLog.d("shareVideo...................")
        lifecycleScope.launch {
            var outPath = "${File(mRecordFilePath).parent}/${File(mRecordFilePath).nameWithoutExtension}_mux.mp4"
            if(!FileUtil.existPathFile(outPath)){
                if(!TextUtils.isEmpty(bgMusicPath)){
                    VideoAudioMuxer.muxVideoAndAudio(mRecordFilePath, bgMusicPath, outPath)
                    FileUtil.deleteFile(mRecordFilePath)
                }else{
                    outPath = mRecordFilePath
                }
            }
            EZLog.d("shareVideo................... use Time :${System.currentTimeMillis() - start},shareToMaraPost:${shareToMaraPost}")
            withMainContext {
                hideLoading()
                if (shareToMaraPost) {
                    ToastUtils.show(getString(R.string.mara_anim_post_success))
                } else {
                    val file = File(outPath)
                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // FileProvider needs an authority matching the manifest provider;
                        // "$packageName.fileProvider" is the one used here, and older releases
                        // fall back to a file URI.
                        FileProvider.getUriForFile(this@MaraPostAnimActivity, "$packageName.fileProvider", file)
                    } else {
                        Uri.fromFile(file)
                    }
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.type = "video/mp4"
                    startActivity(Intent.createChooser(intent, getString(R.string.mara_anim_share_title)))
                }
                shareToMaraPost = false
            }
        }
    }

    /**
     * Recording hides the whole title bar so it stays out of the video; a preview only hides the
     * right text. The end marker starts at the first point, and music and the route animation
     * begin only after the 1000 ms zoom-in finishes.
     */
    private fun startCamera(record : Boolean = false){
        isRecord = record
        findViewById<LinearLayout>(R.id.parent_btn).visibility = View.GONE
        if(record) {
            titleTopBar?.visibility = View.INVISIBLE
        } else {
            titleTopBar?.rightTextView?.visibility = View.INVISIBLE
        }
        performPlayBgMusic()
        drawMarkers(0)
        val cameraUpdate2 = CameraUpdateFactory.newCameraPosition(
            CameraPosition.builder()
                .zoom(zoomLevel)
                .target(locationList.get(0))
                .bearing(360f)
                .tilt(90f)
                .build()
        )
        mAMap.animateCamera(cameraUpdate2, 1000, object : AMap.CancelableCallback {
            override fun onFinish() {
                mMediaPlayer?.start()
                performAnimation()
            }

            override fun onCancel() {

            }

        })
    }

    /**
     * The 200 ms delay lets the service begin capturing before the zoom-in starts.
     */
    private fun performStartRecord(){
        lifecycleScope.launch {
            delay(200)
            startCamera(true)
        }
    }

    
    /**
     * Releases any earlier player and prepares a looping one asynchronously; playback itself
     * starts later in startCamera's camera callback.
     */
    private fun performPlayBgMusic() {
        if(TextUtils.isEmpty(bgMusicPath) || !FileUtil.existPathFile(bgMusicPath)){
            return
        }
        mMediaPlayer?.release()
        mMediaPlayer = MediaPlayer()
        val fis = FileInputStream(File(bgMusicPath))
        val fd = fis.fd

        mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mMediaPlayer?.setDataSource(fd)
        fis.close()
        mMediaPlayer?.isLooping = true
        mMediaPlayer?.setOnPreparedListener {
            EZLog.d("performPlayBgMusic  setOnPreparedListener")
        }
        mMediaPlayer?.prepareAsync()
    }

    @Keep
    fun setObjectAnimatorLineProgress(progress: Float) {
        EZLog.d("lyq setObjectAnimatorLineProgress progress:"+progress)
        mAnimHandler?.obtainMessage(MSG_PROGRESS_VALUE,progress)?.sendToTarget()
    }

    /**
     * Scales the photo to the given fraction of its parent and fades it. Example: a 600×400 parent
     * at 0.5 gives 300×200 with alpha 0.5; an unchanged size returns early.
     */
    @Keep
    fun setObjectAnimatorPicProgress(value: Float) {
        val pathLineWidth = (findViewById<LinearLayout>(R.id.parent_img_pic).measuredWidth * value).toInt()
        val pathLineHeight = (findViewById<LinearLayout>(R.id.parent_img_pic).measuredHeight * value).toInt()
        val picParams = findViewById<ImageView>(R.id.img_pic).layoutParams
        // 尺寸未变化时不再重新布局
        if (picParams != null && (picParams.width == pathLineWidth && picParams.height == pathLineHeight)) {
            return
        }

        runOnUiThread {
            findViewById<ImageView>(R.id.img_pic).apply {
                alpha = value
                layoutParams = layoutParams.apply {
                    width = pathLineWidth
                    height = pathLineHeight
                }

            }
        }

    }

    /**
     * Movement mode uses one second per kilometre, clamped to 5–30 s: 42195 m gives 30 s, 12000 m
     * gives 12 s, 3000 m gives 5 s; race mode is fixed at 30 s. The animator is created once and
     * restarted on later plays.
     */
    private fun performAnimation() {
        if (animator == null) {
            maxDuration =  if(isMovementAnimation()){ max(5, min(30,  sportMovementEntity!!.totalMetres!! / 1000)) } else { 30 }

            drawStartMarkers()

            animator =
                ObjectAnimator.ofFloat(this@MaraPostAnimActivity, "ObjectAnimatorLineProgress", 0f, 1f).also {
                    it.duration = maxDuration * 1000L
                    it.interpolator = LinearInterpolator()
                    it.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            unitReady()
                            animDistance(0f)
                        }

                        // Shows the totals and averages, stops the music and returns to the
                        // overview through resetAnimation.
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            EZLog.d("performAnimation  onAnimationEnd")
                            animDistance(1f)
                            loadSportMovementData()
                            mMediaPlayer?.stop()
                            resetAnimation()
                        }
                    })
                }
        }
        animator?.start()
    }

    /**
     * Fits back to the whole route over 1000 ms, then after one second clears indices, removes
     * listeners before cancelling so onAnimationEnd does not re-enter, and removes the line and
     * markers so the next play redraws from scratch.
     */
    private fun resetAnimation(){
        changeCamera(1000L, resetAnimationCallback)
        lifecycleScope.launch {
            delay(1000)
            withMainContext {
                lastCameraIndex = -1
                lastLocIndex = -1
                lastPicIndex = -1
                animator?.removeAllListeners()
                animator?.cancel()
                animator = null

                newPolyLine?.remove()
                newPolyLine = null

                marker?.remove()
                marker = null
                startMarker?.remove()
                startMarker = null

                isStart = false
                isRecord = false

                findViewById<LinearLayout>(R.id.parent_btn).visibility = View.VISIBLE
                titleTopBar?.visibility = View.VISIBLE
                titleTopBar?.rightTextView?.visibility = View.VISIBLE
            }
        }
    }

    private val resetAnimationCallback = object :AMap.CancelableCallback{
        override fun onFinish() {

        }

        override fun onCancel() {

        }
    }

    /**
     * Each progress tick updates the stats, the line and camera, and the photo slide, in that
     * order.
     */
    private fun animProgress(progress : Float){
        animDistance(progress)
        drawLocation(progress)
        animPic(progress)
    }

    /**
     * Scales totals by progress, e.g. 10000 m at 0.25 shows 2500 m. Heart rate and pace are picked
     * by index: 3600 samples at 0.5 give index 1800, and the index is clamped to size-1. Progress
     * 1 shows the averages instead.
     */
    private fun animDistance(progress : Float){

        if(isMovementAnimation()){
            findViewById<TextView>(R.id.tv_map_distance).text = NumberUtils.formatKMKeepTwoNumber((sportMovementEntity!!.totalMetres!! * progress).toInt())
            findViewById<TextView>(R.id.tv_map_time).text = SportFormatter.formatHmsOptional(true,(sportMovementEntity!!.duration!!*progress).toInt())
            if(progress == 1f)loadSportMovementData()  else mMovementData?.let {
                val valueList = it.hrListList
                val hrValue = if(valueList.isNotEmpty()) {
                    val discartSeconds = (valueList.size * progress).toInt()
                    valueList[min(discartSeconds,valueList.size - 1)]
                } else 0
                // A zero reading, including the empty-list fallback, is shown as "---".
                if(hrValue == null || hrValue != 0) findViewById<TextView>(R.id.tv_map_hr).text = "$hrValue" else  findViewById<TextView>(R.id.tv_map_hr).text = "---"

                val paceList = it.paceListList
                val paceValue = if(paceList.isNotEmpty()) {
                    val discartSeconds = (paceList.size * progress).toInt()
                    paceList[min(discartSeconds,paceList.size - 1)]
                } else 0
                findViewById<TextView>(R.id.tv_map_pace).text = SportFormatter.formatPace(paceValue)
            }
        }
    }

    /**
     * Maps progress to a photo index, e.g. 4 photos at 0.3 give index 1. Each new index pops the
     * photo in over 500 ms, waits 500 ms, then shrinks it out; index == size, reached only at
     * progress 1, is skipped.
     */
    private fun animPic(progress : Float){
        if (userPicList.isEmpty()) {
            return
        }

        val picIndex = (progress * userPicList.size).toInt()
        if(lastPicIndex == picIndex || picIndex == userPicList.size) return

        lastPicIndex = picIndex

        picOutAnimator?.cancel()
        picOutAnimator = ObjectAnimator.ofFloat(this@MaraPostAnimActivity, "ObjectAnimatorPicProgress", 0f, 1f)
        picOutAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mAnimHandler?.removeMessages(MSG_SHOW_PIC)
                mAnimHandler?.sendEmptyMessage(MSG_SHOW_PIC)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mAnimHandler?.removeMessages(MSG_REVERSE_PIC)
                mAnimHandler?.sendEmptyMessageDelayed(MSG_REVERSE_PIC,500)
            }
        })
        picOutAnimator!!.interpolator = LinearInterpolator()
        picOutAnimator!!.duration = 500
        picOutAnimator!!.start()

        // Loads at half the parent size; the index is clamped again before use.
        runOnUiThread {
            //底部图片
            Glide.with(this@MaraPostAnimActivity).asBitmap()
                .load(Uri.parse(userPicList[min(picIndex,userPicList.size - 1)]))
                .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                .apply(
                    RequestOptions()
                        .placeholder(R.color.transparent)
                        .override(findViewById<LinearLayout>(R.id.parent_img_pic).measuredWidth/2,findViewById<LinearLayout>(R.id.parent_img_pic).measuredHeight/2)
                        .dontAnimate())
                .into(findViewById<ImageView>(R.id.img_pic))
        }
    }


    /**
     * Switches unit labels back from the averages set by loadSportMovementData to real-time labels
     * when playback starts.
     */
    private fun unitReady(){

        if(isMovementAnimation()){
            findViewById<TextView>(R.id.tv_unit_pace).text = getString(R.string.real_pace)
            findViewById<TextView>(R.id.tv_unit_hr).text = getString(R.string.real_bpm)
        }

    }


    /**
     * Reverses the pop-in animation and hides the image once it reaches zero size.
     */
    private fun startOut(){
        picCloseAnimator?.cancel()
        picCloseAnimator = ObjectAnimator.ofFloat(this@MaraPostAnimActivity, "ObjectAnimatorPicProgress", 1f, 0f)
        picCloseAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mAnimHandler?.removeMessages(MSG_HIDE_PIC)
                mAnimHandler?.sendEmptyMessage(MSG_HIDE_PIC)
            }
        })
        picCloseAnimator!!.interpolator = LinearInterpolator()
        picCloseAnimator!!.duration = 500
        picCloseAnimator!!.start()
    }

    /**
     * Adds the start marker once at the first point, at zIndex 0 below the moving marker.
     */
    private fun drawStartMarkers() {
        startBitmapDescriptor?.let {
            if (startMarker == null) {
                startMarker = addMarker(locationList[0], it,0.5f)
                startMarker?.setZIndex(0f)
            }else{
                marker?.position = locationList[0]
            }
        }
    }

    /**
     * Places the marker on index locIndex-1, the last point of the drawn line, clamped at 0.
     * Example: locIndex 5 gives point 4, locIndex 0 gives point 0.
     */
    private fun drawMarkers(locIndex : Int) {
        endBitmapDescriptor?.let {
            if (marker == null) {
                marker = addMarker(locationList[max(0, locIndex - 1)], it,if(isMovementAnimation())1f else 0.5f)
                marker?.setZIndex(1f)
            } else {
                marker?.position = locationList[max(0, locIndex - 1)]
            }
        }
    }

    /**
     * Example: 1000 points at progress 0.5 give locIndex 500, so the line covers points 0–499 and
     * the camera aims at point 507. At progress 1 locIndex equals the size, drawing the whole line
     * with the camera target clamped to the last point. Repeated indices return early.
     */
    private fun drawLocation( progress : Float) {
        val locIndex  =  (progress * locationList.size).toInt()
        if(lastLocIndex == locIndex) return
        lastLocIndex = locIndex
        moveCamera(min(locationList.size - 1, locIndex + 7))
        if (newPolyLine == null) {
            val polylineOptions = PolylineOptions().apply {
                width(lineWidth)
                zIndex(5f)
                addAll(locationList.subList(0,locIndex))
                color(lineColor)
            }
            newPolyLine = mAMap.addPolyline(polylineOptions)
        } else {
            val list = locationList.subList(0,locIndex)
            newPolyLine!!.points = list
        }
        drawMarkers(locIndex)
    }

    /**
     * While a 300 ms move is in flight new targets are dropped, so the camera can lag behind the
     * line; lastCameraIndex is recorded only for accepted moves.
     */
    private fun moveCamera(nextIndex : Int){
        if(isMoving || lastCameraIndex == nextIndex)return
        isMoving = true
        lastCameraIndex = nextIndex
        // 运用 newCameraPosition 和 animateCamera 添加动画效果
        val nextIndexLatLng = locationList[nextIndex]
        val newCameraPosition = CameraPosition.builder()
            .zoom(zoomLevel)
            .target(nextIndexLatLng)
            .bearing(360f)
            .tilt(90f)
            .build()
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(newCameraPosition)
        mAMap.animateCamera(cameraUpdate, 300, object : AMap.CancelableCallback {
            override fun onFinish() {
                isMoving = false
            }

            override fun onCancel() {
                isMoving = false
            }
        })
    }

    /**
     * Storage counts as granted on API 33 and above. With both permissions a non-Douyin request
     * goes straight to recording; otherwise an explanation dialog lists what is missing, or both
     * texts for Douyin.
     */
    private fun showPermissionDialog(title: String,shareName : String) {
        //Android 13及以上不需要存储权限
        val hasStoragePer = PermissionUIUtils.isGranted(
            this,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) || Build.VERSION.SDK_INT >= 33
        val hasContactPer = PermissionUIUtils.isGranted(this, android.Manifest.permission.RECORD_AUDIO)
        if (hasStoragePer && hasContactPer) {
            if(shareName == Douyin.NAME){
                startDialogRecordScreen(false,false, title)
            }else{ startRecordScreen() }
        } else {
            startDialogRecordScreen(hasStoragePer,hasContactPer, title)
        }

    }

    /**
     * The dialog cannot be dismissed by tapping outside; confirming starts the request flow and
     * cancelling does nothing.
     */
    private fun startDialogRecordScreen(hasStoragePer: Boolean, hasContactPer: Boolean, title: String) {
        val builder = StringBuilder()
        if (!hasStoragePer) {
            //没有读写权限
            builder.append(getString(R.string.record_video_storage))
        }

        if (!hasContactPer) {
            builder.append(getString(R.string.record_video_audio))
        }
        PermissionDialog(this).apply {
            setDismissible(false)
            setCheckboxVisibility(View.GONE)
            setTitle(title)
            setText(builder.toString())
            setGravity(Gravity.START)
            setListener(object : PermissionDialogListener {
                override fun onEnter(isNotAsk: Boolean) {
                    startRecordScreen()
                }

                override fun onCancel(isNotAsk: Boolean) {}

            })
            show()
        }
    }

    /**
     * 开始录制
     */
    private fun startRecordScreen() {
        PermissionDescDialog.show(
            this, getString(R.string.permission_desc_title),
            getString(R.string.permission_desc_audio)
        )
        if (Build.VERSION.SDK_INT >= 33) {
            //保存视频不需要文件权限
            PermissionHelper.forActivity(this)
                .buildRequestFromArray( android.Manifest.permission.RECORD_AUDIO)
                .request { granted, _, _ ->
                    PermissionDescDialog.dismiss()
                    if (!granted) {
                        ToastUtils.show(getString(R.string.auth_per))
                    } else {
                        if (recordHelper == null) {
                            recordHelper = ScreenRecordHelper(this)
                        }
                        recordHelper?.requestScreenCapture()
                    }
                }
        } else {
            PermissionHelper.forActivity(this)
                .buildRequestFromArray(
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request { granted, _, _ ->
                    PermissionDescDialog.dismiss()
                    if (!granted) {
                        ToastUtils.show(getString(R.string.auth_per))
                    } else {
                        if (recordHelper == null) {
                            recordHelper = ScreenRecordHelper(this)
                        }
                        recordHelper?.requestScreenCapture()
                    }
                }
        }
    }

    /**
     * Sends what 2 to the bound service and clears isStart so the back key works again.
     */
    internal fun stopRecordScreen() {
        val message = Message()
        message.what = 2
        serviceMessenger?.send(message)
        isStart = false
    }
    /**
     * unbindService throws if the connection is not registered; the exception is logged, so
     * repeated calls from the handler, a reset and onDestroy do not crash.
     */
    private fun unbindScreenRecordService() {
        try {
            connect?.let { unbindService(it) }
            connect = null
        } catch (e: Exception) {
            e.printStackTrace()
            ExceptionUtils.exceptionToLog(e)
        }
    }



    private fun isMovementAnimation():Boolean{
        return movementAnimation
    }

    /**
     * Shows average heart rate and pace with average unit labels; null or zero values are shown as
     * "---".
     */
    private fun loadSportMovementData(){
        sportMovementEntity?.let {
            if(it.avgHeartRate != null && it.avgHeartRate != 0) findViewById<TextView>(R.id.tv_map_hr).text = it.avgHeartRate.toString() else   findViewById<TextView>(R.id.tv_map_hr).text = "---"
            findViewById<TextView>(R.id.tv_unit_hr).text = getString(R.string.com_avg_bpm)
            if(it.avgPace != null && it.avgPace != 0) findViewById<TextView>(R.id.tv_map_pace).text = SportFormatter.formatPace(it.avgPace!!) else   findViewById<TextView>(R.id.tv_map_pace).text = "---"
            findViewById<TextView>(R.id.tv_unit_pace).text = getString(R.string.com_avg_pace)
        }
    }



}
