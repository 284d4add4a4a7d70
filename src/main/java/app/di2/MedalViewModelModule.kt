/*
 * Gives Dagger a MedalViewModel scoped to the given fragment's ViewModel store. Before returning
 * it, the provider hands the ViewModel a MedalRepository built by this module.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.repository.MedalRepository
import com.zalvelio.sport.archmvvm.viewmodel.MedalViewModel
import dagger.Module
import dagger.Provides

@Module
class MedalViewModelModule(private val fragment: Fragment) {

    @Provides
    fun provideMedalViewModel(fragment: Fragment, medalRepo: MedalRepository): MedalViewModel {
        // The ViewModel is kept in the fragment's store, not the activity's. setMedalRepo's result
        // is returned as the provided value.
        return ViewModelProviders.of(fragment).get(MedalViewModel::class.java)
            .setMedalRepo(medalRepo)
    }

    @Provides
    fun getFragment(): Fragment {
        return fragment
    }

    @Provides
    fun provideMedalRepository(): MedalRepository {
        // This method has no scope annotation, so a new repository is built every time one is
        // injected.
        return MedalRepository()
    }
}
