/*
 * Supplies the training and training-recommendation view models from an activity's
 * ViewModelProvider, so fragments inside that activity receive the instances the activity itself
 * gets. The host bindings carry a @Named qualifier, and both view-model providers request the
 * qualified ones.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.TrainingRecommendViewModel
import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class TrainingViewModelModule {
    /**
     * No constructor assigns this, so it stays null and the fragment branch of both lookups has
     * nothing to resolve. A working module needs the activity constructor.
     */
    private var fragment: Fragment? = null
    private var fragmentActivity: FragmentActivity? = null

    constructor()

    constructor(fragmentActivity: FragmentActivity) {
        this.fragmentActivity = fragmentActivity
    }

    @Provides
    @Named("TrainingModule")
    fun provideFragment(): Fragment? {
        return fragment
    }

    @Provides
    @Named("TrainingModule")
    fun provideFragmentActivity(): FragmentActivity? {
        return fragmentActivity
    }

    @Provides
    fun provideTrainingRecommendViewModel(@Named("TrainingModule") fragment: Fragment?,
                                          @Named("TrainingModule") fragmentActivity: FragmentActivity?): TrainingRecommendViewModel {
        // Without an activity, this reaches fragment?.activity!! with a null fragment, which
        // always throws.
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)

        return factory.get(TrainingRecommendViewModel::class.java)
    }


    @Provides
    fun provideTrainingViewModel(@Named("TrainingModule") fragment: Fragment?,
                                 @Named("TrainingModule") fragmentActivity: FragmentActivity?): TrainingViewModel {
        // 在 Activity 中初始化，便于区分引用的是同一个 ViewModel
        val factory: ViewModelProvider = fragmentActivity?.let {
            ViewModelProviders.of(fragmentActivity)
        } ?: ViewModelProviders.of(fragment?.activity!!)

        return factory.get(TrainingViewModel::class.java)
    }
}
