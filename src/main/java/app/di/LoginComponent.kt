/*
 * Declares a Dagger component on ViewModelModule that injects the login, email registration and
 * binding, growth, warm-up, menses and watch style screens. Each target is passed to the overload
 * for its exact class, and the generated code then assigns its injectable members, so the call
 * must precede any read of them.
 */
package app.di

import app.di2.ViewModelModule
import com.zalvelio.sport.archmvvm.ui.grow.MyGrowthActivity
import com.zalvelio.sport.archmvvm.ui.grow.MyGrowthDetailsActivity
import com.zalvelio.sport.archmvvm.ui.menses.MensesCalenderFragment
import com.zalvelio.sport.archmvvm.ui.menses.MensesInfoFragment
import com.zalvelio.sport.archmvvm.ui.menses.MensesReminderInitFragment
import com.zalvelio.sport.archmvvm.ui.menses.MensesReminderSetFragment
import com.zalvelio.sport.archmvvm.ui.warmup.WarmUpListActivity
import com.zalvelio.sport.ui.EmailRegActivity
import com.zalvelio.sport.ui.LoginActivity
import com.zalvelio.sport.ui.LoginDirectActivity
import com.zalvelio.sport.ui.LoginEWatchActivity
import com.zalvelio.sport.ui.fragment.BestScoreFragment
import com.zalvelio.sport.ui.fragment.BindEmailCaptchaFragment
import com.zalvelio.sport.ui.fragment.BindEmailInputFragment
import com.zalvelio.sport.ui.fragment.WatchBgFragment
import com.zalvelio.sport.ui.fragment.WatchItemFragment
import com.zalvelio.sport.ui.fragment.WatchStyleFragment
import dagger.Component

@Component(modules = [ViewModelModule::class])
interface LoginComponent {
    fun inject(activity: LoginActivity)
    fun inject(activity: LoginEWatchActivity)
    fun inject(activity: EmailRegActivity)
    /**
     * Overloads resolve on the parameter type alone, so the name activity on fragment targets has
     * no effect.
     */
    fun inject(activity: BindEmailInputFragment)
    fun inject(activity: MyGrowthActivity)
    fun inject(activity: MyGrowthDetailsActivity)
    fun inject(activity: WarmUpListActivity)
    fun inject(activity: BindEmailCaptchaFragment)
    fun inject(activity: LoginDirectActivity)
    /**
     * Each menses fragment gets its own overload because Dagger matches the exact declared type,
     * not a shared supertype.
     */
    fun inject(fragment: MensesInfoFragment)
    fun inject(fragment: MensesCalenderFragment)
    fun inject(fragment: MensesReminderInitFragment)
    fun inject(fragment: MensesReminderSetFragment)

    /**
     * Watch fragments are split across components: these three are injected here, and the others
     * in DeviceComponent.
     */
    fun inject(fragment: WatchItemFragment)
    fun inject(fragment: WatchStyleFragment)
    fun inject(fragment: WatchBgFragment)
    fun inject(fragment: BestScoreFragment)
}
