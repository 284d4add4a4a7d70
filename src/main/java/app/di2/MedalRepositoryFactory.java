/*
 * Exposes the MedalRepository from MedalViewModelModule as an injectable value; get() calls
 * provideMedalRepository() every time and rejects null.
 */
package app.di2;

import com.zalvelio.sport.archmvvm.repository.MedalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedalRepositoryFactory implements Factory<MedalRepository> {
  private final MedalViewModelModule module;

  public MedalRepositoryFactory(MedalViewModelModule module) {
    this.module = module;
  }

  @Override
  public MedalRepository get() {
    return provideMedalRepository(module);
  }

  /**
   * Takes no other dependencies; a null from the module ends in a NullPointerException with the
   * quoted text.
   */
  public static MedalRepository provideMedalRepository(MedalViewModelModule module) {
    return Preconditions.checkNotNull(module.provideMedalRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
