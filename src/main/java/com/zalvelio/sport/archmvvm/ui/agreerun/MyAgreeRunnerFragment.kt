/*
 * Shows a medal grid and a list of run invitations, both filled from an injected view model.
 * initView injects the view model, registers the LiveData observers, binds two RecyclerViews to
 * lists that the fragment owns and then starts the first load. Swipe-to-refresh repeats that load.
 * Each observer replaces its list in place and switches between the list and its empty view. Row
 * buttons send reject or accept (after a confirmation dialog) back to the view model, and each
 * invitation that selectedInvitationLiveData emits is written to the system calendar once
 * permission is granted.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun

import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callback.AgreeCallback
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.EnumerationFile
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunMyViewModel
import com.zalvelio.sport.dialog.InvitationAgreeDialog
import com.zalvelio.sport.utils.CalendarHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import app.di.AgreeRunComponentImpl
import kotlinx.android.synthetic.main.fragment_my_agree_runner.*
import app.di2.AgreeRunViewModelModule
import javax.inject.Inject

/**
 * 功名：约我跑
 */
@InitLayoutRes(layoutId = R.layout.fragment_my_agree_runner)
class MyAgreeRunnerFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Column count of the medal grid; nine medals, for example, lay out as rows of 4, 4 and 1.
     */
    private val itemCount = 4
    /**
     * The adapter keeps this exact instance, so the observer changes its contents and never
     * reassigns it.
     */
    private val dataMedalList: MutableList<Medal.MedalInfo> = mutableListOf()
    /**
     * Same rule as the medal list: the adapter of rv_agree_run_my reads this instance directly.
     */
    private val dataAgreeRunList: MutableList<Invitation.InvitationInfo> = mutableListOf()
    /**
     * Assigned in initView and used only as the layout manager of rv_agree_run_my.
     */
    private lateinit var iLinearLayoutManager: LinearLayoutManager

    /**
     * Filled by the component built at the start of initView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: AgreeRunMyViewModel

    /**
     * A null bar is skipped by the safe call, so no title styling happens in that case.
     */
    override fun buildTitleTopBar(bar: TitleTopBar?) {
        bar?.apply {
            setTitle(getString(R.string.text_agree_my))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))//背景
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))//标题
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This must run first, because every later step in initView reads viewModel.
        AgreeRunComponentImpl.builder().agreeRunViewModelModule(AgreeRunViewModelModule(this)).build().inject(this)

        // Observers are tied to this fragment's lifecycle, so updates reach the views only while
        // it is at least started.
        observeLiveData()
        //勋章墙
        rv_agree_honor_wall.layoutManager = GridLayoutManager(requireContext(), itemCount)
        // One layout serves every view type, so viewType is ignored and each row gets a
        // MedalHonorItemHolder.
        rv_agree_honor_wall.adapter = DataAdapter(dataMedalList, object : ItemFactory<Medal.MedalInfo> {
            override fun layoutId(viewType: Int): Int {
                return R.layout.item_medal_honor_wall
            }

            override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<Medal.MedalInfo> {
                return MedalHonorItemHolder(itemView)
            }
        })

        //约跑记录
        iLinearLayoutManager = LinearLayoutManager(requireContext())
        rv_agree_run_my.layoutManager = iLinearLayoutManager
        // Same pattern as the medal grid: one row layout, and every row is an
        // AgreeRunDetailItemHolder.
        rv_agree_run_my.adapter = DataAdapter(dataAgreeRunList, object : ItemFactory<Invitation.InvitationInfo> {
            override fun layoutId(viewType: Int): Int {
                return R.layout.item_agree_run_detail
            }

            override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<Invitation.InvitationInfo> {
                return AgreeRunDetailItemHolder(itemView)
            }
        })
        // The first load; its loading state drives the swipe spinner through loaddingLiveData.
        viewModel.loadData()
        swipeLayout.setOnRefreshListener(this)
    }

    private fun observeLiveData() {
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this) {
            // The spinner follows isLoading for every load, whether it came from initView or a
            // pull-to-refresh.
            swipeLayout.isRefreshing = it.isLoading
        }

        //勋章墙
        viewModel.medalListLiveData.observe(this) {
            // Clearing and refilling, rather than assigning a new list, keeps the instance that
            // the adapter holds.
            dataMedalList.clear()
            dataMedalList.addAll(it)
            // An empty result hides the grid and shows tv_no_data; the adapter is notified only in
            // the non-empty branch.
            if (dataMedalList.isEmpty()) {
                rv_agree_honor_wall.visibility = View.GONE
                tv_no_data.visibility = View.VISIBLE
            } else {
                tv_no_data.visibility = View.GONE
                rv_agree_honor_wall.visibility = View.VISIBLE
                rv_agree_honor_wall.adapter?.notifyDataSetChanged()
            }
        }
        //约跑列表数据
        viewModel.invitationListLiveData.observe(this) {
            // Same in-place replacement as the medal list, with tvNodata as the empty view.
            dataAgreeRunList.clear()
            dataAgreeRunList.addAll(it)
            if (dataAgreeRunList.isEmpty()) {
                rv_agree_run_my.visibility = View.GONE
                tvNodata.visibility = View.VISIBLE
            } else {
                tvNodata.visibility = View.GONE
                rv_agree_run_my.visibility = View.VISIBLE
                rv_agree_run_my.adapter?.notifyDataSetChanged()
            }
        }
        // Each emitted invitation starts one permission request and calendar insert.
        viewModel.selectedInvitationLiveData.observe(this) {
            addAlarmToCalendar(it)
        }
    }

    //系统日历插入
    private fun addAlarmToCalendar(info: Invitation.InvitationInfo) {
        (activity as BaseActivity).reqPermissions(222,
                arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) { _, _, grants ->
            if (grants != null && grants.isNotEmpty() && grants[grants.size - 1] == PackageManager.PERMISSION_GRANTED) {
                // Runs only when the grants array is non-empty and its last entry, the result for
                // WRITE_CALENDAR, is granted; on denial nothing happens and no toast is shown.
                try {
                    // invitationTimeStr is 14 digits, year to second; the parsed Date gives epoch
                    // millis for the event start. A parse failure throws and lands in the catch
                    // below, which shows the failure toast.
                    val eventID = CalendarHelper.addEvent(requireContext(), info.content, info.content, DateUtils.getFormater("yyyyMMddHHmmss").parse(info.invitationTimeStr).time)
                    // addEvent returns a Boolean here, and it chooses between the success toast
                    // and the failure toast.
                    showToast(getString(if (eventID) R.string.text_calendar_add_success else R.string.text_calendar_add_fail))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception thrown during the insert ends here with the same failure toast
                    // as a false result.
                    showToast(getString(R.string.text_calendar_add_fail))
                }
            }
        }
    }


    /**
     * Acceptance is sent only from onAgree, so closing the dialog any other way sends nothing to
     * the view model.
     */
    private fun showAgreeConfirmDialog(info:Invitation.InvitationInfo) {
        InvitationAgreeDialog(requireContext()).apply {
            // Turns the 14-digit invitation timestamp into the display pattern held in
            // text_alarm_format_full_time.
            time = DateUtils.formatTime("yyyyMMddHHmmss",getString(R.string.text_alarm_format_full_time), info.invitationTimeStr)
            setListener(object : AgreeCallback {
                override fun onAgree() {
                    viewModel.agreeInvitation(info, true)
                }
            })
            show()
        }
    }

    /**
     * Pull-to-refresh reloads both lists through the same loadData call that initView uses.
     */
    override fun onRefresh() {
        viewModel.loadData()
    }

    //约跑记录列表
    private inner class AgreeRunDetailItemHolder(itemView: View) : BaseViewHolder<Invitation.InvitationInfo>(itemView) {
        /**
         * Views are looked up once per holder; tvReject takes its id from the common module's R
         * class, unlike the other views.
         */
        private val llParentItemAgreeDetail: LinearLayout = itemView.findViewById(R.id.parent_item_agree_detail)
        private val ivPhotoHead: ImageView = itemView.findViewById(R.id.photo_head)
        private val tvAgreeRunTitle: TextView = itemView.findViewById(R.id.agree_run_title)
        private val tvAgreeRunState: TextView = itemView.findViewById(R.id.agree_run_state)
        private val tvAgreeRunTime:TextView = itemView.findViewById(R.id.agree_run_time)
        private val tvAgreeRunDistance:TextView = itemView.findViewById(R.id.agree_run_distance)
        private val tvReject:TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_reject)
        private val tvJoin:TextView = itemView.findViewById(R.id.tv_join)


        /**
         * Listeners are set again on every bind, so a recycled holder always acts on the
         * invitation it currently shows.
         */
        override fun bindView(data: Invitation.InvitationInfo, position: Int) {
            EzonApi.displayUserIcon(data.userIcon, ivPhotoHead, true)
            tvAgreeRunTitle.text = data.content
            tvAgreeRunTime.text = DateUtils.formatTime("yyyyMMddHHmmss",getString(R.string.text_format_full_time),data.invitationTimeStr)
            // For example, if formatKMKeepOneNumber turns the distance into "5.2", the row reads
            // "5.2km".
            tvAgreeRunDistance.text = NumberUtils.formatKMKeepOneNumber(data.distance) + "km"
            tvReject.setOnClickListener{
                // Reject goes to the view model at once with false; unlike join, it shows no
                // confirmation.
                viewModel.agreeInvitation(data, false)
            }
            tvJoin.setOnClickListener {
                showAgreeConfirmDialog(data)
            }
            //查看聊天，可查看约跑状态
            itemView.setOnClickListener {
                    // A tap on the row opens the chat screen for this invitation's
                    // invitationScenariosId.
                    FindRunnerChatActivity.show(requireContext(), data.invitationScenariosId)
            }
            // The status picks the label, its colour and the row background. Statuses not listed
            // reach the empty else branch, which changes nothing, so the row keeps whatever the
            // previous bind of this holder set.
            when (data.status) {
                EnumerationFile.OurInvitationStatus.STATUS_INVITING_WAITING -> {//待应答
                    showState(R.string.text_waiting_agree, R.color.red_hr, R.mipmap.img_invite_runer_info_green)
                }
                // This is the only state that shows the reject and join buttons, so it sets their
                // visibility itself; showState always hides them.
                EnumerationFile.OurInvitationStatus.STATUS_INVITING_CHOOSING -> {//"邀请中->对方选应约者"
                    tvReject.visibility = View.VISIBLE
                    tvJoin.visibility = View.VISIBLE
                    tvAgreeRunState.visibility = View.GONE
                    llParentItemAgreeDetail.setBackgroundResource(R.mipmap.img_invite_runer_info_green)
                }
                EnumerationFile.OurInvitationStatus.STATUS_INVITATION_IS_REJECTED-> {//变亮红色
                    showState(R.string.text_agree_run_reject, R.color.red_hr, R.mipmap.img_invite_runer_info_gray)
                }
                EnumerationFile.OurInvitationStatus.STATUS_INVITATION_START -> {//"邀请通过->进行中"
                    showState(R.string.text_agree_runing, R.color.red_hr, R.mipmap.img_invite_runer_info_green)
                }
                EnumerationFile.OurInvitationStatus.STATUS_APPOINTMENT_BOTH_SUCCESS->{//"双方完成
                    showState(R.string.text_agree_run_success_all, R.color.agree_finish, R.mipmap.img_invite_runer_info_green)
                }
                EnumerationFile.OurInvitationStatus.STATUS_APPOINTMENT_BOTH_FAIL -> {//双方均未完成
                    showState(R.string.text_agree_run_fail_both, R.color.red_hr, R.mipmap.img_invite_runer_info_gray)
                }
                EnumerationFile.OurInvitationStatus.STATUS_APPOINTMENT_MINT_SUCCESS -> {//对方未完成
                    showState(R.string.text_agree_run_fail_they, R.color.red_hr, R.mipmap.img_invite_runer_info_gray)
                }
                EnumerationFile.OurInvitationStatus.STATUS_APPOINTMENT_MINE_FAIL -> {//我未完成
                    showState(R.string.text_agree_run_fail_me, R.color.red_hr, R.mipmap.img_invite_runer_info_gray)
                }
                EnumerationFile.OurInvitationStatus.STATUS_FOUND_USER_CANCEL -> {//取消运动  Found.User.Cancel.APPOINTMENT
                    showState(R.string.text_agree_run_cancel, R.color.red_hr, R.mipmap.img_invite_runer_info_gray)
                }
                EnumerationFile.OurInvitationStatus.STATUS_INVITATION_TRAVERSER_CONTENT -> {    //我拒绝老板邀约  我的邀约中
                    showState(R.string.text_agree_run_reject_my, R.color.red_hr, R.mipmap.img_invite_runer_info_gray)
                }
                EnumerationFile.OurInvitationStatus.STATUS_INVITATION_REPEALER_CONTENT -> {    //老板撤销邀约  我的约跑中
                    showState(R.string.text_agree_run_reject_both, R.color.red_hr, R.mipmap.img_invite_runer_info_gray)
                }
                EnumerationFile.OurInvitationStatus.STATUS_INVITATION_EXPIRED -> {   //  超出时间过期  我的约跑中  邀约已过期
                    showState(R.string.text_agree_run_time_out, R.color.red_hr, R.mipmap.img_invite_runer_info_gray)
                }
                else -> {}
            }
        }
        //设置状态+(颜色+背景)
        fun showState(statusMsg: Int, statusColor: Int, statusBackGround:Int){
            // statusMsg is a string resource, statusColor a colour resource and statusBackGround a
            // drawable resource. Every call shows the label and hides both action buttons.
            tvAgreeRunState.text = getString(statusMsg)
            tvAgreeRunState.setTextColor(itemView.context.resources.getColor(statusColor))
            llParentItemAgreeDetail.setBackgroundResource(statusBackGround)
            tvAgreeRunState.visibility = View.VISIBLE
            tvReject.visibility = View.GONE
            tvJoin.visibility = View.GONE
        }
    }

    //勋章墙
    private inner class MedalHonorItemHolder(itemView: View) : BaseViewHolder<Medal.MedalInfo>(itemView) {
        private val ivMedalHonor: ImageView = itemView.findViewById(R.id.iv_medal_honor)
        override fun bindView(data: Medal.MedalInfo, position: Int) {
            // The default small medal icon is passed as the image shown in place of the medal
            // image.
            EzonApi.displayImage(data.smallPath, ivMedalHonor, R.mipmap.icon_medal_default_small, false)
        }
    }

    /**
     * newInstance puts the type string into the fragment arguments under the key keyPageType.
     */
    companion object {
        private const val keyPageType = "type"

        fun newInstance(type: String): MyAgreeRunnerFragment {
            return MyAgreeRunnerFragment().apply {
                val bundle = Bundle()
                bundle.putString(keyPageType, type)
                arguments = bundle
            }
        }
    }
}
