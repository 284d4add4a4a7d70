/*
 * Shows the detail screen of one race, whose id arrives in the launching Intent, and offers
 * registration, ranking or editing from it. Control starts in show(), which builds the Intent;
 * initView checks the id, injects the view model and asks it to load; observeLiveData then wires
 * the listeners and observers. Each race-info emission goes to renderViewByRaceInfo. That method
 * fills either a promotional web page or the native detail rows, then lets renderRegButton pick
 * the bottom button and checkRegIfAutoJoin register once. Two flags hold state across renders:
 * isDisclaimerChecked gates registration taps, and applyAutoJoin is consumed by the first render.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.R.id as HttpViewIds
import com.amap.api.maps.model.LatLng
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.ui.race.RankListActivity
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamActInfoViewModel
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.view.ImageViewHorListView
import com.zalvelio.sport.view.LineItemView
import com.zalvelio.sport.view.RaceInfoView
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.NumberUtils
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Detail screen for a single race; every view is looked up by id on each use, so repeated renders
 * overwrite the same widgets instead of creating new ones.
 */
@InitLayoutRes(layoutId = R.layout.activity_ezon_team_act_detail, titleBarId = HttpViewIds.title_bar)
class EzonTeamActDetailActivity: BaseActivity() {

    /**
     * Labels indexed by the race's styleIdValue, in the same order as the branches in
     * renderViewByRaceInfo: 0 and 1 are distance kinds, 2 and 3 are time kinds, 4 is sign count.
     */
    private val raceTypes: Array<String> =
        arrayOf(LibApplication.getResString(R.string.distance_running),
            LibApplication.getResString(R.string.total_distance_running),
            LibApplication.getResString(R.string.time_running),
            LibApplication.getResString(R.string.total_time_running),
            LibApplication.getResString(R.string.sign_num_running)
        )

    @Inject
    lateinit var viewModel: EzonTeamActInfoViewModel

    /**
     * True only when the launcher asked for automatic registration; checkRegIfAutoJoin clears it
     * on first use so that later refreshes do not register again.
     */
    private var applyAutoJoin = false

    /**
     * Parses the race start and end strings in onRightClick; it uses the same pattern that
     * DateUtils is given as its source format when the times are displayed.
     */
    private val srcFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

    override fun initView(savedInstanceState: Bundle?) {

        // Without a race id nothing can be loaded, so the screen toasts and closes, returning
        // before injection so no view-model call is made.
        if(!intent.hasExtra(KEY_RACE_ID)) {
            ToastUtils.show(getString(R.string.invalid_game))
            finish()
            return
        }

        // Injection must come before any use of viewModel, because both the load below and
        // observeLiveData read it.
        TeamInjectorImpl.builder()
            .ezonTeamViewModelModule(EzonTeamViewModelModule(this))
            .build()
            .injectEzonTeamActDetailActivity(this)

        // Absent extra reads as false, which matches show() only putting the extra when it is
        // true.
        applyAutoJoin = intent.getBooleanExtra(KEY_JOIN_RACE, false)

        // Loading is started before the observers are attached; LiveData still hands its latest
        // value to an observer registered afterwards, so no result is lost.
        viewModel.loadRaceInfo(intent.getLongExtra(KEY_RACE_ID, -1))
        observeLiveData()
    }

    /**
     * The web view is released together with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<UnRefreshCtrlbarWebView>(R.id.webView).destroy()
    }

    /**
     * Pausing the web view with the activity keeps a promotional page from running while the
     * screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        findViewById<UnRefreshCtrlbarWebView>(R.id.webView).pause()
    }

    /**
     * Mirrors onPause so the page resumes when the screen returns.
     */
    override fun onResume() {
        super.onResume()
        findViewById<UnRefreshCtrlbarWebView>(R.id.webView).resume()
    }

    /**
     * Shows the title-bar edit icon for a group race when the user is its commander or admin, or
     * for a personal race the current user started. The initiator id is compared as a string
     * against the cached user id. Nothing here hides the icon again.
     */
    private fun checkEditPermission(raceInfo: Race.RaceInfo) {
        if((raceInfo.raceType == Race.EzonRaceKind.Ezon_Group_Race
                    &&(raceInfo.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Commander || raceInfo.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Admin))
            ||(raceInfo.raceType == Race.EzonRaceKind.Person_Race&&raceInfo.initiatorUserId.toString()==
                    UserCacheManager.getInstance().userId)){
            titleTopBar.setRightImage(getColorResIdFromAttr(R.attr.ic_train_add))
        }
    }

    /**
     * One-shot automatic registration. The flag is cleared before branching, so a refresh arriving
     * while registration runs cannot start a second one. Only can_reg calls the view model; the
     * other listed statuses toast a reason, and any other status does nothing.
     */
    private fun checkRegIfAutoJoin(raceInfo: Race.RaceInfo) {
        if(applyAutoJoin){
            applyAutoJoin = false
            when {
                raceInfo.regStatus == Race.RegLable.will_reg -> {
                    ToastUtils.show(getString(R.string.apply_not_yet_start))
                }
                raceInfo.regStatus == Race.RegLable.can_reg -> {
                    viewModel.registerRace(raceInfo.raceId.toInt())
                }
                raceInfo.regStatus == Race.RegLable.reged -> {
                    ToastUtils.show(getString(R.string.apply_has_this_game))
                }
                raceInfo.regStatus == Race.RegLable.reg_ended||raceInfo.regStatus == Race.RegLable.race_ended -> {
                    ToastUtils.show(getString(R.string.apply_has_finish))
                }
            }
        }
    }

    /**
     * Attaches the UI listeners and view-model observers once per screen. It must run after
     * injection and after setContentView, because it reads viewModel and the views.
     */
    private fun observeLiveData(){
        findViewById<RaceInfoView>(R.id.race_info_view_act_detail).apply {
            showQrcode = false
            linearlayoutBottomVisible = View.GONE
            strokeVisible = View.GONE
            parent_img.setBackgroundResource(getColorResIdFromAttr(R.attr.ezon_sport_bg_color))
        }
        // Toggles the disclaimer tick; the tap handler set in reg reads the flag when tapped, so
        // ticking after render still counts.
        findViewById<ImageView>(R.id.iv_disclaimer).setOnClickListener {
            isDisclaimerChecked = !isDisclaimerChecked
            findViewById<ImageView>(R.id.iv_disclaimer).setImageResource(if(isDisclaimerChecked) R.mipmap.ic_right_checked else R.mipmap.ic_right_normal)
        }
        findViewById<TextView>(R.id.tv_disclaimer).setOnClickListener {
            WebActivity.show(this, WebActivity.MIANZE_URL)
        }
        // Pulling down only asks the view model to refresh; the spinner is driven by the loading
        // LiveData below.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            viewModel.refreshRaceInfo()
        }
        viewModel.loaddingLiveData.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing= it.isLoading
        }
        observeToast(viewModel)
        viewModel.getRaceInfoLiveData().observe(this) {
            renderViewByRaceInfo(it)
        }
        // On a successful registration the button turns gray with the registered label, without
        // waiting for a new race-info emission.
        viewModel.getRegRaceLiveData().observe(this) {
            if(it?.isSuccess == true){
                ToastUtils.show(getString(R.string.reg_suc))
                findViewById<TextView>(R.id.tv_act_detail_reg).text = getString(R.string.has_reg)
                findViewById<TextView>(R.id.tv_act_detail_reg).setTextColor(getColorFromAttr(R.attr.ezon_text_gray))
                findViewById<TextView>(R.id.tv_act_detail_reg).setBackgroundColor(getColorFromAttr(R.attr.ezon_bg_system_gray))
            }
        }
        //详情页面监听比赛刷新事件并刷新
        LiveDataEventBus.instance.getChannel(
            "EzonRaceRefreshEventChannel",
            LiveDataEventData::class.java).observeEvent(this){
            // The channel carries other keys too; only the race-list refresh key reloads this
            // race.
            if(it!=null&&it.key=="EVENT_BUS_KEY_REFRESH_RACE_LIST"){
                viewModel.refreshRaceInfo()
            }
        }
    }

    /**
     * Declared after its uses but initialized when the activity is constructed, so it is false
     * before initView runs.
     */
    private var isDisclaimerChecked = false

    /**
     * Styles the bottom button as registrable (green, white text, enabled, disclaimer row shown)
     * or not (gray, disabled, disclaimer hidden). The tap handler registers only when the
     * disclaimer is ticked and otherwise asks the user to tick it.
     */
    private fun reg(isCanReg: Boolean, raceInfo: Race.RaceInfo){
        findViewById<TextView>(R.id.tv_act_detail_reg).setBackgroundColor(
            ContextCompat.getColor(this,if(isCanReg) R.color.green_sport else getColorResIdFromAttr(R.attr.ezon_bg_system_gray)))
        findViewById<TextView>(R.id.tv_act_detail_reg).setTextColor(
            ContextCompat.getColor(this,if(isCanReg) R.color.ezon_line_white_color else getColorResIdFromAttr(R.attr.ezon_text_gray)))
        findViewById<TextView>(R.id.tv_act_detail_reg).isEnabled = isCanReg
        findViewById<LinearLayout>(R.id.parent_disclaimer).visibility = if(isCanReg) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_act_detail_reg).setOnClickListener {
            if(isDisclaimerChecked){
                viewModel.registerRace(raceInfo.raceId.toInt())
            }else{
                ToastUtils.show(getString(R.string.privacy_must_tick))
            }
        }
    }

    /**
     * Picks the bottom button from race status and registration status. A running race with
     * registration open still allows signing up, and any other running or ended race shows the
     * ranking button. Before the race, the label follows regStatus; for example, will_reg gives
     * the "will apply" label on a gray, disabled button.
     */
    private fun renderRegButton(raceInfo: Race.RaceInfo) {
        findViewById<LinearLayout>(R.id.parent_bottom_bar).visibility = View.VISIBLE
        when (raceInfo.getRaceStatus()) {
            Race.RaceLable.beginning -> {
                if(raceInfo.regStatus == Race.RegLable.can_reg){
                    reg(true, raceInfo)
                }else{
                    showRankBtn(raceInfo)
                }
            }
            Race.RaceLable.has_ended -> {
                showRankBtn(raceInfo)
            }
            else -> {
                findViewById<TextView>(R.id.tv_act_detail_reg).text = getString(if(raceInfo.regStatus == Race.RegLable.can_reg) R.string.apply
                else if(raceInfo.regStatus == Race.RegLable.will_reg) R.string.will_apply
                else if(raceInfo.regStatus == Race.RegLable.reg_ended) R.string.apply_finish
                else R.string.has_reg)
                reg(raceInfo.regStatus == Race.RegLable.can_reg, raceInfo)
            }
        }
    }

    /**
     * Null emissions are ignored. The registration label and bottom button are set after either
     * branch, so they appear even when the web page replaces the native rows.
     */
    private fun renderViewByRaceInfo(raceInfo: Race.RaceInfo?) {
        raceInfo?.let {
            checkEditPermission(it)
            if (!it.promotionalUrl.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.webContent).visibility = View.VISIBLE
                findViewById<SwipeRefreshLayout>(R.id.swipeLayout).visibility = View.GONE
                findViewById<UnRefreshCtrlbarWebView>(R.id.webView).loadUrl(if (it.promotionalUrl.startsWith("http")) it.promotionalUrl else  "http://"+it.promotionalUrl)
            } else {
                findViewById<LinearLayout>(R.id.webContent).visibility = View.GONE
                findViewById<SwipeRefreshLayout>(R.id.swipeLayout).visibility = View.VISIBLE
                // 比赛说明
                findViewById<RaceInfoView>(R.id.race_info_view_act_detail).bindRaceInfo(raceInfo)
                // 比赛名称
                findViewById<LineItemView>(R.id.lineview_act_detail_name).setLineRightText(it.title)
                // 比赛类型
                findViewById<LineItemView>(R.id.lineview_act_detail_act_type).setLineRightText(raceTypes[it.styleIdValue % raceTypes.size])
                // Styles outside 0–4 leave the distance and sign rows as the layout or an earlier
                // render left them.
                when (it.styleIdValue) {
                    0,1 -> {
                        findViewById<LinearLayout>(R.id.parent_sign).visibility = View.GONE
                        findViewById<LineItemView>(R.id.lineview_act_detail_act_distance).run {
                            setLineTitle(getString(R.string.finish_distance))
                            setLineRightText(NumberUtils.formatKMKeepZeroNumber(it.targetMetres) + " km")
                        }
                    }
                    2,3 -> {
                        findViewById<LinearLayout>(R.id.parent_sign).visibility = View.GONE
                        findViewById<LineItemView>(R.id.lineview_act_detail_act_distance).run {
                            setLineTitle(getString(R.string.finish_time))
                            // The duration is divided by 60 and shown as minutes; for example,
                            // 1800 gives "30 min".
                            setLineRightText("${(it.targetDuration / 60)} min")
                        }
                    }
                    4 -> {
                        findViewById<LinearLayout>(R.id.parent_sign).visibility = View.VISIBLE
                        findViewById<LineItemView>(R.id.lineview_act_detail_act_distance).run {
                            setLineTitle(getString(R.string.single_distance))
                            setLineRightText(NumberUtils.formatKMKeepZeroNumber(it.targetMetres) + " km")
                        }
                        findViewById<LineItemView>(R.id.lineview_act_detail_act_sign_num).setLineRightText(getString(R.string.how_times, it.targetSignCount))
                    }
                }
                // 报名时间
                if (!TextUtils.isEmpty(it.regStartTime)&&!TextUtils.isEmpty(it.regEndTime)) {
                    val regStartTime = DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd HH:mm", it.regStartTime)
                    val regEndTime = DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd HH:mm", it.regEndTime)
                    findViewById<LineItemView>(R.id.lineview_act_detail_reg_time).setLineRightText("$regStartTime ~ $regEndTime")
                }
                if(!TextUtils.isEmpty(it.raceStartTime)&&!TextUtils.isEmpty(it.raceEndTime)){
                    val raceStartTime = DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd HH:mm", it.raceStartTime)
                    val raceEndTime = DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd HH:mm", it.raceEndTime)
                    findViewById<LineItemView>(R.id.lineview_act_detail_act_time).setLineRightText("$raceStartTime ~ $raceEndTime")
                }
                findViewById<LineItemView>(R.id.lineview_act_detail_act_location).let {it2 ->
                    it2.setLineRightText(raceInfo.poi)
                    it2.setOnClickListener {
                        // Opens the map screen at the race coordinates for viewing.
                        LocationActivity.showOnly(this, LatLng(raceInfo.gpsLatitude, raceInfo.gpsLongitude))
                    }
                }
                findViewById<TextView>(R.id.tv_act_detail_reg_num).setText(getString(R.string.how_people,raceInfo.fakeNum))
                findViewById<TextView>(R.id.tv_act_detail_desc).setText(raceInfo.raceDescribeText)
                // Scrolls the avatar strip to its right end before it is filled.
                findViewById<ImageViewHorListView>(R.id.ivHorListView).fullScroll(View.FOCUS_RIGHT)
                if(raceInfo.userIconListList.isNotEmpty()){
                    findViewById<ImageViewHorListView>(R.id.ivHorListView).setAvatarListListener {

                            // Fills at most six avatars; the listener's view list must hold at
                            // least as many entries as this loop reads.
                            for (i in 0 until Math.min(6, raceInfo.userIconListList.size)) {
                                val cImageView = it[i] as ImageView
                                val avatar = raceInfo.userIconListList[i]
                                EzonApi.displayUserIcon(avatar, cImageView, true)
                                cImageView.visibility = View.VISIBLE
                            }
                        }
                }
                findViewById<LinearLayout>(R.id.parent_members).setOnClickListener {
                    EzonTeamActMemberActivity.show(it.context, raceInfo.raceId)
                }
            }
            // Sets the label from registration status first; renderRegButton may then replace it
            // with the rank text. checkRegIfAutoJoin runs last, so any automatic registration
            // follows a fully drawn button.
            findViewById<TextView>(R.id.tv_act_detail_reg).setText(getString(if(raceInfo.regStatus == Race.RegLable.can_reg) R.string.apply
            else if(raceInfo.regStatus == Race.RegLable.will_reg) R.string.will_apply
            else if(raceInfo.regStatus == Race.RegLable.reg_ended) R.string.apply_finish
            else R.string.has_reg))
            renderRegButton(raceInfo)
            checkRegIfAutoJoin(raceInfo)
        }
    }

    /**
     * Editing is refused once the race has ended or started. The end time is checked first because
     * any time after the end is also after the start. Otherwise the create screen opens with this
     * race and its group so the race can be edited.
     */
    override fun onRightClick() {
        val race = viewModel.getRaceInfo()
        val cur = Date()
        val endTime = srcFormat.parse(race.raceEndTime)
        val startTime = srcFormat.parse(race.raceStartTime)
        if(cur.after(endTime)){
            ToastUtils.show(getString(R.string.finish_not_edit))
        } else if(cur.after(startTime)){
            ToastUtils.show(getString(R.string.start_not_edit))
        } else {
            EzonTeamCreateActActivity.show(this, race.ezonGroupId, race)
        }
    }

    /**
     * Turns the bottom button into an always-enabled green ranking button and hides the disclaimer
     * row, since no registration is involved.
     */
    private fun showRankBtn(raceInfo: Race.RaceInfo) {
        findViewById<LinearLayout>(R.id.parent_disclaimer).visibility = View.GONE
        findViewById<TextView>(R.id.tv_act_detail_reg).isEnabled = true
        findViewById<TextView>(R.id.tv_act_detail_reg).text = getString(R.string.rank)
        findViewById<TextView>(R.id.tv_act_detail_reg).setBackgroundColor(ContextCompat.getColor(this, R.color.green_sport))
        findViewById<TextView>(R.id.tv_act_detail_reg).setTextColor(ContextCompat.getColor(this,R.color.ezon_line_white_color))
        findViewById<TextView>(R.id.tv_act_detail_reg).setOnClickListener {
            RankListActivity.show(this, raceInfo)
        }
    }

    override fun onLeftClick() {
        finish()
    }

    companion object {
        /**
         * Only show() writes this extra, so auto-join can be requested only through it.
         */
        private const val KEY_JOIN_RACE = "KEY_JOIN_RACE"
        const val KEY_RACE_ID = "KEY_RACE_ID"

        @JvmOverloads
        @JvmStatic
        fun show(context: Context, raceId: Long, applyAutoJoin: Boolean =false) {
            Intent(context, EzonTeamActDetailActivity::class.java).let {
                it.putExtra(KEY_RACE_ID, raceId)
                if(applyAutoJoin){
                    it.putExtra(KEY_JOIN_RACE, applyAutoJoin)
                }
                context.startActivity(it)
            }
        }
    }

}
