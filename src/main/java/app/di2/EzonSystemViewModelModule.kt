/*
 * Provides EzonSystemViewModel to Dagger from the activity's ViewModel store. Every injection
 * within one activity gets the same instance until that activity is finished.
 */
package app.di2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.EzonSystemViewModel
import dagger.Module
import dagger.Provides

@Module
class EzonSystemViewModelModule() {

    /**
     * With the no-argument constructor this is never assigned, so getFragmentActivity throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentActivity: FragmentActivity

    constructor(fragmentActivity: FragmentActivity) : this() {
        this.fragmentActivity = fragmentActivity
    }

    @Provides
    fun getFragmentActivity(): FragmentActivity {
        return fragmentActivity
    }

    @Provides
    fun provideEzonSystemViewModel(fragmentActivity: FragmentActivity): EzonSystemViewModel {
        return ViewModelProviders.of(fragmentActivity).get(EzonSystemViewModel::class.java)
    }

}
