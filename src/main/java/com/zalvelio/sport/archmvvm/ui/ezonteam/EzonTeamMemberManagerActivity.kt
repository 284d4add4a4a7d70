/*
 * Shows the members of one group in a pull-to-refresh list and offers promote, demote and delete
 * actions that depend on the viewer's role. initView checks for the group id extra, injects the
 * view model, copies the role and group id into it, sets up the list and the refresh gesture, and
 * then calls observerData. observerData subscribes to the view model's LiveData and starts the
 * first load. Each member-list update refills the shared data list and rebinds every row, and each
 * row works out its own slide-out actions from the viewer's role and the member's role.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamManagerViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.view.SlideLayout
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.EZLog
import javax.inject.Inject
import decoration.ColorDividerDecoration
import listener.MessageDialogListener
import app.di.TeamInjectorImpl
import app.di2.EzonTeamViewModelModule
import toast.ToastUtils

@InitLayoutRes(layoutId = R.layout.activity_ezon_team_manager, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class EzonTeamMemberManagerActivity : BaseActivity() {
    /**
     * Backing list shared by the member-list observer and the adapter; it is refilled in place so
     * the adapter always reads the latest contents by position.
     */
    private val data = ArrayList<EzonGroup.EzonGroupMemberModel>()
    @Inject lateinit var viewModel: EzonTeamManagerViewModel
    var dpManager = 0

    companion object {
        private const val GroupId = "GroupId"
        private const val Role = "role"

        /**
         * The role enum goes in as a Serializable extra, which initView reads back with
         * getSerializableExtra and a cast.
         */
        @JvmStatic fun show(activity: Activity, groupId: Long,role:EzonGroup.EzonGroupRole) {
            val intent = Intent(activity, EzonTeamMemberManagerActivity::class.java)
            intent.putExtra(GroupId, groupId)
            intent.putExtra(Role,role)
            activity.startActivity(intent)
        }
    }

    private fun observerData() {
        viewModel.toastLiveData.observe(this) {
            ToastUtils.show(it)
        }
        // Mirrors the view model's loading flag onto the refresh spinner, so the spinner started
        // by a pull is also stopped here; null emissions are ignored.
        viewModel.loaddingLiveData.observe(this) {
            if (it != null) {
                findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading
            }
        }
        // Clear-then-add plus notifyDataSetChanged rebinds every row, so each row's action panel
        // and role badge are worked out again from fresh data.
        viewModel.getMemberList().observe(this) {
            if (it != null) {
                data.clear()
                data.addAll(it)
                findViewById<RecyclerView>(R.id.recycleview_manager).adapter?.notifyDataSetChanged()
            }
        }
        // Starts the first load once the observers are attached; later loads come only from the
        // swipe gesture.
        viewModel.refreshMemberList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without a group id the activity closes and returns before injection, so none of the code
        // below runs and viewModel is never touched.
        if (!intent.hasExtra(GroupId)) {
            ToastUtils.show(getString(R.string.invalid_group_id))
            finish()
            return
        } else {
            dpManager = resources.getDimensionPixelSize(R.dimen.dp80)
            // Injection has to come before the next two lines because viewModel is lateinit and
            // would throw if read or written first.
            TeamInjectorImpl.builder().ezonTeamViewModelModule(EzonTeamViewModelModule(this)).build().injectEzonTeamMemberManagerActivity(this)
            viewModel.role = intent.getSerializableExtra(Role) as EzonGroup.EzonGroupRole 
            // The 0 default cannot apply here, since hasExtra was checked above.
            viewModel.groupId = intent.getLongExtra(GroupId,0)
        }

        findViewById<RecyclerView>(R.id.recycleview_manager).apply {
            layoutManager = LinearLayoutManager(this@EzonTeamMemberManagerActivity)
            // Adds a 1dp divider in the theme's system-gray colour between rows.
            addItemDecoration(ColorDividerDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray), resources.getDimensionPixelSize(R.dimen.dp1)))
            adapter = MemberAdapter()
        }

        // A pull reloads through the view model, and the loading observer later clears the
        // spinner.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener { viewModel.refreshMemberList() }
        observerData()
    }

    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Slide container that reveals parent_manager (the action buttons) beside layout_content;
         * it is closed after an action and opened on long press.
         */
        val parent_scrollview: SlideLayout = itemView.findViewById(R.id.parent_scrollview)
        private val tv_role: TextView = itemView.findViewById(R.id.tv_role)
        private val parent_content: View = itemView.findViewById(cn.zalvelio.www.http.R.id.parent_content)
        private val layout_content: View = itemView.findViewById(R.id.layout_content)
        private val parent_manager: View = itemView.findViewById(R.id.parent_manager)
        private val iv_user: ImageView = itemView.findViewById(com.zalvelio.sport.common.R.id.iv_user)
        private val iv_user_sex: ImageView = itemView.findViewById(R.id.iv_user_sex)
        private val tv_user_name: TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_user_name)
        private val tv_last_time: TextView = itemView.findViewById(R.id.tv_last_time)
        private val tv_admin: TextView = itemView.findViewById(R.id.tv_admin)
        private val tv_del: TextView = itemView.findViewById(R.id.tv_del)

        // The current user's own entry gets no management actions
        private fun setClick(member: EzonGroup.EzonGroupMemberModel) {
            // The ids are compared as strings. Views are recycled, so the else branch must also
            // clear any long-press listener left by an earlier bind.
            if (member.userId.toString() != UserCacheManager.getInstance().getUserId()) {
                parent_manager.visibility = View.VISIBLE
                tv_admin.setOnClickListener {
                    // Only the membership id is sent. The button label chosen in bindData reflects
                    // whether this will promote or demote the member.
                    viewModel.updateMemberRole(member.userEzonGroupId)
                    parent_scrollview.close()
                }
                tv_del.setOnClickListener {
                    // Deletion happens only on confirm. Cancel does nothing and leaves the panel
                    // open.
                    MessageDialog(this@EzonTeamMemberManagerActivity).apply {
                        setTitle(getString(R.string.del_member))
                        setText(getString(R.string.del_member_tip, member.userName))
                        setRedButton(true)
                        setListener(object : MessageDialogListener {
                            override fun onEnter() {
                                viewModel.deleteMember(member)
                                parent_scrollview.close()
                            }

                            override fun onCancel() {
                            }

                        })
                        show()
                    }
                }
                // Returning true consumes the long press so no other click handling runs.
                parent_content.setOnLongClickListener {
                    parent_manager.visibility = View.VISIBLE
                    parent_scrollview.open()
                    return@setOnLongClickListener true
                }
            } else {
                parent_manager.visibility = View.GONE
                parent_content.setOnLongClickListener(null)
                parent_content.isLongClickable = false
            }
        }

        /**
         * Runs on every bind, including recycled views, so every branch sets visibility and
         * listeners explicitly instead of relying on defaults.
         */
        fun bindData(member: EzonGroup.EzonGroupMemberModel) {
            EZLog.d("member.userIcon :" + member.userIcon)
            EzonApi.displayUserIcon(member.userIcon, iv_user, true)
            tv_user_name.text = member.userName
            tv_last_time.text = member.lastToNow
            iv_user_sex.setImageResource(if (member.userGender == User.UserGender.female) R.mipmap.xingb_mm else R.mipmap.xingb_gg)
            // Called on each bind with the ids of the content view and the action panel.
            parent_scrollview.setup(R.id.layout_content, R.id.parent_manager)

            // A commander sees both actions on every row except their own, which setClick hides.
            // For example, on an admin's row the button reads "remove admin" on a gray background;
            // on an ordinary member's row it reads "update admin" on blue.
            if (viewModel.role == EzonGroup.EzonGroupRole.Ezon_Group_Commander) {
                if (member.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Admin) {
                    tv_admin.text =  getString(R.string.group_remove_admin)
                    tv_admin.setBackgroundResource(R.drawable.bg_dialog_btn_submit_gray_click)
                } else {
                    tv_admin.text = getString(R.string.group_update_admin)
                    tv_admin.setBackgroundResource(R.drawable.bg_dialog_btn_submit_blue_click)
                }
                tv_admin.visibility = View.VISIBLE
                tv_del.visibility = View.VISIBLE
                setClick(member)
            } else {
                // An admin viewer gets only the delete action, and only on rows of ordinary members.
                if (viewModel.role == EzonGroup.EzonGroupRole.Ezon_Group_Admin
                    && member.ezonGroupRoleId != EzonGroup.EzonGroupRole.Ezon_Group_Admin
                    && member.ezonGroupRoleId != EzonGroup.EzonGroupRole.Ezon_Group_Commander) {
                    tv_admin.visibility = View.GONE
                    tv_del.visibility = View.VISIBLE
                    setClick(member)
                } else {
                    // Covers any other viewer and an admin viewing an admin or commander row: the
                    // panel is hidden and long press is turned off.
                    parent_manager.visibility = View.GONE
                    parent_content.setOnLongClickListener(null)
                    parent_content.isLongClickable = false
                }
            }
            // Badge for the member's own role; ordinary members show no badge.
            when(member.ezonGroupRoleId) {
                EzonGroup.EzonGroupRole.Ezon_Group_Commander -> {
                    tv_role.visibility = View.VISIBLE
                    tv_role.text = getString(R.string.group_head)
                    tv_role.setBackgroundResource(R.drawable.bg_role_commander)
                }
                EzonGroup.EzonGroupRole.Ezon_Group_Admin -> {
                    tv_role.visibility = View.VISIBLE
                    tv_role.text = getString(R.string.group_clerk)
                    tv_role.setBackgroundResource(R.drawable.bg_role_manager)
                }
                else -> {
                    tv_role.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reads the activity's data list directly, so its item count and positions follow whatever the
     * member-list observer last loaded.
     */
    private inner class MemberAdapter : RecyclerView.Adapter<MemberViewHolder>() {
        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(viewHolder: MemberViewHolder, position: Int) {
            viewHolder.bindData(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): MemberViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val view = layoutInflater.inflate(R.layout.item_ezon_team_member, parent, false)
            return MemberViewHolder(view)
        }
    }


}
