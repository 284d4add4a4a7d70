package viewmodel.factory;

import androidx.fragment.app.Fragment;

import com.zalvelio.sport.archmvvm.viewmodel.sub.RunSportViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubViewModelFactory implements Factory<RunSportViewModel> {
  public static RunSportViewModel provideSubViewModel(FragmentModule module, Fragment fragment) {
    // A null from the module fails here with the message, so callers never receive null.
    return Preconditions.checkNotNull(module.provideRunSportViewModel(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
