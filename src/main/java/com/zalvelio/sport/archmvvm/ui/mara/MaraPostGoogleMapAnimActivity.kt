/*
 * Replays a recorded route as an animated line on a dimmed satellite Google Map, either for one
 * saved movement with live stats and an avatar marker, or for a race with runner photos, and can
 * screen-record the replay into a shareable video. initView picks the mode, injects the view model
 * and asks for the map; four async sources (map, route data, marker icon, music path) each set a
 * flag and call readyStart, so the last one to finish fits the camera and shows the buttons.
 * Playing starts music and tilts the camera, then an ObjectAnimator drives a 0..1 progress through
 * setObjectAnimatorLineProgress and mAnimHandler into animProgress, which updates stats, line,
 * marker and photos. Recording asks for permissions and a screen capture, binds
 * ScreenRecordService, exchanges Messenger messages with it through activityHandler, and replays
 * with record=true; the finished file is merged with the music and shared.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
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
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.MovementSyncManager
import cn.zalvelio.www.http.UserCacheManager
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.WechatShare
import com.zalvelio.sport.R
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostAnimGPSLocationViewModel
import com.zalvelio.sport.dialog.ShareDialog
import com.zalvelio.sport.manager.common.ScreenRecordHelper
import com.zalvelio.sport.manager.common.ScreenRecordService
import com.zalvelio.sport.ui.MovementCache
import com.zalvelio.sport.utils.MovementEntityConverter
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.utils.ShareHelper
import com.zalvelio.sport.utils.VideoAudioMuxer
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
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
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.TypeFaceUtils
import toast.ToastUtils
import share.ThirdPlatManager
import app.di.MaraComponentImpl
import app.di2.MaraViewModelModule
import app.location.LatLngConverter
import java.io.File
import java.io.FileInputStream
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.io.nameWithoutExtension
import kotlin.math.max
import kotlin.math.min

@InitLayoutRes(
    layoutId = R.layout.activity_mara_post_anim_google_map,
    titleBarId = cn.zalvelio.www.http.R.id.title_bar,
    translucentStatusBar = true
)
/**
 * Implements OnMapLoadedCallback, but readyMap calls onMapLoaded itself once the map object
 * arrives, so the map-loaded step follows getMapAsync directly.
 */
class MaraPostGoogleMapAnimActivity : BaseActivity(), GoogleMap.OnMapLoadedCallback {

    companion object {
        /**
         * Public extra keys written by the race overload of show and read back in
         * observeMarathonLiveData and buildVideoPath.
         */
        const val KEY_RACE_CALENDER_ID = "raceCalenderId"
        const val KEY_JUST_ME = "justMe"

        /**
         * 运动相关
         */
        private const val KEY_SINGLE_MOVEMENT_ID = "singleMovementId"
        private const val KEY_SINGLE_MOVEMENT_SPORT_ENTITY = "singleMovementSportEntity"

        /**
         * 进度区间，0 - 1f
         */
        private const val MSG_PROGRESS_VALUE = 0
        /**
         * Codes for mAnimHandler: show and hide switch the photo view's visibility, and reverse
         * starts the shrink-out animation through startOut.
         */
        private const val MSG_SHOW_PIC = 1
        private const val MSG_HIDE_PIC = 2
        private const val MSG_REVERSE_PIC = 3

        /**
         * 开始回放界面，携带运动相关信息
         */
        @JvmStatic
        fun show(context: Context, singleMovementId: Long, sportEntity: SportMovementEntity) {
            // The movement and its id go through the static MovementCache rather than the Intent;
            // initView and later methods read MovementCache back, so a later call to show replaces
            // what an open screen reads.
            val intent = Intent(context, MaraPostGoogleMapAnimActivity::class.java)
            MovementCache.currentMovementId = singleMovementId
            MovementCache.currentMovement = sportEntity
            context.startActivity(intent)
        }

        /**
         * 开始回放，携带赛事参数
         */
        @JvmStatic
        fun show(context: Context, raceCalenderId: Long, justMe: Boolean) {
            // No MovementCache values are set here; initView treats the presence of
            // KEY_RACE_CALENDER_ID as race mode regardless of the cached movement id.
            val intent = Intent(context, MaraPostGoogleMapAnimActivity::class.java)
            intent.putExtra(KEY_RACE_CALENDER_ID, raceCalenderId)
            intent.putExtra(KEY_JUST_ME, justMe)
            context.startActivity(intent)
        }
    }


    /**
     * Assigned in the getMapAsync callback in settingMap; every camera, marker and polyline call
     * runs after that because they are gated by isMapLoaded, which readyMap sets only after
     * assignment.
     */
    private lateinit var mAMap: GoogleMap
    /**
     * marker is the moving end marker (avatar bitmap in movement mode, start icon in race mode);
     * startMarker stays on the first route point.
     */
    private var marker: Marker? = null
    private var startMarker: Marker? = null
    /**
     * Added on the first drawLocation call and afterwards only has its point list replaced.
     */
    private var newPolyLine: Polyline? = null
    /**
     * Created once by performAnimation and restarted on each replay, so its duration is fixed by
     * the first play.
     */
    var animator: ObjectAnimator? = null
    private var picCloseAnimator: ObjectAnimator? = null
    private var picOutAnimator: ObjectAnimator? = null

    /**
     * Photo URIs from the race response; cleared in movement mode, which turns the photo overlay
     * off.
     */
    private val userPicList: MutableList<String> = mutableListOf()
    private val locationList: MutableList<LatLng> = arrayListOf()
    private var bgMusicPath: String = ""

    /**
     * The four flags isMapLoaded, isDataLoaded, isIconReady and isMusicLoaded must all be true
     * before readyStart does anything; each async source sets its own flag and calls readyStart.
     */
    private var isMapLoaded = false
    private var isStart = false
    private var isDataLoaded = false
    private var isIconReady = false
    private var isMusicLoaded = false
    /**
     * True while a follow-camera animation from moveCamera is running; further camera moves are
     * dropped until it finishes or is cancelled.
     */
    private var isMoving = false

    // 底图四个边的经纬度
    private val bound = Array<Double?>(4) { null }

    private var isMovementAnimation = false

    private var endBitmapDescriptor: BitmapDescriptor? = null
    private var startBitmapDescriptor: BitmapDescriptor? = null
    private var mAnimHandler: Handler? = null

    private var lineWidth = 12f
    private var lineColor = Color.GREEN

    @Inject
    lateinit var viewModel: MaraPostAnimGPSLocationViewModel

    private var mMediaPlayer: MediaPlayer? = null
    private var recordHelper: ScreenRecordHelper? = null

    /**
     * Index meaning for bound: 0 min longitude, 1 max longitude, 2 max latitude, 3 min latitude;
     * the 999 and -999 seeds lie outside any real coordinate so the first point processed by
     * calBoundView replaces each of them.
     */
    init {
        bound[0] = 999.0
        bound[2] = -999.0
        bound[1] = -999.0
        bound[3] = 999.0
    }

    /**
     * Replaced in readyStart by the zoom the map settles on after fitting the whole route, so the
     * follow camera uses that zoom.
     */
    private var zoomLevel = 15.0f
    /**
     * The three last-index fields hold the index already handled, so progress values that map to
     * the same point, photo or camera target skip the work.
     */
    private var lastLocIndex = -1
    private var lastPicIndex = -1
    private var lastCameraIndex = -1

    /**
     * Seconds for the whole replay; performAnimation sets it to 10 for races and to total
     * kilometres clamped to 5..30 for movements.
     */
    private var maxDuration = 40
    private var picDuration = 1500L
    private var picDurationOffset = 1500L

    /**
     * Receives the recording service's replies through activityMessenger. what 0 with arg1 1 means
     * recording could not start: toast, unbind and restore the idle view. Any other what 0 answers
     * the service with what 1 and starts the recorded replay. what 1 shares the video when this
     * run was recording and unbinds.
     */
    private val activityHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    if (msg.arg1 == 1) {
                        ToastUtils.showToast(
                                getString(R.string.com_gen_text367))
                        isStart = false
                        unbindScreenRecordService()
                        resetAnimation()
                    } else {
                        val message = Message()
                        message.what = 1

                        if (serviceMessenger != null) {
                            serviceMessenger!!.send(message)
                        }

                        performStartRecord()
                    }
                }
                1 -> {
                    if (isRecord) {
                        shareVideo()
                    }
                    unbindScreenRecordService()
                }
            }
        }
    }
    /**
     * Passed to the service as replyTo in onServiceConnected, which is how the service's messages
     * reach activityHandler.
     */
    private var activityMessenger: Messenger = Messenger(activityHandler)

    private var connect: ServiceConnection? = null
    private var serviceMessenger: Messenger? = null

    /**
     * Set by buildVideoPath before recording and read by bindScreenRecordService and shareVideo.
     */
    private var mRecordFilePath: String = ""

    private var sportMovementEntity: SportMovementEntity? = null
    private var mMovementData: Movement.MovementData? = null
    /**
     * The last race response, kept so third-party sharing in race mode can use its title, content
     * and URL.
     */
    private var rep: Race.GetRunnerMienGpsLocationResponse? = null
    var isRecord = false
    /**
     * True when sharing to the post target; shareVideo then still merges audio but skips the
     * system share sheet.
     */
    var shareToMaraPost = false

    override fun initView(savedInstanceState: Bundle?) {
        window.setFormat(PixelFormat.TRANSLUCENT)
        setNotifyBarGrayM()
        val singleMovementId = MovementCache.currentMovementId
        // A race id extra or a cached id of -1 selects the race replay. Otherwise, including a null
        // id, the single-movement replay is selected.
        isMovementAnimation = !intent.hasExtra(KEY_RACE_CALENDER_ID) && singleMovementId != -1L
        titleTopBar?.rightTextView?.visibility = View.INVISIBLE

        // Injection must run before observeLiveData, which reads the lateinit viewModel.
        MaraComponentImpl.builder().maraViewModelModule(MaraViewModelModule(this)).build().inject(this)

        initAnimatorHandler()

        //视图拦截器，拦截滑动事件
        findViewById<View>(R.id.view_intercept).setOnTouchListener { _, _ -> true }

        // MapView needs its onCreate forwarded before getMapAsync in settingMap; onResume, onPause
        // and onDestroy are forwarded further down.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)

        settingMap()
        // 观察数据更新
        observeLiveData()
    }

    /**
     * Every progress step from the animators is posted to this main-looper handler, so map and
     * view updates run on the UI thread whatever thread the setter was called from.
     */
    private fun initAnimatorHandler() {
        mAnimHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_PROGRESS_VALUE -> {
                        // The progress arrives as a boxed Float in msg.obj and is read back
                        // through toString.
                        val value = msg.obj.toString().toFloat()
                        animProgress(value)
                    }
                    MSG_SHOW_PIC -> {
                        findViewById<ImageView>(R.id.img_pic).visibility = View.VISIBLE
                    }
                    MSG_HIDE_PIC -> {
                        findViewById<ImageView>(R.id.img_pic).visibility = View.GONE
                    }
                    MSG_REVERSE_PIC -> {
                        startOut()
                    }
                }
            }
        }

        // Replaces the field defaults with the dp2 dimension in pixels and the sport green colour.
        lineWidth = resources.getDimensionPixelSize(R.dimen.dp2).toFloat()
        lineColor = ContextCompat.getColor(this, R.color.green_sport)

        // Save records a fresh video, or shares an existing merged one, without the post flag.
        findViewById<ImageView>(R.id.iv_save).setOnClickListener {
            shareToMaraPost = false
            genVideo()
        }

        // Plays the replay on screen only, with no recording.
        findViewById<ImageView>(R.id.iv_play).setOnClickListener {
            startCamera()
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            shareClick()
        }
    }

    /**
     * 该动画当前页面的逻辑控制全部放到handler里处理
     */
    @Keep
    fun setObjectAnimatorLineProgress(progress: Float) {
        // ObjectAnimator calls this by reflection for the property "ObjectAnimatorLineProgress",
        // so the name must stay and @Keep protects it from shrinking; the work is forwarded to
        // mAnimHandler.
        val message = mAnimHandler?.obtainMessage(MSG_PROGRESS_VALUE, progress)
        message?.sendToTarget()
    }

    /**
     * Order per frame: stats text, then the line, camera and marker, then the photo overlay.
     */
    private fun animProgress(progress: Float) {
        animDistance(progress)
        drawLocation(progress)
        animPic(progress)
    }

    /**
     * 运动数据逻辑
     */
    private fun animDistance(progress: Float) {
        // Only movement mode has stats. Requires sportMovementEntity with non-null totalMetres and
        // duration. Example: 10000 m at progress 0.25 gives 2500 m, formatted as km or miles by
        // the user's unit setting.
        if (isMovementAnimation()) {
            val userInfo = UserCacheManager.getInstance().getUserInfo()
            if (userInfo.flatTypeValue == 1) {//英里
                findViewById<TextView>(R.id.tv_map_distance).text =
                        NumberUtils.getMiStr((sportMovementEntity!!.totalMetres!! * progress).toInt())
                findViewById<TextView>(R.id.tv_unit_distance).text = "mi"
            } else {
                findViewById<TextView>(R.id.tv_map_distance).text =
                        NumberUtils.formatKMKeepTwoNumber((sportMovementEntity!!.totalMetres!! * progress).toInt())
                findViewById<TextView>(R.id.tv_unit_distance).text = "km"
            }

            findViewById<TextView>(R.id.tv_map_time).text =
                    SportFormatter.formatHmsOptional(true, (sportMovementEntity!!.duration!! * progress).toInt())
            // At progress 1 the per-sample values are replaced by the movement's averages.
            if (progress == 1f) {//最后一次的动画显示结束值
                loadSportMovementData()
            } else {
                // Before the detailed data arrives (observeSingleLiveData calls this with 1f
                // first), the per-sample part is skipped.
                val movementData = mMovementData ?: return
                var hrValue = 0
                val hrList = movementData.hrListList
                if (hrList.isNotEmpty()) {
                    // Sample index scales with progress and is clamped to the last entry; 120
                    // samples at progress 0.5 gives index 60, and at 0.999 gives 119.
                    hrValue = hrList[min((hrList.size * progress).toInt(), hrList.size - 1)]
                }
                // A zero heart rate, or an empty list, shows as "---".
                if (hrValue == 0) {
                    findViewById<TextView>(R.id.tv_map_hr).text = "---"
                } else {
                    findViewById<TextView>(R.id.tv_map_hr).text = hrValue.toString()
                }

                var speedValue = 0
                val paceList = movementData.paceListList
                if (paceList.isNotEmpty()) {
                    speedValue = paceList[min((paceList.size * progress).toInt(), paceList.size - 1)]
                }
                // Imperial users get the km pace converted to a per-mile pace before formatting.
                if (userInfo.flatTypeValue == 1) {//英里
                    findViewById<TextView>(R.id.tv_map_pace).text = SportFormatter.formatPace(NumberUtils.kmPaceToInPaceWithFloat(speedValue))
                } else {
                    findViewById<TextView>(R.id.tv_map_pace).text = SportFormatter.formatPace(speedValue.toFloat())
                }
            }
        }
    }

    /**
     * Photos are spaced evenly over the replay: with 4 photos, progress 0.3 gives index 1. Each
     * new index runs a 500 ms grow animation, then 500 ms after it ends MSG_REVERSE_PIC shrinks
     * the photo out.
     */
    private fun animPic(progress: Float) {
        if (userPicList.isEmpty()) {
            return
        }
        val index: Int = (progress * userPicList.size).toInt()
        // index equals the list size only at progress 1, which would be past the last photo, so
        // that frame is skipped.
        if (lastPicIndex != index && index != userPicList.size) {
            lastPicIndex = index

            // Cancels a grow still running from the previous photo before starting the next.
            picOutAnimator?.cancel()
            picOutAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorPicProgress", 0f, 1f).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Removing pending messages first keeps at most one queued reverse or show
                        // at a time.
                        mAnimHandler?.removeMessages(MSG_REVERSE_PIC)
                        mAnimHandler?.sendEmptyMessageDelayed(MSG_REVERSE_PIC, 500L)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        mAnimHandler?.removeMessages(MSG_SHOW_PIC)
                        mAnimHandler?.sendEmptyMessage(MSG_SHOW_PIC)
                    }
                })

                interpolator = LinearInterpolator()
                duration = 500L
                start()
            }

            this.let {
                runOnUiThread {
                    Glide.with(it)
                            .asBitmap()
                            .load(Uri.parse(userPicList[min(index, userPicList.size - 1)]))
                            .transition(GenericTransitionOptions.with<Bitmap>(android.R.anim.fade_in))
                            .apply(RequestOptions()
                                    .placeholder(R.color.transparent)
                                    .override(findViewById<LinearLayout>(R.id.parent_img_pic).measuredWidth / 2, findViewById<LinearLayout>(R.id.parent_img_pic).measuredHeight / 2).dontAnimate())
                            .into(findViewById<ImageView>(R.id.img_pic))
                }
            }
        }
    }

    /**
     * 是否为单条运动的回放，是则显示头像等运动数据
     */
    private fun isMovementAnimation(): Boolean {
        return isMovementAnimation
    }

    /**
     * Fills the name and avatar views; downloadUserIcon later snapshots this same avatar view for
     * the map marker.
     */
    private fun loadUserInfo() {
        findViewById<TextView>(R.id.tv_user_name).text = UserCacheManager.getInstance().nickName
        val user = UserCacheManager.getInstance().userInfo
        val url = user.icon.smallPath
        //头像
        val icon = findViewById<ImageView>(R.id.iv_user)
        EzonApi.displayUserAvatar(url, icon)
    }

    /**
     * The music observer serves both modes; each emission sets isMusicLoaded and retries
     * readyStart.
     */
    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        viewModel.observeMusicPath.observe(this) {
            bgMusicPath = it
            isMusicLoaded = true
            readyStart()
        }

        // Movement mode shows the stat panels with the custom font and starts loading the
        // movement; race mode hides user and distance panels and requests race data.
        if (isMovementAnimation()) {
            findViewById<LinearLayout>(R.id.parent_user_info).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_distance).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_pace).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_time).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_hr).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_logo).visibility = View.VISIBLE
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_map_distance), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_unit_distance), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_map_time), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_map_hr), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_unit_hr), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_map_pace), "font/text_main.otf")
            loadUserInfo()
            loadSportMovementData()
            observeSingleLiveData()
        } else {
            findViewById<LinearLayout>(R.id.parent_user_info).visibility = View.GONE
            findViewById<LinearLayout>(R.id.parent_distance).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_logo).visibility = View.GONE
            observeMarathonLiveData()
        }
    }

    /**
     * -1 is the default when the extra is missing, so a screen without a race id closes itself.
     */
    private fun observeMarathonLiveData() {
        val raceCalenderId: Long = intent.getLongExtra(KEY_RACE_CALENDER_ID, -1)
        val justMe: Boolean = intent.getBooleanExtra(KEY_JUST_ME, false)
        if (raceCalenderId == -1L) {
            finish()
            return
        }

        viewModel.observeGpsLocation.observe(this) {
            if (it != null) {
                titleTopBar?.rightTextView?.visibility = View.VISIBLE
                rep = it

                userPicList.clear()
                userPicList.addAll(it.userPictureListList)

                locationList.clear()
                // Each point goes through LatLngConverter.wgsToGcj before use in the map, bounds
                // and camera.
                locationList.addAll(it.locListList.map {
                    LatLngConverter.wgsToGcj(LatLng(it.latitude, it.longitude))
                })
                calBoundView()
                isDataLoaded = true
                readyStart()
            }
        }
        // Registered after the observer so the response delivered by setRaceParams reaches it.
        viewModel.setRaceParams(raceCalenderId, justMe)
    }

    /**
     * A cached id of -1 closes the screen; initView already routes that case to race mode.
     */
    private fun observeSingleLiveData() {
        val singleMovementId = MovementCache.currentMovementId
        if (singleMovementId != null && singleMovementId == -1L) {
            finish()
            return
        }

        sportMovementEntity = MovementCache.currentMovement
        // Shows the final totals and averages at once, before any replay.
        animDistance(1f)

        // Feeds observeMusicPath, which supplies the music-ready flag for movement mode.
        viewModel.pickRandomMusic()
        showLoading()
        MovementSyncManager.getInstance().loadMovementData(singleMovementId) { code, msg, movementData ->
            observeSingleLiveDataCallback(code, msg, movementData)
        }
    }

    /**
     * On code 0 the route is taken from the loaded data; on any other code only a toast is shown
     * and isDataLoaded stays false, so readyStart never proceeds.
     */
    private fun observeSingleLiveDataCallback(code: Int, msg: String?, movementData: Movement.MovementData?) {
        hideLoadingForce()

        if (code == 0) {
            // For sport type 30, subtype "-1" merges all sub-movements and "5", "2" and "0" select
            // that sub-movement; any other subtype leaves mMovementData unchanged.
            if (sportMovementEntity?.sportType == 30) {
                if (sportMovementEntity?.subSportType == "-1") {
                    mMovementData = MovementEntityConverter.mergeMovementData(movementData)
                } else if (sportMovementEntity?.subSportType == "5") {
                    mMovementData = MovementEntityConverter.findSubMovementByType(movementData, "${sportMovementEntity?.subSportType}")
                } else if (sportMovementEntity?.subSportType == "2") {
                    mMovementData = MovementEntityConverter.findSubMovementByType(movementData, "${sportMovementEntity?.subSportType}")
                } else if (sportMovementEntity?.subSportType == "0") {
                    mMovementData = MovementEntityConverter.findSubMovementByType(movementData, "${sportMovementEntity?.subSportType}")
                }
            } else {
                mMovementData = movementData
            }
            EZLog.d("dev move MaraPostAnimActivity city:${mMovementData?.addr?.city},locListCount:${mMovementData?.locListCount?.toString()
                    ?: "null"}")
            // Requires mMovementData to be non-null here, because loadDataLocation takes a
            // non-null argument.
            loadDataLocation(mMovementData!!)
            userPicList.clear()
            locationList.clear()
            mMovementData?.locListList?.apply {
                locationList.addAll(map {
                    LatLngConverter.wgsToGcj(LatLng(it.latitude, it.longitude))
                })
            }
            isDataLoaded = true
            calBoundView()
            readyStart()
        } else {
            ToastUtils.showToastRes(R.string.data_download_fail)
        }
    }


    /**
     * Label is "device - province·city", or "device - city" when both are equal; for province "A"
     * and city "B" it reads "device - A·B".
     */
    @SuppressLint("SetTextI18n")
    private fun loadDataLocation(mSportMovementEntity: Movement.MovementData) {
        val city = mSportMovementEntity.addr.city
        val province = mSportMovementEntity.addr.province
        val mapDataFrom = mSportMovementEntity.deviceCustomName + " - " + if (city.equals(province)) city else "${province}${"·"}${city}"

        findViewById<TextView>(R.id.tv_data_from).text = mapDataFrom
        titleTopBar?.rightTextView?.visibility = View.VISIBLE
    }

    /**
     * The map arrives asynchronously; readyMap runs only once it is assigned.
     */
    private fun settingMap() {
        findViewById<MapView>(R.id.mapView).getMapAsync { googleMap ->
            mAMap = googleMap
            readyMap()
        }
    }


    /**
     * A dark polygon covering latitudes ±80 and longitudes ±170 at zIndex 1 dims the satellite
     * imagery; the route polyline uses zIndex 5 to stay above it.
     */
    private fun coverMap() {
        mAMap.addPolygon(PolygonOptions()
                .add(LatLng(80.0, -170.0))
                .add(LatLng(80.0, 170.0))
                .add(LatLng(-80.0, 170.0))
                .add(LatLng(-80.0, -170.0))
                .fillColor(ContextCompat.getColor(this, R.color.black_map_cover))
                .zIndex(1f)
        )
    }

    /**
     * An empty avatar path makes the icon ready at once. A relative path is turned into baseUrl +
     * "/user/downloadIcon?path=" + path; an absolute "http" URL is used as is.
     */
    private fun downloadUserIcon() {

        val loadedUrl = UserCacheManager.getInstance().userInfo.icon.smallPath
        if (TextUtils.isEmpty(loadedUrl)) {
            iconReady()
            return
        } else {
            val userUrl =
                    if (!loadedUrl.startsWith("http")) StringBuilder(
                            EzonApi.baseUrl).append("/user/downloadIcon").append("?")
                            .append("path=").append(loadedUrl).toString()
                    else loadedUrl

            ImageLoader.getInstance().displayImage(userUrl, findViewById<ImageView>(R.id.iv_user),
                    ResourceUtil.getDefaultAvatarCirCleNoFadeDisplayImageOptions(),
                    object : ImageLoadingListener {
                        override fun onLoadingStarted(imageUri: String?, view: View) {}

                        // Failure, completion and cancellation all call iconReady, so the icon
                        // flag is set whatever the download outcome, leaving whatever the view
                        // currently shows.
                        override fun onLoadingFailed(imageUri: String?, view: View, failReason: FailReason?) {
                            iconReady()
                        }

                        override fun onLoadingComplete(imageUri: String?, view: View, loadedImage: Bitmap?) {
                            iconReady()
                        }

                        override fun onLoadingCancelled(
                                imageUri: String?,
                                view: View
                        ) {
                            iconReady()
                        }
                    })
            return
        }
    }

    /**
     * The end marker is a bitmap snapshot of the avatar view, which is why readyMap waits for that
     * view's first layout before starting the download.
     */
    private fun iconReady() {
        startBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
        val iconBitmap = BitmapUtils.cacheViewBitmap(findViewById<ImageView>(R.id.iv_user))
        endBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(iconBitmap)
        isIconReady = true
        readyStart()

    }


    // ---------------------------- 动画逻辑 ----------------------------
    private fun drawStartMarkers() {
        // Requires a non-empty locationList, which readyStart checks before any play button
        // appears.
        val descriptor = startBitmapDescriptor
        if (descriptor != null) {
            if (startMarker == null) {
                startMarker = addMarker(
                        locationList[0],
                        descriptor,
                        0.5f,
                ).apply {
                    zIndex = 0f
                }
            } else {
                marker?.position = locationList[0]
            }
        }
    }

    /**
     * Point index scales with progress; 200 points at progress 0.5 gives 100. The camera aims 7
     * points ahead, clamped to the last point, so index 198 targets 199.
     */
    private fun drawLocation(progress: Float) {
        val index = (progress * locationList.size).toInt()

        if (lastLocIndex == index) return

        lastLocIndex = index
        moveCamera(kotlin.math.min(locationList.size - 1, index + 7))


        //更新折线
        if (newPolyLine == null) {
            // The polyline holds the first index points (subList excludes index); at progress 1
            // index equals the list size and the whole route is drawn.
            newPolyLine = PolylineOptions()
                    .width(lineWidth)
                    .zIndex(5f)
                    .addAll(locationList.subList(0, index))
                    .color(lineColor)
                    .run {
                        mAMap.addPolyline(this)
                    }
        } else {
            newPolyLine!!.points = locationList.subList(0, index)
        }

        //更新点
        drawMarkers(index)
    }

    /**
     * The marker sits on the newest drawn point, index - 1, clamped to 0. Movement mode anchors
     * the avatar by its bottom edge, race mode centres the icon.
     */
    private fun drawMarkers(locIndex: Int) {
        val descriptor = endBitmapDescriptor
        if (descriptor != null) {
            if (marker == null) {
                marker = addMarker(
                        locationList[max(0, locIndex - 1)],
                        descriptor,
                        if (isMovementAnimation()) 1.0f else 0.5f
                ).apply {
                    zIndex = 1f
                }
            } else {
                marker?.position = locationList[max(0, locIndex - 1)]
            }
        }
    }


    /**
     * While a 300 ms camera animation is running, new targets are dropped, so the camera trails
     * the line in steps; both callbacks clear isMoving so a cancelled move does not block later
     * ones.
     */
    private fun moveCamera(nextIndex: Int) {
        if (isMoving || lastCameraIndex == nextIndex) return

        isMoving = true
        lastCameraIndex = nextIndex
        val loc = locationList[nextIndex]
        val position = CameraPosition.Builder()
                .zoom(zoomLevel)
                .target(loc)
                .bearing(360f)
                .tilt(90f)
                .build()
        val cameraUpdate: CameraUpdate = CameraUpdateFactory.newCameraPosition(position)
        mAMap.animateCamera(cameraUpdate, 300, object : GoogleMap.CancelableCallback {
            override fun onCancel() {
                isMoving = false
            }

            override fun onFinish() {
                isMoving = false
            }
        })
    }

    /**
     * For sport_record_42.mp4 the merged file is sport_record_42_mux.mp4 in the same folder; if
     * that already exists it is shared directly instead of recording again.
     */
    private fun genVideo() {
        buildVideoPath()

        if (FileUtil.existPathFile(File(mRecordFilePath).parent + "/${File(mRecordFilePath).nameWithoutExtension}_mux.mp4")) {
            shareVideo()
        } else {
            startRecordScreen()
        }
    }

    /**
     * The short delay runs the replay with record=true shortly after the start reply from the
     * service.
     */
    private fun performStartRecord() {
        lifecycleScope.launch {
            delay(200L)
            startCamera(true)
        }
    }

    /**
     * Example duration: 12000 m gives 12 s, 2000 m is raised to 5 s and 50000 m capped at 30 s;
     * races use 10 s.
     */
    private fun performAnimation() {
        if (animator == null) {
            maxDuration = if (isMovementAnimation()) {
                max(5, min(30, sportMovementEntity!!.totalMetres!! / 1000))
            } else {
                10
            }
            drawStartMarkers()
            animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorLineProgress", 0f, 1f).apply {
                duration = maxDuration * 1000L
                interpolator = LinearInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    // At the end the final totals and averages replace per-sample values, music
                    // stops and resetAnimation refits the route and, when recording, stops it.
                    override fun onAnimationEnd(animation: Animator) {
                        EZLog.d("performAnimation  onAnimationEnd")
                        animDistance(1f)
                        loadSportMovementData()
                        mMediaPlayer?.stop()
                        resetAnimation()
                    }

                    // On start the unit labels switch to the live variants and the stats restart
                    // at zero.
                    override fun onAnimationStart(animation: Animator) {
                        unitReady()
                        animDistance(0f)
                    }
                })
            }
        }

        animator?.start()
    }

    private fun unitReady() {
        if (isMovementAnimation()) {
            findViewById<TextView>(R.id.tv_unit_pace).text = getString(R.string.real_pace)
            findViewById<TextView>(R.id.tv_unit_hr).text = getString(R.string.real_bpm)
        }
    }

    /**
     * Runs only when the music path is non-empty and the file exists. The previous player is
     * released first; playback itself starts in startCamera once the camera reaches the route
     * start.
     */
    private fun performPlayBgMusic() {
        if (!TextUtils.isEmpty(bgMusicPath) && FileUtil.existPathFile(bgMusicPath)) {
            mMediaPlayer?.release()
            mMediaPlayer = MediaPlayer()
            val fileInputStream = FileInputStream(File(bgMusicPath))
            val mediaPlayer = mMediaPlayer
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer?.setDataSource(fileInputStream.fd)
            // The stream is closed after setDataSource has taken the file descriptor.
            fileInputStream.close()
            mediaPlayer?.isLooping = true
            mediaPlayer?.setOnPreparedListener {
                EZLog.d("performPlayBgMusic  setOnPreparedListener")
            }
            mediaPlayer?.prepareAsync()
        }
    }

    // --------------------  View & View相关动画 --------------------
    @Keep
    fun setObjectAnimatorPicProgress(progress: Float) {
        // ObjectAnimator calls this by reflection for "ObjectAnimatorPicProgress". Size and alpha
        // scale with progress: a 400x300 parent at 0.5 gives 200x150 at alpha 0.5.
        val photoWidth = findViewById<LinearLayout>(R.id.parent_img_pic).measuredWidth
        val photoHeight = findViewById<LinearLayout>(R.id.parent_img_pic).measuredHeight
        val width = (photoWidth * progress).toInt()
        val height = (photoHeight * progress).toInt()
        val layoutParams = findViewById<ImageView>(R.id.img_pic).layoutParams

        // Skips the update when either dimension already matches, avoiding a redundant layout
        // pass.
        if (layoutParams != null && (layoutParams.width == width || layoutParams.height == height)) {
            return
        }

        runOnUiThread {
            this.setObjectAnimatorPicProgressUi(progress, width, height)
        }

    }

    private fun setObjectAnimatorPicProgressUi(progress: Float, width: Int, height: Int) {
        findViewById<ImageView>(R.id.img_pic).alpha = progress
        findViewById<ImageView>(R.id.img_pic).apply {
            val params = layoutParams
            params.width = width
            params.height = height
            layoutParams = params
        }
    }

    /**
     * Refits the whole route almost instantly, then after one second restores the buttons and
     * title bar and stops recording if this run was recording; lifecycleScope cancels the delayed
     * part if the screen is destroyed.
     */
    private fun resetAnimation() {
        // resetAnimation 动画
        changeCamera(1, object : GoogleMap.CancelableCallback {
            override fun onCancel() {}

            override fun onFinish() {}
        })
        lifecycleScope.launch {
            delay(1000L)
            withMainContext {
                findViewById<LinearLayout>(R.id.parent_btn).visibility = View.VISIBLE
                titleTopBar?.visibility = View.VISIBLE
                titleTopBar?.rightTextView?.visibility = View.VISIBLE
                if (isRecord) {
                    stopRecordScreen()
                }
            }
        }
    }

    /**
     * Reverses the grow animation from 1 to 0 over 500 ms, then hides the photo view through
     * MSG_HIDE_PIC.
     */
    private fun startOut() {
        picCloseAnimator?.cancel()
        picCloseAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorPicProgress", 1f, 0f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mAnimHandler?.removeMessages(MSG_HIDE_PIC)
                    mAnimHandler?.sendEmptyMessage(MSG_HIDE_PIC)
                }
            })
            interpolator = LinearInterpolator()
            duration = 500L
            start()
        }
    }

    /**
     * Builds the four corners from bound widened by 0.005 degrees on every side, with 14 px
     * padding. Example: a minimum longitude of 116.300 becomes about 116.295. Requires
     * calBoundView to have run so the sentinels are replaced.
     */
    private fun changeCamera(duration: Int, callback: GoogleMap.CancelableCallback) {
        EZLog.d("changeCamera  ---->    bound  :$bound")
        val cameraUpdate: CameraUpdate = CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
                .include(LatLng(getOffset(bound[2]!!, true), getOffset(bound[0]!!, false)))
                .include(LatLng(getOffset(bound[3]!!, false), getOffset(bound[0]!!, false)))
                .include(LatLng(getOffset(bound[2]!!, true), getOffset(bound[1]!!, true)))
                .include(LatLng(getOffset(bound[3]!!, false), getOffset(bound[1]!!, true)))
                .build(), 7 * 2)
        mAMap.animateCamera(cameraUpdate, duration, callback)
    }

    private fun getOffset(value: Double, add: Boolean): Double {
        return if (add) value + 0.005f else value - 0.005f
    }

    /**
     * Bounds only ever widen: values from an earlier list stay because the array is not reset
     * between calls.
     */
    private fun calBoundView() {
        for (l in locationList) {
            bound[0] = min(bound[0]!!, l.longitude)
            bound[1] = max(bound[1]!!, l.longitude)
            bound[2] = max(bound[2]!!, l.latitude)
            bound[3] = min(bound[3]!!, l.latitude)
        }
    }

    // --------------------- OnMapLoadedCallback ---------------------
    override fun onMapLoaded() {
        // Sets the map flag, lays the dark cover and retries the start.
        EZLog.d("Google map  onMapLoaded...........")
        isMapLoaded = true
        coverMap()
        readyStart()
    }

    private fun isReady(): Boolean {
        return isMapLoaded && isDataLoaded && isIconReady && isMusicLoaded
    }

    /**
     * An empty route shows a toast and stops. With photos, picDurationOffset is maxDuration * 1000
     * / photo count (10 s and 4 photos gives 2500 ms) and picDuration is capped at 2000 ms.
     */
    private fun readyStart() {
        if (isReady()) {
            if (locationList.isEmpty()) {
                ToastUtils.showToastRes(R.string.no_data_gps)
                return
            }
            if (userPicList.isNotEmpty()) {
                picDurationOffset = (maxDuration * 1000L) / userPicList.size
                picDuration = min(picDurationOffset, 2000L)
            }
            // Fits the whole route with a 1 ms animation and, when it finishes, keeps the
            // resulting zoom for the follow camera and shows the play buttons.
            changeCamera(1, object : GoogleMap.CancelableCallback {
                override fun onCancel() {}
                override fun onFinish() {
                    zoomLevel = mAMap.cameraPosition.zoom
                    EZLog.d("zoomLevel-:${zoomLevel}")
                    findViewById<LinearLayout>(R.id.parent_btn).visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * Disables all gestures and zoom controls, since the replay owns the camera. Movement mode
     * waits for the avatar view's first layout, removing the listener so it fires once; race mode
     * uses the start icon as the moving marker and is ready immediately.
     */
    private fun readyMap() {
        mAMap.uiSettings.isZoomControlsEnabled = false
        mAMap.uiSettings.setAllGesturesEnabled(false)
        mAMap.mapType = GoogleMap.MAP_TYPE_SATELLITE

        if (isMovementAnimation()) {
            findViewById<ImageView>(R.id.iv_user).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<ImageView>(R.id.iv_user).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    downloadUserIcon()
                }
            })
        } else {
            endBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
            isIconReady = true
        }

        onMapLoaded()
    }

    /**
     * Shows average heart rate and average pace, with "---" for null or zero, and switches both
     * unit labels to the average variants.
     */
    private fun loadSportMovementData() {
        sportMovementEntity?.apply {
            if (avgHeartRate != null && avgHeartRate != 0) {
                findViewById<TextView>(R.id.tv_map_hr).text = avgHeartRate.toString()
            } else {
                findViewById<TextView>(R.id.tv_map_hr).text = "---"
            }
            findViewById<TextView>(R.id.tv_unit_hr).text = getString(R.string.com_avg_bpm)

            if (avgPace != null && avgPace != 0) {
                if (UserCacheManager.getInstance().userInfo.flatTypeValue == 1) {//英里
                    findViewById<TextView>(R.id.tv_map_pace).text = SportFormatter.formatPace(
                            NumberUtils.kmPaceToInPaceWithFloat(avgPace!!))
                } else {
                    findViewById<TextView>(R.id.tv_map_pace).text = SportFormatter.formatPace(avgPace!!.toFloat())
                }
            } else {
                findViewById<TextView>(R.id.tv_map_pace).text = "---"
            }

            findViewById<TextView>(R.id.tv_unit_pace).text = getString(R.string.com_avg_pace)
        }
    }


    // ------------------------------ 分享 ------------------------------
    private fun buildVideoPath() {
        // Movement mode names the file after the cached movement id; race mode uses the race id,
        // falling back to the current time in milliseconds when the extra is missing.
        val singleMovementId = MovementCache.currentMovementId
        val id = if (isMovementAnimation()) "sport_record_$singleMovementId"
        else "runner_record_${intent.getLongExtra(
                KEY_RACE_CALENDER_ID, System.currentTimeMillis())}"
        mRecordFilePath = ConstantValue.DIR_DCIM_VIDEO + id + ".mp4"
    }

    /**
     * The callback runs only for code 0; other codes just hide the loading view.
     */
    private fun loadShareUrl(callback: (WechatShare.WechatShareResponse) -> Unit) {
        val singleMovementId = MovementCache.currentMovementId
        showLoading()
        EZLog.d("mSportMovementEntity. singleMovementId :$singleMovementId")
        EzonApi.shareSportInfo(this, singleMovementId) { code, _, response ->
            hideLoading()
            if (code == 0) {
                callback(response)
            }
        }
    }

    /**
     * Request code 2222. Any denied permission shows a toast and stops; when permissions or
     * results are null it goes on. The capture result comes back in onActivityResult.
     */
    private fun startRecordScreen() {
        reqPermissions(2222, needRecordAudioPermission()) { code, permissions, grantResults ->
            if (permissions != null && grantResults != null) {
                val notGranted = grantResults.find {
                    it == PackageManager.PERMISSION_DENIED
                }

                if (notGranted != null) {
                    ToastUtils.showToast(getString(R.string.auth_per))
                    return@reqPermissions
                }
            }

            if (recordHelper == null) {
                recordHelper = ScreenRecordHelper(this)
            }
            recordHelper?.requestScreenCapture()
        }
    }

    /**
     * API 33 and later request only RECORD_AUDIO; earlier versions also request external storage
     * writing.
     */
    private fun needRecordAudioPermission(): Array<String> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return arrayOf(
                    Manifest.permission.RECORD_AUDIO,
            )
        }

        return arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
    }

    /**
     * Only RESULT_OK is handled. A matching capture result hides the buttons, sets isStart (which
     * blocks the back key) and starts the service; another OK result only shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (recordHelper != null && recordHelper!!.matchesRequest(requestCode, resultCode, data)) {
                findViewById<LinearLayout>(R.id.parent_btn).visibility = View.GONE
                isStart = true
                bindScreenRecordService(resultCode, data)
            } else {
                ToastUtils.showToast(getString(R.string.com_gen_text367))
            }
        }
    }

    /**
     * The capture result and output path travel to the service as extras. On O and later it is
     * started as a foreground service, so the service has to enter the foreground itself.
     */
    private fun bindScreenRecordService(resultCode: Int, data: Intent?) {
        val intent = Intent(this, ScreenRecordService::class.java)
        intent.putExtra("code", resultCode)
        intent.putExtra("data", data)
        intent.putExtra("recordFilePath", mRecordFilePath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
        if (connect == null) {
            // The connection object is reused; on connect an empty message carrying replyTo =
            // activityMessenger lets the service answer through activityHandler.
            connect = object : ServiceConnection {
                override fun onServiceConnected(
                        name: ComponentName?,
                        service: IBinder?
                ) {
                    serviceMessenger = Messenger(service)
                    val message = Message()
                    message.replyTo = activityMessenger
                    if (serviceMessenger != null) {
                        serviceMessenger!!.send(message)
                    }
                }

                override fun onServiceDisconnected(name: ComponentName?) {}
            }
        }

        if (connect != null) {
            bindService(intent, connect!!, Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
        }
    }

    /**
     * Sends what 2 to the service; activityHandler's what 1 branch then handles a completion reply
     * by sharing and unbinding.
     */
    fun stopRecordScreen() {
        val message = Message()
        message.what = 2
        serviceMessenger?.send(message)
        isStart = false
    }

    /**
     * Exceptions from unbinding, as when the connection is not bound, are logged and not rethrown.
     */
    private fun unbindScreenRecordService() {
        try {
            if (connect != null) {
                unbindService(connect!!)
            }
            connect = null
        } catch (e: Exception) {
            e.printStackTrace()
            ExceptionUtils.exceptionToLog(e)
        }
    }

    /**
     * The back key is swallowed while a recording is running, so the recorded replay cannot be
     * left halfway.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && isStart) true else super.onKeyDown(keyCode, event)
    }

    /**
     * offset is the vertical anchor: 1.0 puts the bottom edge on the point, 0.5 centres the icon;
     * horizontally it is always centred.
     */
    private fun addMarker(latLng: LatLng, markerIcon: BitmapDescriptor, offset: Float): Marker {
        return mAMap.addMarker(MarkerOptions()
                .position(latLng)
                .icon(markerIcon)
                .anchor(0.5f, offset)
        )
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before cancel, because cancelling a running animator fires
        // onAnimationEnd, which would otherwise run resetAnimation on a destroyed screen.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        findViewById<MapView>(R.id.mapView).onDestroy()
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null

        recordHelper?.clearActivity()
        recordHelper = null

        unbindScreenRecordService()

        newPolyLine = null
    }

    /**
     * A recorded run hides the whole title bar so it stays out of the video; a preview hides only
     * the right text. Requires a non-empty locationList for the start target.
     */
    private fun startCamera(record: Boolean = false) {
        isRecord = record
        findViewById<LinearLayout>(R.id.parent_btn).visibility = View.GONE
        if (isRecord) {
            titleTopBar?.visibility = View.INVISIBLE
        } else {
            titleTopBar?.rightTextView?.visibility = View.INVISIBLE
        }
        performPlayBgMusic()
        drawMarkers(0)
        val position = CameraPosition.Builder()
                .zoom(zoomLevel)
                .target(locationList[0])
                .bearing(360f)
                .tilt(90f)
                .build()
        val cameraUpdate: CameraUpdate = CameraUpdateFactory.newCameraPosition(position)
        // The replay and music start only after the one-second move to the route start finishes; a
        // cancelled move starts neither.
        mAMap.animateCamera(cameraUpdate, 1000, object : GoogleMap.CancelableCallback {
            override fun onCancel() {}

            override fun onFinish() {
                mMediaPlayer?.start()
                performAnimation()
            }

        })
    }

    private fun shareClick() {
        val dialog = ShareDialog(this)
        // Overseas builds hide the four domestic platform buttons in the dialog.
        if (LibApplication.isOverseas()) {
            dialog.hideWechat().hideFriend().hideQq().hideWeibo()
        }
        dialog.setPostVisible(true)
        dialog.setShareListener { platName ->
            sharePlat(platName)
        }
        dialog.show()
    }

    /**
     * "SharePost" records or reuses the merged video with no share sheet. "ShareSystem" shares the
     * GPS animation link, in movement mode only. Other names share title, content and link through
     * ThirdPlatManager, fetched from the API in movement mode or taken from the race response
     * otherwise.
     */
    private fun sharePlat(platName: String) {
        if (platName == "SharePost") {
            shareToMaraPost = true
            genVideo()
        } else if (platName == "ShareSystem") {
            if (isMovementAnimation()) {
                loadShareUrl {
                    ShareHelper.shareContent(this@MaraPostGoogleMapAnimActivity, it.gpsAnimationUrl)
                }
            }
        } else {
            if (isMovementAnimation()) {
                loadShareUrl {
                    ThirdPlatManager.getInstance().shareSimple(
                            platName,
                            "",
                            it.shareTitle,
                            it.shareContent,
                            it.shareUrl
                    )
                }
            } else {
                rep?.apply {
                    ThirdPlatManager.getInstance().shareSimple(
                            platName,
                            "",
                            shareTitle,
                            shareContent,
                            shareUrl
                    )
                }
            }
        }
    }

    /**
     * If no merged file exists and music was chosen, the recording is merged with the music and
     * the raw file deleted; without music the raw recording is shared. An existing merged file is
     * used as is.
     */
    private fun shareVideo() {
        val start = System.currentTimeMillis()
        EZLog.d("shareVideo...................")
        lifecycleScope.launch {
            val muxFilePath = StringBuilder().append(File(mRecordFilePath)
                .parent)
                .append("/")
                .append(File(mRecordFilePath).nameWithoutExtension)
                .append("_mux.mp4")
                .toString()

            var realMuxFilePath = muxFilePath
            if (!FileUtil.existPathFile(muxFilePath)) {

                if (!TextUtils.isEmpty(bgMusicPath)) {

                    VideoAudioMuxer.muxVideoAndAudio(mRecordFilePath, bgMusicPath, muxFilePath)
                    // muxer 完成后，删除无音乐视频
                    FileUtil.deleteFile(mRecordFilePath)
                } else {
                    realMuxFilePath = mRecordFilePath
                }
            }
            EZLog.d("shareVideo................... use Time :" + (System.currentTimeMillis() - start))
            withMainContext {
                // With shareToMaraPost set, the merged file is produced but no share sheet opens.
                if (!shareToMaraPost) {
                    ShareHelper.shareContent(this@MaraPostGoogleMapAnimActivity, realMuxFilePath, isFile = true, isVideo = true)
                }
            }
        }
    }

}
