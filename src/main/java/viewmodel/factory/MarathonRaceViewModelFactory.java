/*
 * Dagger Factory that supplies a MarathonRaceViewModel from the module's
 * provideMarathonRaceViewModel, using a fragment and an activity. A null result from the module
 * throws with the non-null message and is never returned.
 */
package viewmodel.factory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.sub.MarathonRaceViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarathonRaceViewModelFactory implements Factory<MarathonRaceViewModel> {
  private final ActivityModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> activityProvider;

  public MarathonRaceViewModelFactory(ActivityModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public MarathonRaceViewModel get() {
    // Both providers are queried on every call. No instance is kept, so each get asks the module
    // again.
    return provideMarathonRaceViewModel(module, fragmentProvider.get(), activityProvider.get());
  }


  /**
   * This static form can be called directly with a fragment and activity, bypassing the providers.
   */
  public static MarathonRaceViewModel provideMarathonRaceViewModel(ActivityModule module, Fragment fragment, FragmentActivity activity) {
    return Preconditions.checkNotNull(module.provideMarathonRaceViewModel(fragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
