/*
 * Gives Dagger a way to build SaleVm: get() asks the IService and Application providers for values
 * and passes them to the SaleVm constructor. Each call yields a new object. The static helpers
 * cover building from providers or from plain values.
 */
package com.belritro.mobilebargh.ViewModel;

import android.app.Application;

import com.belritro.mobilebargh.repository.Remote.IService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaleVm_Factory implements Factory<SaleVm> {
  private final Provider<IService> serviceProvider;

  private final Provider<Application> applicationProvider;

  public SaleVm_Factory(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is stored between calls; each request goes through provideInstance again.
   */
  @Override
  public SaleVm get() {
    return provideInstance(serviceProvider, applicationProvider);
  }

  /**
   * Resolves both dependencies from their providers at call time, so any change in what a provider
   * returns shows up in the next SaleVm.
   */
  public static SaleVm provideInstance(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    return new SaleVm(serviceProvider.get(), applicationProvider.get());
  }

  public static SaleVm_Factory create(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    return new SaleVm_Factory(serviceProvider, applicationProvider);
  }

  /**
   * Same constructor call without providers.
   */
  public static SaleVm newSaleVm(IService service, Application application) {
    return new SaleVm(service, application);
  }
}
