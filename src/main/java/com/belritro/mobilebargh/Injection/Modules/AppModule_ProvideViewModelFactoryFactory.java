/*
 * Dagger factory that supplies the ViewModelProvider.Factory used to create ViewModels by passing
 * a ViewModelSubComponent.Builder to AppModule.provideViewModelFactory. get() goes through
 * provideInstance, which fetches a builder from its provider and then calls
 * proxyProvideViewModelFactory, where a null result is rejected. The static create and proxy
 * methods let generated component code build or call it without an instance.
 */
package com.belritro.mobilebargh.Injection.Modules;

import android.arch.lifecycle.ViewModelProvider;

import com.belritro.mobilebargh.Injection.Component.ViewModelSubComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final AppModule module;

  /**
   * Supplies the builder rather than a built subcomponent, so AppModule decides when and how to
   * build it.
   */
  private final Provider<ViewModelSubComponent.Builder> viewModelSubComponentProvider;

  public AppModule_ProvideViewModelFactoryFactory(
      AppModule module,
      Provider<ViewModelSubComponent.Builder> viewModelSubComponentProvider) {
    this.module = module;
    this.viewModelSubComponentProvider = viewModelSubComponentProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideInstance(module, viewModelSubComponentProvider);
  }

  public static ViewModelProvider.Factory provideInstance(
      AppModule module,
      Provider<ViewModelSubComponent.Builder> viewModelSubComponentProvider) {
    // The provider is queried once per call, so each resulting factory gets the builder current at
    // that moment.
    return proxyProvideViewModelFactory(module, viewModelSubComponentProvider.get());
  }

  public static AppModule_ProvideViewModelFactoryFactory create(
      AppModule module,
      Provider<ViewModelSubComponent.Builder> viewModelSubComponentProvider) {
    return new AppModule_ProvideViewModelFactoryFactory(module, viewModelSubComponentProvider);
  }

  public static ViewModelProvider.Factory proxyProvideViewModelFactory(
      AppModule instance,
      ViewModelSubComponent.Builder viewModelSubComponent) {
    // checkNotNull throws a NullPointerException with this message when provideViewModelFactory
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideViewModelFactory(viewModelSubComponent),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
