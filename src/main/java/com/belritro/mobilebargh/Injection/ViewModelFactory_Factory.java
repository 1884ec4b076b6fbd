/*
 * Dagger factory for ViewModelFactory that builds each instance by constructor injection, taking a
 * ViewModelSubComponent from its provider. get() delegates to provideInstance, which resolves the
 * subcomponent on each call, while create wraps a provider and newViewModelFactory builds directly
 * from a subcomponent that is already in hand.
 */
package com.belritro.mobilebargh.Injection;

import com.belritro.mobilebargh.Injection.Component.ViewModelSubComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
  private final Provider<ViewModelSubComponent> viewModelSubComponentProvider;

  public ViewModelFactory_Factory(Provider<ViewModelSubComponent> viewModelSubComponentProvider) {
    this.viewModelSubComponentProvider = viewModelSubComponentProvider;
  }

  @Override
  public ViewModelFactory get() {
    return provideInstance(viewModelSubComponentProvider);
  }

  public static ViewModelFactory provideInstance(
      Provider<ViewModelSubComponent> viewModelSubComponentProvider) {
    // The subcomponent is fetched on each call, so every ViewModelFactory built here may wrap a
    // different subcomponent instance unless the binding is scoped.
    return new ViewModelFactory(viewModelSubComponentProvider.get());
  }

  public static ViewModelFactory_Factory create(
      Provider<ViewModelSubComponent> viewModelSubComponentProvider) {
    return new ViewModelFactory_Factory(viewModelSubComponentProvider);
  }

  /**
   * Skips the provider entirely, for generated code that has already resolved the subcomponent.
   */
  public static ViewModelFactory newViewModelFactory(
      ViewModelSubComponent viewModelSubComponent) {
    return new ViewModelFactory(viewModelSubComponent);
  }
}
