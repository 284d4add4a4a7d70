package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.MensesViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MensesViewModelFactory implements Factory<MensesViewModel> {
  /**
   * Forwards fragment and activity to the module. A null menses view model throws
   * NullPointerException with the message below.
   */
  public static MensesViewModel provideMensesViewModel(ViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideMensesViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
