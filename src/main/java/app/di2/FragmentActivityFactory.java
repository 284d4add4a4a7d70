/*
 * Exposes the FragmentActivity held by the supplied module as an injectable value, reading it
 * through getFragmentActivity() on every get() and failing rather than handing out null.
 */
package app.di2;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentActivityFactory implements Factory<FragmentActivity> {
  private final EzonSystemViewModelModule module;

  public FragmentActivityFactory(EzonSystemViewModelModule module) {
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    return provideFragmentActivity(module);
  }

  /**
   * The module is read afresh on each call, so a changed activity is picked up; null yields a
   * NullPointerException with the quoted message.
   */
  public static FragmentActivity provideFragmentActivity(EzonSystemViewModelModule module) {
    return Preconditions.checkNotNull(module.getFragmentActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
