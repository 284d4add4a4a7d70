/*
 * Publishes the Fragment held by MedalViewModelModule as an injectable value, reading
 * getFragment() on each call and never returning null.
 */
package app.di2;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentFactory implements Factory<Fragment> {
  private final MedalViewModelModule module;

  public FragmentFactory(MedalViewModelModule module) {
    this.module = module;
  }

  @Override
  public Fragment get() {
    return provideFragment(module);
  }

  /**
   * Fails with a NullPointerException and the quoted message when the module has no Fragment to
   * give.
   */
  public static Fragment provideFragment(MedalViewModelModule module) {
    return Preconditions.checkNotNull(module.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
