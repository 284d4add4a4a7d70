/*
 * A Dagger module that exposes the fragment or the fragment activity it was built with and
 * provides two view models from them. FindSubViewModel is scoped to an activity, falling back to
 * the fragment's host activity, so fragments of one activity share an instance.
 * MarathonRaceViewModel uses the fragment's own scope when a fragment is present and the
 * activity's scope otherwise.
 */
package viewmodel.factory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel
import com.zalvelio.sport.archmvvm.viewmodel.sub.MarathonRaceViewModel
import dagger.Module
import dagger.Provides

@Module
class ActivityModule() {

    /**
     * Each secondary constructor sets only one of these; the no-argument constructor leaves both
     * null.
     */
    private var fragment: Fragment? = null
    private var fragmentActivity: FragmentActivity? = null

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }


    constructor(fragmentActivity: FragmentActivity) : this() {
        this.fragmentActivity = fragmentActivity
    }

    @Provides
    fun getFragmentActivity(): FragmentActivity? {
        return fragmentActivity
    }

    @Provides
    fun getFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun provideFindSubViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): FindSubViewModel {
        return if (fragmentActivity != null)
            ViewModelProviders.of(fragmentActivity).get(FindSubViewModel::class.java)
        else
            ViewModelProviders.of(fragment!!.activity!!).get(FindSubViewModel::class.java)
    }

    @Provides
    fun provideMarathonRaceViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): MarathonRaceViewModel {
        return if (fragment != null)
            ViewModelProviders.of(fragment).get(MarathonRaceViewModel::class.java)
        else
            ViewModelProviders.of(fragmentActivity!!).get(MarathonRaceViewModel::class.java)
    }

}
