/*
 * Supplies the agree-run ViewModels to Dagger. The module holds either a Fragment or a
 * FragmentActivity, and getFragment and getFragmentActivity publish whichever one was given, with
 * the other left null. Each provide method receives both values, uses the activity when it is
 * present, and otherwise falls back to the fragment. With the no-argument constructor both values
 * stay null, so any ViewModel request fails on the !! operators.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunChatViewModel
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunFindViewModel
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunMyViewModel
import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunUserViewModel
import dagger.Module
import dagger.Provides

@Module
class AgreeRunViewModelModule() {

    /**
     * At most one of these two fields is set, by one of the secondary constructors. That choice
     * decides which branch every provide method takes.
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
    fun provideAgreeRunChatViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): AgreeRunChatViewModel {
        // ViewModelProviders.of(owner).get returns the instance already held in that owner's
        // store, or creates one. Because the fragment branch uses the host activity, all fragments
        // in one activity share this instance. That branch needs the fragment to be attached,
        // since an unattached fragment has a null activity.
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(AgreeRunChatViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(AgreeRunChatViewModel::class.java)
    }

    @Provides
    fun provideAgreeRunFindViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): AgreeRunFindViewModel {
        // Only this provider scopes the fragment case to the fragment itself. Each fragment
        // therefore gets its own AgreeRunFindViewModel.
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(AgreeRunFindViewModel::class.java)
        else ViewModelProviders.of(fragment!!).get(AgreeRunFindViewModel::class.java)
    }

    @Provides
    fun provideAgreeRunMyViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): AgreeRunMyViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(AgreeRunMyViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(AgreeRunMyViewModel::class.java)
    }

    @Provides
    fun provideAgreeRunUserViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): AgreeRunUserViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(AgreeRunUserViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(AgreeRunUserViewModel::class.java)
    }

    @Provides
    fun getFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun getFragmentActivity(): FragmentActivity? {
        return fragmentActivity
    }
}
