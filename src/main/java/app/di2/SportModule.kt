/*
 * Dagger module that exposes its held Fragment or FragmentActivity as nullable bindings, which
 * Dagger then passes back into each provider method to fetch a view model. Every provider prefers
 * the activity and otherwise uses the fragment's host activity. So all four view models live in
 * the activity's ViewModelStore and are shared by the activity and every fragment attached to it.
 * Each one-argument constructor sets one of the two fields, and the empty one sets neither.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.zalvelio.sport.archmvvm.viewmodel.SportViewModel
import com.zalvelio.sport.archmvvm.viewmodel.data.SportCompoundDataViewModel
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataAboutViewModel
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel

import dagger.Module
import dagger.Provides

@Module
class SportModule {

    private var fragmentActivity: FragmentActivity? = null
    private var fragment: Fragment? = null

    constructor()

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    constructor(fragmentActivity: FragmentActivity) : this() {
        this.fragmentActivity = fragmentActivity
    }

    /**
     * These two bindings are nullable: depending on which constructor built the module, one of
     * them is null.
     */
    @Provides
    fun getFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun getFragmentActivity(): FragmentActivity? {
        return fragmentActivity
    }

    @Provides
    fun provideSportCompoundDataViewModel(
        fragment: Fragment?, fragmentActivity: FragmentActivity?
    ): SportCompoundDataViewModel {
        // Going through fragment.activity means the fragment must be attached when it is injected.
        // Two fragments of one activity, each with its own module, receive the same
        // SportCompoundDataViewModel.
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity)
            .get(SportCompoundDataViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(SportCompoundDataViewModel::class.java)
    }

    @Provides
    fun provideSportDataAboutViewModel(
        fragment: Fragment?, fragmentActivity: FragmentActivity?
    ): SportDataAboutViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity)
            .get(SportDataAboutViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(SportDataAboutViewModel::class.java)
    }

    @Provides
    fun provideSportDataViewModel(
        fragment: Fragment?, fragmentActivity: FragmentActivity?
    ): SportDataViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity)
            .get(SportDataViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(SportDataViewModel::class.java)
    }

    @Provides
    fun provideSportViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): SportViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity)
            .get(SportViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(SportViewModel::class.java)
    }
}
