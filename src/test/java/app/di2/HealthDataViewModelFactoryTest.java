/*
 * Checks that the HealthDataViewModel built through a SharedViewModelModule wrapping a screen is
 * the very instance later given to a fragment of that screen through a module wrapping the
 * fragment.
 */
package app.di2;

import static org.junit.Assert.assertSame;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.HealthDataViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthDataViewModelFactoryTest {

    @Test
    public void aScreenAndItsFragmentsAreGivenTheOneSharedViewModel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow runs the transaction at once, so the fragment is attached to its activity
        // before a module is built around it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "tab").commitNow();

        SharedViewModelModule fromActivity = new SharedViewModelModule(activity);
        HealthDataViewModel viewModel = new HealthDataViewModelFactory(fromActivity,
                fromActivity::provideFragment, fromActivity::provideFragmentActivity).get();
        SharedViewModelModule fromFragment = new SharedViewModelModule(fragment);

        // assertSame compares identity, so an equal but separate view model would fail.
        assertSame(viewModel, HealthDataViewModelFactory.provideHealthDataViewModel(fromFragment,
                fromFragment.provideFragment(), fromFragment.provideFragmentActivity()));
    }
}
