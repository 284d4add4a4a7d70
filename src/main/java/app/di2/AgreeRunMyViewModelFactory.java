package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunMyViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgreeRunMyViewModelFactory implements Factory<AgreeRunMyViewModel> {
  /**
   * Forwards fragment and activity to the agree-run module. A null result throws
   * NullPointerException with the message below instead of returning.
   */
  public static AgreeRunMyViewModel provideAgreeRunMyViewModel(AgreeRunViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideAgreeRunMyViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
