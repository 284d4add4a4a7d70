/*
 * Collects a height and weight from the user through a numeric wheel and two text fields, and
 * sends them to SupportInfoViewModel. The screen reacts only to that view model's LiveData.
 * initView has to run first, because it creates the view model, builds the wheel and attaches the
 * observers before it asks for user info. After a successful update, the reply from
 * UserCacheManager decides whether MainActivity is started before this screen finishes.
 */
package app.supportinfo

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.warmup.SupportInfoViewModel
import com.zalvelio.sport.ui.MainActivity
import com.zalvelio.sport.view.wheel.WheelView
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter
import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import com.cyrorio.lib.base.utils.EZLog
import wheel.WheelChangeListener

/**
 * Height and weight step. Submitting hands the view model the typed height and weight plus the
 * wheel value. Once updateSuccess emits true, the user info is fetched again and this screen
 * closes.
 */
class HeightWeightFragment : BaseFragment() {
    /**
     * Created in initView from a provider scoped to this fragment, so nothing may touch it before
     * initView runs.
     */
    lateinit var personInfoViewModel: SupportInfoViewModel

    override fun fragmentResId(): Int {
        return R.layout.fragment_support_info_physics
    }

    override fun initView(savedInstanceState: Bundle?) {
        personInfoViewModel = ViewModelProvider(this).get(SupportInfoViewModel::class.java)
        setupHeightWheel()
        personInfoViewModel.loaddingLiveData.observe(this) { this.onLoadingStatus(it) }
        personInfoViewModel.updateSuccess.observe(this) { this.onSubmitEnabled(it) }
        personInfoViewModel.userInfo.observe(this) { this.onUserInfoReceived(it) }
        requireView().findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            this.onSubmitClick(it)
        }
        // Requested only after the observers are attached, so the reply reaches onUserInfoReceived
        // through userInfo.
        personInfoViewModel.loadUserInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(): HeightWeightFragment {
            return HeightWeightFragment()
        }
    }

    /**
     * Set only by the wheel's onChanged callback, to the item index as text. It keeps its initial
     * value until that callback fires, and it is sent as the third argument of updatePhysicInfo.
     */
    private var selectedHeight: String = ""

    private fun onLoadingStatus(loadingStatus: LoadingStatus?) {
        // A null status is ignored; true shows the loading view and false force-hides it.
        if (loadingStatus != null) {
            if (loadingStatus.isLoading) {
                showLoading()
            } else {
                hideLoadingForce()
            }
            EZLog.d("getLoadingStatus........loadingStatus.isLoading():" + loadingStatus.isLoading)
        }
    }
    private fun onSubmitEnabled(enabled: Boolean) {
        // Only a true value acts; false leaves the screen open.
        if (enabled) {
            UserCacheManager.getInstance().requestUserInfo { code: Int, errorMsg: String?, userInfo: User.GetUserInfoResponse? ->
                onUserInfoRequested(
                    code,
                    errorMsg,
                    userInfo
                )
            }
        }
    }

    private fun onUserInfoRequested(
        code: Int,
        errorMsg: String?,
        userInfo: User.GetUserInfoResponse?
    ) {
        // Runs whatever code the request returns. MainActivity is started only when none is on the
        // activity stack, so a running one is not duplicated, and this screen finishes either way.
        if (!ActivityStack.instance().hasActivity(MainActivity::class.java)) {
            MainActivity.show(activity)
        }
        finish()
    }

    private fun onUserInfoReceived(it: User.GetUserInfoResponse?) {

    }

    private fun onSubmitClick(it: View?) {
        submitHeightWeight()
    }

    private fun setupHeightWheel() {
        // Covers 0 to 260, so itemsCount is 261 and the setCurrentItem just below picks index 260.
        val heightAdpater = NumericWheelAdapter(context, 0, 260, "", true)
        requireView().findViewById<WheelView>(R.id.wv_step).setViewAdapter(heightAdpater)
        requireView().findViewById<WheelView>(R.id.wv_step).setCyclic(false)
        requireView().findViewById<WheelView>(R.id.wv_step).setCurrentItem(heightAdpater.itemsCount - 1)
        requireView().findViewById<WheelView>(R.id.wv_step).addChangingListener(object :WheelChangeListener{
            override fun onChanging(wheel: WheelView?) {

            }

            override fun onChanged(wheel: WheelView?) {
                // Stores the index as text; for example, item 172 becomes "172".
                selectedHeight = wheel!!.currentItem.toString()
            }
        })
        // Applied after the listener is added, so the wheel starts at index 160 instead of 260.
        requireView().findViewById<WheelView>(R.id.wv_step).setCurrentItem(160)
    }

    private fun submitHeightWeight() {
        // Both fields are only trimmed, not parsed, so the view model gets them as typed apart
        // from surrounding spaces.
        val height = requireView().findViewById<EditText>(R.id.edit_height).text.toString().trim()
        val weight = requireView().findViewById<EditText>(R.id.edit_weight).text.toString().trim()
        personInfoViewModel.updatePhysicInfo(height, weight, selectedHeight)
    }
}
