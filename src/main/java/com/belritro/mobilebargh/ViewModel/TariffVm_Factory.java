/*
 * Creates TariffVm instances for Dagger from an IService provider and an Application provider.
 * get() passes through provideInstance, which fetches one value from each provider and calls the
 * constructor, so each request returns a new view model.
 */
package com.belritro.mobilebargh.ViewModel;

import android.app.Application;

import com.belritro.mobilebargh.repository.Remote.IService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TariffVm_Factory implements Factory<TariffVm> {
  private final Provider<IService> serviceProvider;

  private final Provider<Application> applicationProvider;

  public TariffVm_Factory(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call builds anew; the factory keeps only the two providers.
   */
  @Override
  public TariffVm get() {
    return provideInstance(serviceProvider, applicationProvider);
  }

  /**
   * Both providers are asked for a value on each call, service first.
   */
  public static TariffVm provideInstance(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    return new TariffVm(serviceProvider.get(), applicationProvider.get());
  }

  public static TariffVm_Factory create(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    return new TariffVm_Factory(serviceProvider, applicationProvider);
  }

  /**
   * Uses the given service and application directly, with no provider lookups.
   */
  public static TariffVm newTariffVm(IService service, Application application) {
    return new TariffVm(service, application);
  }
}
