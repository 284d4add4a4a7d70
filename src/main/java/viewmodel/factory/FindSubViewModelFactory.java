/*
 * Dagger Factory that supplies a FindSubViewModel from the module's provideFindSubViewModel, using
 * the current fragment and activity. A null result from the module throws with the non-null
 * message and is never returned.
 */
package viewmodel.factory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FindSubViewModelFactory implements Factory<FindSubViewModel> {
  private final ActivityModule module;
  private final Provider<Fragment> fragmentProvider;
  private final Provider<FragmentActivity> activityProvider;

  public FindSubViewModelFactory(ActivityModule module, Provider<Fragment> fragmentProvider, Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public FindSubViewModel get() {
    // Each call fetches the fragment and activity from their providers again. Nothing is cached
    // here, so each get asks the module again.
    return provideFindSubViewModel(module, fragmentProvider.get(), activityProvider.get());
  }

  /**
   * This static form lets callers that already hold the fragment and activity skip the providers.
   */
  public static FindSubViewModel provideFindSubViewModel(ActivityModule module, Fragment fragment, FragmentActivity activity) {
    return Preconditions.checkNotNull(module.provideFindSubViewModel(fragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
