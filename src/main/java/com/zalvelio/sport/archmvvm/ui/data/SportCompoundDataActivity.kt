/*
 * Shows the detail screen for a compound sport record, using the entity left in
 * MovementCache.pendingMovement. initView reads that entity, closes the screen if it is missing,
 * injects the view model, subscribes to its compound-data LiveData and then hands it the entity.
 * Each non-null value goes to showData, which fills the header, builds two rows of summary tiles,
 * lists every sub-movement through showSportRecord and adds the map fragment through
 * showMapByType. The map reports back through the CalibrationCallback methods onCalEnd and
 * onCalFail, which drive loadingView.
 */
package com.zalvelio.sport.archmvvm.ui.data

import android.graphics.PixelFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.data.SportCompoundDataViewModel
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.ui.MovementCache
import com.zalvelio.sport.ui.entity.SportInfo
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.utils.TimeLabelFormatter
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.TypeFaceUtils

import app.activity.listener.SportInfoViewHolder
import app.callbacks.CalibrationCallback
import app.di.DataFeatureComponent
import app.di2.SportModule
import app.map.MapFragmentApi
import app.map.MapProvider
import app.support.MovementConverter

import kotlinx.android.synthetic.main.activity_compound_data.*

import java.util.Date
import java.util.Vector

import javax.inject.Inject

/**
 * 运动复合记录详情
 */
@InitLayoutRes(
    layoutId = R.layout.activity_compound_data,
    titleBarId = cn.zalvelio.www.http.R.id.title_bar
)
class SportCompoundDataActivity : BaseActivity(), CalibrationCallback {
    /**
     * Becomes true only when the loading overlay's fade-out finishes in onCalEnd.
     */
    private var isMapLoaded: Boolean = false
    @Inject
    lateinit var viewModel: SportCompoundDataViewModel
    /**
     * Copied from MovementCache in initView; it stays null only on the path where the activity
     * finishes straight away.
     */
    private var mSportMovementEntity : SportMovementEntity? = null

    /**
     * Holds the map once it has been added, so showMapByType adds a map fragment at most once even
     * if the data is delivered again; cleared in onDestroy.
     */
    private var curFragment: MapFragmentApi? = null

    override fun initView(savedInstanceState: Bundle?) {
        EZLog.d("abc sport 运动详情页 SportCompoundDataActivity");
        window.setFormat(PixelFormat.TRANSLUCENT)
        mSportMovementEntity = MovementCache.pendingMovement
        // Without the pending entity the screen closes before injection, so viewModel is never
        // touched and the later non-null assertions on mSportMovementEntity can rely on it being
        // set.
        mSportMovementEntity?:run{
            finish()
            return
        }
        // Injection has to come before observerLiveData, because viewModel is lateinit and reading
        // it earlier would throw.
        DataFeatureComponent.builder().sportModule(SportModule(this)).build().inject(this)
        observerLiveData()
        viewModel.setMovementEntity(mSportMovementEntity!!)
    }

    private fun observerLiveData() {
        observeToastAndLoading(viewModel)
        // Null values are skipped. showData appends views to parent_data_info and
        // parent_movement_list without clearing them, so every non-null delivery adds another set
        // of tiles and rows, while the map is guarded separately by curFragment.
        viewModel.observeCompoundMovementData().observe(this) {
            it?.let { showData(it) }
        }
    }

    private fun showData(data: Movement.CompoundMovementData) {
        // The title uses the entity's start time, not the compound data; both assertions rely on
        // initView having returned early when the entity was missing.
        titleTopBar?.setTitle(DateUtils.getFormater(getString(R.string.format_time)).format(Date(mSportMovementEntity!!.startTimestamp!!)))
        tv_from.text = data.deviceCustomName
        // A non-zero deviceTypeId picks the watch icon and 0 picks the phone icon; both are theme
        // attributes resolved to drawables.
        iv_from.setImageResource(
            getColorResIdFromAttr(
                if (data.deviceTypeId != 0L)
                    R.attr.ic_from_watch
                else
                    R.attr.ic_from_phone
            )
        )
        tv_distance_unit.visibility = View.VISIBLE
        // The header distance uses two decimals, the same formatting as the distance tile below.
        tv_map_distance.text = NumberUtils.formatKeepTwoNumber(data.totalMetres)
        TypeFaceUtils.loadTypeface(
            tv_map_distance,
            "font/text_main.otf"
        )
        // Order matters here: indices 0 and 1 (duration and distance) go in the first row beside
        // the user tile, and indices 2 to 4 (heart rate, speed and kcal) go in the second row.
        val infos = Vector<SportInfo>()
        infos.add(
            SportInfo(
                resources.getString(R.string.text_duration),
                DateUtils.convertTime(data.totalDuration, true),
                getColorResIdFromAttr(R.attr.ic_time)
            )
        )
        infos.add(
            SportInfo(
                resources.getString(R.string.text_distance),
                NumberUtils.formatKeepTwoNumber(data.totalMetres) + " " + resources.getString(
                    R.string.distance_unit
                ),
                "",
                getColorResIdFromAttr(R.attr.ic_distance)
            )
        )
        infos.add(
            SportInfo(
                resources.getString(R.string.text_hr),
                (if (data.avgHr == 0)  "---" else  data.avgHr.toString()) + " " + resources.getString(
                    R.string.bpm_unit
                ),
                getColorResIdFromAttr(R.attr.ic_hr)
            )
        )
        infos.add(
            SportInfo(
                resources.getString(R.string.text_speed_avg),
                NumberUtils.formatKeepOneNumber(data.avgSpeed) + " " + resources.getString(
                    R.string.speed_unit
                ),
                "",
                getColorResIdFromAttr(R.attr.ic_pace)
            )
        )
        infos.add(
            SportInfo(
                resources.getString(R.string.text_kcal),
                data.totalKcals.toString() + " " + resources.getString(R.string.kcal_unit),
                getColorResIdFromAttr(R.attr.ic_cal)
            )
        )
        // LinearLayout defaults to horizontal orientation, so the user tile and the first pair of
        // stats sit side by side, each with weight 1.
        val infoGroup = LinearLayout(this)
        val params =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
        val userView = LayoutInflater.from(this)
            .inflate(R.layout.item_sport_user_info, infoGroup, false)
        val ivUser = userView.findViewById<ImageView>(R.id.ivUser)
        val tvUser = userView.findViewById<TextView>(R.id.tvUser)
        // Only when both avatar and nickname are empty (locally stored records) are the cached
        // user's nickname and small icon used instead. If the cached nickname is also empty, the
        // to_be_filled text is shown. If just one of the two fields is empty, the record's own
        // values are used as they are.
        val iconPath =
            if (TextUtils.isEmpty(data.userIcon) && TextUtils.isEmpty(data.nickName)) {
                //针对本地数据，获取用户昵称头像
                UserCacheManager.getInstance().userInfo.run {
                    tvUser.text = if (TextUtils.isEmpty(this.nickName)) getString(R.string.to_be_filled) else  this.nickName
                    icon.smallPath
                }

            } else {
                tvUser.text = data.nickName
                data.userIcon
            }
        EzonApi.displayUserAvatar(iconPath, ivUser)
        infoGroup.addView(userView, params)
        val info1 = LinearLayout(this)
        // The range 0..1 is inclusive, which takes the first two entries.
        for (i in 0..1) {
            val child = LayoutInflater.from(this).inflate(R.layout.item_sport_info, infoGroup, false)
            val itemHolder = SportInfoViewHolder(child)
            val item = infos[i]
            itemHolder.bind(item.value, item.title, item.unit, item.img, null)
            info1.addView(child, params)
        }
        // The nested horizontal row info1 takes the second weighted slot in infoGroup, next to the
        // user tile.
        infoGroup.addView(info1, params)
        val params1 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        parent_data_info.addView(
            infoGroup,
            params1
        )
        // The second row is added straight to parent_data_info, below infoGroup, rather than
        // nested inside it.
        val info2 = LinearLayout(this)
        // With five entries this covers indices 2, 3 and 4.
        for (i in 2..infos.size-1) {
            val child = LayoutInflater.from(this).inflate(R.layout.item_sport_info, infoGroup, false)
            val itemHolder = SportInfoViewHolder(child)
            val item = infos[i]
            itemHolder.bind(item.value, item.title, item.unit, item.img,null)
            info2.addView(child, params)
        }
        parent_data_info.addView(
            info2,
            params1
        )
        // The sub-movement list is filled before the map is created.
        showSportRecord(data)
        showMapByType(data)
    }

    private fun showMapByType(
        data: Movement.CompoundMovementData
    ) {
        // Returns early if a map was already created by an earlier delivery.
        curFragment?.let {
            return
        }
        val ft = supportFragmentManager.beginTransaction()

        val mapApi = MapProvider.createMap(false)
        mapApi.release()
        mapApi.setCalEndListener(this)
        // 更新地图
        mapApi.showMovement(mSportMovementEntity, Movement.MovementData.newBuilder().addAllLocList(data.locListList).build())
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved, with the trade-off that the addition may not be restored afterwards.
        ft.add(R.id.map_parent, mapApi.asFragment() , "map").commitAllowingStateLoss()
        curFragment = mapApi
    }

    private fun showSportRecord(data: Movement.CompoundMovementData) {
        // One row per sub-movement in data.listList, in list order, each appended to
        // parent_movement_list.
        data.listList.forEach {item->
            val view = layoutInflater.inflate(
                R.layout.item_compound_data_single,
                parent_movement_list,
                false
            )
            val iv_icon = view.findViewById<ImageView>(R.id.iv_icon)
            val iv_sport_type = view.findViewById<ImageView>(R.id.iv_sport_type)
            val tv_time = view.findViewById<TextView>(R.id.tv_time)
            val iv_left = view.findViewById<ImageView>(R.id.iv_left)
            val tv_left_text = view.findViewById<TextView>(R.id.tv_left_text)
            val tv_left_text_unit = view.findViewById<TextView>(R.id.tv_left_text_unit)
            val tv_sport_time = view.findViewById<TextView>(R.id.tv_sport_time)
            val iv_right = view.findViewById<ImageView>(R.id.iv_right)
            val tv_right_text = view.findViewById<TextView>(R.id.tv_right_text)
            EzonApi.displaySportIcon(item.iconPath, iv_icon)
            tv_time.text =
                TimeLabelFormatter.formatRelativeDateTime(this, item.startTimestamp)

            tv_sport_time.text = DateUtils.convertTime(item.duration)
            // Swim and ride get their own icons; every other type, walking and indoor run
            // included, shows the run icon.
            iv_sport_type.setImageResource(
                if (item.typeValue == SportConstants.SPORT_TYPE_SWIM)
                    R.mipmap.icon_swim
                else if (item.typeValue == SportConstants.SPORT_TYPE_RIDE)
                    R.mipmap.icon_ride
                else R.mipmap.icon_run
            )
            val leftTitle: String
            val rightTitle: String
            val leftUnit: String
            val leftColorRes: Int
            val rightColorRes: Int
            val sportType = item.typeValue
            // Running-type sports and walking show distance with pace. Riding shows distance with
            // a computed speed. All other types show calories with average heart rate.
            if (sportType == SportConstants.SPORT_TYPE_RUN || sportType ==  SportConstants.SPORT_TYPE_INDOOR_RUN || sportType == SportConstants.SPORT_TYPE_TRAIL_RUN||sportType == SportConstants.SPORT_TYPE_WALK) {
                leftUnit = "km"
                // ResourceUtil resolves the theme attribute to a drawable resource id, which is
                // then set as the image of iv_left and iv_right.
                leftColorRes = ResourceUtil.getColorResIdFromAttr(this, R.attr.ic_distance)
                rightColorRes = ResourceUtil.getColorResIdFromAttr(this, R.attr.ic_pace)
                leftTitle = NumberUtils.formatKeepTwoNumber(item.totalMetres)
                rightTitle = SportFormatter.formatPace(item.avgPace.toFloat())
            } else  if(sportType == SportConstants.SPORT_TYPE_RIDE) {
                leftUnit = "km"
                leftColorRes = ResourceUtil.getColorResIdFromAttr(this, R.attr.ic_distance)
                rightColorRes = ResourceUtil.getColorResIdFromAttr(this, R.attr.ic_pace)
                leftTitle = NumberUtils.formatKeepTwoNumber(item.totalMetres)
                // Treats duration as seconds. For example, 30000 m over 3600 s gives 30 km / 1 h =
                // 30, which is formatted to one decimal with "km/h" appended.
                val roadSpeed: Float =
                    item.totalMetres / 1000f / (item.duration / 3600.0f)
                rightTitle =
                    NumberUtils.formatKeepOneNumber(roadSpeed) + "km/h"
            } else {
                leftUnit = "kcal"
                leftColorRes = ResourceUtil.getColorResIdFromAttr(this, R.attr.ic_cal)
                rightColorRes = ResourceUtil.getColorResIdFromAttr(this, R.attr.ic_hr)
                leftTitle = item.totalKcals.toString()
                // A zero average heart rate is shown as "---", as in the summary tile.
                rightTitle = if (item.avgHeartRate == 0) "---" else item.avgHeartRate.toString()
            }
            tv_left_text_unit.text = leftUnit
            iv_left.setImageResource(leftColorRes)
            iv_right.setImageResource(rightColorRes)
            tv_left_text.text = leftTitle
            tv_right_text.text = rightTitle
            parent_movement_list.addView(
                view,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // A tap converts this sub-movement into an entity, using a "yyyyMMddHHmmss" formatter
            // and the current user id, and opens it in the single-sport detail screen.
            view.setOnClickListener {
                SportDetailBaseActivity.show(
                    this,
                    MovementConverter.toEntity(
                        DateUtils.getFormater(
                            "yyyyMMddHHmmss"
                        ), UserCacheManager.getInstance().getUserId(), item
                    )
                )
            }
        }
    }

    /**
     * Called by the map when it has finished; the loading view first shows success, then fades
     * out.
     */
    override fun onCalEnd() {
        loadingView.sendResult(true)
        val fadeOut: Animation =
            AnimationUtils.loadAnimation(this, android.R.anim.fade_out)
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            // Only after the fade ends is the overlay removed from layout and isMapLoaded set.
            override fun onAnimationEnd(animation: Animation) {
                loadingView.visibility = View.GONE
                isMapLoaded = true
            }
        })
        // Overrides the system fade-out length with 150 ms.
        fadeOut.duration = 150
        loadingView.startAnimation(fadeOut)
    }

    override fun onCalFail() {
        // On failure the overlay stays visible and shows the no-GPS message instead of fading out.
        loadingView.sendResultWithMessage(false, getString(R.string.com_no_gps_data))
    }

    override fun onDestroy() {
        // Drops the map reference before the base class tears down the activity.
        curFragment = null
        super.onDestroy()
    }
}
