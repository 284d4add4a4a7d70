/*
 * Declares a Dagger component that injects the main activity, its home, find, user-center,
 * run-data and run-item fragments, and the person info and support info screens from
 * MainViewModelModule bindings.
 */
package app.di

import app.di2.MainViewModelModule
import app.supportinfo.SupportInfoFragment
import com.zalvelio.sport.archmvvm.ui.main.FindFragment
import com.zalvelio.sport.archmvvm.ui.main.HomeFragment
import com.zalvelio.sport.archmvvm.ui.main.RunDataFragment
import com.zalvelio.sport.archmvvm.ui.main.UserCenterFragment
import com.zalvelio.sport.archmvvm.ui.main.sub.RunSportItemFragment
import com.zalvelio.sport.ui.MainActivity
import com.zalvelio.sport.ui.PersonInfoActivity
import dagger.Component

@Component(modules = [MainViewModelModule::class])
interface MainComponent {
    fun inject(fragment: HomeFragment)
    fun inject(fragment: FindFragment)
    fun inject(fragment: UserCenterFragment)
    fun inject(activity: PersonInfoActivity)
    /**
     * SupportInfoFragment comes from the app.supportinfo package, outside the sport UI packages.
     */
    fun inject(fragment: SupportInfoFragment)
    fun inject(activity: MainActivity)
    fun inject(fragment: RunSportItemFragment)
    fun inject(fragment: RunDataFragment)
}
