/*
 * Screen that creates a new race or edits an existing one. The form is drawn only from the view
 * model's raceInfoData LiveData, and each edit goes back through a view model update call. Time,
 * image and location pickers are opened for a result under request codes 555 to 560, and
 * onActivityResult hands each result to the matching update method. Text fields are committed when
 * they lose focus. The title-bar right click saves the race, and the raceIdData it produces leads
 * to an invite-and-share step for personal races or straight to exit.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer

import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.app.ShareUrls
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.archmvvm.entity.LocData
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamActCreateViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.dialog.MultiLineInputDialog
import com.zalvelio.sport.dialog.PushupPickDialog
import com.zalvelio.sport.dialog.ShareDialog
import com.zalvelio.sport.proxy.ImageCaptureHelper
import com.zalvelio.sport.utils.DecimalInputFilter
import com.zalvelio.sport.view.LineItemView
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil

import listener.MessageDialogListener

import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import app.ui.pace.TextWheelDialog

import cn.zalvelio.www.http.UserCacheManager

import toast.ToastUtils

import kotlinx.android.synthetic.main.activity_ezon_team_act_edit.*

import org.jetbrains.anko.clipboardManager
import org.jetbrains.anko.textColorResource

import share.ThirdPlatManager

import java.io.File

import javax.inject.Inject

/**
 * 创建/编辑活动
 * @property pickDialog PushupPickDialog?
 * @property raceTypes Array<out String>
 */
@InitLayoutRes(layoutId = R.layout.activity_ezon_team_act_edit, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class EzonTeamCreateActActivity : BaseActivity(),
    View.OnClickListener,
    ImageCaptureHelper.CaptureCallback {
    /**
     * Built on the first tap on an image area and kept for later taps, so its pick listener is
     * attached only once.
     */
    private var pickDialog: PushupPickDialog? = null
    companion object {
        const val GROUP_ID_KEY = "GROUP_ID_KEY"
        const val RACE_KEY = "RACE_KEY"
        /**
         * A groupId of 0 or less and a null race leave their extras out. The screen then reads
         * groupId as 0, which selects the personal-race ("game") wording, and opens in create
         * mode.
         */
        fun show(context: Context, groupId: Long = 0, race: Race.RaceInfo? = null) {
            val intent = Intent(context, EzonTeamCreateActActivity::class.java)
            if (groupId > 0) intent.putExtra(GROUP_ID_KEY, groupId)
            if (race != null) intent.putExtra(RACE_KEY, race)
            context.startActivity(intent)
        }
    }
    /**
     * Set by the injector in initView before observerLiveData runs. Reading it earlier throws,
     * because it is lateinit.
     */
    @Inject lateinit var viewModel: EzonTeamActCreateViewModel //注入
    private var avatarEditProxy: ImageCaptureHelper? = null

    /**
     * Each picker opened from onClick uses one of these codes, and onActivityResult uses the same
     * code to choose which view model update to call.
     */
    private val requestCodeRegStart = 555
    private val requestCodeRegEnd = 556
    private val requestCodeActStart = 557
    private val requestCodeActEnd = 558
    private val requestCodeDefaultImg = 559
    private val requestCodeLocation = 560

    /**
     * The order must match the style ids: 0 and 1 are distance styles, 2 and 3 are time styles, 4
     * is sign count. Both the observer and the wheel dialog index this array by style id modulo
     * its size.
     */
    private val raceTypes = arrayOf(
        LibApplication.string(R.string.distance_running),
        LibApplication.string(R.string.total_distance_running),
        LibApplication.string(R.string.time_running),
        LibApplication.string(R.string.total_time_running),
        LibApplication.string(R.string.sign_num_running)
    )

    override fun initView(savedInstanceState: Bundle?) {

        // Must run first: every later step in this screen reaches the injected viewModel.
        TeamInjectorImpl.builder()
            .ezonTeamViewModelModule(EzonTeamViewModelModule(this))
            .build()
            .injectEzonTeamCreateActActivity(this)


        parent_pick_bg.setOnClickListener(this)
        lineview_reg_start_time.setOnClickListener(this)
        lineview_reg_end_time.setOnClickListener(this)
        lineview_act_start_time.setOnClickListener(this)
        lineview_act_end_time.setOnClickListener(this)
        lineview_type.setOnClickListener(this)
        parent_pick_location.setOnClickListener(this)
        iv_curr_bg.setOnClickListener(this)
        et_act_url.setOnClickListener(this)
        et_act_distance.filters = arrayOf(DecimalInputFilter(1))

        // The helper needs this activity for its capture and album flows and reports back through
        // onFinished and onCancel.
        avatarEditProxy = ImageCaptureHelper(this)
        avatarEditProxy!!.setCallback(this)
        // A missing extra gives 0. A groupId of 0 means a personal race, and any other value means
        // a group action.
        val groupId = intent.getLongExtra(GROUP_ID_KEY, 0)
        // The presence of RACE_KEY alone decides edit mode. The extra must hold a serialized
        // Race.RaceInfo, or the cast fails.
        if (intent.hasExtra(RACE_KEY)) { // 编辑
            val race = intent.getSerializableExtra(RACE_KEY) as Race.RaceInfo
            titleTopBar.setRightText(getString(R.string.edit))
            titleTopBar.setTitle(getString(if (groupId == 0L) R.string.edit_game else R.string.edit_action))
            viewModel.initRaceInfo(groupId,race)
        } else { // 创建
            titleTopBar.setRightText(getString(R.string.create))
            titleTopBar.setTitle(getString(if (groupId == 0L) R.string.start_game else R.string.create_action))
            viewModel.initRaceInfo(groupId)
        }
        // Labels are set here once. The observer later overwrites only the location placeholder,
        // so these texts stay as set for the life of the screen.
        changeTips(groupId == 0L)
        observerLiveData()
    }

    /**
     * True switches every label and hint to the race wording; false switches them to the
     * group-action wording.
     */
    private fun changeTips(isMyRace:Boolean){
        if (isMyRace){
            tvPickTips.text = getString(R.string.chose_game_pic)
            tvActTitle.text = getString(R.string.game_name)
            et_act_name.hint = getString(R.string.input_game_name)
            lineview_type.setLineTitle(getString(R.string.game_type))
            lineview_act_start_time.setLineTitle(getString(R.string.game_start))
            lineview_act_end_time.setLineTitle(getString(R.string.game_finish))
            tvLocTitle.text = getString(R.string.game_loc)
            tv_location.text = getString(R.string.chose_game_loc)
            tvTitleDes.text = getString(R.string.game_info)
            et_act_des.hint = getString(R.string.game_info_tip)
            tvAttention.setText(R.string.act_edit_attention_text_single)
        }else{
            tvPickTips.text = getString(R.string.chose_action_pic)
            tvActTitle.text = getString(R.string.action_name)
            et_act_name.hint = getString(R.string.input_action_name)
            lineview_type.setLineTitle(getString(R.string.action_type))
            lineview_act_start_time.setLineTitle(getString(R.string.action_start))
            lineview_act_end_time.setLineTitle(getString(R.string.action_finish))
            tvLocTitle.text = getString(R.string.action_loc)
            tv_location.text = getString(R.string.chose_action_loc)
            tvTitleDes.text = getString(R.string.action_info)
            et_act_des.hint = getString(R.string.action_info_tip)
            tvAttention.setText(R.string.act_edit_attention_text)
        }
    }
    /**
     * Converts a stored "yyyyMMddHHmmss" stamp to the "yyyy.MM.dd HH:mm" display form. An empty
     * stamp leaves the row's current right text unchanged.
     */
    private fun fillTime(lineItemView: LineItemView,timeStr:String){
        if (!TextUtils.isEmpty(timeStr)) {
            lineItemView.setLineRightText(DateUtils.formatTime("yyyyMMddHHmmss","yyyy.MM.dd HH:mm",timeStr))
        }
    }

    private fun observerLiveData() {
        // Each emission redraws every field from the whole RaceInfo, so the view model's copy is
        // the single source the form shows.
        viewModel.raceInfoData.observe(this, Observer {
            if (it != null) {
                fillTime(lineview_reg_start_time , it.regStartTime)
                fillTime(lineview_reg_end_time , it.regEndTime)
                fillTime(lineview_act_start_time , it.raceStartTime)
                fillTime(lineview_act_end_time , it.raceEndTime)
                // The style decides what the shared target field means. Styles 0 and 1 take a
                // total distance in km, 2 and 3 take a time in minutes, and 4 takes a per-run
                // distance with the sign-count row shown. Any other value leaves the field as it
                // was.
                when (it.styleIdValue) {
                    0, 1 -> {
                        parent_sign.visibility = View.GONE
                        tv_act_title.text = getString(R.string.finish_distance)
                        et_act_distance.hint = getString(R.string.input_finish_distance)
                        tv_act_unit.text = "km"
                        if (it.targetMetres > 0) {
                            et_act_distance.setText(NumberUtils.formatKMKeepZeroNumber(it.targetMetres))
                        }
                    }
                    2, 3 -> {
                        parent_sign.visibility = View.GONE
                        tv_act_title.text = getString(R.string.finish_time)
                        et_act_distance.hint = getString(R.string.input_finish_time)
                        tv_act_unit.text = "min"
                        if (it.targetDuration > 0) {
                            // Integer division by 60, so a stored 1830 shows as 30 and the
                            // remainder is dropped.
                            et_act_distance.setText("${it.targetDuration / 60}")
                        }
                    }
                    4 -> {
                        parent_sign.visibility = View.VISIBLE
                        tv_act_title.text = getString(R.string.single_distance)
                        et_act_distance.hint = getString(R.string.input_single_distance)
                        tv_act_unit.text = "km"
                        if (it.targetMetres > 0) {
                            et_act_distance.setText(NumberUtils.formatKMKeepZeroNumber(it.targetMetres))
                        }
                    }
                }
                // A count of zero or less shows an empty field, so the hint stays visible.
                et_act_sign_num.setText(if (it.targetSignCount > 0){it.targetSignCount.toString()}else{""})
                // The modulo keeps an out-of-range style from throwing; style 5, for example,
                // shows entry 0.
                lineview_type.setLineRightText(raceTypes[it.styleIdValue % raceTypes.size])
                et_act_name.setText(it.title)
                et_act_url.text = it.promotionalUrl
                et_act_des.setText(it.raceDescribeText)
                // An empty poi shows the gray "choose location" placeholder, worded from the
                // intent's groupId. A set poi shows in the title color.
                tv_location.setText(if (TextUtils.isEmpty(it.poi)) {
                    tv_location.textColorResource = getColorResIdFromAttr(R.attr.ezon_text_gray)
                    getString(if (intent.getLongExtra(GROUP_ID_KEY, 0) == 0L) R.string.chose_game_loc else R.string.chose_action_loc)
                } else {
                    tv_location.textColorResource = getColorResIdFromAttr(R.attr.ezon_title_text_color)
                    it.poi
                })
                // With a picture path, the chosen image replaces the picker area. Without one, the
                // visibility of both views is left as it is.
                if (!TextUtils.isEmpty(it.picPath)) {
                    parent_curr_bg.visibility = View.VISIBLE
                    parent_pick_bg.visibility = View.GONE
                    ImageLoader.getInstance().displayImage(
                        it.picPath,
                        iv_curr_bg,
                        ResourceUtil.getDefaultNotLoadingFadeinDisplayImageOptions()
                    )
                }
            }
        })
        // These four listeners send text to the view model only when the field loses focus.
        // onClick clears focus first so that pending typing is sent before a picker opens.
        et_act_name.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                viewModel.setRaceTitle(et_act_name.text.toString())
            }
        }
        et_act_des.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                viewModel.setRaceDescription(et_act_des.text.toString())
            }
        }
        et_act_distance.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // NumberUtils.getInt turns the field text into a whole number for the target.
                viewModel.updateTarget(NumberUtils.getInt(et_act_distance.text.toString()))
            }
        }
        et_act_sign_num.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                viewModel.updateSignCount(NumberUtils.getInt(et_act_sign_num.text.toString()))
            }
        }
        viewModel.toastLiveData.observe(this, Observer {
            ToastUtils.show(it)
        })
        // A null value is ignored. While loading, the overlay cannot be cancelled by the user.
        viewModel.loaddingLiveData.observe(this, Observer {
            if (it != null) {
                if (it.isLoading) {
                    showLoadingCanotCancel()
                } else {
                    hideLoadingForce()
                }
            }
        })
        // A positive id means the save succeeded and moves to the invite step. Zero or a negative
        // id closes the screen.
        viewModel.raceIdData.observe(this, Observer { raceId ->
            if (raceId > 0) {
                inviteRace(raceId)
            } else {
                exit()
            }
        })
    }

    /**
     * Only personal races get an invite prompt. The dialog cannot be dismissed, so the user must
     * choose. Cancel exits, and confirm leads to shareRace, whose dismiss listener also exits.
     */
    private fun inviteRace(raceId: Long) {
        if (viewModel.isPersonRace) {
            val dialog = MessageDialog(this)
            dialog.setText(getString(R.string.invite_friend_tip))
            dialog.setConfirmText(getString(R.string.invite_friend))
            dialog.setCancelText(getString(R.string.can_not))
            dialog.setBlueButton(true)
            dialog.setDismissible(false)
            dialog.setListener(object : MessageDialogListener {
                override fun onCancel() {
                    exit()
                }

                override fun onEnter() {
                    shareRace(raceId)
                }
            })
            dialog.show()
        } else {
            exit()
        }
    }


    /**
     * Builds one title and description for every channel. The clipboard copies an HTML clip
     * holding the invite URL; any other type goes to ThirdPlatManager with the same URL.
     */
    private fun shareRace(raceId: Long) {
        val dialog = ShareDialog(this@EzonTeamCreateActActivity)
        dialog.setClipboardVisible(true)
        dialog.setShareListener { shareType ->
            val title = getString(
                R.string.your_friend_tip,
                UserCacheManager.getInstance().nickName,
                getString(R.string.app_name_ezon)
            )
            // The race title comes from the LiveData's current value at the moment of sharing, not
            // from the edit fields.
            val race = viewModel.raceInfoData.value
            val desc = getString(R.string.create_friend_tip, race?.title)
            // "ClipBoard" is the share type this dialog reports for the copy option, because
            // setClipboardVisible(true) is set.
            if (shareType == "ClipBoard") {
                clipboardManager.setPrimaryClip(
                    ClipData.newHtmlText(
                        title,
                        desc,
                        ShareUrls.getInvitedMatchUrl(raceId)
                    )
                )
                ToastUtils.show(getString(R.string.has_copy))
            } else {
                ThirdPlatManager.getInstance().shareWithActivity(
                    shareType, "",
                    title,
                    desc, ShareUrls.getInvitedMatchUrl(raceId), this
                )
            }
        }
        // Closing the share dialog in any way, including after a share, ends this screen.
        dialog.setOnDismissListener { exit() }
        dialog.show()
    }

    /**
     * Results are applied only when the result is RESULT_OK and data is not null. Date pickers
     * return "resultText", the preset image screen returns "SELECT_PATH", and the location screen
     * returns a LocData under "SELECT_LOC".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == requestCodeRegStart) {
                val date = data.getStringExtra("resultText")
                if (date != null) {
                    viewModel.updateRegStartTime(date)
                }
            } else if (requestCode == requestCodeRegEnd) {
                val date = data.getStringExtra("resultText")
                if (date != null) {
                    viewModel.updateRegEndTime(date)
                }
            } else if (requestCode == requestCodeActStart) {
                val date = data.getStringExtra("resultText")
                if (date != null) {
                    viewModel.updateRaceStartTime(date)
                }
            } else if (requestCode == requestCodeActEnd) {
                val date = data.getStringExtra("resultText")
                if (date != null) {
                    viewModel.updateRaceEndTime(date)
                }
            } else if (requestCode == requestCodeDefaultImg) {
                val imgPath = data.getStringExtra("SELECT_PATH")
                if (imgPath != null) {
                    viewModel.updatePicPath(imgPath)
                }
            } else if (requestCode == requestCodeLocation) {
                // This local shadows the data parameter, so inside this branch data is the
                // LocData.
                val data = data.getParcelableExtra<LocData?>("SELECT_LOC")
                if (data!=null){
                    viewModel.updateLocation(data)
                }
            }
        }
        // The capture helper receives every result, including cancelled ones and those already
        // handled above, so it can pick out its own album and camera results.
        avatarEditProxy!!.handleActivityResult(requestCode, resultCode, data)
    }


    /**
     * The cropped bitmap is written inside launchGlobal to a cache file named with the current
     * millisecond time, so each pick gets a new path. The view model gets that path only after
     * saveImage returns.
     */
    override fun onFinished(bitmap: Bitmap) {
        launchGlobal {
            val imgPath =
                ConstantValue.DIR_BITMAP_CACHES + File.separator + System.currentTimeMillis() + ".png"
            BitmapUtils.saveImage(bitmap, imgPath)
            viewModel.updatePicPath(imgPath)
        }
    }


    /**
     * Cancelling a capture leaves the current picture unchanged.
     */
    override fun onCancel() {
    }

    /**
     * Permission results are forwarded so the helper can go on with a camera or album request that
     * needed permission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        avatarEditProxy!!.handlePermissionResult(requestCode, permissions, grantResults)
    }


    /**
     * Clearing focus first fires the focus listeners, so typed name, description, target and sign
     * count reach the view model before any picker or dialog reads its values.
     */
    override fun onClick(v: View) {
        et_act_name.clearFocus()
        et_act_des.clearFocus()
        et_act_distance.clearFocus()
        et_act_sign_num.clearFocus()
        if (v == iv_curr_bg || v == parent_pick_bg) {
            // Width is the container width. Height is the container height scaled by screen width
            // over container width. For example, a 1000x500 container on a 1080-wide screen gives
            // 1000x540.
            avatarEditProxy?.setPicSize(
                parent_img.measuredWidth,
                (parent_img.measuredHeight * (DeviceUtils.getScreenWidth(this)
                    .toFloat() / parent_img.measuredWidth)).toInt()
            )
            // The pick indices are 0 for the preset image screen, 1 for the album and 2 for the
            // camera.
            if (pickDialog == null) {
                pickDialog = PushupPickDialog(this)
                pickDialog!!.setPickListener { index ->
                    when (index) {
                        0 -> showForResult(
                            EzonTeamActImgActivity::class.java,
                            requestCodeDefaultImg
                        )
                        1 -> avatarEditProxy?.pickFromAlbum()
                        2 -> avatarEditProxy?.startCapture()
                    }
                }
            }
            pickDialog?.show()
        } else if (v == lineview_reg_start_time) {
            // Each time picker starts from the view model's current value for that field and gets
            // its own timeOffset; the picker fragment reads both.
            val input = Bundle()
            input.putString("resultText", viewModel.regStartTime)
            input.putInt("timeOffset", 1)
            FragmentLoaderActivity.showForResult(
                this,
                "FRAGMENT_DATE_TIME_PICKER",
                input,
                requestCodeRegStart
            )
        } else if (v == lineview_reg_end_time) {
            val input = Bundle()
            input.putString("resultText", viewModel.regEndTime)
            input.putInt("timeOffset", 24)
            FragmentLoaderActivity.showForResult(
                this,
                "FRAGMENT_DATE_TIME_PICKER",
                input,
                requestCodeRegEnd
            )
        } else if (v == lineview_act_start_time) {
            val input = Bundle()
            input.putString("resultText", viewModel.raceStartTime)
            input.putInt("timeOffset", 48)
            FragmentLoaderActivity.showForResult(
                this,
                "FRAGMENT_DATE_TIME_PICKER",
                input,
                requestCodeActStart
            )
        } else if (v == lineview_act_end_time) {
            val input = Bundle()
            input.putString("resultText", viewModel.raceEndTime)
            input.putInt("timeOffset", 72)
            FragmentLoaderActivity.showForResult(
                this,
                "FRAGMENT_DATE_TIME_PICKER",
                input,
                requestCodeActEnd
            )
        } else if (v == parent_pick_location) {
            // The location screen starts at the view model's current coordinates and returns
            // through requestCodeLocation.
            LocationActivity.show(this,requestCodeLocation,viewModel.latLng)
        } else if (v == et_act_url){
            // The URL field is edited through this dialog instead of inline. Only a confirmed
            // input updates the view model, and cancelling keeps the old URL.
            val dialog = MultiLineInputDialog(this)
            dialog.setTitle(getString(R.string.input_url_tip))
            dialog.setHint(getString(R.string.input_url_action))
            dialog.setContent(viewModel.promotionalUrl)
            dialog.setListener(object :MultiLineInputDialog.InputListener{
                override fun onCancel() {}
                override fun onInput(text: String) {
                    viewModel.updatePromotionalUrl(text)
                }
            })
            dialog.show()
        }else if (v == lineview_type){
            // The selected index is sent as the new style id, and the wheel opens on the current
            // style, wrapped into range.
            val dialog = TextWheelDialog(this, raceTypes)
            dialog.setListener(object : TextWheelDialog.TextSelectListener {
                override fun OnSelected(index: Int) {
                    viewModel.updateStyle(index)
                }

                override fun OnCancel() {

                }
            })
            dialog.setCurrentItem(viewModel.styleId % raceTypes.size)
            dialog.show()
        }
    }

    /**
     * Releases the capture helper before the base class tears the activity down.
     */
    override fun onDestroy() {
        avatarEditProxy?.release()
        super.onDestroy()
    }

    /**
     * Reads the fields directly and trims the name and description, so text still in a focused
     * field is saved too. The outcome comes back through raceIdData and the loading and toast
     * LiveData.
     */
    override fun onRightClick() {
        val distance = NumberUtils.getInt(et_act_distance.text.toString())
        val signCount_str = et_act_sign_num.text.toString()
        val signCount = NumberUtils.getInt(signCount_str)
        viewModel.saveRace(et_act_name.text.toString().trim(),distance,signCount,et_act_des.text.toString().trim())
    }


}
