/*
 * A Dagger module that provides a SubAllSportDataViewModel scoped to the fragment passed to its
 * constructor.
 */
package viewmodel.factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel
import dagger.Module
import dagger.Provides
import javax.inject.Inject

@Module
class AllSportModule() {

    private var fragment: Fragment? = null

    @Inject
    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    @Provides
    fun getFragment(): Fragment? {
        return fragment
    }

    @Provides
    fun provideSubAllSportDataViewModel(fragment: Fragment?): SubAllSportDataViewModel {
        // With the no-argument constructor, fragment stays null and the !! throws here.
        return ViewModelProviders.of(fragment!!).get(SubAllSportDataViewModel::class.java)
    }

}
