/*
 * Supplies UserDefinedPlanViewModel to one plan activity and four plan fragments. A Builder holds
 * a single module and substitutes a new one if none was set, and the constructor copies it into
 * this component. Each public inject overload forwards to a private helper. The helper builds the
 * view model from the module plus its fragment and activity, then passes it to that screen's
 * members injector. Every injection makes its own factory call, so nothing in this class makes the
 * five screens share one instance.
 */
package app.di;

import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanActivity;
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanActivity_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanFourFragment;
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanFourFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanOneFragment;
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanOneFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanThreeFragment;
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanThreeFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanTwoFragment;
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanTwoFragment_MembersInjector;
import com.zalvelio.sport.archmvvm.viewmodel.UserDefinedPlanViewModel;

import dagger.internal.Preconditions;

import app.di2.UserDefinedPlanModule;
import app.di2.UserDefinedPlanViewModelFactory;

public final class UserDefinedPlanInjectorImpl implements UserDefinedPlanComponent {
  /**
   * Assigned once in initialize and non-null afterwards, because build supplies a default module
   * when none was set.
   */
  private UserDefinedPlanModule viewModelModule;

  private UserDefinedPlanInjectorImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.viewModelModule = Builder.getViewModelModule(builder);
  }

  /**
   * Called once per injected screen. The fragment and activity are read from the module through
   * provideFragment/provideFragmentActivity at that moment, not when the component was built.
   */
  private UserDefinedPlanViewModel createViewModel() {
    return UserDefinedPlanViewModelFactory.provideUserDefinedPlanViewModel(viewModelModule, viewModelModule.provideFragment(), viewModelModule.provideFragmentActivity());
  }

  private UserDefinedPlanOneFragment injectUserDefinedPlanOneFragment(
      UserDefinedPlanOneFragment instance) {
    UserDefinedPlanOneFragment_MembersInjector.injectViewModel(instance, createViewModel());
    return instance;
  }

  private UserDefinedPlanTwoFragment injectUserDefinedPlanTwoFragment(
      UserDefinedPlanTwoFragment instance) {
    UserDefinedPlanTwoFragment_MembersInjector.injectViewModel(instance, createViewModel());
    return instance;
  }

  private UserDefinedPlanThreeFragment injectUserDefinedPlanThreeFragment(
      UserDefinedPlanThreeFragment instance) {
    UserDefinedPlanThreeFragment_MembersInjector.injectViewModel(instance, createViewModel());
    return instance;
  }

  private UserDefinedPlanFourFragment injectUserDefinedPlanFourFragment(
      UserDefinedPlanFourFragment instance) {
    UserDefinedPlanFourFragment_MembersInjector.injectViewModel(instance, createViewModel());
    return instance;
  }

  private UserDefinedPlanActivity injectUserDefinedPlanActivity(UserDefinedPlanActivity instance) {
    UserDefinedPlanActivity_MembersInjector.injectViewModel(instance, createViewModel());
    return instance;
  }

  /**
   * The five inject overloads differ only by parameter type, so Java chooses the helper from the
   * argument's static type at compile time. Each overload drops the helper's returned instance.
   */
  @Override
  public void inject(UserDefinedPlanOneFragment userDefinedPlanOneFragment) {
    injectUserDefinedPlanOneFragment(userDefinedPlanOneFragment);
  }

  @Override
  public void inject(UserDefinedPlanTwoFragment userDefinedPlanTwoFragment) {
    injectUserDefinedPlanTwoFragment(userDefinedPlanTwoFragment);
  }

  @Override
  public void inject(UserDefinedPlanThreeFragment userDefinedPlanThreeFragment) {
    injectUserDefinedPlanThreeFragment(userDefinedPlanThreeFragment);
  }

  @Override
  public void inject(UserDefinedPlanFourFragment userDefinedPlanFourFragment) {
    injectUserDefinedPlanFourFragment(userDefinedPlanFourFragment);
  }

  @Override
  public void inject(UserDefinedPlanActivity userDefinedPlanActivity) {
    injectUserDefinedPlanActivity(userDefinedPlanActivity);
  }

  public static final class Builder {
    private UserDefinedPlanModule viewModelModule;

    private Builder() {
    }

    /**
     * Stores the default module back into this builder, so repeated build calls on one builder
     * give components that share the same module object.
     */
    public UserDefinedPlanComponent build() {
      if(viewModelModule == null) {
        this.viewModelModule = new UserDefinedPlanModule();
      }
      return new UserDefinedPlanInjectorImpl(this);
    }

    public Builder setViewModelModule(UserDefinedPlanModule module) {
      // A null module is rejected here with a NullPointerException from checkNotNull, so injection
      // never sees a null module.
      this.viewModelModule = Preconditions.checkNotNull(module);
      return this;
    }

    static UserDefinedPlanModule getViewModelModule(Builder builder) {
      return builder.viewModelModule;
    }
      /** The Dagger-style names the callers build with; each sets the module as setViewModelModule does. */
      public Builder module(UserDefinedPlanModule module) {
          return setViewModelModule(module);
      }
      /**
       * Both aliases and setViewModelModule write the same field, so the last one called before
       * build decides the module.
       */
      public Builder userDefinedPlanModule(UserDefinedPlanModule module) {
          return setViewModelModule(module);
      }
  }
}
