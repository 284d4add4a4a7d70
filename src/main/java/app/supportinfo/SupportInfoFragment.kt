/*
 * Runs one page of a profile form where the user enters a nickname, picks a gender and scrolls a
 * wheel to a birth year, then submits them through SupportInfoViewModel. initView injects the view
 * model, subscribes to its LiveData, sets up the wheel and the click handlers, and only then calls
 * loadUserInfo. Gender and the chosen year live in the fields gender and birthday, and
 * submitPersonInfo reads both. When updateSuccess emits true, the user info is fetched again
 * through UserCacheManager, and its callback moves the host SupportInfoActivity to page 2.
 */
package app.supportinfo

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import app.di.MainComponentImpl
import app.di2.MainViewModelModule

import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.warmup.SupportInfoViewModel
import com.zalvelio.sport.ui.SupportInfoActivity
import com.zalvelio.sport.view.wheel.WheelView
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import com.cyrorio.lib.base.utils.EZLog

import wheel.WheelChangeListener

import java.util.Calendar

import javax.inject.Inject

class SupportInfoFragment : BaseFragment() {
    /**
     * Set by the MainComponentImpl injection at the top of initView, so any access before that
     * throws for an uninitialised lateinit.
     */
    @Inject
    lateinit var personInfoViewModel: SupportInfoViewModel

    /**
     * Despite the name, after initBirthYearWheel this holds the current year, which is the top of
     * the wheel's range and the base for turning an index into a year.
     */
    private var birthYear = 0
    /**
     * 1 means boy and 2 means girl; it starts at 1 to match the boy selection that initView draws.
     */
    private var gender = 1
    /**
     * Holds the year only; submitPersonInfo appends the month and day.
     */
    private var birthday = ""

    companion object {
        /**
         * The bundle is empty and no argument is read back.
         */
        fun newInstance(): SupportInfoFragment {
            val bundle = Bundle()
            val fragment = SupportInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A null status is ignored; otherwise the loading indicator follows isLoading.
     */
    private fun onLoadingStatusChanged(status: LoadingStatus?) {
        status?.let {
            if (status.isLoading) {
                showLoading()
            } else {
                hideLoadingForce()
            }

            EZLog.d("getLoadingStatus........loadingStatus.isLoading():${status.isLoading}")
        }
    }

    /**
     * Only a true value triggers the fetch; false does nothing.
     */
    private fun onInfoLoadRequested(it: Boolean?) {
        if (it!!) {
            UserCacheManager.getInstance().requestUserInfo { ret, msg, response ->
                onUserInfoFetched(ret, msg, response)
            }
        }
    }

    /**
     * ret, msg and response are not read, so the page moves to index 2 whether the fetch succeeded
     * or not, as long as the host is a SupportInfoActivity.
     */
    private fun onUserInfoFetched(ret: Int, msg: String?, response: User.GetUserInfoResponse?) {
        if (activity is SupportInfoActivity) {
            (activity as SupportInfoActivity).selectPage(2)
        }
    }

    private fun onBoyClicked(view: View) {
        // A tap selects boy and sets 1, and does nothing when boy is already selected.
        // onGirlClicked does the same for girl.
        if (1 != gender) {
            requireView().findViewById<RelativeLayout>(R.id.layout_boy)
                .setBackgroundResource(R.mipmap.btn_mimicry_bg_pressed_blue)
            requireView().findViewById<RadioButton>(R.id.rb_boy).setChecked(true)
            requireView().findViewById<RelativeLayout>(R.id.layout_girl)
                .setBackgroundResource(getColorResIdFromAttr(R.attr.btn_mimicry_bg_normal))
            requireView().findViewById<RadioButton>(R.id.rb_girl).setChecked(false)
            gender = 1
        }
    }

    private fun onGirlClicked(view: View) {
        if (1 == gender) {
            requireView().findViewById<RelativeLayout>(R.id.layout_boy)
                .setBackgroundResource(getColorResIdFromAttr(R.attr.btn_mimicry_bg_normal))
            requireView().findViewById<RadioButton>(R.id.rb_boy).setChecked(false)
            requireView().findViewById<RelativeLayout>(R.id.layout_girl)
                .setBackgroundResource(R.mipmap.btn_mimicry_bg_pressed_red)
            requireView().findViewById<RadioButton>(R.id.rb_girl).setChecked(true)
            gender = 2
        }
    }

    /**
     * The clicked view is unused; a tap submits the current form state.
     */
    private fun onNextClicked(view: View) {
        submitPersonInfo()
    }

    private fun initBirthYearWheel() {
        // For a current year Y the wheel covers Y-100 through Y inclusive, which is 101 items
        // formatted as four-digit numbers.
        birthYear = Calendar.getInstance().get(Calendar.YEAR)
        val yearsAdapter =
            NumericWheelAdapter(context, birthYear - 100, birthYear, "%4d", true)
        requireView().findViewById<WheelView>(R.id.wv_birthday).setViewAdapter(yearsAdapter)
        requireView().findViewById<WheelView>(R.id.wv_birthday).setCyclic(false)
        // With 101 items the start index is 101 - 21 = 80, so the wheel first shows year Y-20.
        requireView().findViewById<WheelView>(R.id.wv_birthday)
            .setCurrentItem(yearsAdapter.getItemsCount() - 21)
        requireView().findViewById<WheelView>(R.id.wv_birthday).addChangeListener(object : WheelChangeListener {
            override fun onChangeStarted(wheel: WheelView?) {}

            override fun onChangeFinished(wheel: WheelView?) {
                // Index to year is birthYear - 100 + index, so index 0 gives Y-100 and index 100
                // gives Y.
                birthday = (birthYear - 100 + (wheel?.currentItem!!)).toString()
            }
        })

        // Until a wheel change finishes, birthday holds the year shown on the wheel as a string.
        birthday = (birthYear - 100 + requireView().findViewById<WheelView>(R.id.wv_birthday).currentItem).toString()
    }

    private fun submitPersonInfo() {
        // Any value other than 1 maps to female.
        val userGender: User.UserGender =
            if (1 != gender)
                User.UserGender.female
            else
                User.UserGender.male
        personInfoViewModel.updateBasicInfo(
            requireView().findViewById<EditText>(R.id.edit_nickname).text.toString().trim(),
            userGender,
            birthday + "0101"
        )
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_support_info_basic
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before personInfoViewModel is read two lines below.
        MainComponentImpl.builder()
            .mainViewModelModule(MainViewModelModule(this))
            .build().inject(this)

        val viewModel = personInfoViewModel

        viewModel.loaddingLiveData.observe(this) {
            status ->onLoadingStatusChanged(status)
        }
        viewModel.updateSuccess.observe(this) { b ->
            onInfoLoadRequested(b)
        }
        viewModel.userInfo.observe(this) { }
        initBirthYearWheel()
        // 性别
        requireView().findViewById<RelativeLayout>(R.id.layout_boy).setOnClickListener { onBoyClicked(it) }
        requireView().findViewById<RelativeLayout>(R.id.layout_girl).setOnClickListener { onGirlClicked(it) }

        //下一步
        requireView().findViewById<TextView>(R.id.tv_next).setOnClickListener {
            onNextClicked(it)
        }
        // Draws the boy selection by hand to match gender = 1, because the click handlers only
        // redraw when the gender changes.
        requireView().findViewById<RelativeLayout>(R.id.layout_boy)
            .setBackgroundResource(R.mipmap.btn_mimicry_bg_pressed_blue)
        requireView().findViewById<RadioButton>(R.id.rb_boy).setChecked(true)
        requireView().findViewById<RelativeLayout>(R.id.layout_girl)
            .setBackgroundResource(getColorResIdFromAttr(R.attr.btn_mimicry_bg_normal))
        requireView().findViewById<RadioButton>(R.id.rb_girl).setChecked(false)
        // Called after all observers are attached.
        viewModel.loadUserInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
