/*
 * Supplies the team, activity and training-camp ViewModels to Dagger, scoping every one of them to
 * an activity's ViewModel store. The module is built around either a Fragment or a
 * FragmentActivity. The two provider methods at the end publish both values, with one of them
 * null, and Dagger passes both into every ViewModel provider. Each provider takes the activity
 * when present and otherwise reaches the fragment's host activity. All screens in one activity
 * therefore share a single instance of each ViewModel type, and that instance survives
 * configuration changes. The provider bodies are identical apart from the ViewModel class, so a
 * change to the scoping rule must be made in each of them.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamActCreateViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamActInfoViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamCheckinSetViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamEditViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamHomeViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamManagerViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamSearchViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTraingCampEditViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampRecordViewModel
import com.zalvelio.sport.archmvvm.viewmodel.ezonteam.EzonTeamTrainingCampViewModel
import dagger.Module
import dagger.Provides

@Module
class EzonTeamViewModelModule() {

    /**
     * Set by the Fragment constructor only. It is read solely when fragmentActivity is null.
     */
    private var fragment: Fragment? = null
    /**
     * Set by the FragmentActivity constructor only. When it is non-null it always wins, even if a
     * fragment is also available.
     */
    private var fragmentActivity: FragmentActivity? = null

    /**
     * Used from a fragment. The ViewModels still end up in the host activity's store, not the
     * fragment's.
     */
    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    constructor(fragmentActivity: FragmentActivity) : this() {
        this.fragmentActivity = fragmentActivity
    }

    @Provides
    fun provideEzonTeamActCreateViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): EzonTeamActCreateViewModel {
        // For example, when the module is built with a Fragment, fragmentActivity is null and the
        // else branch runs. It reads fragment.activity and asks that activity's provider for
        // EzonTeamActCreateViewModel. A second fragment in the same activity then receives the
        // very same object. The fragment must already be attached, because activity is null before
        // attachment and !! would throw.
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(EzonTeamActCreateViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(EzonTeamActCreateViewModel::class.java)
    }

    @Provides
    fun provideEzonTeamActInfoViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): EzonTeamActInfoViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(EzonTeamActInfoViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(EzonTeamActInfoViewModel::class.java)
    }

    @Provides
    fun provideEzonTeamCheckinSetViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): EzonTeamCheckinSetViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(EzonTeamCheckinSetViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(EzonTeamCheckinSetViewModel::class.java)
    }

    @Provides
    fun provideEzonTeamEditViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): EzonTeamEditViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(EzonTeamEditViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(EzonTeamEditViewModel::class.java)
    }

    @Provides
    fun provideEzonTeamHomeViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): EzonTeamHomeViewModel {
        // get creates the ViewModel with the default factory on the first request and reuses it
        // afterwards. Any state it holds is therefore shared by every injection site in that
        // activity.
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(EzonTeamHomeViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(EzonTeamHomeViewModel::class.java)
    }

    @Provides
    fun provideEzonTeamManagerViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): EzonTeamManagerViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(EzonTeamManagerViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(EzonTeamManagerViewModel::class.java)
    }

    @Provides
    fun provideEzonTeamSearchViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): EzonTeamSearchViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(EzonTeamSearchViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(EzonTeamSearchViewModel::class.java)
    }

    @Provides
    fun provideEzonTeamTraingCampEditViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): EzonTeamTraingCampEditViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(EzonTeamTraingCampEditViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(EzonTeamTraingCampEditViewModel::class.java)
    }

    @Provides
    fun provideEzonTeamTrainingCampRecordViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): EzonTeamTrainingCampRecordViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(EzonTeamTrainingCampRecordViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(EzonTeamTrainingCampRecordViewModel::class.java)
    }

    @Provides
    fun provideEzonTeamTrainingCampViewModel(fragment: Fragment?, fragmentActivity: FragmentActivity?): EzonTeamTrainingCampViewModel {
        return if (fragmentActivity != null) ViewModelProviders.of(fragmentActivity).get(EzonTeamTrainingCampViewModel::class.java)
        else ViewModelProviders.of(fragment!!.activity!!).get(EzonTeamTrainingCampViewModel::class.java)
    }

    /**
     * Nullable on purpose. Dagger injects this value, possibly null, into every provider's
     * fragment parameter.
     */
    @Provides
    fun getFragment(): Fragment? {
        return fragment
    }

    /**
     * Supplies the fragmentActivity parameter to each provider. A null here routes every provider
     * to the fragment branch.
     */
    @Provides
    fun getFragmentActivity(): FragmentActivity? {
        return fragmentActivity
    }

}
