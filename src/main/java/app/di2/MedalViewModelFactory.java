package app.di2;

import androidx.fragment.app.Fragment;

import com.zalvelio.sport.archmvvm.repository.MedalRepository;
import com.zalvelio.sport.archmvvm.viewmodel.MedalViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedalViewModelFactory implements Factory<MedalViewModel> {
  /**
   * Takes a repository in place of an activity, and the module builds the view model from it. A
   * null result throws NullPointerException.
   */
  public static MedalViewModel provideMedalViewModel(MedalViewModelModule module, Fragment fragment, MedalRepository medalRepository) {
    return Preconditions.checkNotNull(module.provideMedalViewModel(fragment, medalRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
