/*
 * Declares a Dagger component that fills the injectable members of two agree-run activities and
 * three agree-run fragments from AgreeRunViewModelModule bindings.
 */
package app.di

import app.di2.AgreeRunViewModelModule
import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunUserInfoFragment
import com.zalvelio.sport.archmvvm.ui.agreerun.AgreeRunnerListActivity
import com.zalvelio.sport.archmvvm.ui.agreerun.FindAgreeRunnerFragment
import com.zalvelio.sport.archmvvm.ui.agreerun.FindRunnerChatActivity
import com.zalvelio.sport.archmvvm.ui.agreerun.MyAgreeRunnerFragment
import dagger.Component

/**
 * Dagger picks the overload by static type, so a subclass passed as its parent type gets only the
 * parent's members injected.
 */
@Component(modules = [AgreeRunViewModelModule::class])
interface AgreeRunComponent {
    fun inject(activity: AgreeRunnerListActivity)
    fun inject(fragment: FindAgreeRunnerFragment)
    fun inject(fragment: AgreeRunUserInfoFragment)
    fun inject(activity: FindRunnerChatActivity)
    fun inject(fragment: MyAgreeRunnerFragment)
}
