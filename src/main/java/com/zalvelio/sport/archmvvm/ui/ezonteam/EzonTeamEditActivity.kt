/*
 * Provides one screen for creating a new team or editing an existing one, chosen by whether a
 * nonzero group id arrives in the launch intent. The picked date stays in the view as a label,
 * while the picked location and the saved picture path go to the injected view model. The save
 * action passes the text fields, the approval switch and the date to that view model. Observers on
 * the view model's LiveData fill the form, show or hide the loading dialog and close the screen
 * once a save result reports success. Injection in initView must come before setupView and
 * observerLiveData, because both read the lateinit viewModel.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchCoroutine
import com.zalvelio.sport.archmvvm.entity.LocData
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel
import com.zalvelio.sport.dialog.MessageDialog
import listener.MessageDialogListener
import com.zalvelio.sport.proxy.ImageCaptureHelper
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import kotlinx.android.synthetic.main.activity_ezon_team_edit.*
import java.io.File
import javax.inject.Inject

class EzonTeamEditActivity : BaseActivity(), View.OnClickListener, ImageCaptureHelper.CaptureCallback {

    companion object {
        private const val GROUP_ID_KEY = "GROUP_ID_KEY"

        /**
         * groupId defaults to 0, which initView reads as creating a new team; any nonzero id
         * switches the screen to edit mode.
         */
        fun show(context: Context, groupId: Long = 0) {
            val intent = Intent(context, EzonTeamEditActivity::class.java)
            intent.putExtra(GROUP_ID_KEY, groupId)
            context.startActivity(intent)
        }
    }

    private var avatarEditProxy: ImageCaptureHelper? = null

    /**
     * Request codes for the date picker and the location screen; onActivityResult picks its branch
     * by these values.
     */
    private val requestCodeActTime = 558
    private val requestCodeLocation = 560

    @Inject
    lateinit var viewModel: EzonTeamEditViewModel

    override fun activityResId() = R.layout.activity_ezon_team_edit
    override fun topBarId() = cn.zalvelio.www.http.R.id.title_bar

    /**
     * Turns the label's yyyy.MM.dd form back into yyyyMMdd by dropping the dots; an empty label
     * gives an empty string, which onClick reads as no date chosen yet.
     */
    private fun getCreateDate(): String {
        return lineview_act_create_time_team.lineRightText.replace(".", "")
    }

    private fun observerLiveData() {
        viewModel.getLocationLiveData().observe(this, Observer {
            // Clearing the hint keeps the placeholder from showing when the location name is
            // empty.
            it?.apply {
                tv_location_team.hint = ""
                tv_location_team.text = it.locName
            }
        })
        viewModel.getHomePageLiveData().observe(this, Observer {
            it?.apply {
                // createDate arrives as yyyyMMdd and is shown with dots; getCreateDate reverses
                // this before saving.
                if (!TextUtils.isEmpty(it.createDate)) {
                    lineview_act_create_time_team.setLineRightText(DateUtils.formatTime("yyyyMMdd", "yyyy.MM.dd", it.createDate))
                }
                et_team_name.setText(it.name)
                et_team_slogan.setText(it.slogan)
                et_team_info.setText(it.descText)
                lineview_need_approve.setSwitch(it.needCheck)
                // The picture area leaves the add prompt for the logo image only when a logo path
                // exists; otherwise the prompt stays visible.
                if (!TextUtils.isEmpty(it.logoPath)) {
                    iv_curr_bg_team.visibility = View.VISIBLE
                    tv_add_pic.visibility = View.GONE
                    ImageLoader.getInstance().displayImage(it.logoPath, iv_curr_bg_team
                            , ResourceUtil.getDefaultNotLoadingFadeinDisplayImageOptions())
                }
            }
        })
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this, Observer {
            it?.apply {
                if (it.isLoading) {
                    showLoadingCanotCancel()
                } else{
                    // Within this screen, only this branch clears the pull-to-refresh spinner
                    // started through refreshHomePage.
                    swipeLayout.isRefreshing = false
                    hideLoadingForce()
                }
            }
        })
        viewModel.getResultLiveData().observe(this, Observer {
            // Only a successful result closes the screen; a failed one leaves the form open.
            if(it.result) {
                finish()
            }
        })
        viewModel.getMessageLiveData().observe(this, Observer {
        })

    }

    private fun setupView() {
        lineview_act_create_time_team.setOnClickListener(this)
        parent_pick_location_team.setOnClickListener(this)
        tv_add_pic.setOnClickListener(this)
        iv_curr_bg_team.setOnClickListener(this)
        // The helper reports back through onFinished and onCancel. It depends on the forwarded
        // activity and permission results and is released in onDestroy.
        avatarEditProxy = ImageCaptureHelper(this).also {
            it.setCallback(this)
        }
        swipeLayout.setOnRefreshListener {
            viewModel.refreshHomePage()
        }
    }

    /**
     * Confirming calls cancelJoinGroup on the view model; cancelling only closes the dialog.
     */
    private fun showCancelAndCreateDialog(messageText: String) {
        val dialog = MessageDialog(this)
        dialog.setText(messageText)
        dialog.setConfirmText(getString(R.string.text_sure))
        dialog.setCancelText(getString(R.string.text_cancel))
        dialog.setListener(object : MessageDialogListener {
            override fun onCancel() {
            }

            override fun onEnter() {
                viewModel.cancelJoinGroup()
            }
        })
        dialog.show()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Has to run first, since any access to the lateinit viewModel before injection throws.
        TeamInjectorImpl.builder().module(EzonTeamViewModelModule(this)).build().injectEzonTeamEditActivity(this)
        val groupId = intent.getLongExtra(GROUP_ID_KEY, 0)
        titleTopBar.setTitle(getString(if (groupId == 0L) R.string.team_create_new else R.string.edit_group))
        titleTopBar.setRightText(getString(R.string.save))
        // An id of 0 means a new team, so the view model gets no group id in that case.
        if(groupId != 0L) {
            viewModel.setGroupId(groupId)
        }
        // Pull-to-refresh only makes sense when editing an existing team
        swipeLayout.isEnabled = groupId != 0L
        setupView()
        observerLiveData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The date and location branches need RESULT_OK and non-null data. The image helper gets
        // every result after the if, whatever its code or status.
        if (resultCode == Activity.RESULT_OK && null != data) {
            if(requestCode == requestCodeActTime) {
                lineview_act_create_time_team.setLineRightText(DateUtils.formatTime("yyyyMMdd", "yyyy.MM.dd", data.getStringExtra("resultText")))
            } else if(requestCode == requestCodeLocation) {
                // The location screen must return a LocData under this key, or the !! throws.
                viewModel.setLocation(data.getParcelableExtra<LocData>("SELECT_LOC")!!)
            }
        }
        avatarEditProxy?.handleActivityResult(requestCode, resultCode, data)

    }

    override fun onCancel() {
    }

    override fun onClick(v: View) {
        et_team_name.clearFocus()
        et_team_slogan.clearFocus()
        et_team_info.clearFocus()
        if (v === iv_curr_bg_team || v === tv_add_pic) {
            // Width and height are both the screen width, giving a square picture.
            avatarEditProxy?.setPicSize(DeviceUtils.getScreenWidth(this), DeviceUtils.getScreenWidth(this))
            avatarEditProxy?.showPickerDialog(false)
        } else if (v === lineview_act_create_time_team) {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.chose_date))
            // The picker starts at the current label, or at today when none is set, both in
            // yyyyMMdd; it spans ten years each way.
            bundle.putString("date", if(TextUtils.isEmpty(getCreateDate())) DateUtils.getCurrTime("yyyyMMdd") else getCreateDate())
            bundle.putInt("before_Year", 10)
            bundle.putInt("future_Year", 10)
            FragmentLoaderActivity.showForResult(this, "FRAGMENT_DATE_PICKER", bundle, requestCodeActTime)
        } else if(v === parent_pick_location_team) {
            // Current coordinates from the view model go along as the location screen's starting
            // point.
            LocationActivity.show(this, requestCodeLocation, viewModel.getLatLng())
        }
    }

    override fun onDestroy() {
        avatarEditProxy?.release()
        super.onDestroy()
    }

    override fun onFinished(bitmap: Bitmap) {
        iv_curr_bg_team.setImageBitmap(bitmap)
        iv_curr_bg_team.visibility = View.VISIBLE
        tv_add_pic.visibility = View.GONE
        // Save the picked image to the cache directory and hand its path to the view model
        launchCoroutine {
            // A timestamped name gives each pick its own file in the bitmap cache directory.
            val fileName = ConstantValue.DIR_BITMAP_CACHES + File.separator + System.currentTimeMillis() + ".png"
            BitmapUtils.saveImage(bitmap, fileName)
            // The view model gets the path only after saveImage returns without throwing.
            viewModel.setPicPath(fileName)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        avatarEditProxy?.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onRightClick() {
        // The slogan field goes in as the second argument, teamInfo, and the date goes in as
        // yyyyMMdd through getCreateDate.
        val teamName = et_team_name.text.toString().trim()
        val teamInfo = et_team_slogan.text.toString().trim()
        val teamDesc = et_team_info.text.toString().trim()
        val needCheck = lineview_need_approve.isSwitchChecked()
        viewModel.saveTeam(teamName, teamInfo, teamDesc, getCreateDate(), needCheck)
    }
}
