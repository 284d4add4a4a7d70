package app.di2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvelio.sport.archmvvm.viewmodel.agreerun.AgreeRunUserViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgreeRunUserViewModelFactory implements Factory<AgreeRunUserViewModel> {
  /**
   * Forwards fragment and activity to the agree-run module. A null result throws
   * NullPointerException with the message below instead of returning.
   */
  public static AgreeRunUserViewModel provideAgreeRunUserViewModel(AgreeRunViewModelModule module, Fragment fragment, FragmentActivity fragmentActivity) {
    return Preconditions.checkNotNull(module.provideAgreeRunUserViewModel(fragment, fragmentActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
