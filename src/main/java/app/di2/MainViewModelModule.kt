/*
 * Binds nine view models for Dagger, each looked up by class in an activity's ViewModelProvider,
 * so repeated injections inside one activity receive the same stored instance. The host comes from
 * the constructor: an activity is used directly, while a fragment is used only through its
 * activity at injection time. provideFragment and provideFragmentActivity expose that host as
 * nullable bindings, and each view-model provider takes both and prefers the activity. Two lookup
 * styles appear here, a let block with an elvis and a plain elvis inside the call. Because
 * ViewModelProviders.of returns a non-null provider, both styles resolve to the same activity.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel
import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel
import com.zalvelio.sport.archmvvm.viewmodel.PersonInfoViewModel
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunUserViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamSearchViewModel
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel
import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel
import com.zalvelio.sport.archmvvm.viewmodel.warmup.SupportInfoViewModel
import dagger.Module
import dagger.Provides

@Module
class MainViewModelModule {
    private var fragment: Fragment? = null
    private var fragmentActivity: FragmentActivity? = null

    /**
     * With neither host set, each view-model provider below throws from fragment?.activity!!, so
     * only a module built with one of the other constructors can satisfy them.
     */
    constructor()

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    constructor(fragmentActivity: FragmentActivity) {
        this.fragmentActivity = fragmentActivity
    }

    @Provides
    fun provideEzonTeamSearchViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): EzonTeamSearchViewModel {
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)

        return factory.get(EzonTeamSearchViewModel::class.java)
    }

    @Provides
    fun provideMainViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): MainViewModel {
        // Uses the activity first, otherwise the fragment's activity. The !! throws if the module
        // has no fragment or the fragment is not attached at injection time.
        val factory: ViewModelProvider = ViewModelProviders.of(fragmentActivity ?: fragment?.activity!!)
        // initViewModel runs on every injection, including when get hands back an instance already
        // stored for the activity, and its return value is what gets injected. It therefore runs
        // once per injection, not once per instance.
        return factory.get(MainViewModel::class.java).initViewModel()
    }

    @Provides
    fun provideMaraPostListViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): MaraPostListViewModel {
        val factory: ViewModelProvider = ViewModelProviders.of(fragmentActivity ?: fragment?.activity!!)
        return factory.get(MaraPostListViewModel::class.java)
    }

    @Provides
    fun provideSupportInfoViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): SupportInfoViewModel {
        val factory: ViewModelProvider = ViewModelProviders.of(fragmentActivity ?: fragment?.activity!!)
        return factory.get(SupportInfoViewModel::class.java)
    }

    @Provides
    fun provideSubAllSportDataViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): SubAllSportDataViewModel {
        val factory: ViewModelProvider = ViewModelProviders.of(fragmentActivity ?: fragment?.activity!!)
        return factory.get(SubAllSportDataViewModel::class.java)
    }


    @Provides
    fun provideAgreeRunUserViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): AgreeRunUserViewModel {
        val factory: ViewModelProvider = ViewModelProviders.of(fragmentActivity ?: fragment?.activity!!)
        return factory.get(AgreeRunUserViewModel::class.java)
    }

    @Provides
    fun providePersonInfoViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): PersonInfoViewModel {
        // Same resolution as the one-line form in provideMainViewModel. The let branch is non-null
        // whenever an activity exists, so the elvis only triggers without one.
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)
        return factory.get(PersonInfoViewModel::class.java)
    }

    @Provides
    fun provideUserDefinedPlanViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): UserDefinedPlanViewModel {
        // UserDefinedPlanModule in this package looks this type up the same way, so both modules
        // return the instance stored for a given activity.
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)
        return factory.get(UserDefinedPlanViewModel::class.java)
    }

    @Provides
    fun provideMensesViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): MensesViewModel {
        // Example: a module built from fragment F inside activity A has a null fragmentActivity,
        // so the lookup uses F.activity, which is A. It returns A's MensesViewModel, the same one
        // a module built from A directly would return.
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)

        return factory.get(MensesViewModel::class.java)
    }

    /**
     * Dagger passes this into each provider above; it is null when the module was built from an
     * activity.
     */
    @Provides
    fun provideFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun provideFragmentActivity(): FragmentActivity? {
        return fragmentActivity
    }
}
