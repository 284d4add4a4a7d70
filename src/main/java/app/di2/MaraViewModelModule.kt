/*
 * Supplies the post-related ViewModels to Dagger, scoped to an activity. The module is built from
 * either a Fragment or a FragmentActivity. The two getters publish both values, with one of them
 * null, for Dagger to pass into each provider. Each provider prefers the activity and otherwise
 * uses the fragment's host activity, so fragments in one activity share every ViewModel here. If
 * neither value was given, the !! operators throw on the first request.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostAnimGPSLocationViewModel
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostDetailViewModel
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostLikeListViewModel
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostListViewModel
import dagger.Module
import dagger.Provides

@Module
class MaraViewModelModule() {

    /**
     * Only the Fragment constructor assigns this. Both fields stay null with the no-argument
     * constructor.
     */
    private var fragment: Fragment? = null
    private var fragmentActivity: FragmentActivity? = null


    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    constructor(fragmentActivity: FragmentActivity) : this() {
        this.fragmentActivity = fragmentActivity
    }

    /**
     * Returns null when the module was built from an activity. The providers handle that case by
     * checking fragmentActivity first.
     */
    @Provides
    fun getFragment(): Fragment? = fragment

    @Provides
    fun getFragmentActivity(): FragmentActivity? = fragmentActivity

    @Provides
    fun provideMaraPostAnimGPSLocationViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): MaraPostAnimGPSLocationViewModel {
        // Passing fragment!!.activity!! rather than the fragment keeps this ViewModel alive for
        // the whole activity. That only works if the fragment is attached when injection runs.
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(MaraPostAnimGPSLocationViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(MaraPostAnimGPSLocationViewModel::class.java)
    }

    @Provides
    fun provideMaraPostDetailViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): MaraPostDetailViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(MaraPostDetailViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(MaraPostDetailViewModel::class.java)
    }

    @Provides
    fun provideMaraPostLikeListViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): MaraPostLikeListViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(MaraPostLikeListViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(MaraPostLikeListViewModel::class.java)
    }

    @Provides
    fun provideMaraPostListViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): MaraPostListViewModel {
        // Any fragment in the activity that injects MaraPostListViewModel receives the same
        // instance and sees the same list state.
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(MaraPostListViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(MaraPostListViewModel::class.java)
    }
}
