/*
 * Supplies InvoiceVm instances to Dagger by calling the stored IService and Application providers.
 * Every get() call creates a new InvoiceVm. The static create and newInvoiceVm give the same
 * result without constructing the factory by hand.
 */
package com.belritro.mobilebargh.ViewModel;

import android.app.Application;

import com.belritro.mobilebargh.repository.Remote.IService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceVm_Factory implements Factory<InvoiceVm> {
  private final Provider<IService> serviceProvider;

  private final Provider<Application> applicationProvider;

  public InvoiceVm_Factory(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Delegates to provideInstance on every call, so repeated requests each return a new InvoiceVm.
   */
  @Override
  public InvoiceVm get() {
    return provideInstance(serviceProvider, applicationProvider);
  }

  /**
   * Each provider's get() is called once per build; whether the service object is shared depends
   * on how that provider is scoped.
   */
  public static InvoiceVm provideInstance(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    return new InvoiceVm(serviceProvider.get(), applicationProvider.get());
  }

  public static InvoiceVm_Factory create(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    return new InvoiceVm_Factory(serviceProvider, applicationProvider);
  }

  /**
   * Skips the providers and takes the service and application as they are.
   */
  public static InvoiceVm newInvoiceVm(IService service, Application application) {
    return new InvoiceVm(service, application);
  }
}
