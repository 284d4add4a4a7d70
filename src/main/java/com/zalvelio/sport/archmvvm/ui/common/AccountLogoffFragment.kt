/*
 * Final account-deletion screen. Submit opens a chain of warning dialogs, and only confirming the
 * last one asks the view model to delete the account. When deletionLiveData reports success, the
 * local session is torn down and the app returns to login. Cancel just closes the screen.
 */
package com.zalvelio.sport.archmvvm.ui.common

import android.os.Bundle
import android.widget.TextView
import listener.MessageDialogListener
import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.push.PushManager
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import javax.inject.Inject

class AccountLogoffFragment : BaseFragment() {
    @Inject
    lateinit var viewModel: AccountViewModel
    private fun observeLiveData() {
        observeToastAndLoading(viewModel)

        // Only a true result triggers logout.
        viewModel.deletionLiveData.observe(this) { success ->
            if (success) {
                performLogout()
            }
        }
    }

    /**
     * The user id is read before the cache is cleared, so the push unbind still gets the current
     * id. Listeners are cleared before the cache itself.
     */
    private fun performLogout() {
        val userId = UserCacheManager.getInstance().getUserId()
        PushManager.getInstance().unbindUid(userId)
        SPUtils.setAllSportLoginTips(false)
        UserCacheManager.getInstance().clearUserInfoListeners()
        UserCacheManager.getInstance().clearUserCache()
        exitToLogin()
    }

    fun showWaringDialog(type: Int) {
        // Type 0 shows warning1, 1 shows warning2 and 2 shows warning3. Any other value shows
        // warning1 text.
        val ensureStrResId = when (type) {
            1 -> R.string.text_msg_logoff_warning2
            2 -> R.string.text_msg_logoff_warning3
            else -> R.string.text_msg_logoff_warning1
        }
        // Each step builds a new dialog.
        val messageDialog = MessageDialog(requireActivity())
        messageDialog.setRedButton(true)
        messageDialog.setTitle(getString(R.string.text_logoff))
        messageDialog.setText(getString(ensureStrResId))
        messageDialog.setListener(object : MessageDialogListener {
            override fun onEnter() {
                // The account is only deleted after the third warning is confirmed
                if (type < 2) {
                    // Traced from submit: 0 confirms to 1, then 1 confirms to 2. At 2 the check
                    // fails and deletion runs.
                    showWaringDialog(type + 1)
                    return
                }

                viewModel.deleteAccount()
            }

            // Cancelling at any step ends the chain with no deletion.
            override fun onCancel() {
            }
        })
        messageDialog.show()
    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        titleTopBar?.let {
            it.setTitle(R.string.text_logoff)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_account_logoff
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection precedes observeLiveData because viewModel is lateinit.
        DeviceFeatureComponent.builder()
            .viewModelModule(ViewModelModule(this))
            .build()
            .inject(this)

        view!!.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            finish()
        }

        view!!.findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            showWaringDialog(0)
        }

        observeLiveData()
    }
}
