/*
 * Shows the management screen for one team group, whose id arrives in the fragment arguments.
 * initView checks the id, injects both view models, registers every observer and then asks the
 * home view model to load the group. Each emission of the group detail rebuilds the page through
 * initRolePage: it fills the header, picks the visible rows by the user's role and rebinds the
 * click handlers. Two event bus channels can refresh or switch the shown group, or open a race
 * detail and close the screen. The exit flow goes from a confirm dialog through the view model to
 * the exitData observer.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.R
import com.zalvelio.sport.app.ShareUrls
import com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp.EzonTeamTrainingCampEditActivity
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamManagerViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.utils.ImageLoaderOptionUtils
import com.zalvelio.sport.view.LineItemView
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import javax.inject.Inject
import listener.MessageDialogListener

/**
 * The annotation supplies the layout, so every requireView() lookup below resolves against
 * fragment_ezon_team_manager.
 */
@InitLayoutRes(layoutId = R.layout.fragment_ezon_team_manager)
class EzonTeamManagerFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {

    /**
     * Set by the injector call in initView. It holds the current group id, the group detail and
     * the exit result that this screen observes.
     */
    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamHomeViewModel
    /**
     * Used only for the pending join list. Its groupId must be assigned before refreshPendingList,
     * so the list belongs to the right group.
     */
    @Inject
    lateinit var ezonTeamManagerViewModel: EzonTeamManagerViewModel
    /**
     * -1 means no usable id was passed. It is only read to validate the arguments in initView.
     */
    private var currentGroupId: Long = -1
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.run {
            setTitle(getString(R.string.group_man))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setOnTopBarClickCallback(this@EzonTeamManagerFragment)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing arguments bundle and a missing key both give -1.
        currentGroupId = arguments?.getLong("keyEzonGroupId", -1) ?: -1
        // Returns before injection, so the lateinit view models are never touched when the screen
        // closes here.
        if (currentGroupId == -1L) {
            showToast(getString(R.string.invalid_group_id))
            finish()
            return
        }
        // Injection must come before observeLiveData and the load below; both use the lateinit
        // view models.
        TeamInjectorImpl.builder()
            .viewModelModule(EzonTeamViewModelModule(this))
            .build()
            .injectEzonTeamManagerFragment(this)
        observeLiveData()
        // Starts the load. The result comes back through ezonGroupDetailData, whose observer calls
        // initRolePage.
        ezonTeamHomeViewModel.setGroupAndJoinRace(currentGroupId, 0L, false)
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onTitileClick() {
    }

    /**
     * Does nothing until the group detail has loaded, because the QR page needs the logo and name
     * from it.
     */
    override fun onRightClick() {
        ezonTeamHomeViewModel.ezonGroupDetailData.value?.run {
            join(this)
        }
    }

    /**
     * Runs on every detail emission. setOnClickListener replaces the previous listener, so
     * handlers never stack up. Most handlers read currentGroupId from the view model when clicked,
     * so a group switched through the event bus is picked up.
     */
    private fun addAction(data: EzonGroup.EzonGroupInfo) {
        requireView().findViewById<LineItemView>(R.id.liv_edit).setOnClickListener {
            EzonTeamEditActivity.show(it.context, ezonTeamHomeViewModel.currentGroupId)
        }
        requireView().findViewById<LineItemView>(R.id.liv_member).setOnClickListener {
            // The role id is taken from the data captured when the listener was registered, not at
            // click time.
            EzonTeamMemberManagerActivity.show(
                activity!!,
                ezonTeamHomeViewModel.currentGroupId,
                data.ezonGroupRoleId
            )
        }
        requireView().findViewById<LineItemView>(R.id.liv_group_checkin).setOnClickListener {
            // Reads the latest detail at click time; if none has arrived, the click is ignored.
            ezonTeamHomeViewModel.ezonGroupDetailData.value?.run {
                requireContext().let { context ->
                    EzonTeamCheckSetActivity.show(context, this)
                }
            }
        }
        requireView().findViewById<LineItemView>(R.id.liv_create_race).setOnClickListener {
            EzonTeamCreateActActivity.show(it.context, ezonTeamHomeViewModel.currentGroupId)
        }
        requireView().findViewById<LineItemView>(R.id.liv_create_training_camp).setOnClickListener {
            EzonTeamTrainingCampEditActivity.show(it.context, ezonTeamHomeViewModel.currentGroupId)
        }
        requireView().findViewById<LineItemView>(R.id.liv_join_approve).setOnClickListener {
            EzonTeamJoinApproveActivity.show(it.context, ezonTeamHomeViewModel.currentGroupId)
        }
        requireView().findViewById<TextView>(R.id.tv_exit_group).setOnClickListener {
            //弹弹框
            showExitConfirmDialog()
        }
    }

    /**
     * Only onEnter starts the exit request; cancel just closes the dialog. The outcome is handled
     * by the exitData observer.
     */
    private fun showExitConfirmDialog() {
        val messageDialog = MessageDialog(activity)
        messageDialog.setText(getString(R.string.group_sure_exit))
        messageDialog.setConfirmText(getString(R.string.text_sure))
        messageDialog.setCancelText(getString(R.string.text_cancel))
        messageDialog.setListener(object : MessageDialogListener {
            override fun onEnter() {
                ezonTeamHomeViewModel.ezonGroupExit()
            }

            override fun onCancel() {
            }

        })
        messageDialog.show()
    }

    private fun initRolePage(data: EzonGroup.EzonGroupInfo) {
        requireView().findViewById<LineItemView>(R.id.liv_edit).setLineTitle(data.name)
        ImageLoader.getInstance().displayImage(
            data.logoPath, requireView().findViewById<ImageView>(R.id.iv_team_home), ImageLoaderOptionUtils.ezonteamIconOptions
        )
        // For example, totalNum 12 shows as "12人".
        requireView().findViewById<LineItemView>(R.id.liv_member).setLineRightText("${data.totalNum}人")
        when (data.ezonGroupRoleId) {
            EzonGroup.EzonGroupRole.Ezon_Group_Commander,
            EzonGroup.EzonGroupRole.Ezon_Group_Admin-> {
                // The manager view model gets the group id before the refresh, so commanders and
                // admins see pending requests for this group.
                ezonTeamManagerViewModel.groupId = ezonTeamHomeViewModel.currentGroupId
                ezonTeamManagerViewModel.refreshPendingList()
                showAllManager()
            }
            else -> {
                showMemberManager()
            }
        }
        addAction(data)
    }

    /**
     * Packs the title, the logo, the group's share URL as the code text, and the group name into a
     * bundle, then opens the QR code fragment by its tag.
     */
    private fun join(data: EzonGroup.EzonGroupInfo){
        val bundle = Bundle()
        bundle.putString(
            "KEY_FRAGMENT_GEN_QRCODE_TITLE",
            getString(R.string.group_qr_code)
        )
        bundle.putString(
            "KEY_FRAGMENT_GEN_QRCODE_ICON_PATH",
            data.logoPath
        )
        bundle.putString(
            "KEY_FRAGMENT_GEN_QRCODE_TEXT",
            ShareUrls.getGroupUrl(ezonTeamHomeViewModel.currentGroupId)
        )
        bundle.putString(
            "KEY_FRAGMENT_GEN_QRCODE_DES",
            data.name
        )
        FragmentLoaderActivity.show(activity, "FRAGMENT_GEN_QRCODE", bundle)
    }

    private fun observeLiveData() {

        observeToastAndLoading(ezonTeamHomeViewModel)
        // Group refresh events carry an optional group id as their data.
        LiveDataEventBus.instance
            .getChannel(
                "EzonTeamRefreshEventChannel",
                LiveDataEventData::class.java
            )
            .observeEvent(this) { event ->
                if (event != null && event.key == "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID") {
                    // 0 stands for "no id given" and leads to a refresh of the current group.
                    var tmpGroupId = 0L
                    if (!TextUtils.isEmpty(event.data.toString())) {
                        tmpGroupId = NumberUtils.getLong(event.data.toString())
                    }
                    // For example, with current group 100, data "100" or "" refreshes in place,
                    // while "200" switches to group 200.
                    if (tmpGroupId == 0L || tmpGroupId == ezonTeamHomeViewModel.currentGroupId) {
                        ezonTeamHomeViewModel.refreshCurrentGroup(false)
                    } else {
                        // The role check uses the group shown before the switch, but the pending
                        // list is then pointed at the new id.
                        ezonTeamHomeViewModel.ezonGroupDetailData.value?.run {
                            if (this.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Commander
                                || this.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Admin
                            ) {
                                ezonTeamManagerViewModel.groupId = tmpGroupId
                                ezonTeamManagerViewModel.refreshPendingList()
                            }
                        }
                        // The switched group's detail emission reruns initRolePage, which rebuilds
                        // the rows for the new role.
                        ezonTeamHomeViewModel.setGroupAndJoinRace(tmpGroupId)
                    }
                }
            }

        LiveDataEventBus.instance
            .getChannel(
                "EzonRaceRefreshEventChannel",
                LiveDataEventData::class.java
            )
            .observeEvent(this) { event ->
                if (event != null && event.key == "EVENT_BUS_KEY_REFRESH_RACE_LIST") {
                    //打开赛事详情
                    var raceId: Long = NumberUtils.getLong(event.data.toString())
                    // A race id of 0 or less opens no detail, but the activity still finishes
                    // below.
                    if (raceId > 0L) {
                        activity?.let {
                            EzonTeamActDetailActivity.show(it, raceId)
                        }
                    }
                    //关闭当前这个页面
                    activity?.finish()
                }
            }
        // An empty list clears the right text. Three pending requests fill
        // R.string.text_group_join with 3.
        ezonTeamManagerViewModel.getPendingList()
            .observe(this) {
                requireView().findViewById<LineItemView>(R.id.liv_join_approve)
                    .setLineRightText(if (it.isEmpty()) "" else getString(R.string.text_group_join, it.size))
            }
        // Null emissions are skipped, so the page keeps its last state.
        ezonTeamHomeViewModel.ezonGroupDetailData.observe(this) {
            it?.run {
                initRolePage(this)
            }
        }
        // A successful exit closes the screen; a failure shows the server message in a dialog.
        ezonTeamHomeViewModel.exitData.observe(this){
            it?.run {
                if(this.isSuccess){
                    finish()
                }else{
                    showMessageDialog(this.message)
                }
            }
        }
    }
    /**
     * Shows a message dialog without the confirm or cancel buttons, used for exit failures.
     */
    private fun showMessageDialog(message: String){
        val messageDialog = MessageDialog(activity)
        messageDialog.setText(message)
        messageDialog.setConfirmText(getString(R.string.text_sure))
        messageDialog.setButtonsHidden(true)
        messageDialog.show()
    }

    //显示全部管理选项
    private fun showAllManager() {
        // Used for commanders and admins: the edit, member, check-in, race, training camp and join
        // approval rows become visible, along with the manager title.
        requireView().findViewById<LinearLayout>(R.id.parent_liv_edit).visibility = View.VISIBLE
        requireView().findViewById<LineItemView>(R.id.liv_edit).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_manager_title).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.parent_liv_member).visibility = View.VISIBLE
        requireView().findViewById<LineItemView>(R.id.liv_member).visibility = View.VISIBLE
        // The right QR icon is what makes onRightClick reachable.
        titleTopBar?.setRightImage(getColorResIdFromAttr(R.attr.icon_qr_code))
        requireView().findViewById<LinearLayout>(R.id.parent_liv_group_checkin).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.parent_liv_create_race).visibility = View.VISIBLE
        requireView().findViewById<LineItemView>(R.id.liv_create_race).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.parent_liv_create_training_camp).visibility = View.VISIBLE
        requireView().findViewById<LineItemView>(R.id.liv_create_race).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.parent_liv_join_approve).visibility = View.VISIBLE
        requireView().findViewById<LineItemView>(R.id.liv_join_approve).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_exit_group).visibility = View.VISIBLE
    }

    /**
     * Used for all other roles: editing, the manager title, race creation, training camp and join
     * approval are hidden, while the member row, the QR icon and the exit button stay available.
     */
    private fun showMemberManager() {
        requireView().findViewById<LinearLayout>(R.id.parent_liv_edit).visibility = View.GONE
        requireView().findViewById<LineItemView>(R.id.liv_edit).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.parent_liv_member).visibility = View.VISIBLE
        requireView().findViewById<LineItemView>(R.id.liv_member).visibility = View.VISIBLE
        titleTopBar?.setRightImage(getColorResIdFromAttr(R.attr.icon_qr_code))
        requireView().findViewById<TextView>(R.id.tv_manager_title).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.parent_liv_create_race).visibility = View.GONE
        requireView().findViewById<LineItemView>(R.id.liv_create_race).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.parent_liv_create_training_camp).visibility = View.GONE
        requireView().findViewById<LineItemView>(R.id.liv_create_race).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.parent_liv_join_approve).visibility = View.GONE
        requireView().findViewById<LineItemView>(R.id.liv_join_approve).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_exit_group).visibility = View.VISIBLE
    }
}
