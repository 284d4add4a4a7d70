/*
 * Dagger module that hands out view models for a screen built from either an activity or a
 * fragment. Its two @Provides accessors publish the stored FragmentActivity and Fragment, and
 * Dagger feeds both into every view model provider as parameters. Each provider then asks a
 * ViewModelProvider bound to the activity, or failing that to the fragment's host activity, for
 * its class. As a result, each view model type exists once per activity and is reused across its
 * fragments and across configuration changes.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.zalvelio.sport.archmvvm.viewmodel.AccountViewModel
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel
import com.zalvelio.sport.archmvvm.viewmodel.DeviceMainViewModel
import com.zalvelio.sport.archmvvm.viewmodel.Fit829DialViewModel
import com.zalvelio.sport.archmvvm.viewmodel.GrowthViewModel
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel
import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel
import com.zalvelio.sport.archmvvm.viewmodel.OxygenBPViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ScaleSetViewModel
import com.zalvelio.sport.archmvvm.viewmodel.SingleDeviceSetViewModel
import com.zalvelio.sport.archmvvm.viewmodel.WeighingViewModel
import com.zalvelio.sport.archmvvm.viewmodel.WeightChartViewModel
import com.zalvelio.sport.archmvvm.viewmodel.WeightRecordViewModel
import com.zalvelio.sport.archmvvm.viewmodel.data.DaySportInfoViewModel
import com.zalvelio.sport.archmvvm.viewmodel.sleep.SleepViewModel
import com.zalvelio.sport.archmvvm.viewmodel.warmup.WarmupViewModel

import dagger.Module
import dagger.Provides

@Module
class ViewModelModule {
    /**
     * Each one-argument constructor sets exactly one of these fields, and the empty constructor
     * leaves both null.
     */
    private var fragmentActivity: FragmentActivity? = null
    private var fragment: Fragment? = null

    constructor()

    constructor(fragmentActivity: FragmentActivity) : this() {
        this.fragmentActivity = fragmentActivity
    }

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    /**
     * Both are published as nullable bindings so every provider below can take both and branch on
     * whichever one is present.
     */
    @Provides
    fun getFragmentActivity(): FragmentActivity? = fragmentActivity

    @Provides
    fun getFragment(): Fragment? = fragment

    /**
     * The activity branch is tried first, and the fragment branch reads fragment.activity, so the
     * fragment must be attached to its host at injection time. Both branches use the same activity
     * store, so an AccountViewModel injected into an activity and into one of its fragments is the
     * same object.
     */
    @Provides
    fun provideAccountViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): AccountViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(AccountViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(AccountViewModel::class.java)
    }

    /**
     * Same pattern as above: there is a single CommonViewModel per activity, created on the first
     * request and returned from the store on later ones.
     */
    @Provides
    fun provideCommonViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): CommonViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(CommonViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(CommonViewModel::class.java)
    }

    @Provides
    fun provideWeightChartViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): WeightChartViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(WeightChartViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(WeightChartViewModel::class.java)
    }

    /**
     * DaySportInfoViewModel comes from a different package, but it is scoped the same way, to the
     * activity's store.
     */
    @Provides
    fun provideDaySportInfoViewModel(
        fragment: Fragment?, fragmentActivity: FragmentActivity?
    ): DaySportInfoViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(DaySportInfoViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(DaySportInfoViewModel::class.java)
    }

    @Provides
    fun provideDeviceMainViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): DeviceMainViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(DeviceMainViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(DeviceMainViewModel::class.java)
    }

    /**
     * Fit829DialViewModel is keyed by its class like the rest, so the activity holds one instance
     * however many fragments inject it.
     */
    @Provides
    fun provideFit829DialViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): Fit829DialViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(Fit829DialViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(Fit829DialViewModel::class.java)
    }


    @Provides
    fun provideGrowthViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): GrowthViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(GrowthViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(GrowthViewModel::class.java)
    }

    /**
     * initViewModel() runs on every provision, not just on creation. After the first call, get
     * returns the cached instance, so a second injection in the same activity calls
     * initViewModel() again on that same object. Its return value, not the fetched instance, is
     * what gets injected.
     */
    @Provides
    fun provideMainViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): MainViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(MainViewModel::class.java).initViewModel()
        else ViewModelProvider(fragment!!.activity!!).get(MainViewModel::class.java)
            .initViewModel()
    }

    @Provides
    fun provideMensesViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): MensesViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(MensesViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(MensesViewModel::class.java)
    }

    /**
     * OxygenBPViewModel follows the same precedence: a non-null fragmentActivity wins, and the
     * fragment is only consulted when it is null.
     */
    @Provides
    fun provideOxygenBPViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): OxygenBPViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(OxygenBPViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(OxygenBPViewModel::class.java)
    }

    @Provides
    fun provideScaleSetViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): ScaleSetViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(ScaleSetViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(ScaleSetViewModel::class.java)
    }

    @Provides
    fun provideSingleDeviceSetViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): SingleDeviceSetViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(SingleDeviceSetViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(SingleDeviceSetViewModel::class.java)
    }

    /**
     * SleepViewModel and WarmupViewModel come from their own subpackages, but lookup still goes by
     * class, so the package has no effect on scoping.
     */
    @Provides
    fun provideSleepViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): SleepViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(SleepViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(SleepViewModel::class.java)
    }

    @Provides
    fun provideWarmupViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): WarmupViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(WarmupViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(WarmupViewModel::class.java)
    }

    /**
     * The Weighing, WeightRecord and WeightChart view models are separate classes and therefore
     * separate store entries within one activity, each created on its own first request.
     */
    @Provides
    fun provideWeighingViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): WeighingViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(WeighingViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(WeighingViewModel::class.java)
    }

    @Provides
    fun provideWeightRecordViewModel(
        fragment: Fragment?,
        fragmentActivity: FragmentActivity?
    ): WeightRecordViewModel {
        return if (fragmentActivity != null) ViewModelProvider(fragmentActivity)
            .get(WeightRecordViewModel::class.java)
        else ViewModelProvider(fragment!!.activity!!).get(WeightRecordViewModel::class.java)
    }
}
