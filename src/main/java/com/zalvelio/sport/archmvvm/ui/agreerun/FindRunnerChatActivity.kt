/*
 * Shows a one-to-one run-invitation chat: a bottom-up list of comments and, above it, a card whose
 * panels follow the current invitation's status. initView injects the view model, builds the
 * adapter and input handler, registers every LiveData observer and only then hands over the room
 * id, so results reach observers that are already attached. Data flows one way from the view
 * model's LiveData into commentList and the card views, while taps (invite, accept, reject, send)
 * go back as view-model calls. Inviting runs tv_invite → requestInvitationDays → the
 * available-days observer → InvitationRunDialog → the days picker, which stores mDateTime and
 * mHour → createInvitation. Whenever the view model publishes a selected invitation, it is written
 * to the device calendar.
 */
package com.zalvelio.sport.archmvvm.ui.agreerun

import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.WRITE_CALENDAR
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalvelio.protocbuf.entity.EnumerationFile
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunChatViewModel
import com.zalvelio.sport.dialog.InvitationAgreeDialog
import com.zalvelio.sport.dialog.InvitationDaysPickerDialog
import com.zalvelio.sport.dialog.InvitationRunDialog
import com.zalvelio.sport.dialog.PushupInputDialog
import com.zalvelio.sport.utils.CalendarHelper
import com.zalvelio.sport.utils.SportFormatter
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.NumberUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_agree_find_runner_chat.*

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColorResource

import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import app.di.AgreeRunComponentImpl
import app.di2.AgreeRunViewModelModule
import app.support.MovementConverter
import callback.AgreeCallback
import callback.InvitationRunListener
import toast.ToastUtils

/**
 * 约跑聊天界面
 * 如果有邀请，显示上面的
 */
@InitLayoutRes(layoutId = R.layout.activity_agree_find_runner_chat, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class FindRunnerChatActivity : BaseActivity() {
    /**
     * Same list instance the DataAdapter holds; the comment observer refills it in place rather
     * than replacing it, so the adapter keeps seeing current data.
     */
    private val commentList: MutableList<Race.CommentInfoModel> = mutableListOf()
    /**
     * Kept so the days picker can write the picked time into the open invitation dialog;
     * overwritten each time showInvitationDialog runs.
     */
    private var invitationDialog: InvitationRunDialog? = null
    /**
     * Passed to MovementConverter when a run-record row is clicked.
     */
    private val format: SimpleDateFormat = DateUtils.getFormater("yyyyMMddHHmmss")
    /**
     * Last day chosen in the days picker, in the yyyyMMdd form that pickInvitationDaysDialog
     * reformats; mHour is the matching hour. Both are reused to preselect the picker and to build
     * the invitation time.
     */
    private var mDateTime = ""
    private var mHour = 0
    /**
     * Created once on first use and then reused, so text typed but not sent is still there the
     * next time it opens; it is cleared only after a successful post.
     */
    private var pushupInputDialog: PushupInputDialog? = null

    /**
     * HH:mm alone follows the today and tomorrow labels; formatDateTime puts the localized date
     * pattern in front of it for all other days.
     */
    private val formatTime: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.US)
    private val formatDateTime: SimpleDateFormat = SimpleDateFormat("${LibApplication.getString(R.string.com_time_format)} HH:mm", Locale.US)

    /**
     * Filled by agreeComponent.inject in initView; nothing may touch it before that call.
     */
    @Inject
    lateinit var chatViewModel: AgreeRunChatViewModel

    /**
     * Asks for both calendar permissions under request code 222 and goes on only if the last grant
     * result, the one for WRITE_CALENDAR, is granted. The event uses the invitation content as
     * both title and description and starts at invitationTimeStr parsed as yyyyMMddHHmmss; a parse
     * or calendar error is printed and shows no toast.
     */
    private fun addAlarmToCalendar(invitationInfo: Invitation.InvitationInfo) {
        reqPermissions(222, arrayOf(READ_CALENDAR, WRITE_CALENDAR)) { _, _, grantResults ->
            if (grantResults?.isNotEmpty() == true && grantResults[grantResults.size - 1] == PERMISSION_GRANTED) {
                try {
                    val success = CalendarHelper.addEvent(this@FindRunnerChatActivity,
                        invitationInfo.content,
                        invitationInfo.content,
                        DateUtils.getFormater("yyyyMMddHHmmss").parse(invitationInfo.invitationTimeStr).time)
                    ToastUtils.show(getString(if (success) R.string.text_calendar_add_success else R.string.text_calendar_add_fail))
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }
            }
        }
    }

    /**
     * Fills one inflated run-record row with distance, duration, pace, start time, avatar and
     * sport icon, and makes the row open the sport detail screen.
     */
    private fun bindSingleMovementInfo(contentRow: View, movementInfo: Movement.MovementInfo) {
        val tv_time = contentRow.findViewById<TextView>(R.id.tv_time)
        val tv_device_type = contentRow.findViewById<TextView>(R.id.tv_device_type)
        val iv_sport = contentRow.findViewById<ImageView>(R.id.iv_sport)
        val iv_phone = contentRow.findViewById<ImageView>(R.id.iv_phone)
        val ivUserPhoto = contentRow.findViewById<ImageView>(R.id.ivUserPhoto)
        val tv_left_text = contentRow.findViewById<TextView>(R.id.tv_left_text)
        val tv_sport_time = contentRow.findViewById<TextView>(R.id.tv_sport_time)
        val tv_right_text = contentRow.findViewById<TextView>(R.id.tv_right_text)
        tv_left_text.text = NumberUtils.formatKeepTwoNumber(movementInfo.totalMetres)
        tv_sport_time.text = DateUtils.convertTime(movementInfo.duration)
        tv_right_text.text = SportFormatter.formatPace(movementInfo.avgPace)
        // SimpleDateFormat.parse throws ParseException if startTime does not start with a
        // yyyyMMddHHmmss value, and nothing here catches it.
        tv_time.text = getDateAndTime(DateUtils.getFormater("yyyyMMddHHmmss").parse(movementInfo.startTime).time)
        EzonApi.displayUserIcon(movementInfo.userIcon, ivUserPhoto, true)
        EzonApi.displaySportIcon(movementInfo.iconPath, iv_sport)
        // A deviceTypeId of 0 means no watch recorded the run, so the phone icon is shown in place
        // of the device name.
        if (movementInfo.deviceTypeId != 0L) {
            val deviceName = UserCacheManager.getInstance().getDeviceTypeName(movementInfo.deviceTypeId)
            tv_device_type.text = WatchModelUtils.lookupDeviceConfig(deviceName)
            tv_device_type.visibility = View.VISIBLE
            iv_phone.visibility = View.GONE
        } else {
            //没有设备为手机跑步
            tv_device_type.visibility = View.GONE
            iv_phone.visibility = View.VISIBLE
        }
        contentRow.setOnClickListener {
            SportDetailBaseActivity.show(it.context,
                MovementConverter.toEntity(format, "", movementInfo)
            )
        }
    }

    /**
     * Builds the time label for a run row. calendar2 is the same object as calendar1, because
     * apply returns its receiver, so today's year, month and day must be read before timeInMillis
     * is changed, which is the order used here.
     */
    private fun getDateAndTime(time: Long): String {
        val calendar1 = Calendar.getInstance()
        val year1 = calendar1[Calendar.YEAR]
        val month1 = calendar1[Calendar.MONTH] + 1
        val day1 = calendar1[Calendar.DATE]
        val calendar2 = calendar1.apply { timeInMillis = time }
        val year = calendar2[Calendar.YEAR]
        val month = calendar2[Calendar.MONTH] + 1
        val day = calendar2[Calendar.DATE]
        val result: String
        val timeStr = formatTime.format(Date(time))
        // A different month or year always falls through to the full format, so a run on the last
        // day of the previous month never gets a short label.
        if (year1 == year && month1 == month) {
            if (day1 == day) { //今天
                result = getString(R.string.com_today) + " " + timeStr
            } else if (day1 - day == 1) { //明天
                result = getString(R.string.com_tomorrow) + " " + timeStr
            } else {
                result = formatDateTime.format(Date(time))
            }
        } else {
            result = formatDateTime.format(Date(time))
        }
        return result
    }

    /**
     * Called once from initView before setChatRoomId, so no emission caused by setting the room is
     * missed.
     */
    private fun observeLiveData() {
        observeToastAndLoading(chatViewModel)
        // Every emission replaces the whole list and redraws it all; no per-item diffing is done.
        chatViewModel.getCommentListLiveData().observe(this) {
            commentList.clear()
            commentList.addAll(it)
            rvChat.adapter?.notifyDataSetChanged()
        }
        chatViewModel.getInvitationLiveData().observe(this) {
            showInvitationInfo(it)
        }
        // Input is cleared only on success, so a failed post leaves the text in the dialog for
        // another try.
        chatViewModel.getPostSuccessLiveData().observe(this) {
            if (it) pushupInputDialog?.clearInput()
        }
        // Each tap on tv_invite ends here: the invitation dialog opens only if at least one day is
        // available, otherwise a toast reports that every slot is taken.
        chatViewModel.getAvailableDaysLiveData().observe(this) { days ->
            if (days.any { it.isAvailable }) showInvitationDialog()
            else ToastUtils.show(getString(R.string.text_invitation_noday)) //可选时间全占满了
        }
        chatViewModel.getSelectedInvitationLiveData().observe(this) {
            addAlarmToCalendar(it)
        }
    }

    /**
     * Does nothing until the available days have been loaded once. It opens the picker on the
     * previous selection (mDateTime, mHour).
     */
    private fun pickInvitationDaysDialog() {
        chatViewModel.getAvailableDaysLiveData().value?.let {
            val daysPickerDialog = InvitationDaysPickerDialog(this, it)
            daysPickerDialog.setOnSelectionListener(object : InvitationDaysPickerDialog.SelectionListener {
                override fun OnSelected(day: String, hour: Int) {
                    mDateTime = day
                    mHour = hour
                    invitationDialog?.let {
                        // The hour is zero-padded to two digits with ":00" added, so 7 shows as
                        // "07:00" and 14 as "14:00" after the localized date.
                        val result = "${DateUtils.formatTime("yyyyMMdd", getString(R.string.text_ymd_format), day)} ${if (hour < 10) "0$hour" else "$hour"}:00"
                        it.setPickTime(result)
                    }
                }

                override fun OnCancel() {
                }
            })
            daysPickerDialog.setSelection(mDateTime, mHour)
            daysPickerDialog.show()
        }
    }

    /**
     * Does nothing if no invitation has been loaded. Otherwise it shows the invitation time in the
     * alarm format and calls agreeInvitation(true) only when the user confirms.
     */
    private fun showAgreeConfirmDialog() {
        chatViewModel.getInvitationLiveData().value?.let {
            InvitationAgreeDialog(this).apply {
                time =
                    DateUtils.formatTime("yyyyMMddHHmmss", getString(R.string.text_alarm_format_full_time), it.invitationTimeStr)
                setListener(object : AgreeCallback {
                    override fun onAgree() {
                        chatViewModel.agreeInvitation(true)
                    }
                })
                show()
            }
        }
    }

    /**
     * The send callback is replaced on every call, so only the latest caller receives the text. An
     * empty text argument keeps whatever the dialog already holds.
     */
    private fun showInputDialog(hintText: String, text: String, call: (String) -> Unit) {
        if (pushupInputDialog == null) {
            pushupInputDialog = PushupInputDialog(this)
            pushupInputDialog?.setSendText(getString(R.string.text_post_send))
        }
        pushupInputDialog?.let {
            it.setInputListener { call(it) }
            it.setHintAndText(hintText, if (text.isEmpty()) it.inputText else text)
            it.show()
        }
    }

    /**
     * A new dialog replaces invitationDialog each time, and that is the reference the days picker
     * later writes the picked time into.
     */
    private fun showInvitationDialog() {
        invitationDialog = InvitationRunDialog(this).apply {
            setListener(object : InvitationRunListener {
                override fun onInput(targetDistance: Int) { //邀请
                    // mDateTime plus the zero-padded hour plus "0000" gives the yyyyMMddHHmmss
                    // form the view model receives; for example mHour 9 adds "090000".
                    val dateTime = "$mDateTime${if (mHour < 10) "0${mHour}" else "$mHour"}0000"
                    chatViewModel.createInvitation(dateTime, targetDistance)
                }

                override fun onPickDateTime() {
                    pickInvitationDaysDialog()
                }
            })
        }.also { it.show() }
    }

    /**
     * A null invitation falls back to the not-invited card. Otherwise the card first gets a
     * default layout (invited panel visible, buttons, status and records hidden), and each status
     * branch then changes that; statuses not listed keep the default.
     */
    private fun showInvitationInfo(invitationInfo: Invitation.InvitationInfo?) {
        if (invitationInfo == null) {
            showNotInvited()
            return
        }
        if (!invitationInfo.content.isNullOrEmpty()) {
            titleTopBar?.let { it.setTitle(invitationInfo.content) }
        }
        parent_invite_card.visibility = View.VISIBLE
        parent_no_invite.visibility = View.GONE
        parent_record.visibility = View.GONE
        parent_invited.visibility = View.VISIBLE
        parent_ope.visibility = View.GONE
        tv_status.visibility = View.GONE
        // Time and distance are filled in before the status branch, even for statuses that go on
        // to hide this panel.
        tv_time.text = DateUtils.formatTime("yyyyMMddHHmmss", getString(R.string.text_format_full_time), invitationInfo.invitationTimeStr)
        tv_dis.text = "${NumberUtils.formatKMKeepTwoNumber(invitationInfo.distance)}km"
        when (invitationInfo.status) {
            EnumerationFile.OurInvitationStatus.STATUS_FOUND_USER_CANCEL -> {
                parentCardContent.backgroundResource = R.mipmap.img_invite_runer_info_gray
                showNotInvited(getString(R.string.text_agree_run_cancel))
            }
            EnumerationFile.OurInvitationStatus.STATUS_INVITATION_TRAVERSER_CONTENT -> {
                parentCardContent.backgroundResource = R.mipmap.img_invite_runer_info_gray
                showNotInvited(getString(R.string.text_agree_run_reject_my))
            }
            EnumerationFile.OurInvitationStatus.STATUS_INVITATION_REPEALER_CONTENT -> {
                parentCardContent.backgroundResource = R.mipmap.img_invite_runer_info_gray
                showNotInvited(getString(R.string.text_agree_run_reject_both))
            }
            EnumerationFile.OurInvitationStatus.STATUS_INVITATION_EXPIRED -> { //邀请过期
                parentCardContent.backgroundResource = R.mipmap.img_invite_runer_info_gray
                showNotInvited(getString(R.string.text_agree_run_time_out))
            }
            EnumerationFile.OurInvitationStatus.STATUS_NOT_INVITED -> { //未邀请
                parentCardContent.backgroundResource = R.mipmap.img_invite_runer_info_gray
                showNotInvited()
            }
            EnumerationFile.OurInvitationStatus.STATUS_INVITING_WAITING -> { //邀约中，等待对方确认
                parentCardContent.backgroundResource = R.mipmap.img_invite_runer_info_green
                parent_ope.visibility = View.GONE
                tv_status.visibility = View.VISIBLE
                tv_status.setText(getString(R.string.text_waiting_agree))
                tv_status.textColorResource = R.color.red_hr
            }
            EnumerationFile.OurInvitationStatus.STATUS_INVITING_CHOOSING -> { //邀约中，我作为被邀请方选择
                parentCardContent.backgroundResource = R.mipmap.img_invite_runer_info_green
                showOperateBtn()
            }
            EnumerationFile.OurInvitationStatus.STATUS_INVITATION_IS_REJECTED -> {
                parentCardContent.backgroundResource = R.mipmap.img_invite_runer_info_gray
                showNotInvited(getString(R.string.text_agree_run_reject))
            }
            // The three settled-result statuses hide the card completely and show only the run
            // records with a result message.
            EnumerationFile.OurInvitationStatus.STATUS_APPOINTMENT_MINT_SUCCESS -> { //约跑成功，我家的成功
                parent_invite_card.visibility = View.GONE
                showRunRecord(invitationInfo.listList, getString(R.string.text_agree_run_fail_they))
            }
            EnumerationFile.OurInvitationStatus.STATUS_APPOINTMENT_MINE_FAIL -> { //约跑失败，我家的失败
                parent_invite_card.visibility = View.GONE
                showRunRecord(invitationInfo.listList, getString(R.string.text_agree_run_fail_me))
            }
            EnumerationFile.OurInvitationStatus.STATUS_APPOINTMENT_BOTH_SUCCESS -> { //约跑成功，双方成功
                parent_invite_card.visibility = View.GONE
                showRunRecord(invitationInfo.listList, getString(R.string.text_agree_run_success_all), R.color.agree_finish)
            }
            // Unlike the other result statuses, a failure on both sides keeps the green card with
            // a failure text and shows no records.
            EnumerationFile.OurInvitationStatus.STATUS_APPOINTMENT_BOTH_FAIL -> {
                parentCardContent.backgroundResource = R.mipmap.img_invite_runer_info_green
                parent_ope.visibility = View.GONE
                tv_status.visibility = View.VISIBLE
                tv_status.setText(getString(R.string.text_agree_run_fail_both))
                tv_status.textColorResource = R.color.red_hr
            }
            // The invitation-start status shows the same running text on the card and above the
            // run records.
            EnumerationFile.OurInvitationStatus.STATUS_INVITATION_START -> { //邀约成功
                parentCardContent.backgroundResource = R.mipmap.img_invite_runer_info_green
                tv_status.text = getString(R.string.text_agree_runing)
                tv_status.visibility = View.VISIBLE
                tv_status.textColorResource = R.color.red_hr
                showRunRecord(invitationInfo.listList, getString(R.string.text_agree_runing))
            }
            else -> {
            }
        }
    }

    /**
     * With an empty message the text view is set INVISIBLE, not GONE, so its space in the layout
     * stays. The invite click listener is set again on every call.
     */
    private fun showNotInvited(errorMsg: String = "") {
        parent_invite_card.visibility = View.VISIBLE
        parent_no_invite.visibility = View.VISIBLE
        parent_invited.visibility = View.GONE
        parent_record.visibility = View.GONE
        if (errorMsg.isNotEmpty()) {
            tv_invite_msg.visibility = View.VISIBLE
            tv_invite_msg.text = errorMsg
        } else {
            tv_invite_msg.visibility = View.INVISIBLE
        }
        tv_invite.setOnClickListener {
            chatViewModel.requestInvitationDays()
        }
    }

    /**
     * Shown only for the status where this user is the invited side; reject answers at once, while
     * join first asks for confirmation.
     */
    private fun showOperateBtn() {
        parent_ope.visibility = View.VISIBLE
        tv_status.visibility = View.GONE
        tv_reject.setOnClickListener { //拒绝
            chatViewModel.agreeInvitation(false)
        }
        tv_join.setOnClickListener { //接受
            showAgreeConfirmDialog()
        }
    }

    /**
     * Every call rebuilds the rows, and removeAllViews keeps repeated invitation emissions from
     * adding duplicates. An empty list leaves only the message.
     */
    private fun showRunRecord(list: List<Movement.MovementInfo>, statusMsg: String, textColorResId: Int = R.color.red_hr) {
        parent_record.visibility = View.VISIBLE
        if (statusMsg.isNotBlank()) {
            tv_record_msg.visibility = View.VISIBLE
            tv_record_msg.text = statusMsg
            tv_record_msg.textColorResource = textColorResId
        } else {
            tv_record_msg.visibility = View.GONE
        }
        parentRecordContent.removeAllViews()
        list.forEach {
            layoutInflater.inflate(R.layout.item_find_runner_movment, parentRecordContent, false).also { view ->
                bindSingleMovementInfo(view, it)
                parentRecordContent.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    /**
     * Order matters here: inject before any use of chatViewModel, observers before setChatRoomId.
     * A missing room id extra falls back to 0.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val chatRoomId = intent.getLongExtra(keyFindRunnerRoomChatId, 0L)
        val nickName = intent.getStringExtra(keyNickName)
        if (!nickName.isNullOrEmpty()) {
            titleTopBar?.let { it.setTitle(getString(R.string.text_title_invitation_format, nickName)) }
        }
        val agreeComponent = AgreeRunComponentImpl.builder()
            .module(AgreeRunViewModelModule(this))
            .build()
        agreeComponent.inject(this)
        rvChat.let { chat ->
            chat.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
            val adapter = DataAdapter(commentList, object : ItemFactory<Race.CommentInfoModel> {
                override fun layoutId(viewType: Int): Int =
                    if (viewType == 1) R.layout.item_find_runner_chat_me else R.layout.item_find_runner_chat_other

                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<Race.CommentInfoModel> =
                    ChatViewHolder(itemView)

                // View type 1, your own comments, uses the "me" layout; anything from another user
                // uses type 0.
                override fun viewType(position: Int): Int {
                    val commentInfoModel = commentList[position]
                    return if (commentInfoModel.fromUserId == UserCacheManager.getInstance().userId.toLong()) 1
                    else 0
                }
            })
            chat.adapter = adapter
        }
        tvInput.setOnClickListener {
            showInputDialog(tvInput.hint.toString(), tvInput.text.toString()) {
                // Blank or whitespace-only text is dropped without posting.
                if (it.isNotBlank()) chatViewModel.postComment(it)
            }
        }
        observeLiveData()
        chatViewModel.setChatRoomId(chatRoomId)
    }

    /**
     * commentTime is read as MMddHHmm and shown as MM-dd HH:mm; the year is never shown.
     */
    private inner class ChatViewHolder internal constructor(itemView: View) : BaseViewHolder<Race.CommentInfoModel>(itemView) {
        private val tvUserName: TextView = itemView.findViewById(R.id.tvUserName)
        private val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        private val tvChatTime: TextView = itemView.findViewById(R.id.tvChatTime)
        private val ivPhoto: ImageView = itemView.findViewById(R.id.ivPhoto)

        override fun bindView(data: Race.CommentInfoModel, position: Int) {
            tvUserName.text = data.userName
            tvContent.text = data.content
            tvChatTime.text = DateUtils.formatTime("MMddHHmm", "MM-dd HH:mm", data.commentTime)
            EzonApi.displayUserIcon(data.userIconPath, ivPhoto, true)
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun show(context: Context, findRunnerChatRoomId: Long, nickName: String = "") =
            with(Intent(context, FindRunnerChatActivity::class.java)) {
                putExtra(keyFindRunnerRoomChatId, findRunnerChatRoomId)
                putExtra(keyNickName, nickName)
                context.startActivity(this)
            }

        /**
         * Extra keys written by show and read back in initView; they must match on both sides.
         */
        private const val keyNickName = "keyNickName"
        private const val keyFindRunnerRoomChatId = "keyFindRunnerChatRoomId"
    }
}
