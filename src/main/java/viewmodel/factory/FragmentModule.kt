/*
 * A Dagger module that provides the fragment under the name "run" and a RunSportViewModel scoped
 * to that fragment. The @Named qualifier ties the view model's parameter to getRunFragment rather
 * than to any other Fragment binding.
 */
package viewmodel.factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.sub.RunSportViewModel
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class FragmentModule(fragment: Fragment) {

    private var fragment: Fragment? = fragment

    @Provides
    @Named("run")
    fun getRunFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun provideRunSportViewModel(@Named("run") fragment: Fragment?): RunSportViewModel {
        return ViewModelProviders.of(fragment!!).get(RunSportViewModel::class.java)
    }
}
