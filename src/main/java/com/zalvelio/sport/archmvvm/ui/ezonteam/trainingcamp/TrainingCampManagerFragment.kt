/*
 * Shows the management page for one training camp, which arrives as a detail response in the
 * fragment arguments. initView checks the argument's type, injects the view model, hands it the
 * camp and registers observers. Each detail emission rebuilds the page: the member count text,
 * which rows are visible for the role, and the click actions. The rows lead to editing, the member
 * list, a QR code page for joining, and an exit confirmation that asks the view model to leave the
 * camp. A true exit result closes the page, and a refresh event on the team channel reloads the
 * detail through the same observer.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.sport.R
import com.zalvelio.sport.app.ShareUrls
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.view.LineItemView
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.widget.TitleTopBar
import listener.MessageDialogListener
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.fragment_training_camp_manager)
class TrainingCampManagerFragment : BaseFragment() {

    /**
     * Injected in initView only when the argument is a valid detail response.
     */
    @Inject
    lateinit var traininigCampViewModel: EzonTeamTrainingCampViewModel

    /**
     * Runs on every detail emission, so visibility and listeners always reflect the latest
     * response.
     */
    private fun initRolePage(trainingCamp : TrainingCamp.GetTrainingCampDetailResponse){
        // The row text is the camp number with a fixed suffix appended.
        view!!.findViewById<LineItemView>(R.id.liv_member).setLineRightText(trainingCamp.getCampNum().toString() + "\u4eba")


        // Commander and admin get the edit row; every other role gets the member and join rows but
        // not edit.
        if (trainingCamp.getEzonGroupRoleId() == EzonGroup.EzonGroupRole.Ezon_Group_Commander || trainingCamp.getEzonGroupRoleId() == EzonGroup.EzonGroupRole.Ezon_Group_Admin){
            showAllManager()
        }else{
            showMemberManager()
        }
        addAction(trainingCamp)
    }
    /**
     * Listeners are replaced on each call so they use the ids from the latest response.
     */
    private fun addAction(trainingCamp: TrainingCamp.GetTrainingCampDetailResponse) {
        view!!.findViewById<LineItemView>(R.id.liv_edit).setOnClickListener {
            EzonTeamTrainingCampEditActivity.show(it.context, trainingCamp.ezonGroupId, trainingCamp.trainingCampId, trainingCamp.trainingSummary.id.toLong())
        }
        view!!.findViewById<LineItemView>(R.id.liv_member).setOnClickListener {
            TrainingCampMemberActivity.show(activity!!, trainingCamp.trainingCampId)
        }
        view!!.findViewById<LineItemView>(R.id.liv_join).setOnClickListener {
            join(trainingCamp)
        }
        view!!.findViewById<TextView>(R.id.tv_exit_training_camp).setOnClickListener {
            showExitConfirmDialog()
        }
    }
    /**
     * Builds arguments for the generic QR code fragment: the icon is the camp background picture,
     * the encoded text is the share URL built from the group and camp ids, and the description is
     * the camp name.
     */
    private fun join(trainingCamp: TrainingCamp.GetTrainingCampDetailResponse){
        val bundle = Bundle()
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_TITLE", getString(R.string.train_qr_code))
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_ICON_PATH", trainingCamp.backgroundPic)
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_TEXT",
            ShareUrls.getGroupCampUrl(trainingCamp.ezonGroupId, trainingCamp.trainingCampId))
        bundle.putString("KEY_FRAGMENT_GEN_QRCODE_DES", trainingCamp.campName)
        bundle.putInt("KEY_FRAGMENT_GEN_QRCODE_TYPE", 2)
        FragmentLoaderActivity.show(activity, "FRAGMENT_GEN_QRCODE", bundle)
    }
    /**
     * Hides both the edit row and its parent container, so no empty section is left;
     * showAllManager makes both visible again.
     */
    private fun showMemberManager(){
        view!!.findViewById<LinearLayout>(R.id.parent_liv_edit).setVisibility(View.GONE)
        view!!.findViewById<LineItemView>(R.id.liv_edit).setVisibility(View.GONE)
        view!!.findViewById<LinearLayout>(R.id.parent_liv_member).setVisibility(View.VISIBLE)
        view!!.findViewById<LineItemView>(R.id.liv_member).setVisibility(View.VISIBLE)
        view!!.findViewById<LineItemView>(R.id.liv_join).setVisibility(View.VISIBLE)
    }
    private fun showAllManager(){
        view!!.findViewById<LinearLayout>(R.id.parent_liv_edit).setVisibility(View.VISIBLE)
        view!!.findViewById<LineItemView>(R.id.liv_edit).setVisibility(View.VISIBLE)
        view!!.findViewById<LinearLayout>(R.id.parent_liv_member).setVisibility(View.VISIBLE)
        view!!.findViewById<LineItemView>(R.id.liv_member).setVisibility(View.VISIBLE)
        view!!.findViewById<LineItemView>(R.id.liv_join).setVisibility(View.VISIBLE)
    }

    private fun observeLiveData(){
        observeToastAndLoading(traininigCampViewModel)
        // Only the refresh key on this channel triggers a reload of the camp detail; other keys
        // are ignored.
        LiveDataEventBus.getInstanceLazy().run {
            getChannel("EzonTeamRefreshEventChannel", LiveDataEventData::class.java)
                .observeEvent(this@TrainingCampManagerFragment){
                    if(it?.key == "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID"){
                        traininigCampViewModel.refreshTrainingCampDetail()
                    }
                }
        }

        // Every emission redraws the page through initRolePage.
        traininigCampViewModel.campDetailLiveData.observe(this) { resp ->
            initRolePage(resp)
        }

        // Only a true result closes the page; false or null leaves it open.
        traininigCampViewModel.exitCampLiveData.observe(this) {
            if (it == true) {
                finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // arguments!! throws if the fragment has no arguments; a missing or wrongly typed entry
        // fails the check below and shows the invalid-data toast.
        val trainingCamp = arguments!!.getSerializable("EXTRA_TRAINING_CAMP_DETAIL");
        if(trainingCamp is TrainingCamp.GetTrainingCampDetailResponse){
            TeamInjectorImpl.builder().ezonTeamViewModelModule(EzonTeamViewModelModule(this)).build().injectTrainingCampManagerFragment(this)
            // The camp is handed to the view model before observers are registered.
            traininigCampViewModel.setTrainingCamp(trainingCamp)
            observeLiveData()
        }else{
            showToast(getString(R.string.invalid_train_data))
            finish()
        }
    }


    /**
     * Leaving the camp happens only on confirm; cancel just closes the dialog.
     */
    private fun showExitConfirmDialog() {
        val messageDialog = MessageDialog(activity)
        messageDialog.setText(getString(R.string.sure_exit_train))
        messageDialog.setConfirmText(getString(R.string.text_sure))
        messageDialog.setCancelText(getString(R.string.text_cancel))
        messageDialog.setListener(object : MessageDialogListener {
            override fun onCancel() {}

            override fun onEnter() {
               traininigCampViewModel.exitTrainingCamp()
            }
        })
        messageDialog.show()
    }


    /**
     * Sets the title text and back icon, and takes the bar colours from theme attributes.
     */
    override fun buildTitleTopBar(bar: TitleTopBar?) {
        super.buildTitleTopBar(bar)
        bar?.run {
            setTitle(getString(R.string.train_management))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }
}
